/*
 * Draws a math expression as a custom Android view and owns the editing cursor over it: the
 * expression list, a cursor index into that list, and a blink timer. Construction reads styled
 * attributes into four paints (text, highlight, stroke, stroke text), with an optional shadow and
 * vertical gradient, and registers them with a LayoutContext that subclasses use to build and lay
 * out the expression. Each cursor move clears the cached cursor rectangle and stops blinking so
 * the cursor shows solid. It then changes the index, snaps it onto a position the items allow,
 * restarts blinking and repaints. Subclasses supply drawContent and displayExpression, and an
 * expression given in XML is parsed once inflation finishes.
 */
package com.tool.calculator.casio.fx991.es.plus.view.display;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Handler;
import android.support.v7.view.ContextThemeWrapper;
import android.support.v7.widget.PopupMenu;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.View;

import expressions.ExpressionList;
import math.editor.ExprFormatter;
import app.math.format.ExprNavigator;
import app.math.view.builder.context.LayoutContext;
import app.math.view.builder.context.LayoutMetrics;
import app.AppPreferences;
import app.CalculatorSettings;
import app.DefaultSettings;
import app.view.cursor.CellExpression;
import app.view.cursor.CursorRect;
import app.view.cursor.FormulaMenuListener;

import com.soltavik.common.license.CommaUtils;
import com.soltavik.common.debug.DebugLog;
import com.soltavik.common.utils.DisplayUtils;
import com.tool.calculator.casio.fx991.es.plus.R;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Base drawing view for natural math expression
 */
public abstract class BaseExpressionView extends View implements CellExpression {
    protected final Path cursorPath = new Path();
    /**
     * Set once during construction, and only when both gradient colors differ from white; onLayout
     * checks it to rebuild the shader for the real view height.
     */
    protected final AtomicBoolean gradientEnabled = new AtomicBoolean(false);
    /**
     * Created without a looper argument, so it posts to the looper of the thread that constructs
     * the view; it drives blinkRunnable.
     */
    protected final Handler handler = new Handler();
    /**
     * Single shared rectangle; the subclass overwrites its position, height and type on each
     * cursor draw.
     */
    protected final CursorRect cursor = new CursorRect();
    protected final ExpressionList expression = new ExpressionList();
    protected LayoutContext layoutContext;
    /**
     * Runnable implements cursor blinking
     */
    private final Runnable blinkRunnable = new Runnable() {
        @Override
        public void run() {
            cursor.toggleVisible();
            handler.postDelayed(this, cursor.getBlinkDelay());
            invalidate();
        }
    };
    /**
     * Reset to null by every cursor change; the subclass returns it from locateCursor whenever it
     * is non-null.
     */
    protected CursorRect cachedCursorRect;
    protected int textColor = Color.WHITE;
    protected int highlightColor = Color.RED;
    protected int gradientStart = Color.WHITE;
    protected int gradientEnd = Color.WHITE;
    /**
     * A gap position in expression, with 0 before the first item and expression.size() after the
     * last; snapCursorToSelectable clamps it into that range.
     */
    protected int cursorIndex = 0;
    protected boolean canPaste = false;
    protected boolean canExport = true;
    protected CalculatorSettings settings;
    protected String expressionText; // to initialize expression from xml
    protected TextPaint textPaint;
    protected TextPaint strokeTextPaint;
    protected Paint strokePaint;
    protected TextPaint highlightPaint;

    public BaseExpressionView(Context context) {
        super(context);
        initFromAttributes(context, null);
    }

    public BaseExpressionView(Context context, AttributeSet attributes) {
        super(context, attributes);
        initFromAttributes(context, attributes);
    }

    public BaseExpressionView(Context context, AttributeSet attributes, int defStyle) {
        super(context, attributes, defStyle);
        initFromAttributes(context, attributes);
    }

    private void initFromAttributes(Context context, AttributeSet attributes) {
        // Edit mode (layout preview) uses fixed default settings instead of reading stored
        // preferences.
        this.settings = isInEditMode() ? new DefaultSettings() : AppPreferences.create(context);

        // Attributes are read by index from the styleable array and must stay in sync with its
        // declaration; the array is recycled near the end of this method.
        final TypedArray attrs = context.obtainStyledAttributes(attributes, R.styleable.BaseExpressionView);

        int defaultFontColor = DisplayUtils.getDefaultColor(context);
        int defaultFontBackground = attrs.getColor(0, Color.BLACK);
        highlightColor = attrs.getColor(11, defaultFontColor);

        float shadowRadius = attrs.getFloat(6, 0);
        float shadowDx = attrs.getFloat(4, 0);
        float shadowDy = attrs.getFloat(5, 0);
        int shadowColor = attrs.getColor(3, 0);

        // With no text color attribute, the color read at index 0 is used, which itself defaults
        // to black.
        textColor = attrs.getColor(2, defaultFontBackground);

        gradientStart = attrs.getColor(15, Color.WHITE);
        gradientEnd = attrs.getColor(14, Color.WHITE);
        // The gradient turns on only when both ends are set to non-white colors; setting just one
        // end leaves plain text color.
        if (gradientStart != Color.WHITE && gradientEnd != Color.WHITE) {
            gradientEnabled.set(true);
        }

        int errorColor = attrs.getColor(9, defaultFontColor);

        // The attribute dimension wins; otherwise the font size stored in settings is used.
        float fontSize = attrs.getDimension(1, settings.getDisplayFontSize());

        final Typeface typeface = settings.getTypeface();

        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setTypeface(typeface);

        highlightPaint = new TextPaint(textPaint);
        highlightPaint.setColor(highlightColor);

        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(textColor);
        strokePaint.setStrokeWidth(textPaint.getStrokeWidth());
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setTypeface(typeface);

        // Copies the stroke style from strokePaint, then switches color to the error color read
        // above.
        strokeTextPaint = new TextPaint(strokePaint);
        strokeTextPaint.setColor(errorColor);
        strokeTextPaint.setStrokeWidth(textPaint.getStrokeWidth());

        // Shadows are applied only for a non-transparent shadow color, and the view is switched to
        // a software layer before the shadow is set on all four paints.
        if (shadowColor != Color.TRANSPARENT) {
            if (DebugLog.DEBUG)
                DebugLog.log("class_nkpPYkMvHVixOsirlbZonSzmUyilVp", "setupPaints: set shadow color");
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            textPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
            strokeTextPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
            strokePaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
            highlightPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
        }
        if (gradientEnabled.get()) {
            // Spans one text size vertically as a first guess; onLayout replaces it with the full
            // view height. layoutContext is still null here, so setShader skips the paints
            // recalculation.
            final Shader shader = new LinearGradient(0, 0, 0, textPaint.getTextSize(), gradientStart, gradientEnd, Shader.TileMode.CLAMP);
            setShader(shader);
        }

        // getFontSize reads settings on every call, so it follows the stored font size rather than
        // the attribute size passed to setTextSize below.
        layoutContext = new LayoutContext(new LayoutMetrics() {
            @Override
            public int getFontSize() {
                return settings.getDisplayFontSize();
            }

            @Override
            public int toPixels(final int dp) {
                return DisplayUtils.dpToPx(getContext(), dp);
            }
        });
        // Registers these exact paint objects, so later shader or typeface changes reach the
        // layout code.
        layoutContext.getPaints().setPaints(textPaint, highlightPaint, strokePaint, strokeTextPaint);

        // Must run after layoutContext exists, because setTextSize dereferences it; in the
        // subclass it also calls relayoutFormula, which does nothing while no formula is built.
        setTextSize(fontSize);
        boolean cursor_visible = attrs.getBoolean(10, true);
        cursor.setEnabled(cursor_visible);
        // Kept as text and parsed in onFinishInflate, after inflation completes.
        expressionText = attrs.getString(12);
        canExport = attrs.getBoolean(7, true);
        canPaste = attrs.getBoolean(8, false);
        attrs.recycle();
        // Makes sure onDraw is called for this view.
        setWillNotDraw(false);
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showPopupMenu();
                return true;
            }
        });

        // Gives the layout preview a sample formula when XML supplies none.
        if (isInEditMode()) {
            if (expressionText == null)
                expressionText = "1+3+Sqrt(3)+1/2+ISurd(3,2)";
        }
    }

    /**
     * Invalidates the cached cursor position
     */
    private void clearCachedCursor() {
        cachedCursorRect = null;
    }

    /**
     * Null input is ignored; a parse or display exception is printed and swallowed, leaving the
     * current expression on screen.
     */
    private void setExpression(String expression) {
        if (DebugLog.DEBUG)
            DebugLog.log("class_nkpPYkMvHVixOsirlbZonSzmUyilVp",
                    (Object) ("setExpression() called with: expression = [" + expression + "]"));
        if (expression != null) {
            try {
                ExpressionList parse = ExprFormatter.parse(expression);
                displayExpression(parse);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Ensure that cursorIndex lies after the last nav visible character
     * @param moveRight - how to snap
     */
    protected void snapCursorToSelectable(boolean moveRight) {
        // First clamps the index into 0..size, then walks until the item just before the cursor
        // reports isCursorAfter, rightwards or leftwards. An empty list or a leftward walk that
        // finds nothing ends at 0.
        int listSize = expression.size();
        setCursorIndex(Math.min(listSize, Math.max(cursorIndex, 0)));
        if (expression.size() != 0) {
            if (getCursorIndex() == 0) {
                return;
            }
            if (moveRight) {
                // Example: size 3, index 2, item 1 not cursor-after, item 2 cursor-after: index
                // becomes 3 and stops. If no item qualifies, the loop stops at size + 1 and the
                // next check pulls it back to size.
                while (getCursorIndex() - 1 < expression.size() &&
                        !expression.get(getCursorIndex() - 1).isCursorAfter()) {
                    setCursorIndex(getCursorIndex() + 1);
                }
                if (getCursorIndex() > expression.size()) {
                    setCursorIndex(expression.size());
                }
                return;
            } else {
                // Can walk all the way down to 0, which is always an allowed position.
                while (getCursorIndex() > 0
                        && !expression.get(getCursorIndex() - 1).isCursorAfter()) {
                    setCursorIndex(cursorIndex - 1);
                }
                if (getCursorIndex() >= 0) {
                    return;
                }
            }
        }
        setCursorIndex(0);
    }

    /**
     * Determine if the cursor is enabled
     *
     * @return true if the cursor is enabled
     */
    @Override
    public boolean isCursorEnabled() {
        return cursor.isEnabled();
    }

    /**
     * Move the cursor right
     */
    @Override
    public void moveCursorRight() {
        // Each move first drops the cached rectangle and enables the cursor, so a hidden cursor
        // reappears on any arrow press.
        clearCachedCursor();
        getCursor().setEnabled(true);
        stopCursorBlink();
        // At the end the cursor wraps to the start; an index already above size moves nowhere.
        if (cursorIndex < expression.size()) {
            setCursorIndex(cursorIndex + 1);
            snapCursorToSelectable(true);
        } else if (cursorIndex == expression.size()) {
            setCursorIndex(0);
            snapCursorToSelectable(false);
        }
        startCursorBlink();
        postInvalidate();
    }

    /**
     * Move the cursor left
     */
    @Override
    public void moveCursorLeft() {
        clearCachedCursor();
        getCursor().setEnabled(true);
        stopCursorBlink();
        int oldCursorIndex = cursorIndex;
        // From position 0 the cursor wraps to the end, then snaps left onto an allowed position.
        setCursorIndex(oldCursorIndex > 0 ? oldCursorIndex - 1 : expression.size());
        snapCursorToSelectable(false);

        startCursorBlink();
        postInvalidate();
    }

    @Override
    public void jumpCursorLeft() {
        clearCachedCursor();
        getCursor().setEnabled(true);
        stopCursorBlink();
        if (expression.size() > 0) {
            // Searches backwards from the item just before the cursor; a negative result falls
            // back to a single left step. A successful jump sets the index directly without
            // snapping.
            int prevIndex = ExprNavigator.findPrevious(expression, cursorIndex - 1);
            if (prevIndex >= 0) {
                setCursorIndex(prevIndex);
                startCursorBlink();
                postInvalidate();
            } else {
                moveCursorLeft();
            }
        } else {
            moveCursorLeft();
        }
    }

    @Override
    public void jumpCursorRight() {
        clearCachedCursor();
        getCursor().setEnabled(true);
        stopCursorBlink();
        if (expression.size() > 0) {
            int nextIndex = ExprNavigator.findNext(expression, cursorIndex);
            if (nextIndex >= 0) {
                // Adding one puts the cursor just after the item found, for example nextIndex 4
                // gives index 5.
                setCursorIndex(nextIndex + 1);
                startCursorBlink();
                postInvalidate();
            } else {
                moveCursorRight();
            }
        } else {
            moveCursorRight();
        }
    }

    @Override
    public void moveCursorUp() {
    }

    @Override
    public void moveCursorDown() {
    }

    @Override
    public void redraw() {
        invalidate();
    }

    @Override
    public void clear() {
        clearCachedCursor();
    }

    /**
     * Stop cursor blink
     */
    protected void stopCursorBlink() {
        // Cancels any pending toggle and forces the cursor visible, so it shows solid while it is
        // being moved.
        if (cursor.isEnabled()) {
            handler.removeCallbacks(blinkRunnable);
            cursor.setVisible(true);
        }
    }

    /**
     * Start cursor blink
     */
    protected void startCursorBlink() {
        if (!cursor.isEnabled()) {
            return;
        }
        // Removing first keeps at most one blink callback queued; when the blink setting is off,
        // the cursor stays in whatever visibility it has.
        handler.removeCallbacks(blinkRunnable);
        if (settings.isBlinkCursor()) {
            handler.postDelayed(blinkRunnable, cursor.getBlinkDelay());
        }
    }

    @Override
    public void setNeedsScrollToCursor() {
    }

    @Override
    public CursorRect getCursor() {
        return cursor;
    }

    @Override
    public int getCursorIndex() {
        return cursorIndex;
    }

    /**
     * @return the expression shown by this view
     */
    public final ExpressionList getExpression() {
        return expression;
    }

    protected void showPopupMenu() {
        // Only FormulaExpressionView instances get a menu, because the click listener needs that
        // type.
        if (!(this instanceof FormulaExpressionView)) return;
        Context wrapper = new ContextThemeWrapper(getContext(), R.style.SmallPopupMenuStyle);
        PopupMenu popupMenu = new PopupMenu(wrapper, this);
        final Menu menu = popupMenu.getMenu();
        popupMenu.getMenuInflater().inflate(R.menu.menu_natural_view, menu);
        if (!canPaste) {
            menu.findItem(R.id.action_paste).setVisible(false);
        }
        if (!canExport) {
            menu.findItem(R.id.action_export_plain_text).setVisible(false);
            menu.findItem(R.id.action_share).setVisible(false);
            menu.findItem(R.id.action_export_latex).setVisible(false);
            menu.findItem(R.id.action_export_mathml).setVisible(false);
            menu.findItem(R.id.action_export_to_image).setVisible(false);
        } else {
            // In the free version these three items stay visible but are disabled.
            if (!CommaUtils.isPremium(getContext())) {
                menu.findItem(R.id.action_export_latex).setEnabled(false);
                menu.findItem(R.id.action_export_mathml).setEnabled(false);
                menu.findItem(R.id.action_open_in_program_editor).setEnabled(false);
            }
        }
        // The cast matches the instanceof check at the top of this method.
        popupMenu.setOnMenuItemClickListener(new FormulaMenuListener((FormulaExpressionView) this));
        popupMenu.show();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the self-reposting blink loop so it does not keep running after the view leaves
        // the window.
        handler.removeCallbacks(blinkRunnable);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawContent(canvas);
    }

    protected abstract void drawContent(Canvas canvas);

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Applies the XML expression only after children and attributes are fully inflated.
        if (expressionText != null) {
            setExpression(expressionText);
        }
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Rebuilt only when the bounds change, so the gradient runs from top to bottom of the
        // current height.
        if (changed && gradientEnabled.get()) {
            final Shader shader = new LinearGradient(
                    0, 0, 0,
                    getHeight(),
                    gradientStart, gradientEnd,
                    Shader.TileMode.CLAMP
            );
            setShader(shader);
        }
    }

    @Override
    public void setCursorEnable(boolean isEnable) {
        // Repeating the same state is a no-op, which avoids restarting the blink timer.
        if (isEnable == cursor.isEnabled()) {
            return;
        }
        handler.removeCallbacks(blinkRunnable);
        cursor.setEnabled(isEnable);
        clearCachedCursor();
        // Both branches hide the cursor first; when enabling, stopCursorBlink then sets it visible
        // and startCursorBlink schedules the first toggle.
        if (!isEnable) {
            cursor.setVisible(false);
        } else {
            cursor.setVisible(false);
            stopCursorBlink();
            startCursorBlink();
        }
        invalidate();
    }

    @Override
    public void setCursorIndex(int i) {
        // The cached rectangle is cleared even when the index is unchanged; only a real change
        // requests scrolling to the cursor.
        if (cursorIndex != i) {
            setNeedsScrollToCursor();
        }
        clearCachedCursor();
        this.cursorIndex = i;
    }

    /**
     * Replace the expression array
     *
     * @param source the source array
     */
    public void setExpression(ExpressionList source) {
        // Locks on the list for clear plus replace; clear is virtual, so in FormulaExpressionView
        // it also empties the list and drops the box tree first.
        synchronized (expression) {
            clear();
            expression.replaceWith(source);
        }
    }

    /**
     * Applies one shader to all four paints and recalculates the layout paints; it does nothing
     * before the paints exist.
     */
    protected void setShader(Shader shader) {
        if (textPaint != null) {
            textPaint.setShader(shader);
            strokeTextPaint.setShader(shader);
            strokePaint.setShader(shader);
            highlightPaint.setShader(shader);
            if (layoutContext != null && layoutContext.getPaints() != null) {
                layoutContext.getPaints().recalculate();
            }
        }
    }

    /**
     * Set the text size
     *
     * @param size the text size
     */
    @Override
    public void setTextSize(float size) {
        // The float size is truncated to int, so 23.7 becomes 23.
        layoutContext.setTextSize((int) size);
    }

    @Override
    public void setTypeface(final Typeface font) {
        layoutContext.getPaints().setTypeface(font);
    }
}
