/*
 * A postfix unit-conversion token whose displayed text is its conversion expression and whose
 * order code picks the token type. It is built from JSON by fromJson and round-trips through
 * Attributes under "expr", "order" and the "conversionCommand" tag.
 */
package calc.operator.conversion;

import java.io.FileReader;
import java.io.PrintWriter;

import org.json.JSONException;
import org.json.JSONObject;

import app.calc.syntax.TokenType;
import calc.operator.PostfixOperator;
import expressions.Attributes;

public class ConversionCommand extends PostfixOperator {
	private static final String ORDER_KEY = "order";
	private static final String F_TO_C_CODE = "37";
	private static final String C_TO_F_CODE = "38";

	private static final String FACTOR_KEY = "factor";
	private static final String DESC_KEY = "desc";
	private static final String SYMBOL_KEY = "symbol";

	private FileReader reader;
	protected PrintWriter writer;
	private final String expression;

	private final String order;

	public ConversionCommand(Attributes attrs) {
		super(attrs);
		expression = attrs.getString("expr");
		order = attrs.getString(ORDER_KEY);
	}

	public ConversionCommand(String order, String symbol, String expression) {
		this(order, symbol, expression, TokenType.OPERATOR_METRIC_CONVERSION);
	}

	public ConversionCommand(String order, String symbol, String expression, TokenType tokenType) {
		// The symbol becomes the token text and the expression becomes the operator symbol.
		// Precedence 157 sits between implicit multiply at 155 and negation at 160.
		super(symbol, expression, tokenType, 157);
		this.order = order;
		this.expression = expression;
	}

	public static ConversionCommand fromJson(JSONObject command) throws JSONException {
		// getString throws JSONException when a key is missing, so all three keys are required;
		// the factor string is used as the expression.
		String factor = command.getString(FACTOR_KEY);
		String symbol = command.getString(SYMBOL_KEY);
		String order = command.getString(ORDER_KEY);
		ConversionCommand conversionCommand;
		// Order "37" gives OPERATOR_CONVERSION_F_TO_C and "38" gives OPERATOR_CONVERSION_C_TO_F;
		// any other code, for example "5", yields OPERATOR_METRIC_CONVERSION.
		if (order.equals(F_TO_C_CODE)) {
			conversionCommand = new ConversionCommand(order, symbol, factor, TokenType.OPERATOR_CONVERSION_F_TO_C);
		} else if (order.equals(C_TO_F_CODE)) {
			conversionCommand = new ConversionCommand(order, symbol, factor, TokenType.OPERATOR_CONVERSION_C_TO_F);
		} else {
			conversionCommand = new ConversionCommand(order, symbol, factor);
		}
		return conversionCommand;
	}

	@Override
	public String getDisplayText() {
		return expression;
	}

	@Override
	public void writeTo(Attributes attrs) {
		super.writeTo(attrs);
		attrs.put("expr", expression);
		attrs.put(ORDER_KEY, order);

		// Set last so it replaces the "postfixOperator" tag from super.writeTo, which makes
		// createToken rebuild a ConversionCommand.
		attrs.put("tokenClass", "conversionCommand");
	}

	public String getOrder() {
		return order;
	}

	public String getExpression() {
		return expression;
	}
}
