package com.tool.calculator.casio.fx991.es.plus;

import android.content.Context;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import ads.AdsManager;
import ads.DefaultAdsManager;
import ads.AdsRequest;
import billing.PurchaseReceiver;
import com.soltavik.common.license.CommaUtils;

/** Base of every screen of the app: toolbar, full screen, ads and premium state. */
public class BaseActivity extends AppCompatActivity implements AdsRequest, PurchaseReceiver.PurchaseListener {
    protected Toolbar toolbar;
    protected AdsManager adsManager;
    private final PurchaseReceiver purchaseReceiver = new PurchaseReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adsManager = new DefaultAdsManager(this);
    }

    public void setFullScreen(boolean fullScreen) {
        if (fullScreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /** Puts a banner into the top ad container; false when there is no container or no banner. */
    public boolean showTopBanner(boolean show) {
        View container = findViewById(R.id.container_ad);
        if (!show || !(container instanceof ViewGroup)) return false;
        View banner = adsManager.createAdView();
        if (banner == null) return false;
        ((ViewGroup) container).addView(banner);
        adsManager.showAdView(banner);
        return true;
    }

    /** Called with the current premium state; a premium user sees no ads. */
    public void onPremiumStateChanged(boolean premium) {
        if (premium) adsManager.hideAds();
    }

    /** Buys the premium product through the billing service; the premium state is read again after. */
    public void openUpgrade() {
        onPremiumStateChanged(CommaUtils.purchase(this));
    }

    @Override
    public void onPurchasesUpdated() {
        onPremiumStateChanged(isPremiumUser());
    }

    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter(PurchaseReceiver.ACTION_PURCHASES_UPDATED);
        if (Build.VERSION.SDK_INT >= 33) registerReceiver(purchaseReceiver, filter, Context.RECEIVER_EXPORTED);
        else registerReceiver(purchaseReceiver, filter);
    }

    @Override
    protected void onPause() {
        unregisterReceiver(purchaseReceiver);
        super.onPause();
    }

    public boolean isPremiumUser() {
        return CommaUtils.isPremium(this);
    }

    /** Hides the status bar, for screens that need the whole height. */
    public void hideStatusBar() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /** Drops the window background, which the content covers. */
    public void resetBackground() {
        getWindow().setBackgroundDrawable(null);
    }

    /** Makes the layout's toolbar, if it has one, the action bar. */
    protected void initToolbar() {
        toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) setSupportActionBar(toolbar);
    }

    /** Uses the layout's toolbar as the action bar, with an up arrow. */
    public void setupToolbar() {
        initToolbar();
        if (toolbar == null) return;
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) actionBar.setDisplayHomeAsUpEnabled(true);
    }

    /** The toolbar without a shadow. */
    public void setupFlatToolbar() {
        setupToolbar();
        if (toolbar != null) toolbar.setElevation(0);
    }

    /** Colours the status bar with the theme's dark primary colour, after a setTheme. */
    public void applyTheme() {
        TypedArray a = getTheme().obtainStyledAttributes(new int[]{android.support.v7.appcompat.R.attr.colorPrimaryDark});
        getWindow().setStatusBarColor(a.getColor(0, getWindow().getStatusBarColor()));
        a.recycle();
    }

    /** Called once the screen's views exist: a free user gets the banner of the ad container. */
    public void onViewsCreated() {
        View container = findViewById(R.id.container_ad);
        if (!isPremiumUser() && container instanceof ViewGroup) {
            adsManager.attachBanner((ViewGroup) container);
        }
    }

    /** Called once a screen has set up its views. */
    protected void afterViewsCreated() {
        onViewsCreated();
    }

    /** The up arrow asks to go back; screens may do more first. */
    public void onBackRequested() {
        navigateBack();
    }

    public void navigateBack() {
        onBackPressed();
    }

    public void closeActivity() {
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackRequested();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
