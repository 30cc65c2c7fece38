/*
 * Round-trips graph objects through DocumentWriter and GraphDocumentReader and checks how the
 * reader handles bad XML. The first test writes one object of each kind, reads the file back into
 * a list, and checks the order, the type and one value of each object. The second test feeds
 * hand-written XML with unknown, broken and empty elements.
 */
package app.graph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.graph.model.CartesianFunction;
import app.graph.model.GraphBounds;
import app.graph.model.GraphObject;
import app.graph.model.GraphPoint;
import app.graph.model.ImplicitFunction;
import app.graph.model.ParametricFunction;
import app.graph.model.PolarFunction;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class GraphDocumentTest {
    @Test
    public void writtenDocumentReadsBackWithEveryKindAndValue() throws Exception {
        ParametricFunction circle = new ParametricFunction(0xff00ff00);
        circle.setValue(0, "cos(t)");
        circle.setValue(1, "sin(t)");
        ImplicitFunction unit = new ImplicitFunction(0xff0000ff);
        unit.setValue(0, "x^2+y^2=1");
        List<GraphObject> objects = Arrays.asList(new GraphBounds(-2, 2, -3, 3),
                new CartesianFunction("x^2-1", 0xffff0000), new PolarFunction(0xff123456), circle, unit,
                new GraphPoint(1.5, -2, 0xff000000));
        // The graph/ folder inside the fresh temp directory does not exist yet, so the write has
        // to succeed with a missing parent folder.
        File file = new File(Files.createTempDirectory("graph").toFile(), "graph/Graph1.xml");
        new DocumentWriter().write(objects, file);

        List<GraphObject> read = new ArrayList<>();
        new GraphDocumentReader().readFile(read, file);

        assertEquals(6, read.size());
        // Objects come back in the order written, bounds first, with yMax 3 taken from the
        // constructor's fourth argument.
        assertEquals(3, ((GraphBounds) read.get(0)).getYMax(), 0);
        CartesianFunction parabola = (CartesianFunction) read.get(1);
        assertEquals(0xffff0000, parabola.getColor());
        // x^2−1 at 3 is 9−1 = 8, so the formula text survives the trip and evaluates again.
        assertEquals(8, parabola.valueAt(3), 1e-12);
        // The polar function was built with only a color, and it still has a maxT of 2π after
        // reading.
        assertEquals(2 * Math.PI, ((PolarFunction) read.get(2)).getMaxT(), 1e-12);
        // cos(π) = −1 shows the x formula was read back.
        assertEquals(-1, ((ParametricFunction) read.get(3)).xAt(Math.PI), 1e-12);
        // (0.6, 0.8) lies on the unit circle, since 0.36+0.64 = 1, so the read equation gives 0
        // there.
        assertEquals(0, ((ImplicitFunction) read.get(4)).valueAt(0.6, 0.8), 1e-12);
        assertEquals(-2, ((GraphPoint) read.get(5)).getY(), 0);
    }

    @Test
    public void unknownOrBrokenElementsAreSkippedAndBadFormulasGiveNaN() throws Exception {
        File file = File.createTempFile("graph", ".xml");
        // label is an unknown element, the point's color "zz" is not a number, one cartesian has
        // the broken formula x^^ and the other has no formula.
        Files.write(file.toPath(), ("<graph><label/><point color=\"zz\"/>"
                + "<cartesian fx=\"x^^\"/><cartesian/></graph>").getBytes());
        List<GraphObject> read = new ArrayList<>();
        new GraphDocumentReader().readFile(read, file);

        // Only the two cartesian elements remain, and each evaluates to NaN instead of failing the
        // read.
        assertEquals(2, read.size());
        assertTrue(Double.isNaN(((CartesianFunction) read.get(0)).valueAt(1)));
        assertTrue(Double.isNaN(((CartesianFunction) read.get(1)).valueAt(1)));
    }
}
