/*
 * Starts the handwriting screen where the recognition engine is absent. It must show the "Api not
 * found" toast and leave math_view without children. Clicking action_clear must not set a result.
 */
package com.tool.calculator.casio.fx991.es.plus.handwrite;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import com.tool.calculator.casio.fx991.es.plus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HandwriteActivityTest {

    @Test
    public void withoutTheRecognitionEngineTheScreenSaysSoAndReturnsNothing() {
        HandwriteActivity activity = Robolectric.buildActivity(HandwriteActivity.class).setup().get();
        assertEquals("Api not found", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.math_view)).getChildCount());

        // the "use" view is armed only behind the engine and its certificate, so no result is sent
        activity.findViewById(R.id.action_clear).performClick();
        // 0 is Activity.RESULT_CANCELED, the value the shadow reports when setResult was never
        // called.
        assertEquals(0, shadowOf(activity).getResultCode());
    }
}
