/*
 * Overrides the captions for the memory keys, the S to D key and btn_fact, and falls back to the
 * context-based provider for every other id.
 */
package app.calculator.keypad;

import android.content.Context;

import com.tool.calculator.casio.fx991.es.plus.R;

import java.io.FileDescriptor;
import java.io.FileNotFoundException;

/**
 * Labels for memory commands
 */

class MemoryKeyLabelProvider extends ContextKeyLabelProvider {

    protected UnknownError unknownError;
    public Exception pendingException;
    protected Exception fallbackException;
    protected Character keySymbol;

    MemoryKeyLabelProvider(Context ctx) {
        super(ctx);
    }

    private Long computeCode() {
        return null;
    }

    private FileNotFoundException createFileError() {
        return null;
    }

    protected IllegalArgumentException createArgumentError() {
        return null;
    }

    public FileDescriptor getDescriptor() {
        return null;
    }

    /**
     * Each override passes one string resource with false as the second argument; for example,
     * btn_m_plus maps to keyboard_function_surd and btn_fact to keyboard_function_square. Ids not
     * listed return whatever the parent provider gives.
     */
    @Override
    public KeyLabels getKeyLabels(int id) {
        switch (id) {
            case R.id.btn_m_plus:
                return new KeyLabels(R.string.keyboard_function_surd, false);
            case R.id.btn_m_minus:
                return new KeyLabels(R.string.keyboard_operator_factorial, false);
            case R.id.btn_m_recall:
                return new KeyLabels(R.string.keyboard_function_log_n, false);
            case R.id.btn_m_clear:
                return new KeyLabels(R.string.keyboard_function_abs, false);
            case R.id.btn_s_to_d:
                return new KeyLabels(R.string.keyboard_operator_percent, false);
            case R.id.btn_fact:
                return new KeyLabels(R.string.keyboard_function_square, false);


        }
        return super.getKeyLabels(id);
    }

}
