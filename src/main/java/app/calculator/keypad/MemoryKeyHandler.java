/*
 * Binds the four memory keys and the btn_fact key to commands from a CommandResolver and hands
 * every other key id to the inherited binder. Binding a key means building its command list from
 * the resolver and then restyling it.
 */
package app.calculator.keypad;

import android.view.View;

import com.tool.calculator.casio.fx991.es.plus.R;

import java.io.FilterReader;
import java.io.InterruptedIOException;
import java.io.LineNumberReader;
import java.io.StreamTokenizer;
import java.io.StringWriter;
import java.nio.ByteBuffer;
import java.util.ArrayList;

import app.keyboard.BaseKeyboardFragment;
import calc.widget.button.ButtonAction;
import calc.widget.button.CalcButton;

/**
 * Provides handling for memory commands
 */

public class MemoryKeyHandler extends KeypadBinder {

    public ByteBuffer buffer;
    public StreamTokenizer tokenizer;
    public LineNumberReader reader;
    protected FilterReader filter;
    /**
     * This field is set in the constructor and replaced by subclasses. refreshButton reads it at
     * bind time, so it must be non-null before bindButton runs.
     */
    CommandResolver resolver = null;

    public MemoryKeyHandler(BaseKeyboardFragment host) {
        super(host);
        labelProvider = new ContextKeyLabelProvider(host.getContext());
        resolver = new CommandResolver(host);
    }

    private ProcessBuilder buildProcess() {
        return null;
    }

    public UnsupportedClassVersionError createError() {
        return null;
    }

    /**
     * The list holds at most one action: the resolver's result for this id, or nothing if that
     * result is null, in which case the button gets an empty command list. A null button is
     * skipped.
     */
    private void refreshButton(final CalcButton b) {
        if (b != null) {
            ArrayList<ButtonAction> list = new ArrayList<ButtonAction>();
            ButtonAction templ = resolver.resolve(b.getId());
            if (templ != null)
                list.add(templ);
            b.setCommands(list);
            styleButton(b);
        }
    }

    public StringWriter getWriter() {
        return null;
    }

    protected InterruptedIOException createIoError() {
        return null;
    }

    @Override
    public void bindButton(View parent, int buttonId) {
        // The view found under each listed id must be a CalcButton, or the cast throws
        // ClassCastException. Ids not listed fall through to the superclass binding.
        switch (buttonId) {
            case R.id.btn_m_plus:
            case R.id.btn_m_minus:
            case R.id.btn_m_clear:
            case R.id.btn_m_recall:
                refreshButton((CalcButton) parent.findViewById(buttonId));
                break;
            case R.id.btn_fact:
                refreshButton((CalcButton) parent.findViewById(buttonId));
                break;
            default:
                super.bindButton(parent, buttonId);
        }
    }

}
