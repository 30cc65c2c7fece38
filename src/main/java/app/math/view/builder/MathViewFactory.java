/*
 * Builds the layout boxes that draw single tokens of a math expression. createFor routes empty
 * blocks and non-empty bracket-term tokens to dedicated builders. For other tokens it picks a
 * SymbolBox for operators or a plain BoxBase, then a per-type switch sets glyph, layout params and
 * text. Every builder is static and keeps no state, so each call returns a new box configured from
 * the given LayoutContext.
 */
package app.math.view.builder;

import app.calc.syntax.TokenType;
import math.expr.ConstantValue;
import calc.operator.Operator;
import app.math.token.Token;
import app.math.view.builder.context.LayoutContext;
import app.math.view.layout.Box;
import app.math.view.layout.BoxBase;
import app.math.view.layout.BoxLayout;
import app.math.view.layout.BoxVisitor;
import app.math.view.layout.SymbolBox;

@SuppressWarnings("WeakerAccess")
public class MathViewFactory {
    /**
     * Returns a new box that draws the horizontal-line glyph and stretches across its parent's
     * width.
     */
    public static BoxBase createHorizontalLine(LayoutContext layoutContext) {
        BoxBase line = new BoxBase(layoutContext);
        line.setGlyph(BoxBase.Glyph.HORIZONTAL_LINE);
        // -1 fills the parent, -2 wraps the content
        line.setLayoutParams(new BoxLayout.Params(-1, -2));
        return line;
    }

    public static BoxBase createFor(LayoutContext context, Token token) {
        // These early returns are checked before the operator/constant split below. A bracket-term
        // token with an empty symbol skips them and takes the generic path and its switch.
        if (token.getTokenType() == TokenType.EMPTY_BLOCK) {
            return createEmptyBlock(context, token);
        } else if (token.getTokenType() == TokenType.B_TERM_OPEN && !token.getSymbol().isEmpty()) {
            return createLeftBracket(context, token);
        } else if (token.getTokenType() == TokenType.B_TERM_CLOSE && !token.getSymbol().isEmpty()) {
            return createRightBracket(context, token);
        }

        String text = null;
        BoxBase boxBase;
        // Operator tokens get a SymbolBox, whose layoutContent adds horizontal padding around the
        // operator; all other tokens get a BoxBase bound to the token.
        if (token instanceof Operator) {
            boxBase = new SymbolBox(context, token);
        } else {
            boxBase = new BoxBase(context, token);
            if (token instanceof ConstantValue) {
                // Constants get right padding only. Each visit recomputes HOR_SYMBOL_PADDING for
                // the box's current text size and replaces the right padding while keeping left,
                // top and bottom, so running the visitor again does not stack padding.
                boxBase.addVisitor(new BoxVisitor() {
                    @Override
                    public void visit(Box current) {
                        final int padding = current.getLayoutContext().getDimension(
                                LayoutContext.PaddingKey.HOR_SYMBOL_PADDING, current.getTextSize());
                        current.setPadding(current.getPaddingLeft(), current.getPaddingTop(),
                                padding, current.getPaddingBottom());
                    }
                });
            }
        }

        // The switch has no default, so token types not listed keep the text and glyph their
        // constructor gave them; text stays null for them and setText below is skipped.
        switch (token.getTokenType()) {
            case B_ABS_CLOSE:
            case B_ABS_OPEN: {
                // Absolute-value bars wrap their width but fill the parent's height, so the
                // vertical-line glyph spans the enclosed term.
                boxBase.setLayoutParams(new BoxLayout.Params(-2, -1));
                boxBase.setGlyph(BoxBase.Glyph.VERTICAL_LINE);
                text = ".";
                break;
            }
            case OPERATOR_DOT_PRODUCT: {
                boxBase.setGlyph(BoxBase.Glyph.DOT);
                text = "M";
                break;
            }
            case OPERATOR_RULE: {
                boxBase.setGlyph(BoxBase.Glyph.RIGHT_ARROW);
                text = "..";
                break;
            }
            case TERM_SEPARATOR:
                text = ", ";
                break;
            case DECIMAL_SEPARATOR: {
                // The decimal separator and the division sign come from the context's symbols
                // rather than fixed characters, so they follow whatever symbol set the
                // LayoutContext supplies.
                text = Character.toString(context.getSymbols().getDecimalSeparator());
                break;
            }
            case OPERATOR_DIV: {
                text = context.getSymbols().getDivisionSign();
                break;
            }
        }
        if (text != null) {
            boxBase.setText(text);
        }
        return boxBase;
    }

    /**
     * The square-bracket and parenthesis builders share one pattern. The glyph draws the bracket,
     * the width wraps and the height fills the parent so the bracket grows with its content, and
     * the text holds the matching ASCII character.
     */
    public static BoxBase createLeftBracket(LayoutContext context, Token token) {
        BoxBase leftSquareBox = new BoxBase(context, token);
        leftSquareBox.setGlyph(BoxBase.Glyph.LEFT_SQR_BRACKET);
        leftSquareBox.setLayoutParams(new BoxLayout.Params(-2, -1));
        leftSquareBox.setText("[");
        return leftSquareBox;
    }

    public static BoxBase createLeftParen(LayoutContext context, Token token) {
        BoxBase leftParen = new BoxBase(context, token);
        leftParen.setGlyph(BoxBase.Glyph.LEFT_PARENTHESES);
        leftParen.setLayoutParams(new BoxLayout.Params(-2, -1));
        leftParen.setText("(");
        return leftParen;
    }

    public static BoxBase createRightBracket(LayoutContext context, Token token) {
        BoxBase rightSquareBox = new BoxBase(context, token);
        rightSquareBox.setGlyph(BoxBase.Glyph.RIGHT_SQR_BRACKET);
        rightSquareBox.setLayoutParams(new BoxLayout.Params(-2, -1));
        rightSquareBox.setText("]");
        return rightSquareBox;
    }

    public static BoxBase createRightParen(LayoutContext context, Token token) {
        BoxBase rightParen = new BoxBase(context, token);
        rightParen.setGlyph(BoxBase.Glyph.RIGHT_PARENTHESES);
        rightParen.setLayoutParams(new BoxLayout.Params(-2, -1));
        rightParen.setText(")");
        return rightParen;
    }

    /**
     * Private; createFor reaches it for EMPTY_BLOCK tokens. The box keeps the layout params its
     * constructor sets and only gets the EMPTY_BLOCK glyph and its text.
     */
    private static BoxBase createEmptyBlock(LayoutContext context, Token token) {
        BoxBase emptyContent = new BoxBase(context, token);
        emptyContent.setGlyph(BoxBase.Glyph.EMPTY_BLOCK);
        emptyContent.setText("8");
        return emptyContent;
    }
}
