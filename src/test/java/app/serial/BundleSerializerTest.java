package app.serial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Bundle;

import expressions.ExpressionList;
import math.editor.ExprFormatter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * Issue 9 job 6: a display's tokens pass through the saved state as a cache file, which the read removes.
 */
@RunWith(RobolectricTestRunner.class)
public class BundleSerializerTest {

    @Test
    public void tokensComeBackFromTheBundleAndTheFileIsRemoved() {
        BundleSerializer serializer = new BundleSerializer(RuntimeEnvironment.getApplication());
        Bundle state = new Bundle();
        serializer.writeSerial(state, "math_display_expression.class", ExprFormatter.parse("2+3×4"));

        ExpressionList restored = serializer.readSerial(state, "math_display_expression.class", ExpressionList.class, true);

        assertEquals("2+3×4", ExprFormatter.toText(restored));
        assertFalse(new File(state.getString("math_display_expression.class")).exists());
    }
}
