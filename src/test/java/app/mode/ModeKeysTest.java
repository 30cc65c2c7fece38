/*
 * Checks that each mode object survives a round trip through its string key with
 * KeyboardType.fromKey, that a null or unrecognised key falls back to COMPUTE, and that the solver
 * modes build their coefficient labels from an application context.
 */
package app.mode;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A mode saved under its key comes back as the same mode when the calculator is recreated. */
@RunWith(RobolectricTestRunner.class)
public class ModeKeysTest {

    @Test
    public void savedModeKeysComeBackAsTheirModes() {
        // Covers plain constants and parameterised modes; the two inequality modes differ in
        // degree and relation, so a key must carry both values to come back equal.
        ButtonLayout[] modes = {ModeType.STAT, KeyboardType.CONVERTER, new EquationMode(3),
                new MatrixSolveMode(2), new SolveInequalityMode(2, "<="), new SolveInequalityMode(3, ">")};
        for (ButtonLayout mode : modes) {
            assertEquals(mode, KeyboardType.fromKey(mode.getKey()));
        }
        assertEquals(ModeType.COMPUTE, KeyboardType.fromKey(null));
        // A key that only resembles an equation mode's key is not matched and gives COMPUTE, the
        // same result as null.
        assertEquals(ModeType.COMPUTE, KeyboardType.fromKey("EquationModeX"));
    }

    @Test
    public void solverModesLabelTheirCoefficients() {
        Application context = RuntimeEnvironment.getApplication();
        assertEquals("ax2 + bx + c = 0", new EquationMode(2).buildLabel(context).toString());
        assertEquals("ax2 + bx + c ≤ 0", new SolveInequalityMode(2, "<=").buildLabel(context).toString());
        assertEquals("anx + bny = cn", new MatrixSolveMode(2).buildLabel(context).toString());
    }
}
