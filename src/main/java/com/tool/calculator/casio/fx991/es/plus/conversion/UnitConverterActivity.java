/*
 * Hosts the converter of one category. onCreate sets the decimal defaults and selection, then asks
 * ConverterFactory for a page built from the intent's category code, unit codes and optional
 * serialized value; if no page comes back, the screen closes. The menu callbacks read the
 * factory's current page for its units and input, and use the categoryCode stored by onCreate, so
 * onCreate must run before them.
 */
package com.tool.calculator.casio.fx991.es.plus.conversion;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.MenuItem;

import app.converter.entries.Favorites;
import app.converter.view.ConverterFactory;
import app.converter.view.ConverterPage;
import app.converter.view.ExtraKeys;
import app.converter.view.OptionsMenuHelper;
import app.converter.view.ShortcutCreator;
import app.currency.DecimalMath;
import app.serial.BundleSerializer;
import expressions.ExpressionList;

import com.tool.calculator.casio.fx991.es.plus.BaseActivity;
import com.tool.calculator.casio.fx991.es.plus.R;

/**
 * The converter of one category: hosts the category's converter page, made by ConverterFactory
 * from the intent's category, units and value, and its menu (favorites, all units, rates).
 */
public class UnitConverterActivity extends BaseActivity {
    /**
     * Lives as long as the activity and is exposed by getMenuHelper; it holds the menu set in
     * onCreateOptionsMenu, so the favourite mark can change later.
     */
    private final OptionsMenuHelper menuHelper = new OptionsMenuHelper();
    private ConverterFactory converterFactory;
    private String categoryCode;

    public OptionsMenuHelper getMenuHelper() {
        return menuHelper;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversion_categories);
        // As on the category list: a shortcut may open this screen first.
        app.converter.view.settings.DecimalMath.initDefaults(this);
        app.converter.view.settings.DecimalMath.initSelection(this);
        Intent intent = getIntent();
        categoryCode = intent.getStringExtra(ExtraKeys.SELECTED_CATEGORY_CODE);
        converterFactory = new ConverterFactory(this);
        // The value is read from the extras under INITIAL_VALUE, which the launcher leaves out
        // when it has no value.
        Fragment page = converterFactory.createFragment(categoryCode,
                intent.getStringExtra(ExtraKeys.SELECTED_SOURCE_UNIT_CODE),
                intent.getStringExtra(ExtraKeys.TARGET_UNIT_CODE),
                new BundleSerializer(this).readSerial(intent.getExtras(), ExtraKeys.INITIAL_VALUE,
                        ExpressionList.class, true));
        if (page == null) {
            // Returns before any fragment is committed or any rates are refreshed.
            finish();
            return;
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.content, page).commit();
        // The unqualified DecimalMath here is app.currency.DecimalMath, a different class from the
        // settings class used above; it is asked to refresh only when the factory is in currency
        // mode.
        if (converterFactory.isCurrencyMode()) DecimalMath.refreshIfStale(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No page (an unknown or emptied category): the screen is closing.
        if (converterFactory.getCurrentPage() == null) return false;
        getMenuInflater().inflate(R.menu.menu_unit_converter, menu);
        OptionsMenuHelper.tintMenuIcons(this, menu);
        menuHelper.setMenu(menu);
        menuHelper.updateCurrencyItems(converterFactory.isCurrencyMode());
        ConverterPage page = converterFactory.getCurrentPage();
        // The favourite mark is set only when the page has both units; otherwise the menu keeps
        // its inflated default.
        if (page.getSourceUnit() != null && page.getTargetUnit() != null) {
            menuHelper.setFavorite(new Favorites(this).isFavorite(categoryCode,
                    page.getSourceUnit().getCode(), page.getTargetUnit().getCode()));
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        ConverterPage page = converterFactory.getCurrentPage();
        switch (item.getItemId()) {
            case R.id.action_add_favorites:
                // toggle's return value becomes the new mark, which keeps the icon in step with
                // Favorites.
                menuHelper.setFavorite(new Favorites(this).toggle(categoryCode,
                        page.getSourceUnit().getCode(), page.getTargetUnit().getCode()));
                return true;
            case R.id.action_all_units:
                // An empty or unfinished input shows the converter's message instead.
                String value = page.getInputValue();
                // The all-units screen receives the input as the text the page returned, under the
                // same INITIAL_VALUE key that carries a serialized ExpressionList into this
                // screen.
                if (value != null) startActivity(new Intent(this, UnitConversionActivity.class)
                        .putExtra(ExtraKeys.SELECTED_CATEGORY_CODE, categoryCode)
                        .putExtra(ExtraKeys.SELECTED_SOURCE_UNIT_CODE, page.getSourceUnit().getCode())
                        .putExtra(ExtraKeys.INITIAL_VALUE, value));
                return true;
            case R.id.action_create_shortcut:
                ShortcutCreator.createShortcut(this, categoryCode, page.getSourceUnit(), page.getTargetUnit());
                return true;
            case R.id.action_refresh_rates:
                DecimalMath.update(this);
                return true;
            case R.id.action_disclaimer:
                new AlertDialog.Builder(this).setMessage(R.string.currency_disclaimer)
                        .setPositiveButton(android.R.string.ok, null).show();
                return true;
        }
        // Unhandled items, including the up arrow, go to BaseActivity, which turns home into
        // onBackRequested.
        return super.onOptionsItemSelected(item);
    }
}
