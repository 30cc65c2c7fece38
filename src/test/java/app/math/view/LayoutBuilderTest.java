/*
 * Builds box layouts for token lists with LayoutBuilder and checks their geometry, and also the
 * pixels when a fraction is drawn into a bitmap with native graphics. A fixed font size of 40 and
 * a one-to-one dp conversion make sizes comparable between layouts. Each test lays out a lone
 * digit as a reference and compares a fraction or a superscript with it.
 */
package app.math.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.calc.syntax.Associativity;
import app.calc.syntax.TokenType;
import app.math.view.builder.context.LayoutContext;
import app.math.view.builder.context.LayoutMetrics;
import app.math.view.layout.Box;
import app.math.view.layout.BoxContainer;
import app.math.view.layout.VerticalBox;
import calc.operator.CompoundItem;
import calc.tokens.DigitFactory;
import expressions.ExpressionList;
import formula.token.TokenFactory;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LayoutBuilderTest {
    /**
     * The metrics are fixed so the layout does not depend on screen density: toPixels returns dp
     * unchanged.
     */
    private final LayoutContext context = new LayoutContext(new LayoutMetrics() {
        @Override
        public int getFontSize() {
            return 40;
        }

        @Override
        public int toPixels(int dp) {
            return dp;
        }
    });

    /**
     * Wraps the built boxes in a VerticalBox at level 0, then runs prepare and finishLayout in
     * that order before any size is read.
     */
    private VerticalBox layOut(ExpressionList tokens) {
        VerticalBox box = new VerticalBox(context, LayoutBuilder.build(context, tokens));
        box.setLevel(0);
        box.prepare();
        box.finishLayout();
        return box;
    }

    /**
     * Builds the fraction token sequence: fraction open, the numerator in term brackets, the /
     * fraction-operator token, the denominator in term brackets, then fraction close. For 1 over 2
     * that is 9 tokens.
     */
    private static ExpressionList fraction(ExpressionList numerator, ExpressionList denominator) {
        ExpressionList list = new ExpressionList(TokenFactory.fractionOpen(), TokenFactory.defaultTermOpen());
        list.addAll(numerator);
        list.add(TokenFactory.defaultTermClose());
        list.add(new CompoundItem("", "/", TokenType.OPERATOR_FRACTION, 120, Associativity.LEFT_ASSOCIATIVE));
        list.add(TokenFactory.defaultTermOpen());
        list.addAll(denominator);
        list.add(TokenFactory.defaultTermClose());
        list.add(TokenFactory.fractionClose());
        return list;
    }

    @Test
    public void fractionStacksAboveAndBelowTheBaseline() {
        VerticalBox number = layOut(new ExpressionList(DigitFactory.digitOne()));
        VerticalBox half = layOut(fraction(new ExpressionList(DigitFactory.digitOne()),
                new ExpressionList(DigitFactory.digitTwo())));
        assertTrue(number.getHeight() > 0);
        // On ints, > 2h−1 means at least 2h, so the numerator and denominator are stacked rather
        // than side by side.
        assertTrue(half.getHeight() > 2 * number.getHeight() - 1);
        // stacked, so about one digit wide, and a following digit shares the fraction's baseline
        assertTrue(half.getWidth() < 2 * number.getWidth());
        // the bar is drawn across the middle of the stack
        Bitmap bitmap = Bitmap.createBitmap(half.getWidth(), half.getHeight(), Bitmap.Config.ARGB_8888);
        half.draw(new Canvas(bitmap));
        // Child 1 of the wrapper is taken as the fraction stack and its child 1 as the bar. The
        // bar's top is relative to the stack, so the stack's top is added to reach the bar's
        // middle in bitmap coordinates.
        BoxContainer stack = (BoxContainer) half.getChild(1);
        Box bar = stack.getChild(1);
        assertTrue(Color.alpha(bitmap.getPixel(stack.getLeft() + stack.getWidth() / 2,
                stack.getTop() + bar.getTop() + bar.getHeight() / 2)) > 0);
        ExpressionList halfPlusOne = fraction(new ExpressionList(DigitFactory.digitOne()),
                new ExpressionList(DigitFactory.digitTwo()));
        halfPlusOne.add(DigitFactory.digitThree());
        VerticalBox row = layOut(halfPlusOne);
        // Appending 3 keeps the row as tall as the fraction alone. Its baseline sits lower than a
        // lone digit's because the numerator sits above it.
        assertEquals(half.getHeight(), row.getHeight());
        assertTrue(row.getBaseline() > number.getBaseline());
    }

    @Test
    public void superscriptIsRaisedAndSmaller() {
        ExpressionList power = new ExpressionList(DigitFactory.digitTwo(), TokenFactory.superscriptOpen(),
                DigitFactory.digitThree(), TokenFactory.superscriptClose());
        VerticalBox number = layOut(new ExpressionList(DigitFactory.digitTwo()));
        VerticalBox box = layOut(power);
        // The exponent makes the box taller than a plain 2, and its smaller size keeps the width
        // under two full digits.
        assertTrue(box.getHeight() > number.getHeight());
        assertTrue(box.getWidth() < 2 * number.getWidth());
    }
}
