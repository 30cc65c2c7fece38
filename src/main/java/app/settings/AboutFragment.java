/*
 * Shows the about screen: it inflates a layout, makes this fragment the click listener for the
 * credits and upgrade buttons, and labels the version as Premium or Free from the license check,
 * hiding the upgrade block for premium users. Each click is logged to Firebase Analytics before it
 * acts. The credits button renders an HTML asset in a WebView inside a dialog. onClick uses the
 * analytics instance without a null check, so onCreate must have run before any click.
 */
package app.settings;

import android.annotation.SuppressLint;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.BaseFragment;

import com.soltavik.common.license.CommaUtils;
import com.soltavik.common.utils.StreamUtils;
import com.soltavik.common.utils.UiUtils;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.tool.calculator.casio.fx991.es.plus.R;

import java.io.IOException;

public class AboutFragment extends BaseFragment implements View.OnClickListener {
    protected NegativeArraySizeException placeholder;
    private FirebaseAnalytics analytics;

    /**
     * Passes an empty argument bundle, so the framework can recreate the fragment through its
     * no-argument constructor after a configuration change.
     */
    public static AboutFragment newInstance() {
        Bundle args = new Bundle();
        AboutFragment fragment = new AboutFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private NoSuchFieldException getEmptyFieldError() {
        return null;
    }

    /**
     * Reads about.html from the app assets into one string and loads it as the view of an alert
     * dialog. If the asset can't be opened or read, the IOException is only printed and no dialog
     * appears.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void showCredits() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        AssetManager assetManager = getActivity().getAssets();
        try {
            String page = StreamUtils.readStream(assetManager.open("about.html"));
            WebView webView = new WebView(getContext());
            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadDataWithBaseURL(null, page, "text/html", "utf-8", null);
            builder.setView(webView);

            UiUtils.showDialog(getActivity(), builder.create());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_about, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Both buttons share this fragment as their listener, and onClick tells them apart by view
        // id.
        view.findViewById(R.id.btn_credit).setOnClickListener(this);
        view.findViewById(R.id.btn_upgrade).setOnClickListener(this);

        ((ImageView) view.findViewById(R.id.icon_launcher)).setImageResource(R.mipmap.ic_launcher);
        ((TextView) view.findViewById(R.id.txt_version)).setText(
                "3.9.4-beta-23-03-2019-02-release"
                        + (CommaUtils.isPremium(getContext())
                        ? " Premium"
                        : " Free"));
        // The premium check runs a second time here, separate from the one that builds the version
        // label.
        if (CommaUtils.isPremium(getContext())) {
            //hide upgrade info
            view.findViewById(R.id.container_upgrade).setVisibility(View.GONE);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onClick relies on this instance being set here.
        analytics = FirebaseAnalytics.getInstance(getContext());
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
        // Ids other than the two buttons fall through with no action.
        switch (v.getId()) {
            case R.id.btn_credit:
                analytics.logEvent("btn_credit", new Bundle());
                showCredits();
                break;
            case R.id.btn_upgrade:
                analytics.logEvent("btn_upgrade", new Bundle());
                openUpgrade();
                break;
        }
    }
}
