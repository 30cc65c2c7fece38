package app.solver.model;

import java.util.List;

import app.calc.result.EvalResult;

/**
 * The roots of a polynomial equation, x1 first.
 */
public class SolveVectorResult {
    private final List<EvalResult> roots;

    public SolveVectorResult(List<EvalResult> roots) {
        this.roots = roots;
    }

    public List<EvalResult> getRoots() {
        return roots;
    }
}
