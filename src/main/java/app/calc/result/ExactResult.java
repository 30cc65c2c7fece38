package app.calc.result;

import java.util.ArrayList;
import java.util.List;

import expressions.ExpressionList;

/**
 * An exact value of an input that has no plain number form (infinity, an undefined value...).
 * Steps and terms are the worked steps shown with it; none are given by the evaluator.
 */
public class ExactResult extends BaseResult {
    private final List<ExpressionList> steps = new ArrayList<>();
    private final List<ExpressionList> terms = new ArrayList<>();

    public ExactResult(final ExpressionList input, final ExpressionList exact) {
        super(input, exact);
    }

    public List<ExpressionList> getSteps() {
        return steps;
    }

    public List<ExpressionList> getTerms() {
        return terms;
    }
}
