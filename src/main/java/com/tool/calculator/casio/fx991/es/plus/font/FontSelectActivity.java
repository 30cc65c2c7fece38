/*
 * Lists fonts for the user to pick, stores the chosen name in app preferences and closes, showing
 * an interstitial ad first when one is loaded. onCreate creates the preferences object before
 * initViews, and the adapter's selection callback onFontSelected writes to it. Only non-premium
 * users with ads enabled get an ad loaded.
 */
package com.tool.calculator.casio.fx991.es.plus.font;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import app.ads.AdCallback;
import app.ads.AdHelper;
import app.AppPreferences;
import app.style.font.FontAdapter;

import com.tool.calculator.casio.fx991.es.plus.BaseActivity;
import com.tool.calculator.casio.fx991.es.plus.R;

public class FontSelectActivity extends BaseActivity implements FontAdapter.OnFontSelectedListener {
    private AppPreferences settings3;

    /**
     * init all view, list, adapter,...
     */
    private void initViews() {
        RecyclerView listFonts = (RecyclerView) findViewById(R.id.recycler_view);
        listFonts.setHasFixedSize(true);
        listFonts.setLayoutManager(new LinearLayoutManager(this));
        FontAdapter adapter = new FontAdapter(this);
        adapter.setOnFontSelectedListener(this);
        adapter.setShowDefault(false); // not show default font
        listFonts.setAdapter(adapter);
    }

    @Override
    public void onBackRequested() {
        super.navigateBack();
    }

    @Override
    public void onFontSelected(String fontName) {
        // The result code is set before any exit path below runs, so the caller receives it
        // whether the activity closes now or after the ad.
        setResult(31201);
        settings3.setFontName(fontName);

        if (adsManager.isAdReady()) {
            AdCallback adCallback = new AdCallback() {
                @Override
                public void onAdClosed() {
                    FontSelectActivity.this.finish();
                }
            };
            // If the ad is shown, closing is left to onAdClosed; if no ad is ready or showing
            // fails, the activity finishes at once below.
            boolean shown = adsManager.showAd(adCallback, false);
            if (shown) {
                return;
            }
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resetBackground();
        setContentView(R.layout.yijolqfwuyggphi_gmiwxqdgfnfydflgzzfvxnjjadjbloxcmuabl);
        setupToolbar();
        setTitle(R.string.select_font);

        this.settings3 = AppPreferences.create(this);
        this.initViews();

        if (!isPremiumUser()) {
            AdHelper.initialize();
            if (AdHelper.isAdEnabled(this)) {
                adsManager.loadAd();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
