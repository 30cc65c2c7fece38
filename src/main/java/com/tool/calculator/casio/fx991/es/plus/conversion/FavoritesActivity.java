/*
 * Lists the saved favourite conversions whose category and both units still resolve in
 * UnitRepository, one row per favourite. A tap returns that favourite's category, source and
 * target unit codes as RESULT_OK extras and closes the screen. The entries and rows lists are
 * filled in step, so a row's position indexes its FavoriteEntry.
 */
package com.tool.calculator.casio.fx991.es.plus.conversion;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import app.category.Category;
import app.converter.entries.FavoriteEntry;
import app.converter.entries.Favorites;
import app.converter.list.UnitRepository;
import app.converter.view.ExtraKeys;

import com.tool.calculator.casio.fx991.es.plus.BaseActivity;
import com.tool.calculator.casio.fx991.es.plus.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the favourite conversions; the one picked goes back to the category list, which opens it.
 */
public class FavoritesActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.converter_favorites);
        final List<FavoriteEntry> entries = new ArrayList<>();
        List<String> rows = new ArrayList<>();
        for (FavoriteEntry entry : new Favorites(this).getEntries()) {
            Category category = UnitRepository.getInstance(this).findUnit(entry.getCategoryCode());
            // A favourite is skipped in both lists if its category or either unit code no longer
            // resolves, which keeps the two lists aligned.
            if (category == null || category.findItem(entry.getSourceUnitCode()) == null
                    || category.findItem(entry.getTargetUnitCode()) == null) continue;
            entries.add(entry);
            // The row text is the category pattern, a colon and the source unit label, then the
            // favorites_to string and the target unit label.
            rows.add(category.getPattern() + ": " + category.findItem(entry.getSourceUnitCode()).getLabel(this)
                    + getString(R.string.favorites_to) + category.findItem(entry.getTargetUnitCode()).getLabel(this));
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position comes from the adapter over rows, which has the same order and size as
                // entries.
                FavoriteEntry entry = entries.get(position);
                setResult(RESULT_OK, new Intent()
                        .putExtra(ExtraKeys.SELECTED_CATEGORY_CODE, entry.getCategoryCode())
                        .putExtra(ExtraKeys.SELECTED_SOURCE_UNIT_CODE, entry.getSourceUnitCode())
                        .putExtra(ExtraKeys.TARGET_UNIT_CODE, entry.getTargetUnitCode()));
                finish();
            }
        });
        setContentView(list);
    }
}
