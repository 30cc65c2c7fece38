package com.tool.calculator.casio.fx991.es.plus.handwrite;

import static com.tool.calculator.casio.fx991.es.plus.main.CalculatorLauncher.launch;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import math.editor.ExprFormatter;

import com.tool.calculator.casio.fx991.es.plus.R;
import com.tool.calculator.casio.fx991.es.plus.main.CalculatorActivity;
import com.tool.calculator.casio.fx991.es.plus.view.display.LinearDisplayView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * From the calculator's start: the expression that the handwriting screen sends back (result 1005, as
 * LaTeX) shows on the display and the keys go on editing it. The app opens that screen under request 0; its
 * recognition engine is not here, so the result is delivered as the calculator receives it.
 */
@RunWith(RobolectricTestRunner.class)
public class HandwriteResultTest {

    @Test
    public void anExpressionSentBackShowsOnTheDisplay() {
        CalculatorActivity activity = launch();
        Intent result = new Intent().putExtra("EXTRA_EXPRESSION_TYPE", "LaTex").putExtra("EXTRA_EXPRESSION_STRING", "2\\times(3+4)");
        shadowOf(activity).callOnActivityResult(0, 1005, result);
        LinearDisplayView input = activity.findViewById(R.id.display_input);
        assertEquals("2×(3+4)", ExprFormatter.toText(input.getExpression()));
        activity.findViewById(R.id.btn_add).performClick();
        activity.findViewById(R.id.btn_one).performClick();
        assertEquals("2×(3+4)+1", ExprFormatter.toText(input.getExpression()));
    }
}
