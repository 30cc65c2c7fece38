/*
 * Builds a tree of layout boxes from the base class's expression list and handles measuring,
 * laying out and drawing it, plus drawing the cursor on top. displayExpression copies
 * number-format settings into the layout options, builds boxes, wraps them in a VerticalBox, runs
 * setLevel, prepare and finishLayout, and stores the result in formulaView. Measurement, layout
 * and drawing all forward to that box tree, and StackOverflowError thrown by its recursion is
 * caught and shown as a toast. For the cursor, the box tree is searched recursively for the token
 * just before the cursor index, and a vertical line is drawn at its coordinates.
 */
package com.tool.calculator.casio.fx991.es.plus.view.display;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Toast;

import expressions.ExpressionList;
import math.editor.ItemChecks;
import app.calc.syntax.TokenType;
import app.math.token.Token;
import app.math.view.LayoutBuilder;
import app.math.view.builder.context.LayoutOptions;
import app.math.view.builder.context.LayoutPaints;
import app.math.view.layout.BoxBase;
import app.math.view.layout.Box;
import app.math.view.layout.BoxContainer;
import app.math.view.layout.VerticalBox;
import app.view.InputScrollView;
import app.view.cursor.CursorRect;

import com.soltavik.common.debug.DebugLog;
import com.soltavik.common.utils.DisplayUtils;
import com.tool.calculator.casio.fx991.es.plus.R;

import java.util.ArrayList;

public class FormulaExpressionView extends BaseExpressionView {

    /**
     * Root of the laid-out formula, or null when cleared or before any expression is displayed;
     * every forwarding method checks for null.
     */
    protected BoxContainer formulaView = null;

    public FormulaExpressionView(Context context) {
        super(context);
    }

    public FormulaExpressionView(Context context, AttributeSet attributes) {
        super(context, attributes);
    }

    public FormulaExpressionView(Context context, AttributeSet attributes, int defStyle) {
        super(context, attributes, defStyle);
    }

    /**
     * Locate the cursor
     */
    private CursorRect locateCursor(BoxContainer box, int offsetX, int offsetY, int offsetY2) {
        // Recursive search. Offsets accumulate child positions, and offsetY2 carries the parent
        // container's vertical offset. It returns null when the token is not in this subtree, so
        // the caller keeps scanning siblings.
        if (box == null || expression.isEmpty()) {
            return new CursorRect(0, 0, layoutContext.getPaints().getHeight());
        }
        if (cachedCursorRect != null) {
            return cachedCursorRect;
        }
        if (cursorIndex == 0) {
            int cursorWidth = layoutContext.getPaints().getHeight();
            int cursorHeight = box.getContentHeight();
            // The cursor height comes from the paint height and the top is placed half of it above
            // the content bottom; for example, content height 40 and paint height 30 give y 25.
            return new CursorRect(offsetX, cursorHeight - cursorWidth / 2, cursorWidth);
        }
        for (int i = 0; i < box.getChildCount(); i++) {
            final Box layoutBox = box.getChild(i);
            if (layoutBox instanceof BoxContainer) {
                int boxOffsetX = offsetX + layoutBox.getRelativeX();
                int boxOffsetY = offsetY + layoutBox.getOffsetY();
                final CursorRect pos = locateCursor((BoxContainer) layoutBox, boxOffsetX, boxOffsetY, offsetY);
                if (pos != null) {
                    return pos;
                }
            } else if (layoutBox instanceof BoxBase) {
                final Token token = ((BoxBase) layoutBox).getToken();
                if (token == null) continue;
                // Matches the token whose list index is one less than the cursor index, so the
                // cursor sits right after that token.
                if (token.getIndexInList() + 1 == getCursorIndex()) {
                    if (token.getTokenType() == TokenType.B_SUPERSCRIPT_CLOSE) {
                        // A superscript closing token uses the container's base box height
                        // measured from the parent offset, which keeps the cursor at base-line
                        // level instead of exponent level.
                        int h = box.getBaseBox().getContentHeight();
                        int w = layoutContext.getPaints().getHeight();
                        return new CursorRect(offsetX + layoutBox.getOffsetX(), offsetY2 + h - w / 2, w, layoutBox.getCursorType());
                    } else {
                        int h = layoutBox.getHeight();
                        return new CursorRect(offsetX + layoutBox.getOffsetX(), offsetY + layoutBox.getOffsetY(), h, layoutBox.getCursorType());
                    }
                }
            }
        }
        return null;
    }

    /**
     * Draw cursor
     *
     * @param canvas - contains the draw context
     */
    private void drawCursor(Canvas canvas) {
        if (cursor.isVisible()) {
            // Item indices are reset and the cursor snapped left before the lookup, because the
            // search compares token.getIndexInList with the cursor index.
            ItemChecks.resetIndices(expression);
            snapCursorToSelectable(false);
            CursorRect cachedPosition = locateCursor(formulaView, 0, 0, 0);
            final CursorRect dstRect = getCursor();
            // When nothing matches, the shared cursor keeps its previous position, height and
            // type.
            if (cachedPosition != null) {
                dstRect.setPosition(cachedPosition.getX(), cachedPosition.getY());
                dstRect.setHeight(cachedPosition.getHeight());
                dstRect.setType(cachedPosition.getType());
            }

            cursorPath.reset();
            cursorPath.moveTo(dstRect.getX(), dstRect.getY());
            cursorPath.lineTo(dstRect.getX(), dstRect.getY() + dstRect.getHeight());
            // The line's paint depends on the cursor type reported by the box.
            Paint paint = layoutContext.getPaints().getPaint(dstRect.getType());
            canvas.drawPath(cursorPath, paint);
        }
    }

    /**
     * Should be called when the font was changed
     */
    private void relayoutFormula() {
        if (formulaView != null) {
            try {
                // Repeats the same three layout steps as displayExpression on the existing tree,
                // so font or typeface changes take effect without rebuilding boxes.
                formulaView.setLevel(0);
                formulaView.prepare();
                formulaView.finishLayout();
                requestLayout();
                invalidate();
            } catch (StackOverflowError error) {
                DisplayUtils.showToast(getContext(),
                        R.string.message_not_enough_resource, Toast.LENGTH_LONG);
            }
        }
    }

    @Override
    protected void drawContent(Canvas canvas) {
        try {
            // Shifts the canvas by the padding so the box tree and cursor draw in content
            // coordinates; the shift is undone after the cursor is drawn.
            canvas.translate(getPaddingLeft(), getPaddingTop());
            if (formulaView != null) {
                try {
                    formulaView.draw(canvas);
                } catch (StackOverflowError error) {
                    DisplayUtils.showToast(getContext(),
                            R.string.message_not_enough_resource, Toast.LENGTH_LONG);
                    return;
                }
            }
            drawCursor(canvas);
            canvas.translate(-getPaddingLeft(), -getPaddingTop());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replace the current expression and lay it out for display
     *
     * @param e the expression to display
     */
    @Override
    public void displayExpression(ExpressionList e) {
        try {
            // Calls the base version directly, because this class's setExpression override leads
            // back here.
            super.setExpression(e);
            LayoutOptions options = layoutContext.getOptions();
            // Separator and grouping settings are copied on every call, so each rebuild reflects
            // the current preferences.
            options.setDecimalSeparator(Character.valueOf(settings.getDecimalSeparatorChar()));
            options.setCommaSeparated(settings.isCommaDecimal());
            options.setThousandSeparator(settings.getThousandSeparator());
            options.setThousandthSeparator(settings.getThousandthSeparator());
            options.setIndianGrouping(settings.isIndianDigitGrouping());

            // Building runs against getExpression(), the list just replaced above, and each layout
            // step must run in this order before the tree is drawn.
            ArrayList<Box> boxes = LayoutBuilder.build(layoutContext, getExpression());
            VerticalBox parsed = new VerticalBox(layoutContext, boxes);
            parsed.setLevel(0);
            parsed.prepare();
            parsed.finishLayout();
            setFormula(parsed);

            // Restarting the blink makes the cursor show solid immediately after new content
            // appears.
            if (isCursorEnabled()) {
                stopCursorBlink();
                startCursorBlink();
                setNeedsScrollToCursor();
            }
            requestLayout();
            invalidate();
        } catch (Exception e1) {
            DebugLog.log("FormulaExpressionView", e1);
            DisplayUtils.showToast(getContext(),
                    R.string.unexpected_error, Toast.LENGTH_LONG);
        }
    }

    @Override
    public void setExpression(ExpressionList e) {
        // Routes every replacement through displayExpression, so the list and the box tree stay in
        // step.
        displayExpression(e);
    }

    /**
     * Reset the view to an empty expression
     */
    @Override
    public void clear() {
        // Also reached from BaseExpressionView.setExpression before the replacement, so the list
        // is emptied and the old tree dropped first.
        super.clear();
        this.expression.clear();
        this.formulaView = null;
        requestLayout();
        invalidate();
    }

    /**
     * Refresh the screen.
     */
    @Override
    public void refreshLayout() {
        if (this.formulaView != null) {
            // Recalculates the existing tree and repaints, without requesting a new layout pass.
            this.formulaView.recalculate();
            this.invalidate();
        }
    }

    public void setFormula(BoxContainer formula) {
        // Stores the tree as given, without running any layout steps.
        this.formulaView = formula;
    }

    @Override
    public void setScrollView(InputScrollView scrollHost) {
    }

    @Override
    public void setZoomEnable(boolean enable_) {

    }

    @Override
    public void setEnableGestureDetector(boolean enable) {

    }

    public BoxContainer getFormulaView() {
        return formulaView;
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        System.currentTimeMillis();
        if (this.formulaView != null) {
            try {
                // Passes this view's own bounds to the root box.
                this.formulaView.layout(left, top, right, bottom);
            } catch (StackOverflowError error) {
                DisplayUtils.showToast(getContext(),
                        R.string.message_not_enough_resource, Toast.LENGTH_LONG);
                return;
            }
        }
        System.currentTimeMillis();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        System.currentTimeMillis();
        if (this.formulaView != null) {
            try {
                // The box tree is measured first so its width and height are current for the size
                // calculations below; on stack overflow the default View measurement is used
                // instead.
                this.formulaView.measure(widthMeasureSpec, heightMeasureSpec);
            } catch (StackOverflowError e) {
                DisplayUtils.showToast(getContext(),
                        R.string.message_not_enough_resource, Toast.LENGTH_LONG);
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                return;
            }
        }
        final int widthAllowedMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthAllowedSize = MeasureSpec.getSize(widthMeasureSpec);

        final int heightAllowedMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightAllowedSize = MeasureSpec.getSize(heightMeasureSpec);

        int minWidth = 0;
        int minHeight = 0;

        LayoutPaints paints = layoutContext.getPaints();
        if (widthAllowedMode != MeasureSpec.EXACTLY) {
            // Unless the width is exact, the minimum is one space wide plus padding, widened to
            // the formula. For example, a space of 10, padding 8 + 8 and a formula of 200 give
            // 216, and AT_MOST 150 caps it at 150.
            float emptyStringWidth = paints.getMeasurePaint().measureText(" ");

            minWidth = (int) (emptyStringWidth + getPaddingLeft() + getPaddingRight());
            if (this.formulaView != null) {
                minWidth = Math.max(minWidth, this.formulaView.getWidth() + getPaddingLeft() + getPaddingRight());
            }
            if (widthAllowedMode == MeasureSpec.AT_MOST) {
                minWidth = Math.min(minWidth, widthAllowedSize);
            }
        } else {
            minWidth = widthAllowedSize;
        }

        if (heightAllowedMode != MeasureSpec.EXACTLY) {
            // Height follows the same rule with the paint's line height as the empty minimum.
            minHeight = paints.getHeight() + getPaddingTop() + getPaddingBottom();
            if (this.formulaView != null) {
                minHeight = Math.max(minHeight, this.formulaView.getHeight() + getPaddingTop() + getPaddingBottom());
            }
            if (heightAllowedMode == MeasureSpec.AT_MOST) {
                minHeight = Math.min(minHeight, heightAllowedSize);
            }
        } else {
            minHeight = heightAllowedSize;
        }
        setMeasuredDimension(minWidth, minHeight);

        System.currentTimeMillis();
    }

    @Override
    public void setTextSize(float size) {
        super.setTextSize(size);
        relayoutFormula();
    }

    @Override
    public void setTypeface(Typeface font) {
        super.setTypeface(font);
        relayoutFormula();
    }

    @Override
    public String toString() {
        if (this.formulaView != null) return this.formulaView.toString();
        return super.toString();
    }
}
