/*
 * Dialog listing the constant tokens from four BooleanLabels factory calls, labelled by their
 * symbols. Picking one wraps that token in a one-token expression and hands it to the callback as
 * a result.
 */
package calculator.presenter.conversion;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import app.calc.result.BaseResult;
import app.math.token.Token;
import app.startup.CalcCallbacks;
import expressions.ExpressionList;
import math.expr.BooleanLabels;
import math.expr.ConstantValue;

/**
 * Lists the constants; the chosen one goes to the callback as a result.
 */
public class ConstantFragment extends DialogFragment {
    private CalcCallbacks.EvalCallback callback;

    public static ConstantFragment newInstance(CalcCallbacks.EvalCallback callback) {
        ConstantFragment fragment = new ConstantFragment();
        // The callback lives only in a field, not in the arguments, so a fragment the system
        // recreates has a null callback; the click handler checks for that.
        fragment.callback = callback;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final ConstantValue[] constants = {BooleanLabels.pi(), BooleanLabels.euler(),
                BooleanLabels.imaginaryUnit(), BooleanLabels.infinity()};
        String[] names = new String[constants.length];
        // names shares its indices with constants, so the clicked position picks the matching
        // token.
        for (int i = 0; i < constants.length; i++) names[i] = constants[i].getSymbol();
        return new AlertDialog.Builder(getContext())
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            callback.onResult(new BaseResult(new ExpressionList(new Token[]{constants[which]})));
                        }
                    }
                })
                .create();
    }
}
