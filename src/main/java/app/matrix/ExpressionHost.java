package app.matrix;

import expr.matrix.MatrixToken;

/**
 * What the matrix keys drive on a display that holds a matrix editor.
 */
public interface ExpressionHost {
    interface OnExpressionListener {
        void showMatrix(MatrixToken matrix);

        void setInEditor(boolean inEditor);

        boolean isInEditor();

        void clearSelection();

        void scrollMatrixToStart();

        void scrollMatrixLeft();

        void scrollMatrixRight();

        void scrollMatrixUp();

        void scrollMatrixDown();

        void onBackToStart();
    }
}
