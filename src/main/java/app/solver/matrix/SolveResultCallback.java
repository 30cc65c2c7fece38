package app.solver.matrix;

/**
 * Receives the answer of a solver, or its failure.
 */
public interface SolveResultCallback<T> {
    void onResult(T result);

    void onError(Exception e);
}
