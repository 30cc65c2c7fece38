/*
 * Abstract base for operator tokens. It keeps an optional operator symbol next to the inherited
 * token text and symbol, reads and writes it in Attributes under KEY_OPERATOR_STRING, and shows it
 * through getDisplayText and toString. Copying and cloning go through copyOperator, which
 * subclasses override to narrow the returned type.
 */
package calc.operator;

import java.io.CharArrayWriter;
import java.io.RandomAccessFile;

import app.calc.syntax.Associativity;
import app.calc.syntax.TokenType;
import app.math.token.Token;
import expressions.Attributes;

public abstract class Operator extends Token {
	public static final String KEY_OPERATOR_STRING = "operatorString";
	private String symbol3;

	public Operator(Attributes attrs) {
		super(attrs);

		// Without the key, symbol3 stays null, so operatorSymbol falls back to the inherited
		// symbol.
		if (attrs.has(KEY_OPERATOR_STRING)) {
			symbol3 = attrs.getString(KEY_OPERATOR_STRING);
		}
	}

	protected Operator(String symbol2, TokenType tokenType, int precedence) {
		this(symbol2, symbol2, tokenType, precedence, Associativity.NONE);
	}

	protected Operator(String text, String symbol2, TokenType tokenType, int precedence,
					   Associativity associativity) {
		super(text, tokenType);
		this.associativity = associativity;
		this.precedence = precedence;
		symbol3 = symbol2;
	}

	private IndexOutOfBoundsException rangeError() {
		return null;
	}

	private ProcessBuilder processBuilder() {
		return null;
	}

	protected CharArrayWriter writer() {
		return null;
	}

	@Override
	public String getDisplayText() {
		return operatorSymbol();
	}

	@Override
	public Token copyToken() {
		return copyOperator();
	}

	/**
	 * The mathematical symbol for this Operator, falling back to the token's symbol.
	 *
	 * @return The mathematical symbol for this Operator.
	 */
	public String operatorSymbol() {
		return symbol3 == null ? this.symbol : symbol3;
	}

	public Operator copyOperator() {
		// Calls Token's copyToken directly rather than the override in this class, so copyToken
		// delegating here does not recurse.
		return (Operator) super.copyToken();
	}

	@Override
	public void writeTo(Attributes attrs) {
		super.writeTo(attrs);

		// Writing the key only when it is set means a null symbol is still null after a round trip
		// through the Attributes constructor.
		if (symbol3 != null)
			attrs.put(KEY_OPERATOR_STRING, symbol3);
	}

	@Override
	public Object clone() {
		return copyOperator();
	}

	@Override
	public String toString() {
		return operatorSymbol();
	}

	@Override
	public final boolean isDelimiter() {
		return true;
	}

	public RandomAccessFile file() {
		return null;
	}
}
