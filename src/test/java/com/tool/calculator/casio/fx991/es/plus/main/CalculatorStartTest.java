package com.tool.calculator.casio.fx991.es.plus.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;

import math.editor.ExprFormatter;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.tool.calculator.casio.fx991.es.plus.R;
import com.tool.calculator.casio.fx991.es.plus.view.display.LinearDisplayView;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Checks two start-up behaviours of the calculator. Hardware key events must be consumed and
 * evaluated on the display. Building the activity must run exactly one background task, log no
 * wrong-angle-unit event, and leave the casio_show_ads_on_exit remote config value reading true.
 */
@RunWith(RobolectricTestRunner.class)
public class CalculatorStartTest {

    @Test
    public void hardwareKeysReachTheDisplay() throws InterruptedException {
        CalculatorActivity activity = Robolectric.buildActivity(CalculatorActivity.class).setup().get();
        for (int code : new int[]{KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_PLUS, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_ENTER}) {
            // Both the down and the up event must be consumed, so each key is typed once: 1, +, 2,
            // then Enter to evaluate.
            assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code)));
            assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code)));
        }
        LinearDisplayView output = activity.findViewById(R.id.display_output);
        // Waits at most 100 rounds of 50 ms for the output to stop being empty, since the result
        // is not there right after the last key.
        for (int i = 0; i < 100 && ExprFormatter.toText(output.getExpression()).isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // 1+2 typed from the keyboard must give 3.
        assertEquals("3", ExprFormatter.toText(output.getExpression()));
    }

    @Test
    public void theStartRunsTheAngleCheckOnceAndReadsTheRemoteConfig() {
        final AtomicInteger tasks = new AtomicInteger();
        // Every AsyncTask started through the shadow goes through this executor, which counts it
        // and runs it at once on the calling thread.
        ShadowPausedAsyncTask.overrideExecutor(command -> {
            tasks.incrementAndGet();
            command.run();
        });
        Robolectric.buildActivity(CalculatorActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // Idling first lets tasks posted during setup start, so the count covers the whole start.
        assertEquals(1, tasks.get());
        // Only the analytics tag's log lines are searched, by their message prefix.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream().noneMatch(log -> log.msg.startsWith("wrong_angle_unit")));
        assertTrue(FirebaseRemoteConfig.getInstance().getBoolean("casio_show_ads_on_exit"));
    }
}
