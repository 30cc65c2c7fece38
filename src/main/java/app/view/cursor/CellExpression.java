package app.view.cursor;

import android.graphics.Typeface;

import app.view.InputScrollView;
import expressions.ExpressionList;

/**
 * An expression display with a cursor: the calculator's input line, a matrix cell, a result.
 */
public interface CellExpression {
    boolean isCursorEnabled();

    boolean requestFocus();

    void setCursorEnable(boolean enable);

    CursorRect getCursor();

    int getCursorIndex();

    void setCursorIndex(int index);

    void moveCursorLeft();

    void moveCursorRight();

    void moveCursorUp();

    void moveCursorDown();

    void jumpCursorLeft();

    void jumpCursorRight();

    void setNeedsScrollToCursor();

    void setScrollView(InputScrollView scrollView);

    void setZoomEnable(boolean enable);

    void setEnableGestureDetector(boolean enable);

    /**
     * Shows the given expression, laid out.
     */
    void setExpression(ExpressionList expression);

    ExpressionList getExpression();

    void displayExpression(ExpressionList expression);

    /**
     * The editing calls below do nothing on a display that is only shown, not edited.
     */
    default void deleteAtCursor() {
    }

    default void clearAtCursor() {
    }

    /**
     * Lays out the current expression again after it was edited in place.
     */
    default void refresh() {
    }

    void clear();

    void refreshLayout();

    void redraw();

    void setTextSize(float size);

    void setTypeface(Typeface typeface);
}
