/*
 * Runs AngleCheckTask's startup checks once, built with false and the application context, and
 * expects them to pass.
 */
package app.startup;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AngleCheckTaskTest {

    @Test
    public void theEnginesDegreeCosinePassesTheStartupCheck() {
        assertTrue(new AngleCheckTask(false, RuntimeEnvironment.getApplication()).runChecks());
    }
}
