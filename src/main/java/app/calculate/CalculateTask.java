/*
 * Runs a chain of symbolic and numeric calculations on one input expression in a background thread
 * and streams each labelled result to a listener. doInBackground first converts the input to text
 * and parses it into an engine expression. calculate then tests that parsed result in a fixed
 * order (equation, system, number, polynomial in x, matrix, vector, anything else) and runs the
 * matching pipeline. Each step publishes a CalculateResult through publishEntry. On the UI thread,
 * onProgressUpdate drops entries whose tokens match one already delivered. Steps check isCancelled
 * between stages and swallow their own failures, so one failing step never stops the rest.
 */
package app.calculate;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

import app.AppPreferences;
import app.CalculatorSettings;
import app.DefaultSettings;
import app.calc.result.BaseResult;
import app.calc.result.EvalResult;
import app.calc.result.PolarResult;
import app.calc.result.ResultCollector;
import app.calc.result.ResultConverter;
import app.calc.result.RootsResult;
import app.calc.syntax.TokenType;
import app.config.AngleUnit;
import app.config.OutputFormatType;
import app.config.CalculationType;
import app.config.EvaluateConfig;
import app.expr.text.AstParser;
import app.expr.text.node.BinaryNode;
import app.expr.text.node.ExprNode;
import app.math.token.CharToken;
import app.math.token.Token;
import app.output.ResultFormatter;
import math.editor.ArgValidator;
import math.editor.ExprFormatter;
import math.editor.ItemChecks;
import calc.tokens.ConstantNode;
import calc.tokens.DigitFactory;
import calc.evaluator.MathEvaluator;
import calc.evaluator.RomanNumeral;
import calc.operator.ComparisonOperators;
import calc.operator.OperatorFactory;
import com.soltavik.common.debug.DebugLog;
import com.tool.calculator.casio.fx991.es.plus.R;
import com.tool.calculator.casio.fx991.es.plus.font.DecompileChecker;
import expr.functions.FunctionFactory;
import expr.matrix.MatrixToken;
import expressions.ArrayExpression;
import expressions.ExpressionList;
import formula.token.TokenFactory;
import math.expr.FunctionRegistry;
import math.expr.ValueNode;
import ocr.CalculateResult;
import org.matheclipse.core.expression.F;
import org.matheclipse.core.interfaces.IAST;
import org.matheclipse.core.interfaces.IBuiltInSymbol;
import org.matheclipse.core.interfaces.IExpr;
import solver.algebra.SolveXmlBuilder;

import java.util.ArrayList;
import java.util.Locale;
import java.util.TreeSet;

/**
 * Background task whose instance fields are written once in setExpression on the worker thread and
 * then only read by the step methods; the listener receives one onStep per distinct entry and a
 * final onDone.
 */
@SuppressLint("StaticFieldLeak")
public class CalculateTask extends AsyncTask<ExpressionList, CalculateResult, Void> {
    private static final String TAG = "CalculateTask";
    /**
     * Receives onStep and onDone callbacks; onPostExecute and onProgressUpdate tolerate it being
     * null, but publishEntry calls it directly in english mode.
     */
    private ResultListener listener;
    /**
     * Evaluation options built in the constructor and passed to every parse, print and evaluate
     * call, so changes here affect every step.
     */
    private EvaluateConfig settings;

    /**
     * The expression converted to text and its parsed result, shared by all calculations
     */
    private MathEvaluator engine;
    /**
     * Printed text form of the input that addStep wraps in function calls, for example "x^2"
     * becomes "Factor(x^2)".
     */
    private String expression;
    /**
     * Parsed engine value of expression; every type test in calculate and several steps read it,
     * so it must be set before calculate runs.
     */
    private IExpr result;
    private ProgressBar progressBar;
    private Context context;
    /**
     * True only for the listener-only constructor; then entries go straight to the listener and
     * labels are built without context.getString.
     */
    private boolean english = false;
    private CalculatorSettings symbolTable;

    /**
     * Token forms of every entry already delivered, compared in onProgressUpdate to drop
     * duplicates; it is touched only on the UI thread.
     */
    private ArrayList<ExpressionList> seenExpressions = new ArrayList<>();

    /**
     * Builds the task from a context: the configuration comes from the context, all variables are
     * kept, and complex numbers use the complex format.
     */
    public CalculateTask(Context context, ResultListener listener, ProgressBar progressBar) {
        String packageName = context.getPackageName();
        this.context = context;
        this.listener = listener;
        this.progressBar = progressBar;

        this.settings = EvaluateConfig.fromContext(context);
        settings.setKeepAllVariables(true);
        settings.setComplexFormat(OutputFormatType.COMPLEX);

        // For package names that DecompileChecker finds mismatched, the configuration is overridden to decimal
        // results, radian angles and polar output.
        if (new DecompileChecker().isPackageMismatch(packageName)) {
            settings.setCalculationType(CalculationType.DECIMAL);
            settings.setAngleUnit(AngleUnit.RADIAN);
            settings.setOutputFormat(OutputFormatType.POLAR_COORDINATES);
        }
        // Symbol table read from preferences, used to turn results into tokens for deduplication
        // and for ResultCollector.
        symbolTable = new AppPreferences(context);
    }

    /**
     * Listener-only constructor with no context and no progress bar: context stays null,
     * evaluation is symbolic, and default settings supply the symbol table.
     */
    CalculateTask(ResultListener listener) {
        this.listener = listener;
        this.settings = EvaluateConfig.create();
        settings.setKeepAllVariables(true);
        settings.setComplexFormat(OutputFormatType.COMPLEX);
        settings.setCalculationType(CalculationType.SYMBOLIC);
        this.symbolTable = new DefaultSettings();
        english = true;
    }

    /**
     * Shows the progress bar on the UI thread before work starts; the bar is null when the
     * listener-only constructor was used.
     */
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (progressBar != null) progressBar.setVisibility(View.VISIBLE);
    }

    private void reset() {

    }

    /**
     * Only the first list in the varargs array is used. ArgValidator.prepare runs before the text
     * is built. Any Throwable is caught here, so onPostExecute still runs and onDone still fires
     * after a failure.
     */
    @Override
    protected Void doInBackground(ExpressionList... expressions) {
        try {
            ExpressionList validExpr = expressions[0];
            ArgValidator.prepare(validExpr);
            setExpression(validExpr);

            calculate(validExpr);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Set the expression
     */
    private void setExpression(ExpressionList validExpr) {
        engine = MathEvaluator.getInstance();
        expression = AstParser.parse(validExpr, settings).print(settings);
        result = engine.parseString(expression);
    }

    /**
     * Depending on the kind of result, choose the calculations to run
     */
    private void calculate(ExpressionList validExpr) {
        // Order matters: an equation is recognised from the parsed tree of the input before any
        // test on result, and a value that passes several tests, such as a number that is also a
        // polynomial in x, takes the first branch that matches.
        if (isEquality(AstParser.parse(validExpr, settings))) {
            calculateEquation2(validExpr);
        } else if (isSystemOfEquations()) {
            calculateSystem(validExpr);
        } else if (isNumeric()) {
            calculateNumber2(validExpr);
        } else if (hasXRoot()) {
            calculatePolynomial(validExpr);
        } else if (isSymbolic()) {
            calculateMatrix(validExpr);
        } else if (hasRows()) {
            calculateVector(validExpr);
        } else {
            calculateOther2(validExpr);
        }
    }

    private void finishVariable() {

    }

    /**
     * Calculations for an equation: simplify, solve for its variables and alternative forms
     */
    private void calculateEquation2(ExpressionList validExpr) {
        if (DebugLog.enabled) DebugLog.log(TAG, "calculateEquation() called with: " +
                " validExpr = [" + validExpr + "]");
        if (isCancelled()) return;
        simplify(validExpr);

        if (isCancelled()) return;
        solveVariables(validExpr);

        if (isCancelled()) return;
        noop(validExpr);

        if (isCancelled()) return;
        alternativeForms(validExpr);
    }

    private void noop(ExpressionList validExpr) {

    }

    /**
     * Handles a list of equations: simplify the list, then solve it for every variable found in
     * it.
     */
    private void calculateSystem(ExpressionList validExpr) {
        if (DebugLog.enabled)
            DebugLog.log(TAG, "calculateSystemEquations() called with: " +
                    " validExpr = [" + validExpr + "]");
        if (isCancelled()) return;
        simplify(validExpr);
        if (isCancelled()) return;
        solveSystem(validExpr);
    }

    /**
     * Collects the variables into a list and flattens result into equations, then solves the
     * equations for all the variables at once. The answer is converted to tokens for display
     * alongside the input. The localized label receives the variable count, for example 2 for a
     * system in x and y. Any failure is printed and no entry is published.
     */
    private void solveSystem(ExpressionList validExpr) {
        try {
            TreeSet<ValueNode> allVariable = findVariables(validExpr);
            IAST variables = F.ListAlloc();
            for (ValueNode valueNode : allVariable) {
                variables = variables.appendClone(F.symbol(valueNode.sortKey()));
            }
            if (DebugLog.enabled) DebugLog.log(TAG, "variables = " + variables);

            IExpr equations = engine.evaluateThreaded(F.Flatten(result));
            if (DebugLog.enabled) DebugLog.log(TAG, "equations = " + equations);

            IAST system = F.Solve(equations, variables);
            ExpressionList expressionList = ExprFormatter.parse(system);
            EvalResult calcResult = MathEvaluator.calculateSimple2(validExpr, ExprFormatter.render(expressionList, settings),
                    system, settings, false);
            if (english) {
                CalculateResult step = new CalculateResult(R.string.solve_system_equations, calcResult);
                publishEntry(step);
            } else {
                String question = context.getString(R.string.solve_system_equations, variables.argSize());
                CalculateResult step = new CalculateResult(question, calcResult);
                publishEntry(step);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Publishes the result and its alternate representations first. Integers then get prime
     * factors, bit length, base 2 digits and divisors; non-integers get prime factors and a
     * continued fraction only when result.isReal() holds. Percentage and roman numeral entries are
     * attempted for every number.
     */
    private void calculateNumber2(ExpressionList validExpr) {
        if (DebugLog.enabled)
            DebugLog.log(TAG, "calculateNumber() called with:  validExpr = [" + validExpr + "]");
        // The plain result and its collected alternative forms are published before any
        // number-specific entries.
        addResultAndSteps(validExpr);
        if (isInteger()) {
            if (DebugLog.enabled) DebugLog.log(TAG, "calculateNumber: is integer");
            primeFactor2(validExpr);
            bitLength(validExpr);
            binary(validExpr);
            divisors2(validExpr);
        } else { //not integer
            if (hasContinuedFraction()) {
                primeFactor2(validExpr);
                addStepWithoutArgs(R.string.continued_fraction, validExpr, F.ContinuedFraction);
            }
        }
        addPercentage();

        addRomanNumerals();
    }

    /**
     * Uses toIntDefault(-1), so a value beyond int range maps to -1 and is skipped like zero or
     * negatives. For example, 14 is published, while 0 and 4000 are not.
     */
    private void addRomanNumerals() {
        if (result.isInteger()) {
            int value = result.toIntDefault(-1);
            // only 1..3999 are written in roman numerals
            if (value > 0 && value < 4000) {
                String roman = new RomanNumeral(value).toString();
                BaseResult romanResult = new BaseResult(ExpressionList.fromObjectValue(new ConstantNode(value)),
                        ExpressionList.fromObjectValue(new CharToken(roman)));
                publishEntry(new CalculateResult(R.string.roman_numerals, romanResult));
            }
        }
    }

    /**
     * Passes the digit two as an extra argument, so the evaluated text becomes
     * IntegerDigits(expr,2), the base-2 digit list.
     */
    private void binary(ExpressionList validExpr) {
        addStep(R.string.binary, validExpr, new Token[]{DigitFactory.digitTwo()}, F.IntegerDigits);
    }


    private void divisors2(ExpressionList validExpr) {
        if (DebugLog.enabled) DebugLog.log(TAG, "divisors() called with:  validExpr = [" + validExpr + "]");
        addStepWithoutArgs(R.string.divisors, validExpr, F.Divisors);
    }

    /**
     * Factoring goes through MathEvaluator.factorInteger on the input tokens rather than through
     * addStep. An exception there drops only this entry.
     */
    private void primeFactor2(ExpressionList validExpr) {
        if (DebugLog.enabled) DebugLog.log(TAG, "primeFactor() called with: validExpr = [" + validExpr + "]");
        if (isCancelled()) return;
        try {
            ExpressionList expressionList = MathEvaluator.factorInteger(validExpr, settings);
            BaseResult calcResult = new BaseResult(expressionList);
            publishEntry(new CalculateResult(R.string.prime_factor, calcResult));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void bitLength(ExpressionList validExpr) {
        addStepWithoutArgs(R.string.bit_length, validExpr, F.BitLength);
    }

    /**
     * Runs every matrix operation in turn, each guarded by a cancellation check. A step whose
     * evaluation throws is skipped inside addStep without stopping the rest.
     */
    private void calculateMatrix(ExpressionList validExpr) {
        if (isCancelled()) return;
        simplify(validExpr);

        if (isCancelled()) return;
        dimensions(validExpr);

        if (isCancelled()) return;
        trace(validExpr);

        if (isCancelled()) return;
        determinant(validExpr);

        if (isCancelled()) return;
        inverse(validExpr);

        if (isCancelled()) return;
        characteristicPolynomial(validExpr);

        if (isCancelled()) return;

        eigenvalues(validExpr);

        if (isCancelled()) return;
        eigenvectors(validExpr);

        if (isCancelled()) return;
        diagonal(validExpr);

        if (isCancelled()) return;
        rowReduce(validExpr);

        if (isCancelled()) return;
        pseudoInverse(validExpr);

        if (isCancelled()) return;
        conjugateTranspose(validExpr);

        if (isCancelled()) return;
        transpose(validExpr);

        if (isCancelled()) return;
        rank(validExpr);

        if (isCancelled()) return;
        luDecomposition(validExpr);

        if (isCancelled()) return;
        qrDecomposition(validExpr);

        if (isCancelled()) return;
        singularValues(validExpr);
    }

    private void singularValues(ExpressionList validExpr) {
        addStepWithoutArgs(R.string.matrix_singular_value_decomposition, validExpr, F.SingularValueDecomposition);
    }

    private void qrDecomposition(ExpressionList validExpr) {
        addStepWithoutArgs(R.string.matrix_q_r_decomposition, validExpr, F.QRDecomposition);
    }

    private void luDecomposition(ExpressionList validExpr) {
        addStepWithoutArgs(R.string.matrix_l_u_decomposition, validExpr, F.LUDecomposition);
    }

    private void rank(ExpressionList validExpr) {
        addStepWithoutArgs(R.string.matrix_rank, validExpr, F.MatrixRank);
    }


    private void transpose(ExpressionList validExpr) {
        addStepWithoutArgs(R.string.matrix_transpose, validExpr, F.Transpose);
    }

    private void conjugateTranspose(ExpressionList validExpr) {
        addStepWithoutArgs(R.string.matrix_conjugate_transpose, validExpr, F.ConjugateTranspose);
    }

    private void pseudoInverse(ExpressionList validExpr) {
        addStepWithoutArgs(R.string.matrix_pseudoinverse, validExpr, F.PseudoInverse);
    }

    private void inverse(ExpressionList validExpr) {
        addStepWithoutArgs(R.string.matrix_inverse, validExpr, F.Inverse);
    }

    private void trace(ExpressionList validExpr) {
        addStepWithoutArgs(R.string.matrix_trace, validExpr, F.Tr);
    }

    private void diagonal(ExpressionList validExpr) {
        addStepWithoutArgs(R.string.matrix_diagonal, validExpr, F.Diagonal);
    }

    private void eigenvectors(ExpressionList validExpr) {
        addStepWithoutArgs(R.string.matrix_eigenvectors, validExpr, F.Eigenvectors);
    }

    private void dimensions(ExpressionList validExpr) {
        addStepWithoutArgs(R.string.matrix_dimension_row_col, validExpr, F.Dimensions);
    }

    private void eigenvalues(ExpressionList validExpr) {
        addStepWithoutArgs(R.string.matrix_eigenvalues, validExpr, F.Eigenvalues);
    }

    private void rowReduce(ExpressionList validExpr) {
        addStepWithoutArgs(R.string.matrix_row_reduce, validExpr, F.RowReduce);
    }

    private void determinant(ExpressionList validExpr) {
        addStepWithoutArgs(R.string.matrix_determinant, validExpr, F.Det);
    }

    /**
     * Supplies the variable x as the second argument, giving CharacteristicPolynomial(expr,x).
     */
    private void characteristicPolynomial(ExpressionList validExpr) {
        //chamar expr na variável
        addStep(R.string.characteristic_polynomial, validExpr, new Token[]{FunctionRegistry.variableX()},
                F.CharacteristicPolynomial);
    }

    /**
     * Builds two parallel forms of the same call: reference, a token list for display, and
     * calculation, a text string for evaluation. Extra args are appended after a separator in both
     * forms. Each symbol in method then wraps the current form, so the first symbol ends up
     * innermost. For example, expression "m" with args [2] and method [A,B] becomes "B(A(m,2))".
     * With no symbols nothing is published. Evaluation errors are swallowed, so that entry simply
     * does not appear.
     */
    private void addStep(int label, ExpressionList validExpr, Token[] args, IBuiltInSymbol... method) {
        if (method.length == 0) {
            return;
        }
        // Copying the list keeps the caller's validExpr unchanged while tokens are inserted around
        // it.
        ExpressionList reference = new ExpressionList(validExpr);
        // This local shadows the field, so appending arguments never alters the shared text used
        // by later steps.
        String expression = this.expression;
        if (args != null) {
            StringBuilder builder = new StringBuilder(expression);
            for (Token arg : args) {
                reference.add(app.calc.syntax.token.SeparatorFactory.createBase());
                reference.add(arg);
                builder.append(",");
                builder.append(AstParser.parse(ExpressionList.fromObjectValue(arg), settings).print(settings));
            }
            expression = builder.toString();
        }


        StringBuilder exprBuilder = new StringBuilder(expression);
        for (IBuiltInSymbol methodId : method) {
            reference.add(0, TokenFactory.openParenthesis());
            reference.add(0, FunctionFactory.createNamedFunction(methodId.getSymbolName()));
            reference.add(TokenFactory.closeParenthesis());

            exprBuilder = new StringBuilder(methodId.getSymbolName() + "(" + exprBuilder + ")");
        }
        String calculation = exprBuilder.toString();

        try {
            EvalResult calcResult = MathEvaluator.calculateWithOptions(reference, calculation, settings, false);
            CalculateResult step = new CalculateResult(label, calcResult);
            publishEntry(step);
        } catch (Throwable ignored) {

        }
    }

    /**
     * Shortcut for steps whose only argument is the expression itself.
     */
    private void addStepWithoutArgs(int label, ExpressionList validExpr, IBuiltInSymbol... method) {
        addStep(label, validExpr, null, method);
    }


    /**
     * Evaluates the input with default options and publishes it, then publishes each extra
     * representation that ResultCollector derives. Polar forms are skipped when the result is
     * real. Cancellation is checked before each entry.
     */
    private void addResultAndSteps(ExpressionList validExpr) {
        try {
            EvalResult calcResult = MathEvaluator.evaluateWithDefaults(validExpr, settings);
            publishEntry(new CalculateResult(R.string.calculate_result, calcResult));

            if (isCancelled()) return;
            ArrayList<EvalResult> resultList = new ResultCollector(symbolTable).collect(calcResult, settings);
            for (EvalResult result : resultList) {
                if (isCancelled()) {
                    return;
                }
                if (result instanceof PolarResult && hasContinuedFraction()) {
                    continue;
                }
                publishEntry(new CalculateResult(result.getLabel(context), result));
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Used both to gate the continued fraction entry and to hide polar forms of real results.
     */
    private boolean hasContinuedFraction() {
        return result.isReal();
    }

    /**
     * Numerically evaluates result while holding the engine's lock, because the engine is shared.
     * Only values from 0 to 1 inclusive are shown, scaled by 100. For example, 0.25 becomes 25,
     * shown as "25.00" in english mode, or as the formatted number followed by a percent token
     * otherwise.
     */
    private void addPercentage() {
        try {
            double d;
            synchronized (engine.getEngine()) {
                d = engine.getEngine().evalf(result);
            }
            if (d <= 1 && d >= 0) {
                BaseResult baseResult;
                d = d * 100;
                if (english) {
                    baseResult = new BaseResult(ExpressionList.fromObjectValue(new ConstantNode(d)),
                            ExpressionList.fromObjectValue(String.format(Locale.US, "%.2f", d)));
                    publishEntry(new CalculateResult(R.string.percentage, baseResult));
                } else {
                    String f = ResultFormatter.formatNormal(d, 2);
                    ExpressionList percent = new ExpressionList(new CharToken(f), OperatorFactory.createPercent());
                    baseResult = new BaseResult(ExpressionList.fromObjectValue(new ConstantNode(d)), percent);
                    publishEntry(new CalculateResult(R.string.percentage, baseResult));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void vectorLength(ExpressionList validExpr) {
        addStepWithoutArgs(R.string.vector_length, validExpr, F.Norm);
    }

    private void total(ExpressionList validExpr) {
        addStepWithoutArgs(R.string.total, validExpr, F.Total);
    }

    private void normalize(ExpressionList validExpr) {
        addStepWithoutArgs(R.string.normalize_vector, validExpr, F.Normalize);
    }

    /**
     * Vector pipeline: simplify, norm, normalized vector, sum of elements, then alternative forms.
     */
    private void calculateVector(ExpressionList validExpr) {
        if (isCancelled()) return;
        simplify(validExpr);
        if (isCancelled()) return;
        vectorLength(validExpr);

        if (isCancelled()) return;
        normalize(validExpr);


        if (isCancelled()) return;
        total(validExpr);

        if (isCancelled()) return;
        alternativeForms(validExpr);
    }

    /**
     * Used when result passes the polynomial-in-x test. Simplification and alternative forms come
     * before solving, factoring, discriminant, expansion, derivatives and integrals.
     */
    private void calculatePolynomial(ExpressionList validExpr) {
        if (DebugLog.enabled) DebugLog.log(TAG, "calculatePolynomials() called with:  validExpr = [" + validExpr + "]");
        if (isCancelled()) return;
        simplify(validExpr);
        if (isCancelled()) return;
        noop(validExpr);
        if (isCancelled()) return;
        alternativeForms(validExpr);
        if (isCancelled()) return;
        solveVariables(validExpr);
        if (isCancelled()) return;
        factor(validExpr);
        if (isCancelled()) return;
        discriminant(validExpr);
        if (isCancelled()) return;
        expand(validExpr);
        if (isCancelled()) return;
        partialDerivatives(validExpr);
        if (isCancelled()) return;
        integrateAll(validExpr);
    }


    /**
     * With one variable, the discriminant is taken in that variable. With several, it is taken in
     * x only if x is present. With none, nothing is published.
     */
    private void discriminant(ExpressionList validExpr) {
        TreeSet<ValueNode> polyVar = findVariables(validExpr);
        if (polyVar.size() == 1) {
            addStep(R.string.polynomial_discriminant, validExpr, new Token[]{polyVar.first()},
                    F.Discriminant);
        } else if (polyVar.size() > 1) {
            //2 variable
            if (containsVariable(polyVar, FunctionRegistry.variableX())) {
                addStep(R.string.polynomial_discriminant, validExpr, new Token[]{FunctionRegistry.variableX()},
                        F.Discriminant);
            }
        }
    }

    /**
     * Matches by sortKey text, so different ValueNode instances naming the same variable count as
     * equal.
     */
    private boolean containsVariable(TreeSet<ValueNode> polyVar, ValueNode funVar) {
        for (ValueNode valueNode : polyVar) {
            if (funVar.sortKey().equals(valueNode.sortKey())) {
                return true;
            }
        }
        return false;
    }

    private void expand(ExpressionList validExpr) {
        addStepWithoutArgs(R.string.pro_feature_expand_expr, validExpr, F.Expand);
    }

    private void factor(ExpressionList validExpr) {
        addStepWithoutArgs(R.string.pro_feature_factor_expr, validExpr, F.Factor);
    }

    /**
     * Picks the integration variables. A single variable is used as it is. Several variables that
     * include x or y lead to integration in x alone. Several variables without either are each
     * integrated separately. No variables means no entry.
     */
    private void integrateAll(ExpressionList validExpr) {
        TreeSet<ValueNode> stringSet = findVariables(validExpr);
        ValueNode var;
        if (stringSet.size() == 1) {
            var = stringSet.first();
        } else {
            if (stringSet.size() > 1) {
                if (containsVariable(stringSet, FunctionRegistry.variableX()) || containsVariable(stringSet, FunctionRegistry.variableY())) {
                    var = FunctionRegistry.variableX();
                } else {
                    //integrate for multiple field
                    for (ValueNode valueNode : stringSet) {
                        integrate(validExpr, valueNode);
                    }
                    return;
                }
            } else {
                //0 variable
                return;
            }
        }
        integrate(validExpr, var);
    }

    /**
     * Wraps the input as an indefinite integral call with the variable after a separator. The
     * display form is that call followed by an equals sign, paired with its evaluated value. A
     * failure publishes nothing for this variable.
     */
    private void integrate(ExpressionList validExpr, ValueNode var) {
        ExpressionList expressionList = new ExpressionList(validExpr);
        // Index 1 places the open parenthesis right after the integral token and before the copied
        // expression tokens.
        expressionList.add(0, FunctionFactory.createUndefinedIntegrate());
        expressionList.add(1, TokenFactory.openParenthesis());
        expressionList.add(app.calc.syntax.token.SeparatorFactory.createBase());
        expressionList.add(var);
        expressionList.add(TokenFactory.closeParenthesis());
        try {
            ExpressionList astList = AstParser.toAst(expressionList);
            astList.add(ComparisonOperators.equalToken());
            BaseResult q = new BaseResult(astList);
            EvalResult calcResult = MathEvaluator.evaluateWithDefaults(expressionList, settings);
            if (english) {
                CalculateResult step = new CalculateResult("Integrate for " + var.sortKey(), q, calcResult);
                publishEntry(step);
            } else {
                String message = context.getString(R.string.indefinite_integral_for, var.sortKey());
                CalculateResult step = new CalculateResult(message, q, calcResult);
                publishEntry(step);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Partial derivative for each variable of the expression
     */
    private void partialDerivatives(ExpressionList validExpr) {
        if (DebugLog.enabled) DebugLog.log(TAG, "derivative() called with: expression = [" + validExpr + "]");
        // Each variable has its own try block, so a failed derivative in one variable does not
        // stop the others.
        for (ValueNode var : findVariables(validExpr)) {
            try {
            ExpressionList expressionList = new ExpressionList();
            expressionList.add(FunctionFactory.createDerivative());
            expressionList.add(TokenFactory.openParenthesis());
            expressionList.addAll(validExpr);
            expressionList.add(app.calc.syntax.token.SeparatorFactory.createBase());
            expressionList.add(var);
            expressionList.add(TokenFactory.closeParenthesis());
            ExpressionList astList = AstParser.toAst(expressionList);
            astList.add(ComparisonOperators.equalToken());
            BaseResult q = new BaseResult(astList);
            EvalResult calcResult = MathEvaluator.evaluateWithDefaults(expressionList, settings);
            if (english) {
                publishEntry(new CalculateResult(R.string.partial_derivative_for, q, calcResult));
                continue;
            }
            String message = context.getString(R.string.partial_derivative_for, var.sortKey());
            publishEntry(new CalculateResult(message, q, calcResult));
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Collects the registered variable tokens of the input, recursing into every cell of a matrix
     * token. The TreeSet removes duplicates and fixes the order, which sets the order in which
     * steps publish per variable. Unregistered value tokens are ignored.
     */
    private TreeSet<ValueNode> findVariables(ExpressionList validExpr) {
        TreeSet<ValueNode> orderedSet = new TreeSet<>();

        for (Token token : validExpr) {
            if (token instanceof MatrixToken) {
                ArrayExpression matrix = ((MatrixToken) token).getMatrix();


                for (int i = 0; i < matrix.getRows(); i++) {
                    for (int col = 0; col < matrix.getColumns(); col++) {
                        ExpressionList expressionList = matrix.getCell(i, col);
                        orderedSet.addAll(findVariables(expressionList));
                    }
                }
            } else if (token instanceof ValueNode) {
                ValueNode valueNode = (ValueNode) token;
                if (FunctionRegistry.isRegistered(valueNode)) {
                    orderedSet.add(valueNode);
                }
            }
        }
        return orderedSet;
    }

    /**
     * Generate all alternative forms
     */
    private void alternativeForms(ExpressionList validExpr) {
        addStepWithoutArgs(R.string.alternative_form, validExpr, F.Together); //combine
        addStepWithoutArgs(R.string.alternative_form, validExpr, F.Apart); //partial fraction
        addStepWithoutArgs(R.string.alternative_form, validExpr, F.PowerExpand); //expand power

        if (ResultConverter.containsTrigFunction(result)) {
            addStepWithoutArgs(R.string.alternative_form, validExpr, F.TrigReduce); //reduce trig expression
            addStepWithoutArgs(R.string.alternative_form, validExpr, F.TrigExpand); //expand trig expression

            addStepWithoutArgs(R.string.alternative_form, validExpr, F.TrigToExp);
        }
    }

    /**
     * @return true if every element of the result, taken as a list, is an equation
     */
    private boolean isSystemOfEquations() {
        // Flattens result and checks each element's head. The index is offset by one because
        // argument 0 of an engine expression is its head. Any element that is not an equation
        // makes this false.
        IExpr arr = engine.evaluateThreaded(F.Flatten(result));
        for (int i = 0; i < arr.argSize(); i++) {
            if (!arr.getAt(i + 1).head().equals(F.Equal)) {
                return false;
            }
        }
        if (DebugLog.enabled) DebugLog.log(TAG, "isSystemEquations() returned: true");
        return true;
    }


    /**
     * Scans only the top-level tokens for a value named "x", unlike findVariables, which also
     * looks inside matrices.
     */
    private boolean hasVariableX(ExpressionList validExpr) {
        for (Token token : validExpr) {
            if (token instanceof ValueNode) {
                ValueNode v = (ValueNode) token;
                if (v.sortKey().equals("x")) return true;
            }
        }
        return false;
    }

    /**
     * Solve equation for all variable
     * if has x, solve for x
     * else : solve for each variable
     */
    private void solveVariables(ExpressionList validExpr) {
        TreeSet<ValueNode> stringSet = findVariables(validExpr);
        if (stringSet.size() == 1) {
            solveFor(validExpr, stringSet.first());
            reset();
            finishVariable();
        } else if (stringSet.size() > 1) {
            if (hasVariableX(validExpr)) {
                solveFor(validExpr, FunctionRegistry.variableX());
            } else {
                for (ValueNode valueNode : stringSet) {
                    solveFor(validExpr, valueNode);
                }
            }
        }
    }

    /**
     * Solve equation for one variable
     */
    private void solveFor(ExpressionList validExpr, ValueNode var) {
        if (DebugLog.enabled)
            DebugLog.log(TAG, "solveForVariable() called with: expression = [" + validExpr + "], var = [" + var + "]");
        try {
            ExpressionList expressionList = AstParser.toAst(validExpr);
            if (!ItemChecks.containsEquals(validExpr)) {
                expressionList.add(ComparisonOperators.equalToken());
                expressionList.add(DigitFactory.digitZero());
            }
            BaseResult q = new BaseResult(expressionList);
            EvalResult calcResult = new SolveXmlBuilder().solve(validExpr, var, settings);
            if (calcResult instanceof RootsResult) {
                if (((RootsResult) calcResult).isEmpty()) {
                    return;
                }
            }

            if (english) {
                CalculateResult step = new CalculateResult("Solve for " + var.sortKey(), q, calcResult);
                publishEntry(step);
            } else {
                String message = context.getString(R.string.solve_equation_for, var.sortKey());
                CalculateResult step = new CalculateResult(message, q, calcResult);
                publishEntry(step);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * publishProgress hands the entry to onProgressUpdate on the UI thread. In english mode the
     * listener is also called here on the worker thread, and onProgressUpdate returns early for
     * english, so each entry reaches the listener once.
     */
    private void publishEntry(CalculateResult entry) {
        super.publishProgress(entry);
        if (english) {
            listener.onStep(entry);
        }
    }

    /**
     * True only when the top node of the parsed tree is a binary node whose token is the equals
     * operator.
     */
    private boolean isEquality(ExprNode<? extends Token> parse) {
        if (parse instanceof BinaryNode) {
            if (((BinaryNode) parse).getElement().getTokenType() == TokenType.OPERATOR_EQUAL) {
                return true;
            }
        }
        return false;
    }

    /**
     * Check the result :
     * - is a number
     */
    private boolean isNumeric() {
        // Either form counts, so a numeric function call of numbers qualifies as well as a literal
        // number.
        return result.isNumericFunction() || result.isNumber();
    }

    /**
     * Takes the evaluation of result combined with the symbol x through PolynomialQ and tests it with
     * isTrue().
     */
    private boolean hasXRoot() {
        // Evaluates PolynomialQ of result in the symbol x and reports whether the engine returns
        // true.
        return engine.evaluateThreaded(F.PolynomialQ(result, F.symbol("x"))).isTrue();
    }

    /**
     * check if the result is a vector
     *
     * @return true if the result is a vector
     */
    private boolean hasRows() {
        // Only a positive value from isVector() selects the vector branch.
        return result.isVector() > 0;
    }

    /**
     * Check the result :
     * - is an integer
     *
     * @return true if the result is an integer
     */
    private boolean isInteger() {
        // Also accepts numeric values with an integer value, so both 6 and 6.0 take the integer
        // path in calculateNumber2.
        return result.isInteger() || result.isNumIntValue();
    }

    /**
     * Decides the matrix branch in calculate by testing result with ResultConverter.isMatrix.
     */
    private boolean isSymbolic() {
        return ResultConverter.isMatrix(result);
    }

    /**
     * Calculations for any other expression
     */
    private void calculateOther2(ExpressionList validExpr) {
        if (DebugLog.enabled) DebugLog.log(TAG, "calculateOther() called with: validExpr = [" + validExpr + "]");
        if (isCancelled()) return;
        simplify(validExpr);
        if (isCancelled()) return;
        factor(validExpr);
        if (isCancelled()) return;
        addResultAndSteps(validExpr);
        if (isCancelled()) return;
        noop(validExpr);
        if (isCancelled()) return;
        alternativeForms(validExpr);
        if (isCancelled()) return;
        primeFactor2(validExpr);
        if (isCancelled()) return;
        partialDerivatives(validExpr);
        if (isCancelled()) return;
        integrateAll(validExpr);
        if (isCancelled()) return;
        solveVariables(validExpr);
    }

    /**
     * Published under the same label as the plain result, so on the UI side it is dropped when its
     * tokens match a result already shown.
     */
    private void simplify(ExpressionList validExpr) {
        addStepWithoutArgs(R.string.calculate_result, validExpr, F.Simplify);
    }

    /**
     * Runs on the UI thread after doInBackground returns, even when it caught an error, so the bar
     * is always hidden and onDone always sent.
     */
    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        if (progressBar != null) progressBar.setVisibility(View.INVISIBLE);
        if (listener != null) listener.onDone();
    }

    @Override
    protected void onProgressUpdate(CalculateResult... values) {
        super.onProgressUpdate(values);
        if (isCancelled()) {
            return;
        }
        if (english) {
            return;
        }
        CalculateResult step = values[0];
        ExpressionList tokens = step.getResult().toTokens(symbolTable);
        for (ExpressionList seen : seenExpressions) {
            if (seen.compareExpression(tokens) == 0) {
                if (DebugLog.enabled) DebugLog.log(TAG, "onProgressUpdate: duplicate " + step);
                return;
            }
        }
        seenExpressions.add(tokens);
        if (listener != null) {
            listener.onStep(step);
        }
    }

    /**
     * Callback pair: onStep for each published entry, then onDone once the task finishes.
     */
    public interface ResultListener {
        void onStep(CalculateResult calculateResult);

        void onDone();
    }
}
