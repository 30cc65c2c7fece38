/*
 * Handles three drawer items for the activity it was given: two start chemistry screens and one
 * opens the upgrade. Any other item is left for other handlers.
 */
package com.tool.calculator.casio.fx991.es.plus.main;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;

import com.tool.calculator.casio.fx991.es.plus.BaseActivity;
import com.tool.calculator.casio.fx991.es.plus.R;

import compounds.CompoundActivity;
import reactions.ReactionActivity;

/**
 * The drawer items that the calculator screen hands on: the chemistry lists and the upgrade open here.
 */
public class MenuActionHandler implements MenuItem.OnMenuItemClickListener {
    private final Activity activity;

    public MenuActionHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_chemistry_atomic:
                activity.startActivity(new Intent(activity, CompoundActivity.class));
                return true;
            case R.id.action_chemistry_equations:
                activity.startActivity(new Intent(activity, ReactionActivity.class));
                return true;
            // The given activity must be a BaseActivity here, otherwise this cast throws
            // ClassCastException.
            case R.id.action_upgrade:
                ((BaseActivity) activity).openUpgrade();
                return true;
            // Returning false marks the item as not consumed, so the menu's other handling still
            // runs.
            default:
                return false;
        }
    }
}
