package com.tool.calculator.casio.fx991.es.plus;

import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

/** Base of every screen of the app. */
public class BaseActivity extends AppCompatActivity {

    protected void setupToolbar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) actionBar.setDisplayHomeAsUpEnabled(true);
    }
}
