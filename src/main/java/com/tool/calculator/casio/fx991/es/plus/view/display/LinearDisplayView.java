package com.tool.calculator.casio.fx991.es.plus.view.display;

import android.content.Context;
import android.util.AttributeSet;

import app.math.token.Token;
import math.editor.ItemChecks;

/**
 * The editable expression display: the natural layout with a cursor that deletes at its place.
 */
public class LinearDisplayView extends FormulaExpressionView {

    public LinearDisplayView(Context context) {
        super(context);
    }

    public LinearDisplayView(Context context, AttributeSet attributes) {
        super(context, attributes);
    }

    public LinearDisplayView(Context context, AttributeSet attributes, int defStyle) {
        super(context, attributes, defStyle);
    }

    /**
     * Removes the token before the cursor; one that may not be deleted (a hidden bracket of a
     * template) only moves the cursor past it.
     */
    @Override
    public void deleteAtCursor() {
        if (cursorIndex <= 0 || cursorIndex > expression.size()) return;
        Token token = expression.get(cursorIndex - 1);
        int index = cursorIndex - 1;
        if (token.isDeletable()) {
            expression.remove(index);
        }
        refresh();
        setCursorIndex(index);
        snapCursorToSelectable(false);
        invalidate();
    }

    /**
     * Removes the token after the cursor.
     */
    @Override
    public void clearAtCursor() {
        if (cursorIndex < 0 || cursorIndex >= expression.size()) return;
        if (expression.get(cursorIndex).isDeletable()) {
            int index = cursorIndex;
            expression.remove(index);
            refresh();
            setCursorIndex(index);
        }
    }

    @Override
    public void refresh() {
        int index = cursorIndex;
        ItemChecks.resetIndices(expression);
        displayExpression(expression.copy());
        setCursorIndex(Math.min(index, expression.size()));
    }
}
