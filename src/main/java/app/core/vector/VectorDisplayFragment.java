package app.core.vector;

import app.matrix.MatrixDisplayFragment;

/** The vector mode's display: the matrix display holding vectors. */
public class VectorDisplayFragment extends MatrixDisplayFragment {
    public static VectorDisplayFragment newInstance() {
        return new VectorDisplayFragment();
    }
}
