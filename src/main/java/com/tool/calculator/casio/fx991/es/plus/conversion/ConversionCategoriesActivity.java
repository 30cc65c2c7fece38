/*
 * Shows the unit converter's category list by hosting a UnitListFragment in the content container.
 */
package com.tool.calculator.casio.fx991.es.plus.conversion;

import android.os.Bundle;

import app.converter.list.UnitListFragment;

import com.tool.calculator.casio.fx991.es.plus.BaseActivity;
import com.tool.calculator.casio.fx991.es.plus.R;

/**
 * The unit converter's first screen: the list of categories (with history and favorites).
 */
public class ConversionCategoriesActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversion_categories);
        setTitle(R.string.unit_converter);
        // The fragment is added only on a fresh start; after recreation the fragment manager
        // restores the one already there, so the restored fragment is kept rather than swapped for
        // a new one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content, UnitListFragment.newInstance()).commit();
        }
    }
}
