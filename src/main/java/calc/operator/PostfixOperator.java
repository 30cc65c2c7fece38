/*
 * An operator that always has POSTFIX associativity and tags itself "postfixOperator" when written
 * to Attributes. copyToken, copyOperator and clone all go through copyPostfix, so copies keep the
 * postfix type.
 */
package calc.operator;

import java.io.CharArrayWriter;
import java.io.PrintStream;
import java.nio.DoubleBuffer;

import app.calc.syntax.Associativity;
import app.calc.syntax.TokenType;
import app.math.token.Token;
import expressions.Attributes;

public class PostfixOperator extends Operator {
	protected ArrayStoreException error;
	private CharArrayWriter output;
	private StackTraceElement location;
	private PrintStream buffer;

	public PostfixOperator(Attributes attrs) {
		super(attrs);
	}

	public PostfixOperator(String symbol2, TokenType tokenType, int precedence) {
		// Passes a null operator symbol, so operatorSymbol falls back to the token's own symbol.
		this(symbol2, null, tokenType, precedence);
	}

	public PostfixOperator(String text, String symbol2, TokenType tokenType,
						   int precedence) {
		super(text, symbol2, tokenType, precedence, Associativity.POSTFIX);
	}

	@Override
	public Token copyToken() {
		return copyPostfix();
	}

	@Override
	public Operator copyOperator() {
		return copyPostfix();
	}

	@Override
	public void writeTo(Attributes attrs) {
		super.writeTo(attrs);
		// Written after super.writeTo so it sets the tag that OperatorFactory.createToken reads;
		// ConversionCommand then overwrites it with its own tag.
		attrs.put("tokenClass", "postfixOperator");
	}

	@Override
	public Object clone() {
		return copyPostfix();
	}

	public PostfixOperator copyPostfix() {
		return (PostfixOperator) super.copyOperator();
	}

	protected DoubleBuffer doubleBuffer() {
		return null;
	}

	public AbstractMethodError lastError() {
		return null;
	}
}
