package app.calculator.keypad;

import android.content.Context;

/** Label source of the pocket keyboard: its keys keep the labels of the layout unless a subclass gives others. */
public class ContextKeyLabelProvider implements KeyLabelSource {
    protected final Context context;

    public ContextKeyLabelProvider(Context context) {
        this.context = context;
    }

    @Override
    public KeyLabels getKeyLabels(int id) {
        return null;
    }
}
