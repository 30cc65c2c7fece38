/*
 * Builds a one-cell vector from "sin(90)" and expects its formatted text to be that cell rendered
 * with the same degree config, wrapped in braces. toFormattedString must therefore pass its config
 * down to the cell.
 */
package math.vector;

import static org.junit.Assert.assertEquals;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.config.AngleUnit;
import app.config.EvaluateConfig;
import expressions.ExpressionList;
import math.editor.ExprFormatter;

/** A vector's cells go to the engine with the calculator's settings. */
@RunWith(RobolectricTestRunner.class)
public class VectorValueTest {

    @Test
    public void cellsFollowTheAngleUnit() {
        EvaluateConfig degrees = EvaluateConfig.create().setAngleUnit(AngleUnit.DEGREE);
        ExpressionList cell = ExprFormatter.parse("sin(90)");
        assertEquals("{" + ExprFormatter.render(cell, degrees) + "}",
                ExpressionFactory.fromLists(Collections.singletonList(cell)).toFormattedString(degrees));
    }
}
