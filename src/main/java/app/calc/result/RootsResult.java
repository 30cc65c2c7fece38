/*
 * Holds the roots of an equation in one variable as two lists, one of exact forms and one of
 * numeric forms, and shows one of them depending on the symbolic flag. addRoot appends to both
 * lists together, so index i refers to the same root in each. toSymbolic and toDecimal return this
 * when the result is already in the requested mode; otherwise they build a new result that shares
 * the same two lists with the flag set. toTokens renders the active list as a one-column matrix of
 * "variable = root" rows, while toPolar, toMixedFraction, toBigFraction and toDms return null.
 */
package app.calc.result;

import android.content.Context;

import com.tool.calculator.casio.fx991.es.plus.R;

import app.config.EvaluateConfig;
import math.expr.ValueNode;
import expr.matrix.DataParser;
import calc.operator.ComparisonOperators;
import app.math.token.CharToken;
import expressions.ExpressionList;
import app.EvalContext;

import java.io.ByteArrayInputStream;
import java.io.FileDescriptor;
import java.nio.FloatBuffer;
import java.util.ArrayList;

public class RootsResult extends AbstractResult {
    private final ArrayList<ExpressionList> symbolicRoots;
    private final ArrayList<ExpressionList> numericRoots;
    private final ValueNode variable;
    private boolean symbolic;
    /**
     * Refers to one of the two lists rather than a copy; it is set by the constructors and
     * setSymbolic, so isEmpty and toTokens follow the current mode.
     */
    private ArrayList<ExpressionList> activeRoots;
    public FloatBuffer floatBuffer;

    public RootsResult(ValueNode variable) {
        symbolic = true;
        this.variable = variable;
        symbolicRoots = new ArrayList();
        numericRoots = new ArrayList();
        activeRoots = symbolicRoots;
    }

    /**
     * The lists are kept by reference, so results made by toSymbolic and toDecimal share storage
     * with this one, and a root added through any of them appears in all of them.
     */
    public RootsResult(ValueNode variable, ArrayList<ExpressionList> SymbolicRoots,
                       ArrayList<ExpressionList> NumericRoots) {
        symbolic = true;
        this.variable = variable;
        numericRoots = NumericRoots;
        symbolicRoots = SymbolicRoots;
        activeRoots = symbolicRoots;
    }

    private CharSequence getSummary() {
        return null;
    }

    @Override
    public ExpressionList getExpression() {
        return toTokens(null);
    }

    @Override
    public ExpressionList toTokens(EvalContext Ctx) {
        // An empty active list yields a single "No solution" token instead of an empty matrix.
        if (isEmpty()) {
            return new ExpressionList(new CharToken("No solution"));
        }

        ExpressionList[][] Blocks = new ExpressionList[symbolicRoots.size()][1];
        for (int i = 0; i < activeRoots.size(); i++) {
            ExpressionList Name = activeRoots.get(i);
            // Each row is the variable, an equals token and then the formatted root, for example x
            // = 2.
            ExpressionList Expr = new ExpressionList(variable, ComparisonOperators.equalToken());
            Expr.addAll(formatTokens(Name, Ctx));
            Blocks[i][0] = Expr;
        }
        return new ExpressionList(DataParser.createMatrix(Blocks));
    }

    @Override
    public EvalResult toPolar(EvalContext Ctx, EvaluateConfig Exact) {
        return null;
    }

    @Override
    public String getLabel(Context Ctx) {
        // Without a Context the label falls back to fixed English text; with one it comes from
        // string resources.
        if (Ctx == null) {
            return symbolic ? "symbolic roots" : "numeric roots";
        } else {
            return Ctx.getString(symbolic ? R.string.symbolic_roots : R.string.numeric_roots);
        }
    }

    public ArrayList<ExpressionList> getNumericRoots() {
        return numericRoots;
    }

    public void addRoot(ExpressionList Name, ExpressionList Expr) {
        // Both lists grow together, which keeps the exact and numeric forms of a root at the same
        // index.
        symbolicRoots.add(Name);
        numericRoots.add(Expr);
    }

    public void setSymbolic(boolean symbolic) {
        this.symbolic = symbolic;
        // The flag and the active list change together, so they cannot disagree.
        activeRoots = symbolic ? symbolicRoots : numericRoots;
    }

    @Override
    public EvalResult toSymbolic(EvalContext ctx, EvaluateConfig exact) {
        if (isSymbolic2()) {
            return this;
        }

        RootsResult result = new RootsResult(variable, symbolicRoots, numericRoots);
        result.setSymbolic(true);
        return result;
    }

    public ArrayList<ExpressionList> getSymbolicRoots() {
        return symbolicRoots;
    }

    @Override
    public ExpressionList newEmpty() {
        return new ExpressionList();
    }

    @Override
    public EvalResult toMixedFraction(EvalContext Ctx, EvaluateConfig Exact) {
        return null;
    }

    @Override
    public ExpressionList evaluateDefault() {
        return toTokens(null);
    }

    @Override
    public EvalResult toBigFraction(EvalContext ctx, EvaluateConfig exact) {
        return null;
    }

    @Override
    public EvalResult toDecimal(EvalContext ctx, EvaluateConfig exact) {
        if (!isSymbolic2()) {
            return this;
        }

        RootsResult result = new RootsResult(variable, symbolicRoots, numericRoots);
        result.setSymbolic(false);
        return result;
    }

    public ValueNode getVariable() {
        return variable;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof RootsResult) {
            RootsResult result = (RootsResult) obj;
            // Equality looks only at the symbolic flag, not at the roots or the variable.
            return result.symbolic == symbolic;
        }
        return false;
    }

    @Override
    public EvalResult toDms(EvalContext ctx, EvaluateConfig exact) {
        return null;
    }

    public boolean isEmpty() {
        // Only the list for the current mode is checked.
        return activeRoots.isEmpty();
    }

    public boolean isSymbolic2() {
        return symbolic;
    }

    public StringBuilder buildDescription() {
        return null;
    }

    protected ByteArrayInputStream openStream() {
        return null;
    }

    public FileDescriptor getFileDescriptor() {
        return null;
    }

    @Override
    public String toString() {
        return "RootsResult{symbolicRoots=" + symbolicRoots + ", numericRoots=" + numericRoots + ", variable=" + variable + '}';
    }
}
