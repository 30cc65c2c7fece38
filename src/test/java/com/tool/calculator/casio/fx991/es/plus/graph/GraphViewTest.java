/*
 * Renders GraphView off-screen at 200 by 200 px with native graphics and samples its bitmap. A
 * GraphBounds object sets the window, and later objects are drawn in their own colours over a
 * black background. Tests cover a Cartesian curve with its root markers, the roots search at the
 * window edges, and implicit and polar curves.
 */
package com.tool.calculator.casio.fx991.es.plus.graph;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import app.graph.model.CartesianFunction;
import app.graph.model.GraphBounds;
import app.graph.model.ImplicitFunction;
import app.graph.model.PolarFunction;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GraphViewTest {
    @Test
    public void drawsTheFunctionInTheDocumentsWindowAndMarksItsRoots() {
        GraphView view = new GraphView(RuntimeEnvironment.getApplication(), null);
        view.layout(0, 0, 200, 200);
        view.addObject(new GraphBounds(-2, 2, -2, 2));
        view.addObject(new CartesianFunction("x^2-1", 0xffff0000));
        // With 50 px per unit and the origin at (100, 100), a point maps to column 100 + 50x and
        // row 100 - 50y. For example, y = 1.25 gives row 37.5, sampled as 37.
        Bitmap bitmap = view.getBitmap();
        // y = x^2 - 1 passes (1; 0), (0; -1) and (1.5; 1.25)
        assertEquals(0xffff0000, bitmap.getPixel(150, 100));
        assertEquals(0xffff0000, bitmap.getPixel(100, 150));
        assertEquals(0xffff0000, bitmap.getPixel(175, 37));
        // Point (60, 60) is x = -0.8, y = 0.8, away from the curve, so it shows the black
        // background.
        assertEquals(0xff000000, bitmap.getPixel(60, 60));

        // the root (1; 0) gets a dot beside the line
        assertEquals(0xff000000, bitmap.getPixel(146, 97));
        view.setShowRoots(true);
        assertEquals(0xffff0000, view.getBitmap().getPixel(146, 97));
        // roots on both edges of the window count
        assertEquals(Arrays.asList(-2.0, 2.0), view.roots(x -> x * x - 4));
    }

    @Test
    public void drawsImplicitAndPolarCurves() {
        GraphView view = new GraphView(RuntimeEnvironment.getApplication(), null);
        view.layout(0, 0, 200, 200);
        view.addObject(new GraphBounds(-2, 2, -2, 2));
        ImplicitFunction circle = new ImplicitFunction(0xff00ff00);
        circle.setValue(0, "x^2+y^2=1.44");
        view.addObject(circle);
        PolarFunction rose = new PolarFunction(0xff0000ff);
        rose.setValue(0, "1.5");
        rose.setValue(2, "Pi/2");
        view.addObject(rose);
        Bitmap bitmap = view.getBitmap();
        // the circle of radius 1.2 crosses (0; -1.2); the quarter arc of radius 1.5 passes (0; 1.5)
        assertEquals(0xff00ff00, bitmap.getPixel(100, 160));
        assertEquals(0xff0000ff, bitmap.getPixel(100, 25));
        // Point (130, 170) is x = 0.6, y = -1.4, which lies on neither curve, so it stays black.
        assertEquals(0xff000000, bitmap.getPixel(130, 170));
    }
}
