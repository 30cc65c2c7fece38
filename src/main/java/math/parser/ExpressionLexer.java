/*
 * Turns one expression string into an ExpressionList of tokens and, by default, hands that list to
 * AstParser. The shared cursor `position` walks `input`, and each nextToken call tries its readers
 * in a fixed order: number, operator, quoted string, identifier (as word operator, function call,
 * constant, registry function or symbol), then single punctuation characters. Two pieces of state
 * carry over between calls. `previousExpression` decides whether `!` is factorial or logical not.
 * `stringsDisabled` is switched by `°` and `"` so that a `"` after degrees reads as a seconds mark
 * instead of opening a string.
 */
package math.parser;

import expressions.ExpressionList;
import app.expr.text.AstParser;
import app.parser.shunting.ShuntingYard;
import app.error.SyntaxException;
import app.calc.format.radix.NumberBase;
import formula.token.TokenFactory;
import expr.functions.FunctionFactory;
import expr.functions.Matrix2;
import expr.functions.Vector;
import calc.tokens.ConstantNode;
import calc.operator.ComparisonOperators;
import calc.operator.DotOperator;
import calc.operator.OperatorFactory;
import math.expr.BooleanLabels;
import math.expr.ConstantValue;
import math.expr.FunctionRegistry;
import math.expr.ValueNode;
import app.math.token.CharToken;
import app.math.token.Token;
import app.calc.syntax.token.SeparatorFactory;

import com.soltavik.common.debug.DebugLog;
import com.soltavik.function.Predicate;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Simple lexer: takes mInputString and converts to list of tokens like {3, +, 4, *, 5, -, 4, /, 2}
 *
 *
 * It can be used to parse expressions that contain spaces
 */
public class ExpressionLexer implements Lexer {

    /**
     * Characters that may start an operator. readOperator consumes a character only when it is in
     * this set. Because readNumber runs first, ".5" becomes a number and only a dot that cannot
     * start a number becomes DotOperator.
     */
    private static final String OPERATOR_CHARS = "+-*×/÷^!%∠|&<>=.~";
    private static final String LOG_TAG = ExpressionLexer.class.getSimpleName();
    /**
     * The three alternatives accept ".5" or "0.5" (digits before the point are optional), "5."
     * (digits after the point are optional), and "5" or "5.25". Any of them may be followed by an
     * exponent, which may itself have a fraction. The ^ anchors matter because the pattern runs on
     * the substring from `position`; for "1.5e3+2" it takes "1.5e3".
     */
    static final Pattern DECIMAL_PATTERN = Pattern
            .compile("((^(([0-9]+)?\\.[0-9]+)|^(([0-9]+\\.)([0-9]+)?)|^([0-9]+(\\.[0-9]+)?))([eE][+-]?[0-9]+(\\.[0-9]+)?)?)");
    private static final Pattern OCTAL_PATTERN = Pattern.compile("^[0-7]+");
    private static final Pattern HEX_PATTERN = Pattern.compile("^[0-9a-fA-F]+");
    private static final Pattern BINARY_PATTERN = Pattern.compile("^[01]+");
    /**
     * A letter, `_` or `$` first, then letters, digits, `_`, `$` or primes, so "f'" is one
     * identifier. Only ASCII letters match, which is why `π` falls through to the punctuation
     * switch.
     */
    private static final Pattern IDENTIFIER_PATTERN = Pattern
            .compile("^[A-Za-z_$]+[A-Za-z0-9_$']*");
    private static final String[] OPERATOR_SYMBOLS = {"::", "<<", "?", "//@", "*=", "+", "^=",
            ";", "<", "&&", "/", "=", "<=", "!", "*", "^", "-", ">=", ":", "/=", "||", "==",
            "<>", "!=", "--", "-=", "+", "&", ">", "--", "-", ":=", "|", "+=", "..", "/."};

    protected NumberBase numberBase;
    /**
     * Index of the next unread character in `input`, shared and advanced by every reader below.
     */
    protected int position;
    protected String input;
    private char pendingChar;
    /**
     * Besides Java whitespace, a backslash counts as whitespace, so stray backslashes are skipped
     * the same way as spaces.
     */
    private final Predicate<Character> whitespaceTest = new Predicate<Character>() {
        @Override
        public boolean test(Character character) {
            return Character.isWhitespace(character)
                    || character == '\n'
                    || character == '\r'
                    || character == '\\'; //whitepsace
        }
    };
    /**
     * Last token produced by the previous nextToken call, or null before the first one;
     * readOperator reads it for `!`.
     */
    private Token previousExpression = null;
    /**
     * Set by `°` and cleared by a bare `"`. Trace of 3°4'5": 3, degree (strings off), 4, minute,
     * 5. The final `"` then skips readStringLiteral, is not an operator or identifier, and reaches
     * the switch as a seconds separator, which turns strings back on.
     */
    private boolean stringsDisabled = false;

    /**
     * Leaves `input` and `numberBase` null, so they must be assigned before tokenize is called.
     */
    public ExpressionLexer() {
    }

    /**
     * Create a new token parser to tokenize the specified mInputString using the default {@link
     * NumberBase#DECIMAL} radix for integers.
     *
     * @param expression expression to read from
     */
    public ExpressionLexer(String expression) {
        this(expression, NumberBase.DECIMAL);
    }

    /**
     * Create a new token parser to tokenize the specified mInputString for integers in the specified
     * {@code radix}.
     *
     * @param expression expression to read from
     * @param base       base for integers
     */
    public ExpressionLexer(String expression, NumberBase base) {
        // Continuations are joined once here, so every later position refers to the joined string.
        this.input = removeLineContinuations(expression);
        this.position = 0;
        this.numberBase = base;
    }


    /**
     * Remove line continuations so everything is one one line. This is mainly used to get multiline
     * input on a single line.
     *
     * @param input expression that may contain multiline insertions
     * @return input with no multiline
     */
    private String removeLineContinuations(String input) {
        // The regex matches a backslash directly followed by \n, so "1+\<newline>2" becomes "1+2".
        // With \r\n line ends the \r remains, and skipWhitespace drops it.
        return input.replaceAll("\\\\\n", "");
    }

    /**
     * Read the next token or {@code null} if there are no more tokens
     *
     * @return next token
     */
    private ExpressionList nextToken() {
        // Callers enter only when hasMoreInput is true, so after this skip `position` is inside
        // the input and the peeks below cannot run past the end.
        skipWhitespace();
        Token token;

        token = readNumber();
        if (token != null) {
            return new ExpressionList(token);
        }

        token = readOperator();
        if (token != null) {
            return new ExpressionList(token);
        }
        CharToken stringToken = readStringLiteral();
        if (stringToken != null) {
            return new ExpressionList(stringToken);
        }

        String identifier = readIdentifier();
        if (identifier != null) {//if there is an identifier
            // The words "mod" and "div" (case-sensitive) become operators before any function-call
            // check, so "mod(" is still an operator.
            Token word = wordOperator(identifier);
            if (word != null) {
                return new ExpressionList(word);
            }
            // An identifier is a function call only when the next non-whitespace character is `(`
            // or `[`; hasMoreInput has already skipped the spaces, so "sin (x)" counts as a call.
            if (hasMoreInput()) {
                if (peekChar() == '(' || peekChar() == '[') {
                    token = resolveFunction(identifier);
                    return new ExpressionList(token);

                }
            }

            //it's not a function call
            ConstantValue namedConstant = namedConstant(identifier);
            if (namedConstant != null)
                return new ExpressionList(namedConstant);
            //names registered in the function registry
            ValueNode userFunction = lookupNamedFunction(identifier);
            if (userFunction != null) {
                return new ExpressionList(userFunction);
            } else {
                //it's a variable
                return new ExpressionList(symbolExpression(identifier));
            }
        }


        char nextChar = nextChar();
        if (nextChar == '\\') {
            while (true) {
                nextChar = nextChar();
                if (nextChar == '\\') {
                    continue;
                } else {
                    break;
                }
            }
        }
        // Each path above returned or consumed nothing, so this character is read fresh. `{`
        // yields two tokens, a list function followed by the list-open token. `π` and `;` reach
        // this switch only because neither the identifier pattern nor OPERATOR_CHARS accepts them.
        switch (nextChar) {
            case '[':
                return new ExpressionList(TokenFactory.defaultTermOpen());
            case ']':
                return new ExpressionList(TokenFactory.defaultTermClose());
            case '{':
                return new ExpressionList(FunctionFactory.createList(), TokenFactory.listOpen());
            case '}':
                return new ExpressionList(TokenFactory.listClose());
            case '(':
                return new ExpressionList(TokenFactory.openParenthesis());
            case ')':
                return new ExpressionList(TokenFactory.closeParenthesis());
            case ',':
                return new ExpressionList(SeparatorFactory.createTermSeparator());

            case '"':
                stringsDisabled = false;
                return new ExpressionList(SeparatorFactory.createSecond());
            case 'π':
                return new ExpressionList(BooleanLabels.pi());
            case '°':
                stringsDisabled = true;
                return new ExpressionList(SeparatorFactory.createDegree());
            case '\'':
                return new ExpressionList(SeparatorFactory.createMinute());
            case ';':
                return new ExpressionList(SeparatorFactory.createColon());
            default:
                break;
        }
        // Any other character, for example `#`, stops tokenizing with a SyntaxException.
        throw new SyntaxException("Could not parse " + nextChar);
    }


    private Token wordOperator(String identifier) {
        switch (identifier) {
            case "mod":
                return OperatorFactory.createMod();
            case "div":
                return OperatorFactory.createQuotient();
        }
        return null;
    }

    /**
     * Reads everything up to the next quote; an unterminated literal is a syntax error.
     */
    private CharToken readStringLiteral() {
        // While degree notation is active, `"` is left for the seconds case in nextToken.
        if (stringsDisabled) return null;
        // The literal has no escapes: the first following `"` ends it, and the quotes are not part
        // of the token text, so "ab" in quotes gives CharToken("ab").
        if (peekChar() == '"') {
            StringBuilder res = new StringBuilder();
            nextChar();
            while (this.position < input.length() && peekChar() != '"') {
                res.append(nextChar());
            }
            // The scan reached the end without a closing quote.
            if (this.position >= input.length()) {
                throw new SyntaxException("Could not parse " + res);
            }
            nextChar();
            return new CharToken(res.toString());
        }
        return null;
    }

    private Token symbolExpression(String identifier) {
        return BooleanLabels.fromSymbol(identifier);
    }


    /**
     * "RandomReal" matches in any case; every other registry name must match exactly.
     */
    private ValueNode lookupNamedFunction(String identifier) {
        if (identifier.equalsIgnoreCase("RandomReal"))
            return FunctionFactory.createRandomReal();
        for (String name : FunctionRegistry.NAMES) {
            if (name.equals(identifier)) {
                return FunctionRegistry.lookup(name);
            }
        }
        return null;
    }

    /**
     * Read a (possibly multi-character) identifier or {@code null} if there is none
     *
     * @return identifier
     */
    private String readIdentifier() {
        // Matches against the remaining text only and advances past the whole identifier.
        Matcher m = IDENTIFIER_PATTERN.matcher(input.substring(this.position));
        if (m.find()) {//if found identifier
            String group = m.group();
            this.position += group.length();
            return group;
        } else {
            return null;
        }
    }


    /**
     * Read an operator (which might be multi-character) or {@code null} if there is none
     * @return operator
     */
    private Token readOperator() {
        String c;

        // The character is consumed only once it is known to start an operator, so a null return
        // leaves `position` unchanged for the string and identifier readers.
        if (OPERATOR_CHARS.contains(c = String.valueOf(peekChar()))) {
            c = String.valueOf(nextChar());
            switch (c) {
                case "*":
                case "×":
                    return OperatorFactory.createMultiply();
                case "^":
                    return OperatorFactory.createPower();
                case "/":
                case "÷":
                    return OperatorFactory.createDivide();
                case "+":
                    return OperatorFactory.createPlus();
                case "-":
                    // "->" is the rule operator. hasMoreInput skips whitespace before the peek, so
                    // "- >" also yields a rule.
                    if (hasMoreInput()) {
                        if (peekChar() == '>') {
                            nextChar();
                            return OperatorFactory.createRule();
                        }
                    }
                    return OperatorFactory.createSubtract();
                case "%":
                    return OperatorFactory.createPercent();
                case "!":

                    if (hasMoreInput()) {
                        if (peekChar() == '=') {
                            nextChar();
                            return ComparisonOperators.notEqualToken();
                        }
                    }
                    // factorial after an operand, otherwise logical not
                    if (previousExpression != null && ShuntingYard.isOperand(previousExpression)) {
                        return OperatorFactory.createFactorial();
                    }
                    return ComparisonOperators.logicNotToken();
                case "∠":
                    return OperatorFactory.createPolar();
                case "|":
                    if (hasMoreInput()) {
                        if (peekChar() == '|') {
                            nextChar();
                            return ComparisonOperators.orToken();
                        }
                    }
                    // A single `|` comes from a different OperatorFactory than `||`.
                    return app.calc.syntax.operator.OperatorFactory.createOr();
                case "&":
                    if (hasMoreInput()) {
                        if (peekChar() == '&') {
                            nextChar();
                            return ComparisonOperators.andToken();
                        }
                    }
                    return app.calc.syntax.operator.OperatorFactory.createAnd();
                case "<":
                    // check for <<, <=
                    if (hasMoreInput()) {
                        if (peekChar() == '=') {
                            nextChar();
                            return ComparisonOperators.lessEqualToken();
                        } else if (peekChar() == '<') {
                            nextChar();
                            return app.calc.syntax.operator.OperatorFactory.createShiftLeft();
                        }
                    }
                    return ComparisonOperators.lessToken();
                case ">":
                    // check for >>, >=
                    if (hasMoreInput()) {
                        if (peekChar() == '=') {
                            nextChar();
                            return ComparisonOperators.greaterEqualToken();
                        } else if (peekChar() == '>') {
                            nextChar();
                            return app.calc.syntax.operator.OperatorFactory.createShiftRight();
                        }
                    }
                    return ComparisonOperators.greaterToken();
                // "=" and "==" produce the same equality token.
                case "=":
                    if (hasMoreInput()) {
                        if (peekChar() == '=') {
                            nextChar();
                        }
                    }
                    return ComparisonOperators.equalToken();
                case ".":
                    return DotOperator.create();
                case "~":
                    return app.calc.syntax.operator.OperatorFactory.createNot();
                default:
                    return null;
            }
        }

        //if no operator found, return null
        return null;
    }

    /**
     * Resolve a named constant or {@code null} if the identifier is not one
     *
     * @param identifier name of the constant to read
     * @return the constant or {@code null} if there is no such constant
     */
    private ConstantValue namedConstant(String identifier) {
        // symbols are case sensitive
        switch (identifier) {
            case "E":
                return BooleanLabels.euler();
            case "I":
                return BooleanLabels.imaginaryUnit();
        }
        switch (identifier.toLowerCase(Locale.US)) {
            case "π":
            case "pi":
                return BooleanLabels.pi();
            case "true":
                return BooleanLabels.trueValue();
            case "false":
                return BooleanLabels.falseValue();
            case "indeterminate":
                return BooleanLabels.indeterminate();
            case "complexinfinity":
                return BooleanLabels.complexInfinity();
            case "infinity":
            case "directedinfinity":
                return BooleanLabels.infinity();
            default:
                return null;
        }
    }

    /**
     * Read a number in the current radix or {@code null} if there is none. Decimal input may also
     * be a floating point number.
     *
     * @return number value or {@code null}
     */
    private Token readNumber() {
        // In octal, binary and hexadecimal modes only unsigned integers are read, with no point or
        // exponent. Because numbers are tried before identifiers, in hex mode "face" is read as
        // the number 0xface, never as a name.
        Pattern pattern = null;
        switch (numberBase) {
            case OCTAL:
                pattern = OCTAL_PATTERN;
                break;
            case BINARY:
                pattern = BINARY_PATTERN;
                break;
            case HEXADECIMAL:
                pattern = HEX_PATTERN;
                break;
            case DECIMAL:
                Matcher matcher = DECIMAL_PATTERN.matcher(input.substring(this.position)); //find from current position only
                if (matcher.find()) {
                    String group = matcher.group();
                    position += (group.length());
                    // "42" becomes BigInteger 42. "7.0" has its ".0" stripped and becomes
                    // BigInteger 7, while "7.00" or "5." go to BigDecimal.
                    if (group.matches("[0-9]+")) { //it's integer
                        return new ConstantNode(new BigInteger(group, 10));
                    } else { //it's decimal
                        if (group.matches("[0-9]+\\.0")) {
                            return new ConstantNode(new BigInteger(group.substring(0, group.length() - 2), 10));
                        } else { //this case is decimal
                            try {
                                return new ConstantNode(new BigDecimal(group));
                            } catch (NumberFormatException e) {
                                // An exponent with a fraction, for example "1e2.5", passes the
                                // pattern but BigDecimal rejects it, so it surfaces as a
                                // SyntaxException.
                                throw new SyntaxException("Could not parse " + group);
                            }
                        }
                    }
                }
                // The decimal case always returns from inside the switch, so the matcher below
                // only runs for the three other bases.
                return null;
            default:
                return null;
        }
        // need special matcher for non-decimal types
        Matcher m = pattern.matcher(input.substring(this.position));
        if (m.find()) {
            String group = m.group();
            this.position += group.length();
            // The radix is stored with the value, for example "ff" in hex gives 255 with radix 16.
            return new ConstantNode(new BigInteger(group, numberBase.getRadix()), numberBase.getRadix());

        }
        return null;
    }

    /**
     * Names are matched case-insensitively; any unlisted name becomes a generic named function
     * carrying the original spelling.
     */
    private Token resolveFunction(String id) {
        switch (id.toLowerCase(Locale.US)) {
            case "numericderivative": return FunctionFactory.createNumericDerivative();
            case "derivative": return FunctionFactory.createDerivative();
            case "isurd": return FunctionFactory.createISurd();
            case "lim": case "limit": case "limitat": return FunctionFactory.createLimit();
            case "gcd": return FunctionFactory.createGcd();
            case "lcm": return FunctionFactory.createLcm();
            case "integrate": case "int": return FunctionFactory.createUndefinedIntegrate();
            case "nintegrate": case "dintegrate": return FunctionFactory.createIntegrate();
            case "factor": return FunctionFactory.createFactor();
            case "randomreal": return FunctionFactory.createRandomReal();
            case "expandall": case "expand": return FunctionFactory.createExpandAll();
            case "vector": return new Vector(0);
            case "matrix": return new Matrix2(0, 0);
            case "product": return FunctionFactory.createProduct();
            case "sum": return FunctionFactory.createSum();
            case "mixedfraction": return FunctionFactory.createMixedFraction();
            case "pol": return FunctionFactory.createPol();
            case "rationalize": return FunctionFactory.createRationalize();
            case "rec": return FunctionFactory.createRec();
            case "randomint": case "randominteger": return FunctionFactory.createRandomInt();
            case "abs": return FunctionFactory.createAbs();
            case "sqrt": return FunctionFactory.createSqrt();
            case "sin": return FunctionFactory.createSin();
            case "cos": return FunctionFactory.createCos();
            case "sec": return FunctionFactory.createSec();
            case "tan": return FunctionFactory.createTan();
            case "cot": return FunctionFactory.createCot();
            case "sinh": return FunctionFactory.createSinh();
            case "cosh": return FunctionFactory.createCosh();
            case "tanh": return FunctionFactory.createTanh();
            case "arcsin": return FunctionFactory.createArcSin();
            case "arccos": return FunctionFactory.createArcCos();
            case "arctan": return FunctionFactory.createArcTan();
            case "arcsinh": return FunctionFactory.createArcSinh();
            case "arccosh": return FunctionFactory.createArcCosh();
            case "arctanh": return FunctionFactory.createArcTanh();
            case "ln": case "log": return FunctionFactory.createLn();
            case "log10": return FunctionFactory.createLog10();
            case "logn": return FunctionFactory.createLogN();
            case "arccsch": return FunctionFactory.createArcCsch();
            case "csc": return FunctionFactory.createCsc();
            case "simplify": return FunctionFactory.createSimplify();
            case "im": return FunctionFactory.createIm();
            case "re": case "real": return FunctionFactory.createRe();
        }
        return FunctionFactory.createNamedFunction(id);
    }


    /**
     * Get the next char without advancing <b>this.position</b>
     */
    private char peekChar() {
        // charAt throws at end of input, so callers check the length or hasMoreInput first.
        return input.charAt(this.position);
    }

    /**
     * Advance the field position and get the next char in the input mInputString
     */
    private char nextChar() {
        return input.charAt(this.position++);
    }

    /**
     * Check if there is more input
     */
    private boolean hasMoreInput() {
        // Has a side effect: it advances `position` past whitespace, so a later peekChar sees the
        // next real character.
        skipWhitespace();
        return this.position < input.length();
    }

    /**
     * Skip whitespace until the end of input or a character that is not whitespace
     */
    private void skipWhitespace() {
        while (this.position < this.input.length() && whitespaceTest.test(peekChar())) {
            this.nextChar();
        }
    }

    @Override
    public ExpressionList tokenize() {
        return tokenize(true);
    }

    @Override
    public ExpressionList tokenize(boolean parseAst) {
        if (DebugLog.DEBUG) {
            DebugLog.log(LOG_TAG, (Object) ("mInputString = " + input));
        }
        ExpressionList tokens = new ExpressionList();
        // Each nextToken call consumes at least one character or throws, so this loop ends. The
        // last token is kept so that the following `!` can see what preceded it.
        while (hasMoreInput()) {
            ExpressionList tempTokens = nextToken();
            previousExpression = tempTokens.last();
            tokens.addAll(tempTokens);
        }
        //converot to ast
        if (parseAst) {
            // The flat token list is restructured into an AST only when requested.
            tokens = AstParser.toAst(tokens);
        }
        return tokens;
    }
}
