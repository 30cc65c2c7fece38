package app.math.view;

import java.util.ArrayList;
import java.util.List;

import app.calc.syntax.TokenType;
import app.math.token.Token;
import app.math.view.builder.MathViewFactory;
import app.math.view.builder.context.LayoutContext;
import app.math.view.builder.context.LayoutOptions;
import app.math.view.layout.Alignment;
import app.math.view.layout.Box;
import app.math.view.layout.BoxBase;
import app.math.view.layout.BoxContainer;
import app.math.view.layout.VerticalBox;
import app.math.view.layout.WeightedLayout;

/**
 * Turns a token list into boxes: a fraction (open, numerator, fraction operator, denominator,
 * close) becomes a stack with a bar, a superscript is raised a level, a root's content gets a bar
 * over it, and every other token is one box from MathViewFactory. Structural tokens keep a box
 * of their own, so the cursor can be placed after each of them. Digits are grouped as the options
 * say.
 */
public class LayoutBuilder {
    private final LayoutContext context;
    private final List<Token> tokens;
    private int position;

    private LayoutBuilder(LayoutContext context, List<Token> tokens) {
        this.context = context;
        this.tokens = tokens;
    }

    public static ArrayList<Box> build(LayoutContext context, List<Token> tokens) {
        return new LayoutBuilder(context, tokens).row(null);
    }

    /**
     * Boxes up to (not including) the first token of the given type at this depth, or to the end.
     */
    private ArrayList<Box> row(TokenType until) {
        ArrayList<Box> boxes = new ArrayList<>();
        while (position < tokens.size()) {
            Token token = tokens.get(position);
            if (token.getTokenType() == until) break;
            position++;
            boxes.add(group(MathViewFactory.createFor(context, token), position - 1));
            switch (token.getTokenType()) {
                case B_FRACTION_OPEN:
                    boxes.add(fraction());
                    closeWith(TokenType.B_FRACTION_CLOSE, boxes);
                    break;
                case B_SUPERSCRIPT_OPEN: {
                    // The open token's box goes inside the raised box, so the cursor after it
                    // stands in the superscript.
                    ArrayList<Box> content = new ArrayList<>();
                    content.add(boxes.remove(boxes.size() - 1));
                    content.addAll(row(TokenType.B_SUPERSCRIPT_CLOSE));
                    closeWith(TokenType.B_SUPERSCRIPT_CLOSE, content);
                    VerticalBox superscript = new VerticalBox(context, content);
                    superscript.setAlignment(Alignment.TOP_OF_PREVIOUS);
                    superscript.setLevelStep(1);
                    if (!boxes.isEmpty()) superscript.setBaseBox(boxes.get(boxes.size() - 1));
                    boxes.add(superscript);
                    break;
                }
                case B_SQRT_OPEN: {
                    ArrayList<Box> content = new ArrayList<>();
                    content.add(boxes.remove(boxes.size() - 1));
                    content.addAll(row(TokenType.B_SQRT_CLOSE));
                    closeWith(TokenType.B_SQRT_CLOSE, content);
                    ArrayList<Box> stack = new ArrayList<>();
                    stack.add(MathViewFactory.createHorizontalLine(context));
                    stack.add(new VerticalBox(context, content));
                    WeightedLayout root = new WeightedLayout(context, stack);
                    root.setBaselineChild(1);
                    boxes.add(root);
                    break;
                }
            }
        }
        return boxes;
    }

    /**
     * A digit is drawn with the chosen separator after it where a group of its number ends: the
     * thousands of the integer part (then pairs, with Indian grouping), the thousandths of the
     * decimals. A number token (a fraction's term in a result) is grouped within its text.
     */
    private BoxBase group(BoxBase box, int index) {
        if (tokens.get(index).getTokenType() == TokenType.NUMBER) return groupNumber(box);
        if (!isDigit(index)) return box;
        int start = index, end = index + 1;
        while (start > 0 && isDigit(start - 1)) start--;
        while (end < tokens.size() && isDigit(end)) end++;
        boolean decimals = start > 0 && tokens.get(start - 1).getTokenType() == TokenType.DECIMAL_SEPARATOR;
        Character separator = separator(decimals, index - start + 1, end - index - 1);
        if (separator != null) box.setText(box.getText() + separator);
        return box;
    }

    private BoxBase groupNumber(BoxBase box) {
        String text = box.getText();
        if (text == null || !text.matches("-?\\d+(\\.\\d+)?")) return box;
        int point = text.indexOf('.') < 0 ? text.length() : text.indexOf('.');
        StringBuilder grouped = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            grouped.append(text.charAt(i));
            if (!Character.isDigit(text.charAt(i))) continue;
            Character separator = i < point ? separator(false, 0, point - i - 1) : separator(true, i - point, text.length() - i - 1);
            if (separator != null) grouped.append(separator);
        }
        box.setText(grouped.toString());
        return box;
    }

    /** The separator after a digit with the given digits after it in its part; in the decimals, at the given place. */
    private Character separator(boolean decimals, int place, int after) {
        LayoutOptions options = context.getOptions();
        if (after == 0) return null;
        if (decimals) return place % 3 == 0 ? options.getThousandthSeparator() : null;
        return (options.isIndianGrouping() && after > 3 ? (after - 3) % 2 : after % 3) == 0
                ? options.getThousandSeparator() : null;
    }

    private boolean isDigit(int index) {
        TokenType type = tokens.get(index).getTokenType();
        return type.compareTo(TokenType.DIGIT_0) >= 0 && type.compareTo(TokenType.DIGIT_9) <= 0;
    }

    private BoxContainer fraction() {
        VerticalBox numerator = new VerticalBox(context, row(TokenType.OPERATOR_FRACTION));
        ArrayList<Box> denominator = new ArrayList<>();
        if (position < tokens.size()) {
            denominator.add(MathViewFactory.createFor(context, tokens.get(position++)));
        }
        denominator.addAll(row(TokenType.B_FRACTION_CLOSE));
        ArrayList<Box> stack = new ArrayList<>();
        stack.add(numerator);
        stack.add(MathViewFactory.createHorizontalLine(context));
        stack.add(new VerticalBox(context, denominator));
        WeightedLayout fraction = new WeightedLayout(context, stack);
        fraction.setBaselineChild(1);
        return fraction;
    }

    private void closeWith(TokenType close, ArrayList<Box> boxes) {
        if (position < tokens.size() && tokens.get(position).getTokenType() == close) {
            boxes.add(MathViewFactory.createFor(context, tokens.get(position++)));
        }
    }
}
