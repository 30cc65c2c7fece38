/*
 * Adapts the matrix controller to vectors. It reports the VECTOR button layout and offers vectors
 * A to D plus the answer vector as the stored values. It defines a vector by showing a popup of 2
 * or 3 and passing the picked size to edit.
 */
package app.vector;

import android.view.View;

import app.calc.result.EvalResult;
import app.matrix.ui.MatrixController;
import app.mode.ButtonLayout;
import app.mode.ModeType;
import app.startup.CalcCallbacks;
import expr.matrix.MatrixToken;
import math.vector.ExpressionFactory;

/** The keys of the VECTOR mode: the matrix mode's keys on VctA to VctD, sized 2 or 3. */
public class VectorController extends MatrixController {
    @Override
    protected ButtonLayout getButtonLayout() {
        return ModeType.VECTOR;
    }

    @Override
    protected MatrixToken[] getStoredValues() {
        return new MatrixToken[]{ExpressionFactory.vectorA(), ExpressionFactory.vectorB(), ExpressionFactory.vectorC(),
                ExpressionFactory.vectorD(), ExpressionFactory.vectorAns()};
    }

    @Override
    protected void define(final MatrixToken token, View anchor) {
        presenter.showPopup(new String[]{"2", "3"}, new CalcCallbacks.EvalCallback() {
            @Override
            public void onResult(EvalResult result) {
                // The first token's symbol of the picked entry is parsed as the size, so picking
                // "3" calls edit(token, 1, 3); a non-numeric symbol would throw
                // NumberFormatException here.
                edit(token, 1, Integer.parseInt(result.getExpression().get(0).getSymbol()));
            }

            @Override
            public void onError(Exception e) {
            }
        }, anchor);
    }

    /**
     * Here the key only selects the button under the view and returns false.
     */
    @Override
    public boolean shiftFive(View view) {
        selectMatrixButton(view);
        return false;
    }
}
