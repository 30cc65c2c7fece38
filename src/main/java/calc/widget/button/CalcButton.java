package calc.widget.button;

import java.util.List;

import app.calculator.keypad.KeyLabels;

/** A calculator key: one action per keyboard mode, and its labels. */
public interface CalcButton {
    int getId();

    void setCommands(List<ButtonAction> commands);

    void addAction(ButtonAction... actions);

    /** Drops the actions and goes back to the normal mode. */
    void reset();

    void setLabel(KeyLabels labels);

    void setButtonMode(ButtonMode mode);

    void setTextSizeScale(float scale);

    /**
     * Runs the action bound to the current mode (none when the key has no action for it) and
     * answers whether the key leaves that mode active, as SHIFT, ALPHA and the arrows do.
     */
    boolean isActive();
}
