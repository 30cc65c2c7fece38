/*
 * Holds a key's list of actions and its labels, and redraws the label whenever the mode or the
 * labels change. Both setLabel and setButtonMode go through showLabel, which picks the shift or
 * alpha label when the mode calls for it and that label is set, and otherwise falls back to the
 * main label. isActive asks the first action registered for the current mode whether the key is
 * active. Text scaling is always relative to the size read at construction, so repeated scales do
 * not compound.
 */
package com.tool.calculator.casio.fx991.es.plus.view.calcbutton;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.util.TypedValue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.calculator.keypad.KeyLabels;
import calc.widget.button.ButtonAction;
import calc.widget.button.ButtonMode;
import calc.widget.button.CalcButton;

/** A calculator key drawn as a text button; it shows the label of the keyboard's current mode. */
public class TextCalcButton extends AppCompatButton implements CalcButton {
    /**
     * The button keeps its own list: setCommands copies the given list rather than holding on to
     * it.
     */
    private final List<ButtonAction> commands = new ArrayList<>();
    private ButtonMode mode = ButtonMode.NORMAL;
    private KeyLabels labels;
    private float baseTextSize;

    public TextCalcButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        baseTextSize = getTextSize();
    }

    @Override
    public void setCommands(List<ButtonAction> commands) {
        this.commands.clear();
        this.commands.addAll(commands);
    }

    @Override
    public void addAction(ButtonAction... actions) {
        commands.addAll(Arrays.asList(actions));
    }

    @Override
    public void reset() {
        commands.clear();
        setButtonMode(ButtonMode.NORMAL);
    }

    @Override
    public void setLabel(KeyLabels labels) {
        this.labels = labels;
        showLabel();
    }

    @Override
    public void setButtonMode(ButtonMode mode) {
        this.mode = mode;
        showLabel();
    }

    @Override
    public void setTextSizeScale(float scale) {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, baseTextSize * scale);
    }

    @Override
    public boolean isActive() {
        for (ButtonAction action : commands) {
            if (action.mode == mode) {
                // Only the first action that matches the mode decides; a callback that returns
                // null, or anything other than TRUE, counts as inactive.
                return Boolean.TRUE.equals(action.callback.invoke(null, this));
            }
        }
        return false;
    }

    /** The label of the current mode, else the main one; a drawable label is drawn above no text. */
    private void showLabel() {
        if (labels == null) return;
        // Example: in SHIFT mode with no shift label set, the main label is shown.
        Object label = mode == ButtonMode.SHIFT && labels.shift != null ? labels.shift
                : mode == ButtonMode.ALPHA && labels.alpha != null ? labels.alpha : labels.main;
        if (label instanceof Integer) {
            Resources res = getResources();
            int id = (Integer) label;
            if ("drawable".equals(res.getResourceTypeName(id))) {
                setText("");
                setCompoundDrawablesWithIntrinsicBounds(0, id, 0, 0);
                return;
            }
            setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            setText(res.getText(id));
        } else if (label != null) {
            setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            setText((CharSequence) label);
        }
    }
}
