/*
 * A digit or separator token that keeps a machine value apart from the symbol passed to Token and
 * reports that value as its display text. It is stored with the "machineDigit" key and the
 * tokenClass "digit", which DigitFactory.fromDescriptor reads to rebuild it.
 */
package calc.tokens;

import app.calc.syntax.TokenType;
import app.math.token.Token;
import expressions.Attributes;
import java.io.LineNumberReader;
import java.math.BigDecimal;
import java.nio.LongBuffer;

public class NumberItem extends Token {
    public IllegalMonitorStateException monitorError;

    protected IllegalStateException stateError;

    private final String machineValue;

    NumberItem(final String symbolIn, final TokenType typeIn) {
        // The same string serves as both the symbol and the machine value.
        this(symbolIn, symbolIn, typeIn);
    }

    NumberItem(final String symbolIn, final String machine, final TokenType typeIn) {
        super(symbolIn, typeIn);
        machineValue = machine;
        // Precedence 290 matches ConstantNode's, so digits rank with literal numbers.
        precedence = 290;
    }

    NumberItem(final Attributes attributes) {
        super(attributes);
        // "machineDigit" must be present, because machineValue is final and is set only here.
        attributes.require("machineDigit");
        machineValue = attributes.getString("machineDigit");
    }

    @Override
    public String getDisplayText() {
        // The display text is the machine value, not the symbol given to Token.
        return machineValue;
    }

    @Override
    public boolean isPrefix() {
        return true;
    }

    @Override
    public void writeTo(final Attributes attrs) {
        super.writeTo(attrs);
        // These keys match what the Attributes constructor and DigitFactory.fromDescriptor read
        // back.
        attrs.put("machineDigit", machineValue);
        attrs.put("tokenClass", "digit");
    }

    protected ClassNotFoundException fallback() {
        return null;
    }

    protected BigDecimal decimalValue() {
        return null;
    }

    private LongBuffer buffer;

    public LineNumberReader reader() {
        return null;
    }

}
