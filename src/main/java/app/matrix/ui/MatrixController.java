/*
 * Drives the MATRIX mode keys. A menu lists "Dim" entries for the stored matrices A to D and the
 * names of all five including Ans. A Dim entry asks for a size and opens a zero-filled grid
 * editor; a name types that matrix. While the display's editor is open, "=" and the arrow keys
 * move between cells and AC closes the editor. Outside it they fall back to the default keys. A
 * result that is a single matrix is copied into Ans and shown in the editor.
 */
package app.matrix.ui;

import android.view.View;

import app.calc.dialog.MatrixDialog;
import app.calc.result.EvalResult;
import app.keyboard.BasicCalculatorListener;
import app.matrix.ExpressionHost;
import app.mode.ButtonLayout;
import app.mode.ModeType;
import app.startup.CalcCallbacks;
import calc.tokens.DigitFactory;
import calculator.presenter.CalculatorContract;
import expr.matrix.DataParser;
import expr.matrix.MatrixToken;
import expressions.ArrayExpression;
import expressions.ExpressionList;

/**
 * The keys of the MATRIX mode. Its menu defines a stored matrix ("Dim MatA": size, then the grid
 * editor) or types one; "=" in the editor stores the cell and moves on, AC leaves the editor, and
 * a matrix result becomes the Ans matrix, shown in the editor.
 */
public class MatrixController extends BasicCalculatorListener<CalculatorContract.CalculatorView, CalculatorContract.CalculatorPresenter> {
    /**
     * Menu entries are matched by exact string, so "Dim " plus a name must equal the built item.
     */
    private static final String DIM = "Dim ";

    @Override
    protected ButtonLayout getButtonLayout() {
        return ModeType.MATRIX;
    }

    /** The stored values of the mode, Ans last. */
    protected MatrixToken[] getStoredValues() {
        // Ans must stay last: the menu gives it no Dim entry, and onResultReady takes the last
        // element as Ans.
        return new MatrixToken[]{DataParser.matrixA(), DataParser.matrixB(), DataParser.matrixC(),
                DataParser.matrixD(), DataParser.matrixAns()};
    }

    /** Asks for the size of the stored value, then edits it. */
    protected void define(final MatrixToken token, View anchor) {
        // The size dialog opens with 2 rows and 2 columns.
        presenter.showDialogFragment(MatrixDialog.create(new MatrixDialog.DimensionListener() {
            @Override
            public void onDimensionsChanged(int rows, int columns) {
                edit(token, rows, columns);
            }
        }, new int[]{2, 2}));
    }

    /**
     * Replaces the token's matrix with a new rows by columns grid of zero cells, then opens it in
     * the editor.
     */
    protected void edit(MatrixToken token, int rows, int columns) {
        ArrayExpression matrix = new ArrayExpression(rows, columns);
        matrix.fillAll(new ExpressionList(DigitFactory.digitZero()));
        token.setAssociativity(matrix);
        editor().setInEditor(true);
        editor().showMatrix(token);
    }

    /**
     * The display must implement OnExpressionListener; callers outside inEditor rely on being in
     * MATRIX mode.
     */
    private ExpressionHost.OnExpressionListener editor() {
        return (ExpressionHost.OnExpressionListener) display;
    }

    private boolean inEditor() {
        // The instanceof check comes first, so the cast in editor() never runs on other displays.
        return display instanceof ExpressionHost.OnExpressionListener && editor().isInEditor();
    }

    @Override
    public void selectMatrixButton(final View view) {
        final MatrixToken[] values = getStoredValues();
        // With five stored values there are 9 items: indices 0 to 3 are "Dim A".."Dim D" and 4 to
        // 8 are the five names.
        String[] items = new String[values.length * 2 - 1];
        for (int i = 0; i < values.length; i++) {
            if (i < values.length - 1) items[i] = DIM + values[i].getName();
            items[values.length - 1 + i] = values[i].getName();
        }
        presenter.showPopup(items, new CalcCallbacks.EvalCallback() {
            @Override
            public void onResult(EvalResult result) {
                // The popup returns the chosen item as the first token's symbol.
                String chosen = result.getExpression().get(0).getSymbol();
                for (MatrixToken value : values) {
                    if (chosen.equals(DIM + value.getName())) define(value, view);
                    else if (chosen.equals(value.getName())) pressToken(value);
                }
            }

            @Override
            public void onError(Exception e) {
            }
        }, view);
    }

    @Override
    public void selectVectorButton(View view) {
        selectMatrixButton(view);
    }

    @Override
    public boolean shiftFour(View view) {
        // Only the MATRIX layout opens the menu on this key; other layouts keep the default
        // action.
        if (getButtonLayout() != ModeType.MATRIX) return super.shiftFour(view);
        selectMatrixButton(view);
        return false;
    }

    @Override
    public void onResultReady(EvalResult result) {
        // In the editor, a result means a cell was stored, so the cursor moves on to the next
        // cell.
        if (inEditor()) {
            editor().scrollMatrixRight();
        } else if (result.getExpression().size() == 1 && result.getExpression().get(0) instanceof MatrixToken) {
            MatrixToken ans = getStoredValues()[getStoredValues().length - 1];
            ans.setAssociativity(((MatrixToken) result.getExpression().get(0)).getMatrix());
            editor().setInEditor(true);
            editor().showMatrix(ans);
        }
    }

    @Override
    public boolean onClearPressed() {
        // The editor is closed before the default clear runs.
        if (inEditor()) editor().setInEditor(false);
        return super.onClearPressed();
    }

    @Override
    public boolean pressLeft() {
        if (!inEditor()) return super.pressLeft();
        editor().scrollMatrixLeft();
        return false;
    }

    @Override
    public boolean pressRight() {
        if (!inEditor()) return super.pressRight();
        editor().scrollMatrixRight();
        return false;
    }

    @Override
    public boolean pressUp() {
        if (!inEditor()) return super.pressUp();
        editor().scrollMatrixUp();
        return false;
    }

    @Override
    public boolean pressDown() {
        if (!inEditor()) return super.pressDown();
        editor().scrollMatrixDown();
        return false;
    }
}
