/*
 * Turns a flat token list into an expression tree, and prints a tree back into display tokens.
 * Parsing runs in three fixed steps: ExprFormatter prepares the tokens, ShuntingYard reorders them
 * into postfix, and buildTree folds that postfix list on a stack into nodes. Printing starts at
 * toTokens, which picks an append method by node kind. Those methods call toTokens on each child
 * and splice the returned lists, so output is built depth first and brackets are added only where
 * child precedence or associativity demands them. Prefix operators that carry extra parts, such as
 * bounds, limits, log bases or exponents, are rebuilt as function nodes before printing, and
 * replaceAnswers separately swaps Ans and PreAns variables for their own tokens.
 */
package app.expr.text;

import app.config.EvaluateConfig;
import app.calc.expr.error.StackStateException;
import app.calc.expr.error.parse.ArgumentCountException;
import app.error.SyntaxException;
import app.expr.text.node.BinaryNode;
import app.expr.text.node.ConstantNode;
import app.expr.text.node.ExprNode;
import app.expr.text.node.FuncNode;
import app.expr.text.node.FunctionNodePrinter;
import app.expr.text.node.GroupNode;
import app.expr.text.node.NumberNode;
import app.expr.text.node.UnaryNode;
import app.expr.text.node.VarNodePrinter;
import app.parser.shunting.ShuntingYard;
import math.editor.ExprFormatter;
import app.calc.syntax.Associativity;
import app.calc.syntax.TokenType;
import formula.token.BracketToken;
import formula.token.TokenFactory;
import expr.functions.FunctionFactory;
import expr.functions.FunctionToken;
import expr.matrix.MatrixToken;
import calc.tokens.DigitFactory;
import calc.operator.ComparisonOperators;
import calc.operator.CompoundItem;
import calc.operator.Operator;
import calc.operator.OperatorFactory;
import calc.operator.PostfixOperator;
import calc.operator.PrefixOperator;
import app.math.token.op.CustomOp;
import app.math.token.op.DiffOp;
import app.math.token.op.ExponentOp;
import app.math.token.op.LimitOp;
import app.math.token.op.LogOp;
import app.math.token.CharToken;
import app.calc.syntax.token.SeparatorFactory;
import app.math.token.Token;
import math.expr.FunctionRegistry;
import math.expr.ValueNode;
import expressions.ExpressionList;
import com.soltavik.common.debug.DLog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Stack;

/**
 * Has no fields, so the instance methods keep no state between calls; toAst makes a new instance
 * for each call, but one instance could print any number of trees.
 */
public class AstParser {
    private static final String LOG_TAG = "AstParser";

    /**
     * Round trip: parses with topLevelAst set and no config, then prints the tree, so the result
     * is the input laid out with this class's brackets, fractions and superscripts.
     */
    public static ExpressionList toAst(ExpressionList tokens) {
        return new AstParser().toTokens(parseWith(tokens, null, true));
    }

    /**
     * Used for FUN_SQRT: writes the function token and sqrt brackets around exactly one child. Any
     * other child count throws SyntaxException after the token and the opening bracket are already
     * in res, so res must not be used after a failure.
     */
    private ExpressionList appendFunctionCall(ExpressionList res, ExprNode node, Token argToken) {
        ArrayList<ExprNode> args = node.getChildren();
        res.add(argToken);
        res.add(TokenFactory.sqrtOpen());
        if (args.size() != 1) {
            throw new SyntaxException(argToken);
        }
        res.addAll(toTokens(args.get(0)));
        res.add(TokenFactory.sqrtClose());
        return res;
    }

    // x^(a/b) is written as the b-th root of x^a
    private ExpressionList appendOperator(ExpressionList res, Token token, ExprNode left, ExprNode right) {
        // Preconditions checked through AstChecks: the operator is a power and the exponent node
        // is a division. The division's first child is the numerator, used as the power of the
        // radicand, and its second child is the root index.
        AstChecks.checkEquals(token.getTokenType(), TokenType.OPERATOR_POWER);
        AstChecks.checkEquals(right.getElement().getTokenType(), TokenType.OPERATOR_DIV);
        int leftWeight = left.getElement().getPrecedence();
        int opWeight = token.getPrecedence();
        TokenType type = left.getElement().getTokenType();
        ArrayList<ExprNode> children = right.getChildren();
        boolean isSqrt = false;

        ExprNode exp = children.get(0);
        ExprNode base = children.get(1);

        ExpressionList radical = new ExpressionList();

        // A numerator equal to one needs no inner power, so the radicand is the printed base as it
        // is; when the index is also two the output is a plain square root, e.g. x^(1/2) becomes
        // sqrt(x). Other indices fall through to the surd form below.
        if (exp.isNumber() && ((calc.tokens.ConstantNode) exp.getElement()).isOne()) {
            radical.addAll(toTokens(left));
            if (base.getElement() instanceof calc.tokens.ConstantNode && ((calc.tokens.ConstantNode) base.getElement()).isTwo()) {
                left.getChildren();
                res.add(FunctionFactory.createSqrt());
                res.add(TokenFactory.sqrtOpen());
                res.addAll(radical);
                res.add(TokenFactory.sqrtClose());
                return res;
            }

        } else if (left.getElement() instanceof Operator && leftWeight < opWeight) {
            radical.add(TokenFactory.openParenthesis());
            radical.addAll(toTokens(left));
            radical.add(TokenFactory.closeParenthesis());

        } else if (left.getElement() instanceof Operator && opWeight == leftWeight && type == TokenType.OPERATOR_POWER) {
            radical.add(TokenFactory.openParenthesis());
            radical.addAll(toTokens(left));
            radical.add(TokenFactory.closeParenthesis());

        } else {
            radical.addAll(toTokens(left));
        }

        // Compares by value, so a numerator written as 1.0 also counts as one; a numerator that is
        // not a constant always keeps its exponent.
        if (exp.getElement() instanceof calc.tokens.ConstantNode) {
            isSqrt = ((calc.tokens.ConstantNode) exp.getElement()).toBigDecimal().compareTo(BigDecimal.ONE) == 0;
        } else {
            isSqrt = false;
        }

        // For x^(2/3) this appends the power token and the numerator in superscript brackets,
        // making the radicand x^2.
        if (!isSqrt) {
            radical.append(token);
            radical.append(TokenFactory.superscriptOpen())
                    .appendAll(toTokens(exp))
                    .append(TokenFactory.superscriptClose());
        }

        // Emits the surd function with two term slots, index first and radicand second, so x^(2/3)
        // prints as a surd with index 3 over x^2.
        res.append(FunctionFactory.createISurd())
                .append(TokenFactory.defaultIntOpen())
                .append(TokenFactory.defaultTermOpen())
                .appendAll(toTokens(base))
                .append(TokenFactory.defaultTermClose())
                .append(SeparatorFactory.createBase())
                .append(TokenFactory.defaultTermOpen())
                .appendAll(radical)
                .append(TokenFactory.defaultTermClose())
                .append(TokenFactory.defaultIntClose());
        return res;
    }

    private ExpressionList appendVariable(VarNodePrinter node, ExpressionList res) {
        res.add(node.getElement());
        return res;
    }

    /**
     * With no extra arguments the rebuilt function node prints directly. Otherwise the arguments
     * are parsed into an exponent and the function node becomes the left child of a new power
     * node, so arguments that parse to 2 print as the function call followed by a superscript 2,
     * through appendBinaryPower.
     */
    private ExpressionList appendCallNode(FunctionNodePrinter limitNode, ExpressionList arguments,
                                          ExpressionList res, FuncNode base) {
        if (arguments == null) {
            return appendFunctionArgs(limitNode, limitNode.getElement(),
                    limitNode.getElement().getTokenType(), res);
        }
        BinaryNode sum = new BinaryNode(OperatorFactory.createPower());
        sum.addChild(limitNode);

        ExprNode power = parseTokens(arguments);
        sum.addChild(power);
        return appendBinary(sum, (Operator) sum.getElement(), sum.getElement().getTokenType(), res);
    }

    /**
     * Matrix tokens wrapped in buildTree end up here and print as their single token.
     */
    private ExpressionList appendConstant(ConstantNode node, ExpressionList expressionList) {
        expressionList.add(node.getElement());
        return expressionList;
    }

    private ExpressionList appendNumber(NumberNode node, ExpressionList expressionList) {
        expressionList.add(node.getElement());
        return expressionList;
    }

    /**
     * Postfix operators go after their operand. The operand is bracketed only when its own token
     * binds looser than the operator, so x+1 under a tighter postfix operator prints as (x+1)
     * followed by the operator.
     */
    private ExpressionList appendUnary(UnaryNode node, ExpressionList res) {
        PostfixOperator comp = node.getElement();
        ExprNode lastChild = node.getChildren().get(0);
        if (lastChild.getElement().getPrecedence() < comp.getPrecedence()) {
            res.add(TokenFactory.openParenthesis());
            res.addAll(toTokens(lastChild));
            res.add(TokenFactory.closeParenthesis());
        } else {
            res.addAll(toTokens(lastChild));
        }
        res.add(comp);
        return res;
    }

    /**
     * Prefix operators that carry extra token lists are turned into function nodes with a fixed
     * child order and then printed through appendCallNode; any other prefix operator is written
     * before its single operand.
     */
    private ExpressionList appendFunc(FuncNode node, ExpressionList res) {
        PrefixOperator token = node.getElement();
        if (token instanceof CustomOp) {
            CustomOp compoundToken = (CustomOp) token;
            FunctionToken function = (FunctionToken) compoundToken.getToken();

            if (DLog.DEBUG) DLog.log(LOG_TAG, (Object) ("func = " + function));

            ExpressionList upper = compoundToken.getUpper();
            ExpressionList lower = compoundToken.getLower();

            ExpressionList radical = compoundToken.getArguments();

            // The upper part must parse as a relation whose left side is a variable, e.g. i=1
            // gives variable i and start value 1; anything else, such as 2=1, throws
            // SyntaxException.
            ExprNode parseUpper = parseTokens(upper);
            ExprNode varNode = parseUpper.getLeft();
            if (!(varNode instanceof VarNodePrinter)) {
                throw new SyntaxException(1, "Not found variable");
            }
            ExprNode from = parseUpper.getRight();

            // Children go in as operand, variable, start value, then the parsed lower part, giving
            // four children in this fixed order, a count the FUN_SUM, FUN_PRODUCT and
            // FUN_DEFINED_INTEGRATE case accepts.
            FunctionNodePrinter sumNode = new FunctionNodePrinter(function);
            sumNode.addChild(node.getLeft());
            sumNode.addChild(varNode);
            sumNode.addChild(from);
            sumNode.addChild(parseTokens(lower));
            return appendCallNode(sumNode, radical, res, node);

        } else if (token instanceof LimitOp) {
            LimitOp operator = ((LimitOp) token);
            ExpressionList limit = operator.getLimit();
            // With no limit given, the relation defaultVariable = 0 is used, so the default
            // variable is taken to approach zero.
            if (limit == null) {
                limit = ExpressionList.ofTerms(FunctionRegistry.defaultVariable(),
                        ComparisonOperators.equalToken(), DigitFactory.digitZero());
            }

            // Only the expression and the approached value become children; the variable is
            // checked but dropped, which leaves the two children that the FUN_LIMIT case requires.
            ExprNode expr = node.getChildren().get(0);
            ExprNode limitNode = parseTokens(limit);
            ExprNode varNode = limitNode.getLeft();
            if (!(varNode instanceof VarNodePrinter)) {
                throw new SyntaxException(1, "Not found variable");
            }
            ExprNode then = limitNode.getRight();

            FunctionNodePrinter limitFunc = new FunctionNodePrinter(FunctionFactory.createLimit());
            limitFunc.addChild(expr);
            limitFunc.addChild(then);
            return appendCallNode(limitFunc, operator.getArguments(), res, node);

        } else if (token instanceof LogOp) {
            LogOp logOp = (LogOp) token;
            ExpressionList base = logOp.getBase();
            // A base selects the log_N function, with the base as first child and the operand
            // second; without a base the log10 node holds just the operand.
            FunctionToken logFun = base != null ? FunctionFactory.createLogN() : FunctionFactory.createLog10();

            FunctionNodePrinter logNode = new FunctionNodePrinter(logFun);
            if (base != null) {
                logNode.addChild(parseTokens(base));
            }
            logNode.addChild(node.getLeft());
            return appendCallNode(logNode, logOp.getArguments(), res, node);

        } else if (token instanceof DiffOp) {
            DiffOp diffToken = (DiffOp) token;

            // The derivative node holds the operand and then the differentiation variable wrapped
            // as a variable node, two children in that order.
            ValueNode fun = diffToken.getOperand();

            FunctionToken derivative = FunctionFactory.createDerivative();
            FunctionNodePrinter function = new FunctionNodePrinter(derivative);
            function.addChild(node.getLeft());
            function.addChild(new VarNodePrinter(fun));

            ExpressionList arguments = diffToken.getArguments();
            return appendCallNode(function, arguments, res, node);

        } else if (token instanceof ExponentOp) {
            // The function is looked up by the operator's symbol and gets the operand as its only
            // child; the operator's exponent list, if non-null, becomes a superscript on the call
            // through appendCallNode.
            FunctionToken functionToken = FunctionFactory.parseFunction(token.getSymbol());
            FunctionNodePrinter powerNode;
            powerNode = new FunctionNodePrinter(functionToken);

            powerNode.addChild(node.getLeft());

            return appendCallNode(powerNode, ((ExponentOp) token).getExponent(), res, node);
        }

        // Plain prefix operator: the token comes first, then the operand, which is bracketed when
        // the operand node binds looser, e.g. an operator over x+1 prints with (x+1).
        ExprNode lastChild = node.getChildren().get(0);
        res.add(token);
        if (lastChild.getPrecedence() < token.getPrecedence()) {
            res.add(TokenFactory.openParenthesis());
            res.addAll(toTokens(lastChild));
            res.add(TokenFactory.closeParenthesis());
        } else {
            res.addAll(toTokens(lastChild));
        }
        return res;
    }

    /**
     * Each case writes the function token followed by its own bracket pair and argument layout.
     * Child-count checks may throw after some tokens are already in res; only the sum, product and
     * defined-integral case checks before writing anything.
     */
    private ExpressionList appendFunctionArgs(ExprNode node, FunctionToken token, TokenType type,
                                              ExpressionList res) {
        switch (type) {
            case FUN_ABS: {
                ArrayList<ExprNode> args = node.getChildren();
                res.add(token);
                res.add(TokenFactory.absOpen());
                if (args.size() != 1) {
                    throw new SyntaxException(token);
                }
                res.addAll(toTokens(args.get(0)));
                res.add(TokenFactory.absClose());
                break;
            }
            // Takes three or four children, each in its own term brackets with base separators
            // between them, so four children give four terms and three separators. Any other count
            // throws ArgumentCountException with four as the expected count.
            case FUN_SUM:
            case FUN_PRODUCT:
            case FUN_DEFINED_INTEGRATE: {
                ArrayList<ExprNode> args = node.getChildren();

                if (args.size() == 3 || args.size() == 4) {
                    res.add(token);
                    res.add(TokenFactory.defaultIntOpen());

                    final int size = args.size();
                    for (int i = 0; i < size; i++) {
                        ExprNode child = args.get(i);
                        res.add(TokenFactory.termOpen(true));
                        res.addAll(toTokens(child));
                        res.add(TokenFactory.termClose(true));
                        if (i != size - 1) {
                            res.add(SeparatorFactory.createBase());
                        }
                    }
                    res.add(TokenFactory.defaultIntClose());
                } else {
                    throw new ArgumentCountException(token, 4, args.size());
                }
                break;
            }
            // Exactly two children, each in term brackets with one separator between them; any
            // other count throws SyntaxException.
            case FUN_UNDEFINED_INTEGRATE: {
                ArrayList<ExprNode> args = node.getChildren();
                res.add(token);
                res.add(TokenFactory.defaultIntOpen());
                if (args.size() != 2) {
                    throw new SyntaxException(token);
                }
                final int size = args.size();
                for (int i = 0; i < size; i++) {
                    ExprNode child = args.get(i);
                    res.add(TokenFactory.termOpen(true));
                    res.addAll(toTokens(child));
                    res.add(TokenFactory.termClose(true));
                    if (i != size - 1) {
                        res.add(SeparatorFactory.createBase());
                    }
                }
                res.add(TokenFactory.defaultIntClose());
                break;
            }
            // These four types share the same two-child layout; the derivative, log and limit
            // nodes built in appendFunc are made to fit it.
            case FUN_DERIVATIVE:
            case FUN_NUMERIC_DERIVATIVE:
            case FUN_LOG_N:
            case FUN_LIMIT: {
                ArrayList<ExprNode> args = node.getChildren();
                res.add(token);
                res.add(TokenFactory.defaultIntOpen());
                if (args.size() != 2) {
                    throw new SyntaxException(token);
                }
                final int size = args.size();
                for (int i = 0; i < size; i++) {
                    ExprNode child = args.get(i);
                    res.add(TokenFactory.termOpen(true));
                    res.addAll(toTokens(child));
                    res.add(TokenFactory.termClose(true));
                    if (i != size - 1) {
                        res.add(SeparatorFactory.createBase());
                    }
                }
                res.add(TokenFactory.defaultIntClose());
                break;
            }
            // The list opening bracket records the function token as its child. Elements are
            // separated but not wrapped in term brackets, and an empty list prints just the two
            // brackets.
            case FUN_LIST: {
                res.add(token);
                BracketToken listOpen = TokenFactory.listOpen();
                listOpen.addChildren(token);
                res.add(listOpen);

                ArrayList<ExprNode> args = node.getChildren();
                final int size = args.size();
                for (int i = 0; i < size; i++) {
                    ExprNode child = args.get(i);
                    res.addAll(toTokens(child));
                    if (i != size - 1) {
                        res.add(SeparatorFactory.createBase());
                    }
                }
                res.add(TokenFactory.listClose());
                break;
            }
            // Any number of children is written by appendArgs inside the default int brackets.
            case FUN_MATRIX:
            case FUN_I_SURD:
            case FUN_VECTOR: {
                res.add(token);
                res.add(TokenFactory.defaultIntOpen());

                appendArgs(node, res);
                res.add(TokenFactory.defaultIntClose());
                break;
            }
            // Same argument layout, but the outer brackets come from intOpen(true) and
            // intClose(true).
            case FUN_MIXED_FRACTION: {
                res.add(token);
                res.add(TokenFactory.intOpen(true));
                appendArgs(node, res);
                res.add(TokenFactory.intClose(true));
                break;
            }

            case FUN_SQRT:
                appendFunctionCall(res, node, token);
                break;

            // Any other function prints as its token and parentheses, with term separators between
            // the children. The opening parenthesis records the function token as its child, and a
            // node with no children gives an empty pair.
            default: {
                ArrayList<ExprNode> args = node.getChildren();
                res.add(token);
                BracketToken openParenthesis = TokenFactory.openParenthesis();
                res.add(openParenthesis);
                openParenthesis.addChildren(token);
                final int size = args.size();
                for (int i = 0; i < size; i++) {
                    ExprNode child = args.get(i);
                    res.addAll(toTokens(child));
                    if (i != size - 1) {
                        res.add(SeparatorFactory.createTermSeparator());
                    }
                }
                res.add(TokenFactory.closeParenthesis());
                break;
            }
        }
        return res;
    }


    /**
     * Division and fraction become a stacked fraction with each side in term brackets, so neither
     * side ever needs parentheses. Power goes to appendBinaryPower, and every other operator is
     * written infix.
     */
    private ExpressionList appendBinary(ExprNode<?> x, Operator token, TokenType tokenType, ExpressionList res) {
        ExprNode left = x.getChildren().get(0);
        ExprNode right = x.getChildren().get(1);
        int weight = token.getPrecedence();
        if (tokenType == TokenType.OPERATOR_DIV || tokenType == TokenType.OPERATOR_FRACTION) {
            res.add(TokenFactory.fractionOpen());
            res.add(TokenFactory.defaultTermOpen());
            res.addAll(toTokens(left));
            res.add(TokenFactory.defaultTermClose());
            res.add(OperatorFactory.createFraction());
            res.add(TokenFactory.defaultTermOpen());
            res.addAll(toTokens(right));
            res.add(TokenFactory.defaultTermClose());
            res.add(TokenFactory.fractionClose());

        } else if (tokenType == TokenType.OPERATOR_POWER) {
            return appendBinaryPower(x, token, tokenType, res);

        } else {
            // A left operand is bracketed only when it binds looser than the operator, e.g.
            // (a+b)*c; a function-token operand is never bracketed.
            if ((left.getElement() instanceof FunctionToken) || left.getPrecedence() >= weight) {
                res.addAll(toTokens(left));
            } else {
                res.add(TokenFactory.openParenthesis());
                res.addAll(toTokens(left));
                res.add(TokenFactory.closeParenthesis());
            }
            res.add(token);
            // The right operand is also bracketed at equal precedence under a left-associative
            // operator: in a-(b-c) the right child has the same precedence, so the brackets keep
            // it from printing as a-b-c, which would parse as (a-b)-c.
            if (right.getElement() instanceof FunctionToken
                    || (right.getPrecedence() >= weight
                    && !(token.getAssociativity() == Associativity.LEFT_ASSOCIATIVE
                    && right.getPrecedence() == token.getPrecedence()))) {
                res.addAll(toTokens(right));
            } else {
                res.add(TokenFactory.openParenthesis());
                res.addAll(toTokens(right));
                res.add(TokenFactory.closeParenthesis());
            }
        }
        return res;
    }

    /**
     * A base that is itself a power or binds looser is bracketed, so (x^2)^3 keeps its brackets;
     * the exponent sits inside superscript brackets and is never bracketed.
     */
    private ExpressionList appendBinaryPower(ExprNode<?> tree, Operator token, TokenType tokenType, ExpressionList res) {
        ExprNode left = tree.getChildren().get(0);
        ExprNode right = tree.getChildren().get(1);
        TokenType leftType = left.getElement().getTokenType();
        TokenType rightType = right.getElement().getTokenType();
        int leftWeight = left.getElement().getPrecedence();
        int rightWeight = right.getElement().getPrecedence();
        int operatorWeight = token.getPrecedence();
        // Only an exponent that divides two numbers takes the root form: x^(2/3) prints as a surd,
        // while x^(a/3) keeps a superscript fraction.
        if (rightType == TokenType.OPERATOR_DIV && isSimpleDivision(right)) {
            appendOperator(res, token, left, right);
            return res;
        }
        if (leftType == TokenType.OPERATOR_POWER || leftWeight < operatorWeight) {
            res.add(TokenFactory.openParenthesis());
            res.addAll(toTokens(left));
            res.add(TokenFactory.closeParenthesis());
        } else {
            res.addAll(toTokens(left));
        }
        res.add(token);
        res.add(TokenFactory.superscriptOpen());
        res.addAll(toTokens(right));
        res.add(TokenFactory.superscriptClose());

        return res;
    }

    /**
     * A matrix cell brought to the same display layout that toAst gives.
     */
    public static ExpressionList simplify(ExpressionList cell) {
        return toAst(cell);
    }

    /**
     * Builds a tree for evaluation with the given config, without the top-level flag that toAst
     * sets.
     */
    public static ExprNode parse(ExpressionList tokens, EvaluateConfig config) {
        return parseWith(tokens, config, false);
    }

    /**
     * The steps must run in this order: buildTree needs operands before their operator, and only
     * the postfix output of the shunting yard gives that.
     */
    private static ExprNode parseWith(ExpressionList tokens, EvaluateConfig config, boolean topLevelAst) {
        ExpressionList expressionList = ExprFormatter.prepareForEvaluation(tokens, config, topLevelAst);
        ShuntingYard shuntingYard = new ShuntingYard();
        ExpressionList rpn = shuntingYard.toRpn(expressionList);
        return buildTree(rpn);
    }

    /**
     * Each child goes into default term brackets with base separators between; a node with no
     * children writes nothing.
     */
    private void appendArgs(ExprNode<?> node, ExpressionList res) {
        final int size = node.childCount();
        for (int i = 0; i < size; i++) {
            ExprNode child = node.getChildren().get(i);
            res.add(TokenFactory.defaultTermOpen());
            res.addAll(toTokens(child));
            res.add(TokenFactory.defaultTermClose());
            if (i != size - 1) {
                res.add(SeparatorFactory.createBase());
            }
        }
    }

    /**
     * Parses a token list with no config; appendFunc uses it for the bounds, limits, bases and
     * exponents that prefix operators carry.
     */
    public static ExprNode parseTokens(ExpressionList tokens) {
        return parseWith(tokens, null, false);
    }

    /**
     * Folds a postfix list on a stack. Value tokens push leaf nodes, prefix and postfix operators
     * pop one operand, CompoundItem tokens pop two, and function tokens pop as many as
     * getParamCount reports. The instanceof checks run in order and the first match wins; a token
     * matching none throws StackStateException, and too few operands make Stack.pop throw
     * EmptyStackException.
     */
    private static ExprNode buildTree(ExpressionList expression) {
        Stack<ExprNode> tree = new Stack<>();
        for (Token token : expression) {
            ExprNode x;
            if (token instanceof ValueNode) {
                x = new VarNodePrinter((ValueNode) token);

            } else if (token instanceof calc.tokens.ConstantNode) {
                x = new NumberNode((calc.tokens.ConstantNode) token);

            } else if (token instanceof MatrixToken) {
                MatrixToken matrixToken = (MatrixToken) token;
                x = new ConstantNode(matrixToken);

            } else if (token instanceof CharToken) {
                CharToken charToken = (CharToken) token;
                x = new GroupNode(charToken);

            } else if (token instanceof PrefixOperator) {
                PrefixOperator compoundToken = (PrefixOperator) token;
                FuncNode funcNode = new FuncNode(compoundToken);
                x = funcNode;
                funcNode.addChild(tree.pop());

            } else if (token instanceof PostfixOperator) {
                PostfixOperator operator = ((PostfixOperator) token);
                UnaryNode nodeUnary = new UnaryNode(operator);
                x = nodeUnary;
                nodeUnary.addChild(tree.pop());

            } else if (token instanceof CompoundItem) {
                CompoundItem operatorClass = ((CompoundItem) token);
                BinaryNode operator = new BinaryNode(operatorClass);
                x = operator;
                // Right is popped first because it was pushed last: for 2 3 - the node gets 2 as
                // left and 3 as right, which is 2-3.
                final ExprNode right = tree.pop();
                final ExprNode left = tree.pop();
                operator.addChild(left);
                operator.addChild(right);

            } else if (token instanceof FunctionToken) {
                FunctionToken functionToken = (FunctionToken) token;
                FunctionNodePrinter function = new FunctionNodePrinter(functionToken);
                x = function;
                // With two parameters over a b f, b is popped and placed first, then a is placed
                // before it, leaving children a, b; zero parameters pop nothing.
                int paramCount = functionToken.getParamCount();
                for (int i = paramCount; i > 0; i--) {
                    // arguments come off the stack last first, so each one goes to the front
                    function.insertChild(0, tree.pop());
                }

            } else {
                throw new StackStateException(token.getClass() + " " + token.toString()
                        + ", expression = " + expression);
            }
            tree.add(x);
        }
        // A well-formed expression leaves exactly one node. An empty list, or leftover operands
        // such as 2 3 with no operator, throw here.
        if (tree.size() != 1) {
            throw new StackStateException("Stack not empty " +
                    tree + "; expression = " + expression);
        }
        return tree.pop();
    }

    /**
     * True only for a division whose two sides are both number nodes, e.g. 2/3 but not x/3; any
     * other node gives false.
     */
    private boolean isSimpleDivision(ExprNode elem) {
        if (elem.getElement().getTokenType() == TokenType.OPERATOR_DIV) {
            ArrayList<ExprNode> children = elem.getChildren();
            ExprNode left = children.get(0);
            ExprNode right = children.get(1);
            return left.isNumber() && right.isNumber();
        }
        return false;
    }

    /**
     * Each call returns a new list that the caller splices into its own, so a tree prints depth
     * first. The node checks run in order and the first match picks the printer; a node that
     * matches none prints as its bare token when it has no children, and throws
     * IllegalArgumentException otherwise.
     */
    public ExpressionList toTokens(ExprNode tree) {
        ExpressionList res = new ExpressionList();
        Token token = tree.getElement();

        TokenType tokenType = token.getTokenType();
        if (tree.isGroup()) {
            return appendFunctionArgs(tree, (FunctionToken) token, tokenType, res);
        } else if (tree.isBinaryOp()) {
            return appendBinary(tree, (Operator) token, tokenType, res);
        } else if (tree.isFunctionCall()) {
            return appendUnary((UnaryNode) tree, res);
        } else if (tree.isApply()) {
            return appendFunc((FuncNode) tree, res);
        } else if (tree instanceof NumberNode) {
            return appendNumber((NumberNode) tree, res);
        } else if (tree instanceof ConstantNode) {
            return appendConstant((ConstantNode) tree, res);
        } else if (tree instanceof VarNodePrinter) {
            return appendVariable((VarNodePrinter) tree, res);
        } else {
            if (tree.getChildren().size() != 0) {
                throw new IllegalArgumentException(String.valueOf(tree));
            }
            res.add(token);
            return res;
        }
    }

    /**
     * Works on a copy of the input. Each variable whose sortKey is Ans or PreAns is removed, and
     * its compiled tokens are inserted in its place inside parentheses. So 2*Ans, with Ans
     * compiling to 1+2, becomes 2*(1+2) and keeps its value.
     */
    public static ExpressionList replaceAnswers(ExpressionList formattedTokens) {
        ExpressionList result = new ExpressionList(formattedTokens);
        BracketToken openParenthesis = TokenFactory.openParenthesis();
        BracketToken closeParenthesis = TokenFactory.closeParenthesis();

        for (int i = 0; i < result.size(); i++) {
            Token token = result.get(i);
            if (token instanceof ValueNode) {
                ValueNode valueNode = (ValueNode) token;
                if (valueNode.sortKey().equals("Ans") ||
                        valueNode.sortKey().equals("PreAns")) {

                    result.remove(i);
                    result.insertAll(i, valueNode.compile()
                            .insertAt(0, openParenthesis)
                            .append(closeParenthesis));
                }
            }
        }
        return result;
    }


}
