/*
 * Binds the vector and matrix keys of a keyboard layout: products, norms, distances, matrix
 * dimension presets, matrix insertion, and matrix functions such as trace, determinant, inverse
 * and eigen data. Unlike the other key classes here, invoke expects its first argument to be the
 * fragment and passes it on, and every binding but one is made through that argument. Most keys
 * carry a string in NORMAL mode and sometimes another in SHIFT mode. Dimension keys use numeric
 * key codes or pairs instead. Missing buttons are skipped, and the method always returns false.
 */
package calc.ui.keyhandlers;

import android.view.View;

import com.tool.calculator.casio.fx991.es.plus.R;

import calc.engine.evaluator.callback.ButtonCallback;
import calc.operator.DotOperator;
import app.keyboard.BaseKeyboardFragment;
import calc.widget.button.ButtonAction;
import calc.widget.button.ButtonMode;
import calc.widget.button.CalcButton;

import java.io.CharArrayReader;
import java.io.PrintStream;

public class VectorMatrixKeys extends ChebyshevBase implements ButtonCallback {
    public VectorMatrixKeys(BaseKeyboardFragment fragment) {
        super(fragment);
    }

    private PrintStream printStream() {
        return null;
    }

    private Double doubleValue() {
        return null;
    }

    private CharArrayReader charReader() {
        return null;
    }

    /**
     * The fragment parameter shadows the fragment field, so bindKeyString, bindKeyCode and
     * bindKeyPair all act on the argument. A null view returns false at once, but a null fragment
     * throws NullPointerException at the first button found.
     */
    public Boolean bindVectorMatrixKeys(BaseKeyboardFragment fragment, View view) {
        if (view == null) return false;
        CalcButton btn;

        btn = (CalcButton) view.findViewById(R.id.btn_dot_product);
        if (btn != null) {
            btn.addAction(fragment.bindKeyString(ButtonMode.NORMAL, DotOperator.symbol()));
            btn.addAction(fragment.bindKeyString(ButtonMode.SHIFT, "Projection"));
            addKeyView(btn);
        }

        btn = (CalcButton) view.findViewById(R.id.btn_fun_cross);
        if (btn != null) {
            btn.addAction(fragment.bindKeyString(ButtonMode.NORMAL, "Cross"));
            btn.addAction(fragment.bindKeyString(ButtonMode.SHIFT, "Norm"));
            addKeyView(btn);
        }

        btn = (CalcButton) view.findViewById(R.id.btn_vector_angle);
        if (btn != null) {
            btn.addAction(fragment.bindKeyString(ButtonMode.NORMAL, "VectorAngle"));
            addKeyView(btn);
        }

        btn = (CalcButton) view.findViewById(R.id.btn_euclid_distance);
        if (btn != null) {
            btn.addAction(fragment.bindKeyString(ButtonMode.NORMAL, "EuclideanDistance"));
            btn.addAction(fragment.bindKeyString(ButtonMode.SHIFT, "Normalize"));
            addKeyView(btn);
        }

        // The two vector keys pair a single key code in NORMAL mode with a key pair in SHIFT mode.
        // The numbers are passed unchanged to the fragment.
        btn = (CalcButton) view.findViewById(R.id.btn_vector_12);
        if (btn != null) {
            btn.addAction(fragment.bindKeyCode(ButtonMode.NORMAL, 2));
            btn.addAction(fragment.bindKeyPair(ButtonMode.SHIFT, 1, 1));
            addKeyView(btn);
        }

        btn = (CalcButton) view.findViewById(R.id.btn_vector_13);
        if (btn != null) {
            btn.addAction(fragment.bindKeyCode(ButtonMode.NORMAL, 3));
            btn.addAction(fragment.bindKeyPair(ButtonMode.SHIFT, 3, 1));
            addKeyView(btn);
        }

        // For each btn_matrix_3N key, NORMAL passes the pair (3, N) and SHIFT passes (2, N). For
        // example, btn_matrix_32 binds (3, 2) and (2, 2).
        btn = (CalcButton) view.findViewById(R.id.btn_matrix_31);
        if (btn != null) {
            btn.addAction(fragment.bindKeyPair(ButtonMode.NORMAL, 3, 1));
            btn.addAction(fragment.bindKeyPair(ButtonMode.SHIFT, 2, 1));
            addKeyView(btn);
        }

        btn = (CalcButton) view.findViewById(R.id.btn_matrix_32);
        if (btn != null) {
            btn.addAction(fragment.bindKeyPair(ButtonMode.NORMAL, 3, 2));
            btn.addAction(fragment.bindKeyPair(ButtonMode.SHIFT, 2, 2));
            addKeyView(btn);
        }

        btn = (CalcButton) view.findViewById(R.id.btn_matrix_33);
        if (btn != null) {
            btn.addAction(fragment.bindKeyPair(ButtonMode.NORMAL, 3, 3));
            btn.addAction(fragment.bindKeyPair(ButtonMode.SHIFT, 2, 3));
            addKeyView(btn);
        }

        // This key binds SHIFT before NORMAL. Its NORMAL action is a callback that calls
        // insertMatrix on getFragment(), not on the fragment argument, and returns that Boolean
        // result.
        btn = (CalcButton) view.findViewById(R.id.btn_insert_matrix);
        if (btn != null) {
            btn.addAction(fragment.bindKeyPair(ButtonMode.SHIFT, 4, 4));
            btn.addAction(new ButtonAction(ButtonMode.NORMAL, new ButtonCallback() {
                public Boolean onPress(Object i, View view) {
                    return VectorMatrixKeys.this.getFragment().insertMatrix();
                }

                @Override
                public Object invoke(Object i, View view) {
                    return onPress(i, view);
                }
            }));
            addKeyView(btn);
        }

        btn = (CalcButton) view.findViewById(R.id.btn_fun_tr);
        if (btn != null) {
            btn.addAction(fragment.bindKeyString(ButtonMode.NORMAL, "Tr"));
            btn.addAction(fragment.bindKeyString(ButtonMode.SHIFT, "Transpose"));
            addKeyView(btn);
        }

        btn = (CalcButton) view.findViewById(R.id.btn_fun_det);
        if (btn != null) {
            btn.addAction(fragment.bindKeyString(ButtonMode.NORMAL, "Det"));
            addKeyView(btn);
        }

        btn = (CalcButton) view.findViewById(R.id.btn_matrix_power);
        if (btn != null) {
            btn.addAction(fragment.bindKeyString(ButtonMode.NORMAL, "MatrixPower"));
            addKeyView(btn);
        }

        btn = (CalcButton) view.findViewById(R.id.btn_fun_matrix_inverse);
        if (btn != null) {
            btn.addAction(fragment.bindKeyString(ButtonMode.NORMAL, "Inverse"));
            btn.addAction(fragment.bindKeyString(ButtonMode.SHIFT, "MatrixRank"));
            addKeyView(btn);
        }

        btn = (CalcButton) view.findViewById(R.id.btn_eigenvalues);
        if (btn != null) {
            btn.addAction(fragment.bindKeyString(ButtonMode.NORMAL, "Eigenvalues"));
            btn.addAction(fragment.bindKeyString(ButtonMode.SHIFT, "RowReduce"));
            addKeyView(btn);
        }

        btn = (CalcButton) view.findViewById(R.id.btn_eigenvectors);
        if (btn != null) {
            btn.addAction(fragment.bindKeyString(ButtonMode.NORMAL, "Eigenvectors"));
            btn.addAction(fragment.bindKeyString(ButtonMode.SHIFT, "DiagonalMatrix"));
            addKeyView(btn);
        }

        return false;
    }

    /**
     * The cast requires i to be a BaseKeyboardFragment, and any other type throws
     * ClassCastException here. A null i passes the cast but fails once a button is found.
     */
    @Override
    public Object invoke(Object i, View view) {
        return bindVectorMatrixKeys((BaseKeyboardFragment) i, view);
    }

    protected String matrixName() {
        return null;
    }
}
