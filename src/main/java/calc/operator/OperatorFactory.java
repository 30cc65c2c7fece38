/*
 * Builds the calculator's operator tokens, each with fixed text, symbol, token type, precedence
 * and associativity, and rebuilds them from saved Attributes. Private nested subclasses fix those
 * values for the common operators, while permutation, combination, polar, rule and derivative are
 * plain CompoundItem or PostfixOperator instances. createToken picks the class by TokenType; for
 * types without a case, it uses the "tokenClass" string instead. Precedence here runs from 31 for
 * the rule arrow up to 290 for the E exponent, and a new operator has to be placed on that scale.
 */
package calc.operator;

import java.util.Arrays;
import java.util.List;

import app.parser.shunting.ShuntingYard;
import app.calc.syntax.Associativity;
import app.calc.syntax.TokenType;
import formula.token.BracketToken;
import calc.operator.conversion.ConversionCommand;
import app.math.token.Token;
import expressions.Attributes;

/**
 * Creates Operator instances.
 */
public class OperatorFactory {
	/**
	 * Each unit prefix is paired with its power-of-ten multiplier, written as an expression
	 * string. Arrays.asList gives a fixed-size list, so set works, but add and remove throw
	 * UnsupportedOperationException.
	 */
	public static List<UnitPrefix> prefixes = Arrays.asList(createPrefix("m", "10^-3"),
			createPrefix("\u00B5", "10^-6"),
			createPrefix("n", "10^-9"),
			createPrefix("p", "10^-12"),
			createPrefix("f", "10^-15"),
			createPrefix("k", "10^3"),
			createPrefix("M", "10^6"),
			createPrefix("G", "10^9"),
			createPrefix("T", "10^12"),
			createPrefix("P", "10^15"),
			createPrefix("E", "10^18"));

	private OperatorFactory() {
	}

	public static UnitPrefix createPrefix(String prefix, String multiplier) {
		return new UnitPrefix(prefix, multiplier);
	}

	public static PrefixOperator createNegation() {
		return new NegativeOperator();
	}

	/**
	 * Restores an operator from its serialized attributes; unknown types fall back
	 * to the stored "tokenClass".
	 */
	public static Token createToken(TokenType type, Attributes attrs) {
		// type must not be null, because a switch on a null enum throws NullPointerException.
		switch (type) {
			case OPERATOR_NEGATIVE:
				return new NegativeOperator(attrs);
			case OPERATOR_PLUS:
				return new PlusOperator(attrs);
			case OPERATOR_SUBTRACT:
				return new SubtractOperator(attrs);
			case OPERATOR_MUL:
				return new MultiplyOperator(attrs);
			case OPERATOR_DIV:
				return new DivideOperator(attrs);
			case OPERATOR_FRACTION:
				return new FractionOperator(attrs);
			case OPERATOR_POWER:
				return new PowerOperator(attrs);
			case OPERATOR_FACTORIAL:
				return new FactorialOperator(attrs);
			case OPERATOR_PERCENT:
				return new PercentOperator(attrs);
			case OPERATOR_QUOTIENT:
				return new QuotientOperator(attrs);
			case OPERATOR_MOD:
				return new ModOperator(attrs);
			case OPERATOR_EXP:
				return new ExponentOperator(attrs);
			case OPERATOR_ENGINEER:
				return new UnitPrefix(attrs);
			default: {
				// Types with no case here, such as permutation, polar, rule and the conversion
				// types, fall through to the stored class tag.
				String tuString = attrs.getString("tokenClass");
				// The null check avoids the NullPointerException that a switch on a null String
				// would throw.
				if (tuString != null) {
					switch (tuString) {
						case "conversionCommand":
							return new ConversionCommand(attrs);
						case "prefixOperator":
							return new PrefixOperator(attrs);
						case "postfixOperator":
							return new PostfixOperator(attrs);
						case "infixOperator":
							return new CompoundItem(attrs);
					}
				}
				// A missing or unknown tag yields null, which callers must handle.
				return null;
			}
		}
	}

	public static CompoundItem createPlus() {
		return new OperatorFactory.PlusOperator();
	}

	public static CompoundItem createSubtract() {
		return new OperatorFactory.SubtractOperator();
	}

	public static CompoundItem createMultiply() {
		return new OperatorFactory.MultiplyOperator();
	}

	/**
	 * ImplicitMultiplyOperator has no Attributes constructor, so createToken restores OPERATOR_MUL
	 * as MultiplyOperator.
	 */
	public static CompoundItem createImplicitMultiply() {
		return new OperatorFactory.ImplicitMultiplyOperator();
	}

	public static CompoundItem createDivide() {
		return new OperatorFactory.DivideOperator();
	}

	public static CompoundItem createFraction() {
		return new OperatorFactory.FractionOperator();
	}

	public static CompoundItem createPower() {
		return new OperatorFactory.PowerOperator();
	}

	public static PostfixOperator createFactorial() {
		return new FactorialOperator();
	}

	public static PostfixOperator createPercent() {
		return new OperatorFactory.PercentOperator();
	}

	public static CompoundItem createPermutation() {
		// OPERATOR_PERMUTATION has no case in createToken, so restoring it depends on the
		// tokenClass fallback.
		return new CompoundItem("P", TokenType.OPERATOR_PERMUTATION, 150, Associativity.LEFT_ASSOCIATIVE);
	}

	public static CompoundItem createCombination() {
		return new CompoundItem("C", TokenType.OPERATOR_COMBINATION, 150, Associativity.LEFT_ASSOCIATIVE);
	}

	public static CompoundItem createQuotient() {
		return new QuotientOperator();
	}

	public static CompoundItem createMod() {
		return new ModOperator();
	}

	public static CompoundItem createPolar() {
		return new CompoundItem("\u2220", TokenType.OPERATOR_POLAR, 150, Associativity.LEFT_ASSOCIATIVE);
	}

	public static CompoundItem createExponent() {
		return new ExponentOperator();
	}

	public static CompoundItem createRule() {
		// Precedence 31 is the lowest in this factory. Right associativity groups a chain a->b->c
		// as a->(b->c).
		return new CompoundItem("->", "->", TokenType.OPERATOR_RULE, 31, Associativity.RIGHT_ASSOCIATIVE);
	}

	public static Token createDerivative() {
		// Postfix at 180, the same level as factorial and percent.
		return new PostfixOperator("'", TokenType.OPERATOR_D, 180);
	}

	private static class ExponentOperator extends CompoundItem {
		ExponentOperator() {
			// Displays as E but carries "*10^" as its operator symbol. At 290 it outranks every
			// other operator built here.
			super("E", "*10^", TokenType.OPERATOR_EXP, 290, Associativity.LEFT_ASSOCIATIVE);
		}

		ExponentOperator(Attributes attrs) {
			super(attrs);
		}
	}

	private static class ModOperator extends CompoundItem {
		ModOperator() {
			super("mod", TokenType.OPERATOR_MOD, 120, Associativity.LEFT_ASSOCIATIVE);
		}

		ModOperator(Attributes attrs) {
			super(attrs);
		}
	}

	private static class QuotientOperator extends CompoundItem {
		QuotientOperator() {
			super("÷R", TokenType.OPERATOR_QUOTIENT, 120, Associativity.LEFT_ASSOCIATIVE);
		}

		QuotientOperator(Attributes attrs) {
			super(attrs);
		}
	}

	private static class PercentOperator extends PostfixOperator {
		PercentOperator() {
			super("%", TokenType.OPERATOR_PERCENT, 180);
		}

		PercentOperator(Attributes attrs) {
			super(attrs);
		}
	}

	private static class FactorialOperator extends PostfixOperator {
		FactorialOperator() {
			super("!", TokenType.OPERATOR_FACTORIAL, 180);
		}

		FactorialOperator(Attributes attrs) {
			super(attrs);
		}
	}

	private static class PowerOperator extends CompoundItem {
		PowerOperator() {
			// Empty token text with "^" as symbol. Right associativity groups 2^3^2 as 2^(3^2) =
			// 2^9 = 512, not 8^2 = 64.
			super("", "^", TokenType.OPERATOR_POWER, 170, Associativity.RIGHT_ASSOCIATIVE);
			setCursorAfter(false);
		}

		public PowerOperator(Attributes attrs) {
			super(attrs);
		}

		@Override
		public String operatorSymbol() {
			// Always "^", whatever operatorString was restored from Attributes.
			return "^";
		}

		@Override
		public boolean allowsNext(Token right) {
			// When nothing follows, the power is allowed.
			if(right == null) {
				return true;
			} else if(right instanceof BracketToken && ((BracketToken) right).isClosing()
					&& right.getTokenType() != TokenType.B_SUPERSCRIPT_CLOSE) {
				// A closing bracket is rejected unless it is a superscript close. For example,
				// "^)" is refused, while a superscript close goes on to the operand check.
				return false;
			}

			// Any other token is allowed only when ShuntingYard.isOperand reports that it is not
			// an operand.
			return !ShuntingYard.isOperand(right);
		}

		@Override
		public String toString() {
			return "^";
		}
	}

	private static class FractionOperator extends CompoundItem {
		FractionOperator() {
			// Empty text with "/" as symbol; the token is marked non-deletable and both cursor
			// flags are turned off.
			super("", "/", TokenType.OPERATOR_FRACTION, 120, Associativity.LEFT_ASSOCIATIVE);
			setDeletable(false);
			setCursorAfter(false);
			setCursorBefore(false);
		}

		FractionOperator(Attributes attrs) {
			super(attrs);
		}

		@Override
		public Token copyToken() {
			return copyFraction();
		}

		@Override
		public String operatorSymbol() {
			return "/";
		}

		@Override
		public Operator copyOperator() {
			return copyFraction();
		}

		@Override
		public Object clone() {
			return copyFraction();
		}

		/**
		 * The cast narrows the copy from copyOperator; copyToken, copyOperator and clone all route
		 * here, so copies stay typed as FractionOperator.
		 */
		public FractionOperator copyFraction() {
			return (FractionOperator) super.copyOperator();
		}

		@Override
		public String toString() {
			return "/";
		}
	}

	private static class ImplicitMultiplyOperator extends CompoundItem {
		public ImplicitMultiplyOperator() {
			// Same TokenType as MultiplyOperator, but precedence 155 rather than 120.
			super("×", "*", TokenType.OPERATOR_MUL, 155, Associativity.NONE);
		}
	}

	private static class DivideOperator extends CompoundItem {
		public DivideOperator() {
			super("÷", "/", TokenType.OPERATOR_DIV, 120, Associativity.LEFT_ASSOCIATIVE);
		}

		public DivideOperator(Attributes attrs) {
			super(attrs);
		}
	}

	private static class MultiplyOperator extends CompoundItem {
		public MultiplyOperator() {
			super("×", "*", TokenType.OPERATOR_MUL, 120, Associativity.NONE);
		}

		public MultiplyOperator(Attributes attrs) {
			super(attrs);
		}
	}

	private static class SubtractOperator extends CompoundItem {
		SubtractOperator() {
			// The displayed text is a different dash character from the "-" symbol, which it
			// shares with NegativeOperator.
			super("–", "-", TokenType.OPERATOR_SUBTRACT, 110, Associativity.LEFT_ASSOCIATIVE);
		}

		SubtractOperator(Attributes attrs) {
			super(attrs);
		}
	}

	private static class PlusOperator extends CompoundItem {
		PlusOperator() {
			// Plus has no associativity, while subtract is left associative at the same precedence
			// of 110.
			super("+", "+", TokenType.OPERATOR_PLUS, 110, Associativity.NONE);
		}

		PlusOperator(Attributes attrs) {
			super(attrs);
		}
	}

	private static class NegativeOperator extends PrefixOperator {
		NegativeOperator() {
			// Prefix negation at 160 ranks above multiplication and below power at 170.
			super("-", "-", TokenType.OPERATOR_NEGATIVE, 160);
		}

		NegativeOperator(Attributes attrs) {
			super(attrs);
		}
	}
}
