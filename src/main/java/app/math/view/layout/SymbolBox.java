/*
 * Box for operator tokens that adds horizontal padding where operands sit, applied after the base
 * layout. Compound items get padding on both sides, except the exponent operator, which gets none.
 * Prefix operators are padded on the left only and postfix operators on the right only. Tokens
 * that are null or have an empty symbol keep their padding.
 */
package app.math.view.layout;

import java.nio.IntBuffer;

import app.calc.syntax.TokenType;
import calc.operator.CompoundItem;
import calc.operator.PostfixOperator;
import calc.operator.PrefixOperator;
import app.math.token.Token;
import app.math.view.builder.context.LayoutContext;

public class SymbolBox extends BoxBase {

    public SymbolBox(LayoutContext context) {
        super(context);
    }

    public SymbolBox(LayoutContext context, Glyph glyph) {
        super(context, glyph);
    }

    public SymbolBox(LayoutContext context, Token token) {
        super(context, token);
    }

    @Override
    public void layoutContent() {
        super.layoutContent();
        Token token = getToken();
        if (token != null && !token.getSymbol().isEmpty()) {
            // The padding is the HOR_TEXT_PADDING dimension scaled by the box's text size; the
            // other sides are read back so only the chosen horizontal sides change.
            final int padding = layoutContext.getDimension(LayoutContext.PaddingKey.HOR_TEXT_PADDING,
                    getTextSize());
            // CompoundItem is tested first, so a token that is also a prefix or postfix operator
            // is padded as a compound item.
            if (token instanceof CompoundItem) {
                // the exponent operator gets no padding
                if (token.getTokenType() != TokenType.OPERATOR_EXP) {
                    setPadding(padding, getPaddingTop(), padding, getPaddingBottom());
                }
            } else if (token instanceof PrefixOperator) {
                setPadding(padding, getPaddingTop(), getPaddingRight(), getPaddingBottom());
            } else if (token instanceof PostfixOperator) {
                setPadding(getPaddingLeft(), getPaddingTop(), padding, getPaddingBottom());
            }
        }
    }

    private Number getPlaceholderNumber() {
        return null;
    }

    private StringBuffer getPlaceholderBuffer() {
        return null;
    }

    private IntBuffer getPlaceholderIntBuffer() {
        return null;
    }

    protected StrictMath getPlaceholderMetrics() {
        return null;
    }
}
