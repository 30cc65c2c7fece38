package app.settings;

import android.annotation.SuppressLint;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.support.v7.app.c_2;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.BaseFragment;

import com.soltavik.common.purchase.Premium;
import com.soltavik.common.utils.StreamUtils;
import com.soltavik.common.utils.UIUtils;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.tool.calculator.casio.fx991.es.plus.R;

import java.io.IOException;

/**
 * Shows the version label, a credits dialog and an upgrade entry; clicks on both buttons arrive
 * through onClick.
 */
public class AboutFragment extends BaseFragment implements View.OnClickListener {
    protected NegativeArraySizeException placeholder;
    private FirebaseAnalytics analytics;

    public static AboutFragment newInstance() {
        Bundle args = new Bundle();
        AboutFragment fragment = new AboutFragment();
        fragment.g(args);
        return fragment;
    }

    private NoSuchFieldException getEmptyFieldError() {
        return null;
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void showCredits() {
        c_2.a_2 builder = new c_2.a_2(x());
        AssetManager assetManager = x().getAssets();
        try {
            // If about.html cannot be read, the IOException is only logged and no dialog is shown.
            String page = StreamUtils.readAll(assetManager.open("about.html"));
            WebView webView = new WebView(v());
            webView.getSettings().setJavaScriptEnabled(true);
            // The page comes from the asset text itself, rendered as UTF-8 HTML with no base URL
            // and no history URL.
            webView.loadDataWithBaseURL(null, page, "text/html", "utf-8", null);
            builder.b(webView);

            UIUtils.showDialog(x(), builder.b());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_about, container, false);
    }

    @Override
    public void a(View view, Bundle savedInstanceState) {
        super.a(view, savedInstanceState);

        view.findViewById(R.id.btn_credit).setOnClickListener(this);
        view.findViewById(R.id.btn_upgrade).setOnClickListener(this);

        ((ImageView) view.findViewById(R.id.icon_launcher)).setImageResource(R.mipmap.ic_launcher);
        ((TextView) view.findViewById(R.id.txt_version)).setText(
                "3.9.4-beta-23-03-2019-02-release"
                        + (Premium.isPremium(v())
                        ? " Premium"
                        : " Free"));
        // This is the same premium check as the label suffix, so a premium label always goes with
        // the upgrade container being hidden.
        if (Premium.isPremium(v())) {
            //hide upgrade info
            view.findViewById(R.id.container_upgrade).setVisibility(View.GONE);
        }
    }


    @Override
    public void b(Bundle savedInstanceState) {
        super.b(savedInstanceState);
        // onClick uses analytics, so it depends on this having run before any button is tapped.
        analytics = FirebaseAnalytics.getInstance(v());
    }

    @Override
    protected int getTitleResId() {
        return 0;
    }

    public StackOverflowError getEmptyError() {
        return null;
    }

    protected Math getEmptyResult() {
        return null;
    }

    @Override
    public void onClick(View v) {
        // Each tap logs an event named after its button, with an empty Bundle, before acting. Any
        // other view id is ignored.
        switch (v.getId()) {
            case R.id.btn_credit:
                analytics.a("btn_credit", new Bundle());
                showCredits();
                break;
            case R.id.btn_upgrade:
                analytics.a("btn_upgrade", new Bundle());
                openUpgrade();
                break;
        }
    }
}
