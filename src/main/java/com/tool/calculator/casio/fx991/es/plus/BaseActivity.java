package com.tool.calculator.casio.fx991.es.plus;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import ads.AdsManager;
import ads.DefaultAdsManager;

/** Base of every screen of the app. */
public class BaseActivity extends AppCompatActivity {
    protected Toolbar toolbar;
    protected AdsManager adsManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adsManager = new DefaultAdsManager(this);
    }

    /** Drops the window background; each screen's layout draws its own. */
    protected void resetBackground() {
        getWindow().setBackgroundDrawable(null);
    }

    /** Makes the layout's toolbar, if it has one, the action bar. */
    protected void initToolbar() {
        toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) setSupportActionBar(toolbar);
    }

    /** The action bar, with the up arrow. */
    protected void setupToolbar() {
        initToolbar();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) actionBar.setDisplayHomeAsUpEnabled(true);
    }

    /** Called by a screen once its views and fragments are set up. */
    public void onViewsCreated() {
    }

    /** The up arrow goes back. */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Called once a screen has set up its views. */
    protected void afterViewsCreated() {
    }
}
