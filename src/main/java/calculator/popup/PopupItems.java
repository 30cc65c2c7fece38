package calculator.popup;

import java.util.List;

import app.calc.result.BaseResult;
import app.math.token.CharToken;
import app.math.token.Token;
import app.startup.CalcCallbacks;
import expressions.ExpressionList;

/**
 * The texts of a popup list and what choosing one does: the chosen text goes to the callback.
 */
public class PopupItems {
    private final List<String> items;
    private final CalcCallbacks.EvalCallback listener;

    private PopupItems(List<String> items, CalcCallbacks.EvalCallback listener) {
        this.items = items;
        this.listener = listener;
    }

    public static PopupItems create(List<String> items, CalcCallbacks.EvalCallback listener) {
        return new PopupItems(items, listener);
    }

    public List<String> getItems() {
        return items;
    }

    public void select(int index) {
        listener.onResult(new BaseResult(new ExpressionList(new Token[]{new CharToken(items.get(index))})));
    }
}
