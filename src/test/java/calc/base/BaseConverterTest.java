/*
 * Converts ExpressionLists of digit and operator tokens from one base to another at a given word
 * size with BaseConverter, comparing the result token's symbol.
 */
package calc.base;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import app.calc.format.radix.NumberBase;
import app.calc.format.radix.NumberBase.BitSize;
import app.calc.syntax.operator.OperatorFactory;
import calc.tokens.DigitFactory;
import expressions.ExpressionList;

/**
 * Base-N entry, conversion and logic operators.
 */
public class BaseConverterTest {

    @Test
    public void hexFfInDecimalAndBinary() {
        ExpressionList ff = new ExpressionList(DigitFactory.digitF(), DigitFactory.digitF());
        BaseConverter converter = new BaseConverter();
        // Hex FF is 15 × 16 + 15 = 255, or eight ones in binary.
        assertEquals("255", converter.convert(ff, NumberBase.HEXADECIMAL, NumberBase.DECIMAL, BitSize.BIT_32).getSymbol());
        assertEquals("11111111", converter.convert(ff, NumberBase.HEXADECIMAL, NumberBase.BINARY, BitSize.BIT_32).getSymbol());
    }

    @Test
    public void logicOperatorsAndTheSignedWord() {
        BaseConverter converter = new BaseConverter();
        ExpressionList sixAndThree = new ExpressionList(DigitFactory.digitSix(), OperatorFactory.createAnd(), DigitFactory.digitThree());
        // 110 AND 011 = 010, which is 2.
        assertEquals("2", converter.convert(sixAndThree, NumberBase.DECIMAL, NumberBase.DECIMAL, BitSize.BIT_32).getSymbol());
        ExpressionList sixXnorThree = new ExpressionList(DigitFactory.digitSix(), OperatorFactory.createXnor(), DigitFactory.digitThree());
        // 6 XOR 3 = 5, and XNOR inverts it: NOT 5 in a signed 32-bit word is -6.
        assertEquals("-6", converter.convert(sixXnorThree, NumberBase.DECIMAL, NumberBase.DECIMAL, BitSize.BIT_32).getSymbol());
        ExpressionList notZero = new ExpressionList(OperatorFactory.createNot(), DigitFactory.digitZero());
        // NOT 0 in 8 bits is 11111111: read as signed decimal that is -1, while hexadecimal shows
        // the raw bits as ff.
        assertEquals("-1", converter.convert(notZero, NumberBase.DECIMAL, NumberBase.DECIMAL, BitSize.BIT_8).getSymbol());
        assertEquals("ff", converter.convert(notZero, NumberBase.DECIMAL, NumberBase.HEXADECIMAL, BitSize.BIT_8).getSymbol());
    }
}
