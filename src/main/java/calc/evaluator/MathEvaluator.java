/*
 * Wraps one org.matheclipse ExprEvaluator as a lazily created singleton and offers static entry
 * points. These turn a calculator token list into engine text, pick an output mode and dispatch to
 * the quotient-remainder, polar, rectangular, DMS or general path. The general path parses and
 * then simplifies or evaluates, rejects complex infinity and mismatched matrix sums or products,
 * and chooses exact, symbolic or numeric output through ResultConverter and NumericEvaluator.
 * Parses and evaluations synchronize on the engine, and evaluation runs on a separate large-stack
 * thread whose throwable is rethrown to the caller. Custom rules from DefaultRules are loaded at
 * construction and reloaded when a check finds them missing.
 */
package calc.evaluator;

import expressions.ExpressionList;
import app.config.AngleUnit;
import app.config.CalculationType;
import app.config.EvaluateConfig;
import app.config.OutputFormatType;
import app.calc.engine.error.DmsException;
import calc.math.evaluator.error.EmptyDataException;
import calc.math.evaluator.error.EvaluationFailure;
import calc.math.evaluator.error.UnevaluableException;
import calc.math.evaluator.error.parse.SyntaxError;
import app.expr.text.AstParser;
import app.expr.text.node.ExprNode;
import app.calc.result.DivModResult;
import app.calc.result.EvalResult;
import app.calc.result.ExactResult;
import app.calc.result.ResultConverter;
import app.calc.syntax.TokenType;
import calc.math.token.base.PostfixTokens;
import app.math.token.DegreeToken;
import app.math.token.Token;
import math.expr.BooleanLabels;
import expr.functions.FunctionToken;
import math.editor.ArgValidator;
import math.editor.ExprFormatter;
import math.editor.ItemChecks;

import com.soltavik.common.debug.DLog;
import com.tool.calculator.casio.fx991.es.plus.EvaluationState;

import org.matheclipse.core.eval.EvalEngine;
import org.matheclipse.core.eval.ExprEvaluator;
import org.matheclipse.core.expression.F;
import org.matheclipse.core.expression.S;
import org.matheclipse.core.interfaces.IAST;
import org.matheclipse.core.interfaces.IExpr;
import org.matheclipse.core.interfaces.ISymbol;
import org.matheclipse.parser.client.math.ArithmeticMathException;
import org.matheclipse.parser.client.math.MathException;

/**
 * Main evaluator for symbolic math expressions
 * <p/>
 * <p>
 * This evaluator uses static methods.
 * You can use the evaluate() method to perform all evaluation tasks
 * <p/>
 */
public class MathEvaluator implements Evaluator2 {
    private static final String TAG = "MathEvaluator";
    /**
     * Created lazily by getInstance under the class lock. Engines from newInstance are never
     * stored here, so every static helper uses this one.
     */
    private static MathEvaluator instance = null;
    /**
     * Shared by all callers; any code that touches it synchronizes on this object, as
     * NumericEvaluator does too.
     */
    private final ExprEvaluator engine;

    private MathEvaluator() {
        this(true);
    }

    /**
     * The simplify flag is handed to the EvalEngine. A failed symbol initialization is only
     * printed, so construction still continues to loadFunctions.
     */
    private MathEvaluator(boolean simplify) {
        EvalEngine cfg = new EvalEngine(simplify);
        engine = new ExprEvaluator(cfg, true, (short) 0);
        // Limits the evaluation recursion depth to 512 on the engine itself.
        engine.getEvalEngine().setRecursionLimit(512);//engine option flag

        try {
            F.initSymbols();//initialize the library
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        loadFunctions();
    }

    /**
     * use special method to calculate

     * @param preAnsInput - input expression to factor integer. May contain pre-answer
     * @param config      - mode, vd: simplification, symbolic, numeric
     * @return result of calculation
     */
    public static ExpressionList factorInteger(ExpressionList preAnsInput, EvaluateConfig config) {
        // Runs outside the exception mapping of evaluateWithSpecialOutput2, so a failed
        // factorization reaches the caller as a raw MathException.
        return new FactorIntegerEvaluator().factorize(preAnsInput, config);
    }

    /**
     * Keeps the input expression unless the result is a plain value computed in radian mode.
     */
    public static ExpressionList resolveOutput(ExpressionList preAnsInput, IExpr inputAst, IExpr result, EvaluateConfig config) {
        // A matrix or list result, a non-radian angle unit, a trig function in the input, or a
        // unit item keeps the typed input. Otherwise the displayed input becomes the parsed
        // result, so 2+3 in radian mode shows as 5.
        boolean isMatrix = ResultConverter.isMatrix(result);
        if (isMatrix) {
            return preAnsInput;
        } else if (result.isVector() > 0) {
            return preAnsInput;
        } else if (config.getAngleUnit() != AngleUnit.RADIAN//not convert result if has trigonometric
                || ResultConverter.containsTrigFunction(inputAst)
                || ItemChecks.hasUnitItem(preAnsInput)) {
            return preAnsInput;
        }
        return ExprFormatter.parse(result);
    }

    private static EvalResult evaluateDms(ExpressionList preAnsInput, ExprNode<? extends Token> node,
                                          EvaluateConfig config) {
        return new DmsFormatter().format(preAnsInput, node, config);
    }

    private static EvalResult evaluateDivMod(ExpressionList preAnsInput, ExprNode<? extends Token> node, EvaluateConfig config) {
        // Expects exactly two children, which detectEvalMode guarantees before choosing DIV_MOD.
        // Both operands are printed once and reused in Quotient(a,b) and Mod(a,b); each is parsed,
        // simplified and then finished by evaluateAst. For example, 17 and 5 give quotient 3 and
        // remainder 2.
        MathEvaluator instance = MathEvaluator.getInstance();
        node.print(config);
        String arg1 = node.getChildren().get(0).print(config);
        String arg2 = node.getChildren().get(1).print(config);
        String quotient = "Quotient(" + arg1 + "," + arg2 + ")";
        String mod = "Mod(" + arg1 + "," + arg2 + ")";
        IExpr modAst = instance.parseExpression(mod);
        IExpr quotientAst = instance.parseExpression(quotient);
        ExpressionList modResult = MathEvaluator.evaluateAst(modAst, config);
        ExpressionList quotientResult = MathEvaluator.evaluateAst(quotientAst, config);
        return new DivModResult(preAnsInput, quotientResult, modResult);
    }

    /**
     * Full entry point for a token list. The copy made first absorbs detectEvalMode's removal of a
     * trailing postfix, while replaceAnswers works on the untouched rawInput for display. Catch
     * order matters: the parser's SyntaxError is a MathException and must be caught before the
     * general MathException, which becomes EmptyDataException. ArithmeticException and
     * DmsException pass through unchanged, and anything else becomes EvaluationFailure.
     */
    public static EvalResult evaluateWithSpecialOutput2(ExpressionList rawInput, EvaluateConfig config,
                                                       boolean mActivityCalled) {
        if (DLog.DEBUG)
            DLog.d(TAG, (Object) ("evaluateWithSpecialOutput() called with: "
                    + "rawExpression = [" + rawInput + "], config = [" + config + "]"));
        try {
            ExpressionList input = new ExpressionList(rawInput);
            ArgValidator.prepare(input);
            // Mode detection must run before parsing, because it strips the postfix token that
            // would otherwise end up in the AST.
            OutputFormatType mode = detectEvalMode(input, config);
            ExprNode<? extends Token> astNode = AstParser.parse(input, config);
            String exprStr = astNode.print(config);
            ExpressionList preAnsInput = AstParser.replaceAnswers(rawInput);
            switch (mode) {
                case POLAR_COORDINATES:
                    return evaluatePolar(preAnsInput, exprStr, config);
                case DIV_MOD:
                    return evaluateDivMod(preAnsInput, astNode, config);
                case POLAR_TO_RECT:
                    return evaluateSinCos(preAnsInput, astNode, config);
                case RECT_TO_POLAR:
                    return evaluateRectToPolar(preAnsInput, astNode, config);
                case DMS:
                    return evaluateDms(preAnsInput, astNode, config);
                default:
                    // COMPLEX and every other format take the general path, where the caller's
                    // flag chooses full simplification over plain evaluation.
                    return calculateWithOptions(preAnsInput, exprStr, config, mActivityCalled);
            }
        } catch (org.matheclipse.parser.client.SyntaxError e) {
            throw new SyntaxError(e);
        } catch (MathException emptyDataException) {
            throw new EmptyDataException(emptyDataException);
        } catch (ArithmeticException | DmsException e) {
            throw e;
        } catch (Exception e) {
            throw new EvaluationFailure(e);
        }
    }

    private static EvalResult evaluatePolar(ExpressionList preAnsInput, String exprStr, EvaluateConfig config) {
        return new PolarEvaluator().evaluatePolarPair(preAnsInput, exprStr, config);
    }

    public static EvalResult calculateWithOptions(ExpressionList preAnsInput, String exprStr, EvaluateConfig config,
                                                  boolean expand) {
        MathEvaluator evaluator = MathEvaluator.getInstance();
        // parseRaw only parses, so all evaluation happens in calculateSimple2.
        IExpr inputAst = evaluator.parseRaw(exprStr);
        return calculateSimple2(preAnsInput, exprStr, inputAst, config, expand);
    }

    public static EvalResult calculateSimple2(ExpressionList inputExpression, String inputString, IExpr inputAst,
                                             EvaluateConfig config, boolean expandAll) {
        if (DLog.DEBUG)
            DLog.d(TAG, (Object) ("calculateSimple() called with: inputExpression = [" + inputExpression + "], "
                    + "inputString = [" + inputString + "], inputAst = [" + inputAst + "], "
                    + "config = [" + config + "], expandAll = [" + expandAll + "]"));
        MathEvaluator evaluator = MathEvaluator.getInstance();
        IExpr result;
        // Both branches run on the large-stack worker thread; the first one wraps the AST in
        // Simplify.
        if (expandAll) {
            result = evaluator.simplify(inputAst);//full simplify
        } else {
            result = evaluator.evaluateThreaded(inputAst);
        }
        // A complex infinity, such as the result of 1/0, is reported as an arithmetic error
        // instead of being shown.
        if (result.isComplexInfinity()) {
            throw new ArithmeticMathException("Infinite expression " + inputString);
        }
        // Matrices of sizes that don't fit stay unevaluated around them: {{1,2},{3,4}}+{{1,2,3},...}
        if ((result.isPlus() || result.isTimes() || result.isAST(S.Dot)) && ((IAST) result).exists(arg -> arg.isList())) {
            throw new ArithmeticMathException("Dimensions do not match " + inputString);
        }
        // Branch order: a plain number converts directly, and a result that ResultConverter deems
        // not evaluable goes to the numeric path. Symbolic mode keeps the symbolic form; otherwise
        // a numeric evaluation is attempted.
        if (result.isNumber() && !ResultConverter.containsSpecial(result)) {
            //convert result to ExpressionList
            return ResultConverter.convert(inputExpression, result);
        } else if (!ResultConverter.isEvaluable(result, config)) {
            //if result can not evaluate, is matrix, ...
            return NumericEvaluator.evaluateNumericAst(inputExpression, inputString, result, config);
        } else if (config.getCalculationType() == CalculationType.SYMBOLIC) {
            //symbolic result is required
            return ResultConverter.createResult(result);
        } else {
            // Any exception in the numeric attempt, including UnevaluableException from
            // evaluateNumeric2, falls back to the symbolic result.
            try {
                IExpr numeric = NumericEvaluator.evaluateNumericTree(result);
                if (numeric.isNumber()) {//success, return numeric value
                    //convert [numeric] to [ExpressionList]
                    ExpressionList outputExpression = resolveOutput(inputExpression, inputAst, result, config);
                    return ResultConverter.convert(outputExpression, numeric);
                } else if (ResultConverter.isSpecialValue(numeric)) {
                    ExpressionList exactResult = ExprFormatter.parse(numeric);
                    ExpressionList outputExpression = resolveOutput(inputExpression, inputAst, result, config);
                    return new ExactResult(outputExpression, exactResult);
                } else if (ResultConverter.isMatrix(numeric)) {
                    //if result is matrix object
                    return ResultConverter.matrixResult((IAST) numeric);
                } else if (numeric.isVector() > 0) {
                    //if result is list (convert [numeric] to [ExpressionList])
                    return ResultConverter.createTableResult((IAST) numeric);
                }
                // A numeric result of no recognised shape is retried from the input string, where
                // integrals become NIntegrate.
                inputExpression = resolveOutput(inputExpression, inputAst, result, config);
                return NumericEvaluator.evaluateNumeric2(inputExpression, inputString, config);
            } catch (Exception e) {
                return ResultConverter.createResult(result);
            }
        }
    }

    private static EvalResult evaluateSinCos(ExpressionList preAnsInput, ExprNode<? extends Token> astNode,
                                             EvaluateConfig config) {
        return new SinCosEvaluator().evaluateSinCosPair(preAnsInput, astNode, config);
    }

    private static EvalResult evaluateRectToPolar(ExpressionList preAnsInput, ExprNode<? extends Token> astNode,
                                                  EvaluateConfig config) {
        return new ModulusArgEvaluator().evaluate(preAnsInput, astNode, config);
    }

    /**
     * @param exprStr Biểu thức muốn tính toán
     * @return kết quả biểu thức
     */
    public static EvalResult evaluate(String exprStr, EvaluateConfig config) {
        // The string is also parsed into a token list so that the result can show the input; this
        // path always expands.
        ExpressionList inputExpression = ExprFormatter.parse(exprStr);
        return evaluateSimpleWithDefaults(inputExpression, exprStr, config);
    }

    /**
     * @return singleton instance of class
     */
    public static synchronized MathEvaluator getInstance() {
        // The static lock makes concurrent first calls build only one engine.
        if (instance == null) {
            instance = new MathEvaluator();
        }
        return instance;
    }

    public static MathEvaluator newInstance(boolean b) {
        // Returns an engine independent of the singleton; the static helpers keep using
        // getInstance, not this one.
        return new MathEvaluator(b);
    }

    public static ExpressionList evaluateExpression(ExpressionList rawInput, EvaluateConfig config) {
        // Uses the same exception mapping as evaluateWithSpecialOutput2. It works on rawInput
        // itself rather than a copy, skips mode detection and returns only the evaluated tokens,
        // never the input.
        try {
            ArgValidator.prepare(rawInput);
            ExprNode<? extends Token> formalAst = AstParser.parse(rawInput, config);
            String exprStr = formalAst.print(config);
            return evaluateAst(getInstance().parseRaw(exprStr), config);
        } catch (org.matheclipse.parser.client.SyntaxError e) {
            throw new SyntaxError(e);
        } catch (MathException emptyDataException) {
            throw new EmptyDataException(emptyDataException);
        } catch (ArithmeticException | DmsException e) {
            throw e;
        } catch (Exception e) {
            throw new EvaluationFailure(e);
        }
    }

    public static ExpressionList evaluateAst(IExpr inputAst, EvaluateConfig config) {
        MathEvaluator evaluator = MathEvaluator.getInstance();
        // Unlike calculateSimple2, this always simplifies and returns just the result tokens, and
        // special values become the single default BooleanLabels token. A non-evaluable result
        // that is neither a number nor special falls through to the last throw with its simplified
        // form, while the numeric branch reports the numeric form.
        IExpr result = evaluator.simplify(inputAst);
        if (result.isNumber() && !ResultConverter.containsSpecial(result)) {
            return ExprFormatter.parse(result);
        } else if (!ResultConverter.isEvaluable(result, config)) {
            result = NumericEvaluator.evaluateNumericTree(result);
            if (result.isNumber()) {//success, return numeric value
                return ExprFormatter.parse(result);
            } else if (ResultConverter.isSpecialValue(result)) {
                return new ExpressionList(new Token[]{BooleanLabels.defaultToken()});
            }
        } else if (config.getCalculationType() == CalculationType.SYMBOLIC) {
            if (ResultConverter.isSpecialValue(result)) {
                return new ExpressionList(new Token[]{BooleanLabels.defaultToken()});
            } else if (ResultConverter.isMatrix(result)) {
                return new ExpressionList(new Token[]{ResultConverter.toMatrixValue((IAST) result)});
            } else if (result.isVector() > 0) {
                return new ExpressionList(new Token[]{ResultConverter.toTableValue((IAST) result)});
            }
            return ExprFormatter.parse(result);
        } else {
            IExpr numeric = NumericEvaluator.evaluateNumericTree(result);
            if (numeric.isNumber()) {//success, return numeric value
                return ExprFormatter.parse(numeric);
            } else if (ResultConverter.isMatrix(numeric)) {
                return new ExpressionList(new Token[]{ResultConverter.toMatrixValue((IAST) numeric)});
            } else if (numeric.isVector() > 0) {
                return new ExpressionList(new Token[]{ResultConverter.toTableValue((IAST) numeric)});
            } else if (ResultConverter.isSpecialValue(numeric)) {
                return new ExpressionList(new Token[]{BooleanLabels.defaultToken()});
            }
            throw new UnevaluableException(ExprFormatter.serialize(numeric));
        }
        throw new UnevaluableException(ExprFormatter.serialize(result));
    }

    /**
     * inputExpression with defaults configuration
     */
    private static EvalResult evaluateSimpleWithDefaults(ExpressionList inputExpression, String inputString,
                                                       EvaluateConfig config) {
        // Always passes true, so the result is fully simplified.
        return calculateWithOptions(inputExpression, inputString, config, true);
    }

    /**
     * evaluates with special output, expanding the result
     */
    public static EvalResult evaluateWithDefaults(ExpressionList inputExpression, EvaluateConfig config) {
        return evaluateWithSpecialOutput2(inputExpression, config, true);
    }

    /**
     * load functions like: sinDegree
     */
    private void loadFunctions() {
        // Each definition is evaluated on its own. In debug builds a failure aborts with a
        // RuntimeException; otherwise it is skipped and the rest still load. This runs either
        // during construction or inside the lock taken by evaluateThreaded.
        for (String definition : DefaultRules.defaultRules()) {
            try {
                engine.eval(definition);
            } catch (Exception e) {
                if (DLog.DEBUG)
                    throw new RuntimeException(e);
            }
        }
    }

    /**
     * Detect evaluation mode for inputString and strip explicit postfixes.
     */
    private static OutputFormatType detectEvalMode(ExpressionList rawExpression,
                                               EvaluateConfig config) {
        // The last token is read unconditionally, so the list must be non-empty. A trailing angle
        // or complex postfix is removed from the list and decides the mode; otherwise complex mode
        // with polar format wins. After that the parsed root decides: a two-child quotient gives
        // DIV_MOD, and Pol and Rec give their conversions.
        OutputFormatType mode = config.getOutputFormat();
        //remove last junk expression
        Token lastToken = rawExpression.get(rawExpression.size() - 1);
        if (lastToken instanceof PostfixTokens.AngleToken) {
            //an angle postfix requests polar output
            rawExpression.remove(lastToken);
            return OutputFormatType.POLAR_COORDINATES;
        } else if (lastToken instanceof PostfixTokens.ComplexToken) {
            rawExpression.remove(lastToken);
            return OutputFormatType.COMPLEX;
        } else if (config.isComplexMode() && config.getComplexFormat() == OutputFormatType.POLAR_COORDINATES) {
            return OutputFormatType.POLAR_COORDINATES;
        } else {
            // This parse is used only to inspect the root; the caller parses the list again after
            // this returns.
            ExprNode<? extends Token> ast = AstParser.parse(rawExpression, config);
            Token root = ast.getElement();
            TokenType tokenType = root.getTokenType();
            if (tokenType == TokenType.OPERATOR_QUOTIENT && ast.getChildren().size() == 2) {
                return OutputFormatType.DIV_MOD;
            }
            boolean b = root instanceof FunctionToken;
            if (b && tokenType == TokenType.FUN_POL) {
                return OutputFormatType.RECT_TO_POLAR;
            } else if (b && tokenType == TokenType.FUN_REC) {
                return OutputFormatType.POLAR_TO_RECT;
            } else if (config.isTrimZeros() && mode != OutputFormatType.DMS) {
                boolean degreeTokenFound = false;
                for (Token t : rawExpression) {
                    if (t instanceof DegreeToken) {
                        degreeTokenFound = true;
                        break;
                    }
                }
                if (degreeTokenFound) {
                    boolean funFound = false;
                    for (Token t : rawExpression) {
                        if (t instanceof FunctionToken) {
                            funFound = true;
                            break;
                        }
                    }
                    //DD°MM'SS": If u takes a decimal result and convert into DMS
                    if (!funFound) {
                        return OutputFormatType.DMS;
                    }
                }
            }
            return mode;
        }
    }

    @Override
    public IExpr parseString(String exprStr) {
        // The parse holds the lock, which is released before evaluateThreaded takes it again on
        // its own.
        IExpr ast;
        synchronized (engine) {
            ast = engine.getEvalEngine().parse(exprStr);
        }
        return evaluateThreaded(ast);
    }

    @Override
    public IExpr simplify(IExpr input) {
        // The simplification itself is done by the engine's Simplify when the wrapped call is
        // evaluated on the worker thread.
        return evaluateThreaded(F.Simplify(input));
    }

    /**
     * simplify the expression and evaluate it numerically when needed
     */
    @Override
    public IExpr evaluate(IExpr ast, EvaluateConfig cfg) {
        // Same decision tree as evaluateAst, but it returns the engine expression. In symbolic
        // mode every branch returns result as is. The non-evaluable branch throws with the
        // simplified form, and the numeric branch with the numeric form.
        IExpr result = simplify(ast);
        if (result.isNumber() && !ResultConverter.containsSpecial(result)) {
            return result;
        } else if (!ResultConverter.isEvaluable(result, cfg)) {
            IExpr numeric = NumericEvaluator.evaluateNumericTree(result);
            if (numeric.isNumber()) {//success, return numeric value
                return numeric;
            } else if (ResultConverter.isSpecialValue(numeric)) {
                return numeric;
            } else if (ResultConverter.isMatrix(numeric)) {
                return numeric;
            } else if (numeric.isVector() > 0) {
                return numeric;
            }
            throw new UnevaluableException(ExprFormatter.serialize(result));
        } else if (cfg.getCalculationType() == CalculationType.SYMBOLIC) {
            if (ResultConverter.isSpecialValue(result)) {
                return result;
            } else if (ResultConverter.isMatrix(result)) {
                return result;
            } else if (result.isVector() > 0) {
                return result;
            }
            return result;
        } else {
            IExpr numeric = NumericEvaluator.evaluateNumericTree(result);
            if (numeric.isNumber()) {//success, return numeric value
                return numeric;
            } else if (ResultConverter.isSpecialValue(numeric)) {
                return numeric;
            } else if (ResultConverter.isMatrix(numeric)) {
                return numeric;
            } else if (numeric.isVector() > 0) {
                return numeric;
            }
            throw new UnevaluableException(ExprFormatter.serialize(numeric));
        }
    }

    @Override
    public void setVariable(String name, IExpr value) {
        synchronized (engine) {
            engine.defineVariable(name, value);
        }
    }

    @Override
    public void setFunction(ISymbol functionName, IExpr value) {
        synchronized (engine) {
            // Function definitions go through the same defineVariable call, keyed by the symbol
            // instead of a name.
            engine.defineVariable(functionName, value);
        }
    }

    /**
     * Callers that use the engine directly must synchronize on it, as
     * NumericEvaluator.evaluateNumericTree does.
     */
    public ExprEvaluator getEngine() {
        return engine;
    }

    /**
     * parse the input and simplify it
     */
    @Override
    public IExpr parseExpression(String exprStr) {
        // Unlike parseRaw, this evaluates: the parsed AST is simplified on the worker thread.
        IExpr ast;
        synchronized (engine) {
            ast = engine.getEvalEngine().parse(exprStr);
        }
        return simplify(ast);
    }

    /**
     * Evaluate a parsed expression with the engine, within a new thread with a larger stack.
     *
     * @param orgExpr Expression.
     * @return y.
     */
    @Override
    public IExpr evaluateThreaded(IExpr orgExpr) {
        try {
            IExpr expr;
            if (EvaluationState.perturbResults) {
                expr = orgExpr.plus(F.num(Math.random()));
            } else {
                expr = orgExpr;
            }
            //make sure the custom functions are defined
            // The one engine serves every task (startup check, evaluations, result forms): one
            // evaluation at a time, or a second one breaks the first one's state.
            synchronized (engine) {
                // Evaluating SinDegree(x) and comparing its printed form checks that the rules
                // from DefaultRules are still defined; any other output reloads them.
                if (!engine.eval("SinDegree(x)").toString().equals("Sin(1/180*Pi*x)")) {
                    loadFunctions();
                }
            }
            // One-element arrays carry the result and any throwable out of the anonymous Runnable,
            // whose captured locals must be effectively final.
            IExpr[] results = new IExpr[1];
            ThreadGroup group = new ThreadGroup("CalculateThread");
            Exception[] exceptions = new Exception[1];
            Error[] errors = new Error[1];
            final IExpr input = expr;
            // A separate thread is used for its stack: 20971520 bytes (20 MiB) are requested
            // through the Thread constructor so deep recursion in the engine has room. The caller
            // blocks on join, so the work stays sequential.
            Thread thread = new Thread(group, new Runnable() {
                @Override
                public void run() {
                    try {
                        EvaluationState.lastInput = input;
                        synchronized (engine) {
                            results[0] = engine.eval(input);
                        }
                    } catch (Exception e) {
                        exceptions[0] = e;
                    } catch (Error e) {
                        errors[0] = e;
                        DLog.logException(e, input);
                    }
                }
            }, "CalculateThread", 20971520L);
            thread.start();
            try {
                // On interrupt, the caller's flag is restored and the worker is interrupted. The
                // InterruptedException is then rethrown through sneakyThrow without waiting for
                // the worker.
                thread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                thread.interrupt();
                throw e;
            }
            // Exceptions are checked before errors; checked ones leave this method undeclared via
            // sneakyThrow.
            if (exceptions[0] != null) {
                throw exceptions[0];
            }
            if (errors[0] != null) {
                throw errors[0];
            }
            return results[0];
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * parseRaw with our configuration
     */
    @Override
    public IExpr parseRaw(String exprStr) {
        // The parser evaluates on the engine, and this parse resets it, which would drop the state
        // of an evaluation running on it.
        synchronized (engine) {
            return engine.parse(exprStr);
        }
    }

    // rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown unchanged. The
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
