/*
 * Lists every ThemeOption as a row and marks the locked ones with a Pro suffix for non-premium
 * users. A tap either opens the upgrade, or saves the theme, sets result 31201 and closes.
 */
package com.tool.calculator.casio.fx991.es.plus.theme;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import app.theme.ThemeManager;
import app.theme.ThemeOption;

import com.soltavik.common.license.CommaUtils;
import com.tool.calculator.casio.fx991.es.plus.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/** Lists the themes; a pick is saved and the caller restarts in it (result 31201). Locked themes ask for the upgrade. */
public class ThemeActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> labels = new ArrayList<>();
        for (ThemeOption option : ThemeOption.values()) {
            // Rows are added in ThemeOption.values() order, so a list position is also the enum
            // index used in onItemClick.
            labels.add(ThemeManager.isLocked(option) && !isPremiumUser() ? option.getLabel() + " [Pro]" : option.getLabel());
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, labels));
        list.setOnItemClickListener(this);
        setContentView(list);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ThemeOption option = ThemeOption.values()[position];
        // For a locked theme and a non-premium user, the upgrade opens and this screen stays open
        // without a result, so nothing is saved.
        if (ThemeManager.isLocked(option) && !CommaUtils.isPremium(this)) {
            openUpgrade();
            return;
        }
        ThemeManager.setCurrentTheme(this, option);
        setResult(31201);
        finish();
    }
}
