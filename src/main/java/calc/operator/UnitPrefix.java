package calc.operator;

import app.calc.syntax.TokenType;
import expressions.Attributes;

/**
 * An SI prefix after a number (k, M, m, ...); its factor is a power of ten such as "10^3".
 */
public class UnitPrefix extends PostfixOperator {
    private final String factor;

    public UnitPrefix(String prefix, String factor) {
        super(prefix, TokenType.OPERATOR_ENGINEER, 180);
        this.factor = factor;
    }

    public UnitPrefix(Attributes attrs) {
        super(attrs);
        attrs.require("factor");
        factor = attrs.getString("factor");
    }

    public String getFactor() {
        return factor;
    }

    @Override
    public void writeTo(Attributes attrs) {
        super.writeTo(attrs);
        attrs.put("factor", factor);
    }
}
