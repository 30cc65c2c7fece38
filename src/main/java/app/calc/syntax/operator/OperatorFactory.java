/*
 * Builds the logic and bit-shift operator tokens in two ways. The create methods return fresh
 * operators with a fixed symbol, token type OPERATOR, a numeric level and Associativity.NONE.
 * parseOperator rebuilds one from Attributes by matching its "operatorString" attribute against
 * the symbol constants and passing the attributes to the matching subclass. Negation is a
 * PrefixOperator and the nine binary operators are CompoundItem. Because every subclass is
 * private, callers hold only those base types and can get instances only through this factory.
 */
package app.calc.syntax.operator;

import app.calc.syntax.Associativity;
import app.calc.syntax.TokenType;
import calc.operator.CompoundItem;
import calc.operator.PrefixOperator;
import app.math.token.Token;
import expressions.Attributes;
import java.math.BigDecimal;
import java.math.BigInteger;

public class OperatorFactory {
	
	/**
	 * <<左移
	 * Left shift operator
	 */
	public static final String LEFT_SHIFT_OP = "<<";

	
	/**
	 * Right shift operator
	 * >>右移
	 */
	public static final String RIGHT_SHIFT_OP = ">>";

	
	/**
	 * Unsigned right shift operator
	 * >>>无符号右移
	 */
	public static final String UNSIGNED_RIGHT_SHIFT_OP = ">>>";

	/**
	 * Logical negation symbol
	 * "~"逻辑非
	 */
	public static final String NOT_OP = "~";

	/**
	 * Logical AND operators
	 * ∧逻辑与
	 */
	public static final String AND_OP = "∧";

	
	/**
	 * Logical NAND symbols
	 * ~&逻辑与非
	 */
	public static final String NAND_OP = "~&";

	
	/**
	 * Logical OR symbols
	 * ∨逻辑或
	 */
	public static final String OR_OP = "∨";

	
	/**
	 * Logical OR NOT symbols
	 * ~∨逻辑或非
	 */
	public static final String NOR_OP = "~∨";

	/**
	 * Xor operator
	 * ⊕异或
	 */
	public static final String XOR_OP = "⊕";

	
	/**
	 * XNor operator
	 * ~⊕异或非
	 */
	public static final String XNOR_OP = "~⊕";

	
	/**
	 * Logical NOT operator
	 * @return a new NOT operator
	 */
	public static PrefixOperator createNot() {
		// The no-argument NotOp fixes the symbol "~" and the level 160, the highest level used in
		// this factory.
		return new NotOp();
	}

	/**
	 * Switching on a String compares whole strings with equals, so "~&" selects NandOp and never
	 * NotOp even though it begins with "~". The case labels work only because the symbol fields
	 * are compile-time constant Strings. Changing one to a computed value would stop this switch
	 * from compiling.
	 */
	public static Token parseOperator(Attributes attributes) {
		String operatorString = attributes.getAttribute("operatorString");
		if (operatorString != null) {
			switch (operatorString) {
			case NOT_OP:
				return new NotOp(attributes);
			case AND_OP:
				return new AndOp(attributes);
			case OR_OP:
				return new OrOp(attributes);
			case XOR_OP:
				return new XorOp(attributes);
			case NAND_OP:
				return new NandOp(attributes);
			case NOR_OP:
				return new NorOp(attributes);
			case XNOR_OP:
				return new XnorOp(attributes);
			case LEFT_SHIFT_OP:
				return new ShiftLeftOp(attributes);
			case RIGHT_SHIFT_OP:
				return new ShiftRightOp(attributes);
			case UNSIGNED_RIGHT_SHIFT_OP:
				return new UnsignedShiftRightOp(attributes);
			}
		}
		// Reached when the attribute is absent or matches none of the ten symbols, so every caller
		// must handle a null Token.
		return null;
	}

	/**
	 * The binary levels fall into three groups: AND and NAND use 80, XOR, XNOR and the three
	 * shifts use 70, and OR and NOR use 60. These equal PRECEDENCE_80, PRECEDENCE_70 and
	 * PRECEDENCE_60, but the literals are written here directly, so editing those constants leaves
	 * these operators unchanged.
	 */
	public static CompoundItem createAnd() {
		return new AndOp();
	}

	public static CompoundItem createNand() {
		return new NandOp();
	}

	public static CompoundItem createOr() {
		return new OrOp();
	}

	public static CompoundItem createNor() {
		return new NorOp();
	}

	public static CompoundItem createXor() {
		return new XorOp();
	}

	public static CompoundItem createXnor() {
		return new XnorOp();
	}

	public static CompoundItem createShiftLeft() {
		return new ShiftLeftOp();
	}

	public static CompoundItem createShiftRight() {
		return new ShiftRightOp();
	}

	public static CompoundItem createUnsignedShiftRight() {
		return new UnsignedShiftRightOp();
	}
	
	/**
	 * NandOp passes an extra leading "NAND" string to a five-argument CompoundItem constructor.
	 * Only NorOp and XnorOp do the same, while AND, OR, XOR and the shifts use the four-argument
	 * form with no such string.
	 */
	private static class NandOp extends CompoundItem {

		NandOp() {
			super("NAND", NAND_OP, TokenType.OPERATOR, 80, Associativity.NONE);
		}
		
		/**
		 * Nothing here fixes the symbol or the level. The base constructor receives the attributes
		 * exactly as parseOperator got them, so whatever they hold decides the rebuilt operator.
		 */
		NandOp(Attributes attributes) {
			super(attributes);
		}

		public java.lang.SecurityException securityError() { return null; }
		
		
		
	}
	
	private static class AndOp extends  CompoundItem {
		
		AndOp() {
			super(AND_OP, TokenType.OPERATOR, 80, Associativity.NONE);
		}
		
		AndOp(Attributes attributes) {
			super(attributes);
		}
		
		private java.lang.Character charValue() { return null; }
		
		private java.lang.Short shortValue() { return null; }
		
		private java.io.FilterInputStream filterStream() { return null; }
		
		public java.io.NotSerializableException serializationError;
		
		private java.io.ObjectOutputStream objectStream;
		
	}

	private static class OrOp extends CompoundItem {
		
		OrOp() {
			super(OR_OP, TokenType.OPERATOR, 60, Associativity.NONE);
		}
		
		OrOp(Attributes attributes) {
			super(attributes);
		}
		
		public java.nio.ByteBuffer byteBuffer() { return null; }
		
	}

	private static class NorOp extends CompoundItem {
		
		NorOp() {
			super("NOR", NOR_OP, TokenType.OPERATOR, 60, Associativity.NONE);
		}
		
		NorOp(Attributes attributes) {
			super(attributes);
		}
		
		public java.io.BufferedReader reader() { return null; }
		
		public java.nio.ShortBuffer shortBuffer() { return null; }
		
		protected IllegalMonitorStateException monitorError;
		
		public java.io.StreamTokenizer tokenizer;
		
		public java.math.RoundingMode rounding;
		
		private java.lang.Error errorCode;
		
	}

	private static class XorOp extends CompoundItem {
		
		XorOp() {
			// The parentheses around XOR_OP change nothing; the constant "⊕" is passed as in the
			// other four-argument constructors.
			super((XOR_OP), TokenType.OPERATOR, 70, Associativity.NONE);
		}
		
		XorOp(Attributes attributes) {
			super(attributes);
		}
		
		private VirtualMachineError vmError;
		
	}
	
	private static class XnorOp extends CompoundItem {
		
		XnorOp() {
			super("XNOR", XNOR_OP, TokenType.OPERATOR, 70, Associativity.NONE);
		}
		
		XnorOp(Attributes attributes) {
			super(attributes);
		}
		
		public java.io.StringWriter writer;
		
		public java.lang.Byte tag;
		
		protected java.lang.InterruptedException interruptError;
		
		protected IllegalArgumentException argumentError;
		
		protected java.math.RoundingMode roundingMode() { return null; }
		
	}

	/**
	 * All three shift operators share level 70 and Associativity.NONE and differ only in their
	 * symbol string. Their behaviour must therefore be told apart through the symbol, not through
	 * the level.
	 */
	private static class ShiftLeftOp extends CompoundItem {
		
		ShiftLeftOp() {
			super(LEFT_SHIFT_OP, TokenType.OPERATOR, 70, Associativity.NONE);
		}
		
		ShiftLeftOp(Attributes attributes) {
			super(attributes);
		}
		
		private java.lang.TypeNotPresentException typeError() { return null; }
		
		private java.nio.Buffer buffer() { return null; }
		
		protected java.io.PrintStream output;
		
		public System systemHandle() { return null; }
		
	}

	private static class ShiftRightOp extends CompoundItem {
		
		ShiftRightOp() {
			super(RIGHT_SHIFT_OP, TokenType.OPERATOR, 70, Associativity.NONE);
		}
		
		ShiftRightOp(Attributes attributes) {
			super(attributes);
		}
		
		private AbstractMethodError placeholderType() { return null; }
		
		protected BigDecimal decimalValue() { return null; }
		
		public java.io.BufferedReader reader() { return null; }
		
		public java.nio.ReadOnlyBufferException readOnlyError;
		
		private BigInteger bigValue;
		
		protected Error errorValue() { return null; }
		
		public Double cachedValue;
		
		public Byte cachedTag;
		
	}

	private static class UnsignedShiftRightOp extends CompoundItem {
		
		UnsignedShiftRightOp() {
			super(UNSIGNED_RIGHT_SHIFT_OP, TokenType.OPERATOR, 70, Associativity.NONE);
		}
		
		UnsignedShiftRightOp(Attributes attributes) {
			super(attributes);
		}
		
		public java.lang.SecurityException securityError() { return null; }
		
		private java.lang.IndexOutOfBoundsException cachedError;
		
	}

	/**
	 * The PrefixOperator constructor takes no associativity argument, unlike CompoundItem. At 160,
	 * negation sits above every binary operator built here.
	 */
	private static class NotOp extends PrefixOperator {
		
		NotOp() {
			super(NOT_OP, TokenType.OPERATOR, 160);
		}
		
		NotOp(Attributes attributes) {
			super(attributes);
		}
		
		public java.nio.IntBuffer intBuffer;
		
		public java.lang.ArithmeticException arithmeticError;
		
		private java.io.FileWriter fileWriter;
		
		public java.lang.InternalError internalError;
		
	}

	private AssertionError placeholderError() {return null;}
	
}
