/*
 * Binds four key ids through one MemoryKeyHandler created for each bindMemoryKeys call. The
 * constructor only hands the fragment to the superclass.
 */
package calc.app.keyboard.keyhandlers;

import android.view.View;

import app.calculator.keypad.MemoryKeyHandler;
import app.keyboard.BaseKeyboardFragment;
import calc.ui.keyhandlers.ChebyshevBase;

import com.tool.calculator.casio.fx991.es.plus.R;

/** The memory keys M−, MC, MR and FACT, where the layout has them. */
public class MemoryKeys extends ChebyshevBase {
    public MemoryKeys(BaseKeyboardFragment fragment) {
        super(fragment);
    }

    public void bindMemoryKeys(BaseKeyboardFragment fragment, View view) {
        MemoryKeyHandler handler = new MemoryKeyHandler(fragment);
        // The same handler instance receives every id, so all four keys share it.
        for (int id : new int[]{R.id.btn_m_minus, R.id.btn_m_clear, R.id.btn_m_recall, R.id.btn_fact}) {
            handler.bindButton(view, id);
        }
    }
}
