/*
 * Turns a function-call node into an expression string, with separate forms for JSX syntax and for
 * any other syntax. print tries the name-based trig path first, then switches on the token type
 * for sums, derivatives, limits, integrals, polar and rectangular forms and surds, and hands
 * everything else to printFunction. Many branches derive a config from duplicate() that marks
 * bound variables as kept, so those names stay symbolic in the body while bounds use the caller's
 * config. The static name tables built at class load feed mapAlias and namedTrig.
 */
package app.expr.text.node;

import android.os.Build;

import app.config.AngleUnit;
import app.config.EvaluateConfig;
import app.error.SyntaxException;
import app.expr.text.FunctionNames;
import math.expr.ValueNode;
import expr.functions.FunctionToken;
import app.math.token.Token;
import com.soltavik.common.config.AppFlags;

import java.util.HashMap;
import java.util.Locale;

public class FunctionNodePrinter extends ExprNode<FunctionToken> {

    /**
     * Compared case-insensitively by isTrigExpansion; print gives matching functions a radian
     * config so their arguments are not unit-rewritten.
     */
    private static final String[] SPECIAL_FUNCTIONS = new String[]{"TrigExpand", "TrigReduce", "TrigToExp", "ComplexExpand"};
    /**
     * JSX-only renames keyed by lower-case name and read by mapAlias, e.g. "ArcSin" lowercases to
     * "arcsin" and becomes "asin".
     */
    private static final HashMap<String, String> ALIAS_NAMES = new HashMap<>();
    /**
     * Maps a lower-case trig name to its gradian-suffixed name; filled in the second static block
     * and read by namedTrig.
     */
    private static final HashMap<String, String> GRADIAN_NAMES;
    private static final HashMap<String, String> DEGREE_NAMES;

    static {
        ALIAS_NAMES.put("arcsin", "asin");
        ALIAS_NAMES.put("arcsinh", "asinh");
        ALIAS_NAMES.put("arccos", "acos");
        ALIAS_NAMES.put("arccosh", "acosh");
        ALIAS_NAMES.put("arctan", "atan");
        ALIAS_NAMES.put("arctanh", "atanh");
        ALIAS_NAMES.put("ceiling", "ceil");
        ALIAS_NAMES.put("ln", "log");
    }

    static {
        // Each of the six base names adds two entries to each table, e.g. "Sin" gives "sin" ->
        // "SinGradian"/"SinDegree" and "arcsin" -> "ArcSinGradian"/"ArcSinDegree". Lower-case keys
        // let namedTrig match any capitalisation.
        GRADIAN_NAMES = new HashMap<>();
        DEGREE_NAMES = new HashMap<>();
        final String[] funcs = {"Sin", "Cos", "Tan", "Cot", "Sec", "Csc"};
        for (String func : funcs) {
            GRADIAN_NAMES.put(func.toLowerCase(), func + "Gradian");
            GRADIAN_NAMES.put(("Arc" + func).toLowerCase(), "Arc" + func + "Gradian");
            DEGREE_NAMES.put(func.toLowerCase(), func + "Degree");
            DEGREE_NAMES.put(("Arc" + func).toLowerCase(), "Arc" + func + "Degree");
        }
        // Arg and VectorAngle get suffixed variants as well, matching the ARG and VECTORANGLE
        // cases in printTrigFunction.
        GRADIAN_NAMES.put("Arg".toLowerCase(), "ArgGradian");
        GRADIAN_NAMES.put("VectorAngle".toLowerCase(), "VectorAngleGradian");

        DEGREE_NAMES.put("Arg".toLowerCase(), "ArgDegree");
        DEGREE_NAMES.put("VectorAngle".toLowerCase(), "VectorAngleDegree");
    }


    public FunctionNodePrinter(FunctionToken node) {
        super(node);
    }


    /**
     * Returns the alias when the lower-case name is in ALIAS_NAMES and otherwise the name
     * unchanged, case kept; config is not read.
     */
    private static String mapAlias(String function_name, EvaluateConfig config) {
        if (ALIAS_NAMES.containsKey(function_name.toLowerCase()))
            return ALIAS_NAMES.get(function_name.toLowerCase());
        else
            return function_name;
    }

    /**
     * Wraps a forward-trig argument so it is read in the configured unit, e.g. Sin with "30":
     * radian gives "Sin(30)", degree under JSX "Sin((30)*(Pi/180))", degree otherwise
     * "Sin((30)degree)", gradian "Sin((30)*Pi/200)". Any other unit throws.
     */
    public static String angleArgument(String function, String arg, EvaluateConfig config) {
        switch (config.getAngleUnit()) {
            case RADIAN:
                return function + "(" + arg + ")";
            case DEGREE:
                if (config.getSyntax() == EvaluateConfig.ExpressionSyntax.JSX)
                    return function + "((" + arg + ")*(Pi/180))";
                else
                    return function + "((" + arg + ")degree)";
            case GRADIAN:
                return function + "((" + arg + ")*Pi/200)";
            default:
                throw new RuntimeException("Unexpected angle unit " + config.getAngleUnit());
        }
    }

    private boolean isTrigExpansion(String function) {
        for (String spe : SPECIAL_FUNCTIONS) {
            if (function.equalsIgnoreCase(spe))
                return true;
        }
        return false;
    }

    /**
     * checkVariable runs before the cast; the result is a duplicated config in which that child's
     * sortKey is kept, e.g. in Roots(p, y) y stays symbolic while p is printed.
     */
    private EvaluateConfig substituteArg(int index, EvaluateConfig config) {
        checkVariable(index);
        ValueNode param = (ValueNode) getChildren().get(index).getElement();
        return config.duplicate().addVariablesToKeepArray(param.sortKey());
    }

    /**
     * Converts an inverse-trig result from radians to the configured unit, e.g. ArcTan with "1":
     * degree gives "(ArcTan(1)*180/Pi)" and gradian "(ArcTan(1)/Pi*200)"; any other unit throws.
     */
    public static String inverseAngleResult(String function, String arg, EvaluateConfig config) {
        switch (config.getAngleUnit()) {
            case RADIAN:
                return function + "(" + arg + ")";
            case DEGREE:
                return "(" + function + "(" + arg + ")*180/Pi)";
            case GRADIAN:
                return "(" + function + "(" + arg + ")/Pi*200)";
            default:
                throw new RuntimeException("Unexpected angle unit " + config.getAngleUnit());
        }
    }

    /**
     * checkBraces runs before the child is cast to a function node; every list element's sortKey
     * is kept in one duplicated config. Each element is cast to VarNodePrinter, so a list item of
     * another node type throws ClassCastException.
     */
    private EvaluateConfig expandList(int index, EvaluateConfig config) {
        checkBraces(index);
        FunctionNodePrinter list = (FunctionNodePrinter) getChildren().get(index);
        EvaluateConfig configCpy = config.duplicate();
        for (ExprNode node : list.getChildren()) {
            VarNodePrinter var_node = (VarNodePrinter) node;

            configCpy.addVariablesToKeepArray(var_node.getElement().sortKey());
        }

        return configCpy;
    }

    /**
     * Degree and gradian look up the suffixed name by lower-case key and radian keeps the name.
     * With no table entry, or with an unmatched unit, the original name is used, so "Sin" with "x"
     * in degree gives "SinDegree(x)" while an unlisted name passes through unchanged.
     */
    public static String namedTrig(String name, String arg, EvaluateConfig config) {
        String modifyName = null;
        if (config.getAngleUnit() == AngleUnit.DEGREE) {
            HashMap<String, String> nameUsed = DEGREE_NAMES;
            modifyName = nameUsed.get(name.toLowerCase());
        } else if (config.getAngleUnit() == AngleUnit.RADIAN) {
            modifyName = name;
        } else if (config.getAngleUnit() == AngleUnit.GRADIAN) {
            HashMap<String, String> nameUsed = GRADIAN_NAMES;
            modifyName = nameUsed.get(name.toLowerCase());
        }

        if (modifyName == null)
            modifyName = name;

        return modifyName + "(" + arg + ")";
    }

    /**
     * The function name decides which argument holds the bound variable or variables and how many
     * arguments are required; all children are then printed with the resulting config. Names not
     * listed only get the JSX alias mapping.
     */
    private String printFunction(EvaluateConfig config) {
        String function_name = element.toString();
        if (function_name.equalsIgnoreCase("Discriminant") ||
                function_name.equalsIgnoreCase("Roots") ||
                function_name.equalsIgnoreCase("Exponent") ||
                function_name.equalsIgnoreCase("Eliminate") ||
                function_name.equalsIgnoreCase("InterpolatingPolynomial")) {
            // The second argument is the variable, e.g. in Roots(p, x) x is kept in every printed
            // argument.
            checkArgCount(2);
            config = substituteArg(1, config);
        } else if (function_name.equalsIgnoreCase("Resultant") ||
                function_name.equalsIgnoreCase("Fit")) {
            // Three-argument forms whose third argument is the variable.
            checkArgCount(3);
            config = substituteArg(2, config);
        } else if (function_name.equalsIgnoreCase("FindInstance") ||
                function_name.equalsIgnoreCase("GroebnerBasis") ||
                function_name.equalsIgnoreCase("MonomialList") ||
                function_name.equalsIgnoreCase("NMaximize") ||
                function_name.equalsIgnoreCase("NMinimize") ||
                function_name.equalsIgnoreCase("SatisfiableQ") ||
                function_name.equalsIgnoreCase("TautologyQ")) {
            // The second argument is a braced list of variables, all of which are kept.
            checkArgCount(2);
            config = expandList(1, config);
        } else if (function_name.equalsIgnoreCase("FindRoot")) {
            // FindRoot(f, {x, a, b}): the second argument must be a braced list of exactly three
            // items led by a variable, which is kept through the inner list node's own
            // substituteArg.
            checkArgCount(2);
            checkBraces(1);
            FunctionNodePrinter eq = (FunctionNodePrinter) getChildren().get(1);
            eq.checkArgCount(3);
            eq.checkVariable(0);
            config = eq.substituteArg(0, config);
        } else if (function_name.equalsIgnoreCase("Solve")) {
            checkArgCount(2);
            // A grouped first argument (a system) makes the second argument a variable list;
            // otherwise it is a single variable.
            if (getChildren().get(0).isGroup())
                config = expandList(1, config);
            else
                config = substituteArg(1, config);
        } else if (function_name.equalsIgnoreCase("SatisfiabilityCount")) {
            // Fewer than two arguments are checked against one; otherwise exactly two are required
            // and the second is a variable list.
            if (getChildren().size() < 2)
                checkArgCount(1);
            else {
                checkArgCount(2);
                config = expandList(1, config);
            }
        } else if (function_name.equalsIgnoreCase("SatisfiabilityInstances")) {
            // Exactly two arguments pass; any other count is checked against three. Either way the
            // second argument is treated as a variable list.
            if (getChildren().size() != 2)
                checkArgCount(3);
            else
                checkArgCount(2);
            config = expandList(1, config);
        } else if (function_name.equalsIgnoreCase("NRoots")) {
            // NRoots has no variable argument, so x is kept by name.
            checkArgCount(1);
            config = config.duplicate().addVariablesToKeepArray("x");
        } else {
            if (config.getSyntax() == EvaluateConfig.ExpressionSyntax.JSX)
                function_name = mapAlias(function_name, config);
        }
        // Children use the config chosen above, so kept variables stay symbolic inside every
        // argument, not only in the first.
        return function_name + "(" + printChildren(config) + ")";
    }

    /**
     * Accepts 3 arguments (body, lower, upper, with x as the implicit variable) or 4 (body,
     * variable, lower, upper); any other count goes to checkArgCount(3).
     */
    private String printIntegral(EvaluateConfig config) {
        if (childCount() != 3 && childCount() != 4)
            checkArgCount(3);
        EvaluateConfig configCpy;
        // Only the body is printed with the kept-variable config; limits use the caller's config,
        // so variables in them are still expanded.
        if (childCount() == 4)
            configCpy = substituteArg(1, config);
        else
            configCpy = config.duplicate().addVariablesToKeepArray("x");
        if (childCount() == 3) {
            // Symbolic Integrate is emitted when the SDK level is at least 21 or the fallback flag
            // is off, otherwise NIntegrate with Method->Romberg. E.g. body b with limits 0 and 1
            // gives "Integrate(b,{x,0,1})".
            if ((Build.VERSION.SDK_INT >= 21 || !AppFlags.NUMERIC_FALLBACK)) {
                return "Integrate(" + children.get(0).print(configCpy) +
                        ",{" + "x" +
                        "," + children.get(1).print(config) +
                        "," + children.get(2).print(config) + "})";
            } else {
                return "NIntegrate(" + children.get(0).print(configCpy) +
                        ",{" + "x" +
                        "," + children.get(1).print(config) +
                        "," + children.get(2).print(config) + "},Method->Romberg)";
            }
        } else {
            // The same choice for the 4-argument form, whose variable comes from child 1 printed
            // with the caller's config.
            if ((Build.VERSION.SDK_INT >= 21 || !AppFlags.NUMERIC_FALLBACK)) {
                return "Integrate(" + children.get(0).print(configCpy) +
                        ",{" + children.get(1).print(config) +
                        "," + children.get(2).print(config) +
                        "," + children.get(3).print(config) + "})";
            } else {
                return "NIntegrate(" + children.get(0).print(configCpy) +
                        ",{" + children.get(1).print(config) +
                        "," + children.get(2).print(config) +
                        "," + children.get(3).print(config) + "},Method->Romberg)";
            }
        }
    }


    /**
     * Returns null for any non-trig name so print falls through to its token-type switch. Forward
     * functions require exactly one argument; the inverse group prints all children with no arity
     * check.
     */
    private String printTrigFunction(EvaluateConfig config) {
        switch (element.toString().toUpperCase(Locale.US)) {
            case "SIN":
            case "COS":
            case "TAN":
            case "COT":
            case "CSC":
            case "SEC":
                checkArgCount(1);
                String function = element.toString();
                // JSX rewrites the argument numerically, while other syntaxes call unit-specific
                // named functions.
                String arg = printChildren(config);
                if (config.getSyntax() == EvaluateConfig.ExpressionSyntax.JSX)
                    return angleArgument(function, arg, config);
                else
                    return namedTrig(function, arg, config);
            case "ARCCOS":
            case "ARCSIN":
            case "ARCTAN":
            case "ARCCOT":
            case "ARCCSC":
            case "ARCSEC":
            case "ARG":
            case "VECTORANGLE":
                function = element.toString();
                arg = printChildren(config);
                // For inverse functions JSX converts the result rather than the argument.
                if (config.getSyntax() == EvaluateConfig.ExpressionSyntax.JSX)
                    return inverseAngleResult(function, arg, config);
                else
                    return namedTrig(function, arg, config);
            default:
                return null;
        }
    }

    @Override
    public String print(EvaluateConfig config) {
        String trigResult = printTrigFunction(config);
        if (trigResult != null)
            return trigResult;

        EvaluateConfig configCpy;
        switch (element.getTokenType()) {
            case FUN_SUM:
            case FUN_PRODUCT:
                // Three arguments use x as the implicit index: Sum(b, 1, n) prints
                // "Sum(b,{x,1,n})" with x kept only inside b.
                if (childCount() == 3) {
                    configCpy = config.duplicate().addVariablesToKeepArray("x");
                    return element.toString() + "(" + children.get(0).print(configCpy) +
                            ",{x," + children.get(1).print(config) + "," + children.get(2).print(config) + "})";
                } else {
                    // Otherwise exactly four arguments are required, with the index variable
                    // second; its sortKey is both kept and written into the iterator list.
                    checkArgCount(4);
                    checkVariable(1);
                    String var = ((VarNodePrinter) getChildren().get(1)).getElement().sortKey();
                    configCpy = config.duplicate().addVariablesToKeepArray(var);
                    return element.toString() + "(" + children.get(0).print(configCpy) +
                            ",{" + var + "," + children.get(2).print(config) +
                            "," + children.get(3).print(config) + "})";
                }
            case FUN_NUMERIC_DERIVATIVE:
                checkArgCount(2);
                // Keeps x in all arguments but leaves the angle unit as configured, unlike the
                // derivative and limit cases.
                configCpy = config.duplicate().addVariablesToKeepArray("x");
                return element.toString() + "(" + printChildren(configCpy) + ")";
            case FUN_DERIVATIVE: {
                checkArgCount(2);
                // The second argument must be a value node. All variables are then kept and
                // radians forced, so the body is not expanded or unit-rewritten.
                Token r = getChildren().get(1).getElement();
                if (!(r instanceof ValueNode))
                    throw new SyntaxException(r);
                configCpy = config.duplicate();
                configCpy.setKeepAllVariables(true);
                configCpy.setAngleUnit(AngleUnit.RADIAN);
                return element.toString() + "(" + printChildren(configCpy) + ")";
            }
            case FUN_LIMIT:
                checkArgCount(2);
                // Keeps x symbolic and forces radians in every argument.
                configCpy = config.duplicate().addVariablesToKeepArray("x");
                configCpy.setAngleUnit(AngleUnit.RADIAN);
                return element.toString() + "(" + printChildren(configCpy) + ")";
            case FUN_UNDEFINED_INTEGRATE: {
                checkArgCount(2);
                // The second argument must be a value node, and its getSymbol (not sortKey, as in
                // the other branches) is the kept name.
                Token param = getChildren().get(1).getElement();
                if (!(param instanceof ValueNode))
                    throw new SyntaxException(param);
                configCpy = config.duplicate().addVariablesToKeepArray(param.getSymbol());
                configCpy.setAngleUnit(AngleUnit.RADIAN);
                return element.toString() + "(" + printChildren(configCpy) + ")";
            }
            case FUN_DEFINED_INTEGRATE:
                return printIntegral(config);
            case FUN_POL:
                checkArgCount(2);
                // Pol(a, b) prints as the complex number a+b*I, e.g. children printing as 3 and 4
                // give "(3+(4)*I)".
                return "(" + children.get(0).print(config) + "+(" + children.get(1).print(config) + ")*I)";
            case FUN_REC: {
                checkArgCount(2);
                String r = children.get(0).print(config);
                String t = children.get(1).print(config);
                // Polar to rectangular: r*cos(t) + r*sin(t)*I, with the angle unit applied through
                // angleArgument for JSX and namedTrig otherwise.
                boolean jsx = config.getSyntax() == EvaluateConfig.ExpressionSyntax.JSX;
                // E.g. r "2" and t "30" in degree with non-JSX syntax give real
                // "(2)*CosDegree(30)" and imm "(2)*SinDegree(30)".
                String real = "(" + r + ")*" + (jsx ? angleArgument("Cos", t, config) : namedTrig("Cos", t, config));
                String imm = "(" + r + ")*" + (jsx ? angleArgument("Sin", t, config) : namedTrig("Sin", t, config));
                return "(" + real + "+(" + imm + ")*I)";
            }
            case FUN_I_SURD: {
                checkArgCount(2);
                // Left is the root index and right the radicand. Outside strict mode a numeric
                // index keeps the call form; otherwise the output is a power, e.g.
                // "((8)^(1/(3)))".
                ExprNode module = getLeft();
                ExprNode value = getRight();
                if (!config.isStrictMode() && module.isNumber()) {
                    return element.toString() + "(" + module.print(config) + "," + value.print(config) + ")";
                }
                if (!config.isStrictMode() && module.isGroup()) {
                    // Outside strict mode a grouped index must be in braces before the power form
                    // is used.
                    checkBraces(0);
                }
                return "((" + value.print(config) + ")^(1/(" + module.print(config) + ")))";
            }
            case FUN_SOLVE:
                // Keeps every variable in all arguments; no arity check is made here.
                configCpy = config.duplicate().setKeepAllVariables(true);
                return element.toString() + "(" + printChildren(configCpy) + ")";
            default:
                // All other functions go to printFunction; the four trig-expansion names get a
                // radian config.
                return printFunction(isTrigExpansion(element.toString()) ? config.duplicate().setAngleUnit(AngleUnit.RADIAN) : config);
        }
    }

    @Override
    public boolean isComposite(EvaluateConfig config) {
        // A list is composite only if every child is a list (rows of a matrix); an empty list
        // counts as composite. Other functions are judged by name through
        // FunctionNames.isMatrixFunction.
        if (isList()) {
            for (ExprNode unit : getChildren()) {
                if (!unit.isList())
                    return false;
            }
            return true;
        } else {
            return FunctionNames.isMatrixFunction(element.toString());
        }
    }

    @Override
    public boolean isVariable(EvaluateConfig config) {
        // A list qualifies when no child is a list, composite or variable-like itself; an empty
        // list qualifies. Other functions are judged by name through
        // FunctionNames.isVectorFunction.
        if (isList()) {
            for (ExprNode unit : getChildren()) {
                if (unit.isList() || unit.isComposite(config) || unit.isVariable(config))
                    return false;
            }
            return true;
        } else {
            return FunctionNames.isVectorFunction(element.toString());
        }
    }

    @Override
    public String toString() {
        return element.toString();
    }

    public boolean isTrigFunction() {
        // Switches on getDisplayText, while printTrigFunction switches on toString; both accept
        // the same fourteen names.
        switch (getElement().getDisplayText().toUpperCase(Locale.US)) {
            case "SIN":
            case "COS":
            case "TAN":
            case "COT":
            case "CSC":
            case "SEC":
            case "ARCCOS":
            case "ARCSIN":
            case "ARCTAN":
            case "ARCCOT":
            case "ARCCSC":
            case "ARCSEC":
            case "ARG":
            case "VECTORANGLE":
                return true;
            default:
                return false;
        }
    }


}
