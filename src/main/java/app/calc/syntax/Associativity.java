package app.calc.syntax;

/**
 * How a token binds to its operands; the shunting yard reads PREFIX and RIGHT_ASSOCIATIVE.
 */
public enum Associativity {
    NONE, PREFIX, POSTFIX, LEFT_ASSOCIATIVE, RIGHT_ASSOCIATIVE
}
