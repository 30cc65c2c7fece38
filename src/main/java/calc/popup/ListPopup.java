/*
 * Shows a popup menu of function names at an anchor view. Choosing an entry builds a named
 * function token, wraps it as a one-token expression result and sends it to the callback; if
 * building fails, the exception goes to the callback's error path instead.
 */
package calc.popup;

import android.app.Activity;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import java.util.List;

import app.calc.result.BaseResult;
import app.startup.CalcCallbacks;
import expr.functions.FunctionFactory;
import expressions.ExpressionList;

/** A list of function names; the chosen one goes to the callback as a function token. */
public class ListPopup {
    private final List<String> names;
    private final CalcCallbacks.EvalCallback callback;

    private ListPopup(List<String> names, CalcCallbacks.EvalCallback callback) {
        this.names = names;
        this.callback = callback;
    }

    public static ListPopup create(List<String> names, CalcCallbacks.EvalCallback callback) {
        return new ListPopup(names, callback);
    }

    public void show(Activity activity, View anchor) {
        PopupMenu menu = new PopupMenu(activity, anchor);
        // Each item's id is its index into names, which the click handler uses to look the name up
        // again.
        for (int i = 0; i < names.size(); i++) menu.getMenu().add(0, i, i, names.get(i));
        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                try {
                    callback.onResult(new BaseResult(new ExpressionList(FunctionFactory.createNamedFunction(names.get(item.getItemId())))));
                } catch (Exception e) {
                    callback.onError(e);
                }
                // The click counts as handled even when an error went to the callback.
                return true;
            }
        });
        menu.show();
    }
}
