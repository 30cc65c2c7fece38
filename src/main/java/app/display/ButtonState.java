/*
 * Carries the indicator flags and keyboard layout for the display to read, all fixed at
 * construction. Three extra switches default to true and can be changed afterwards. Of them,
 * memoryEnabled gates what isMValue reports.
 */
package app.display;

import app.mode.ButtonLayout;

/**
 * The status indicators after a key: shift, alpha, store and recall modes, a stored M value,
 * history available above or below, and the keyboard layout (the mode).
 */
public class ButtonState {
    private final boolean shift, alpha, store, rcl, mValue, historyUp, historyDown;
    private final ButtonLayout layout;
    /**
     * All three start true, so until setMemoryEnabled(false) is called, isMValue returns the
     * constructor's mValue unchanged.
     */
    private boolean angleModeEnabled = true, outputTypeEnabled = true, memoryEnabled = true;

    public ButtonState(boolean shift, boolean alpha, boolean store, boolean rcl, boolean mValue,
                       boolean historyUp, boolean historyDown, ButtonLayout layout) {
        this.shift = shift;
        this.alpha = alpha;
        this.store = store;
        this.rcl = rcl;
        this.mValue = mValue;
        this.historyUp = historyUp;
        this.historyDown = historyDown;
        this.layout = layout;
    }

    public boolean isShift() {
        return shift;
    }

    public boolean isAlpha() {
        return alpha;
    }

    public boolean isStore() {
        return store;
    }

    public boolean isRcl() {
        return rcl;
    }

    public boolean isMValue() {
        // The M indicator shows only when a value is stored and memory is enabled. For example,
        // mValue true with memoryEnabled false gives false.
        return mValue && memoryEnabled;
    }

    public void setAngleModeEnabled(boolean angleModeEnabled) {
        this.angleModeEnabled = angleModeEnabled;
    }

    public void setOutputTypeEnabled(boolean outputTypeEnabled) {
        this.outputTypeEnabled = outputTypeEnabled;
    }

    public void setMemoryEnabled(boolean memoryEnabled) {
        // isMValue reads this field on every call, so the change takes effect at once without a
        // new ButtonState.
        this.memoryEnabled = memoryEnabled;
    }

    public boolean isHistoryUp() {
        return historyUp;
    }

    public boolean isHistoryDown() {
        return historyDown;
    }

    public ButtonLayout getLayout() {
        return layout;
    }
}
