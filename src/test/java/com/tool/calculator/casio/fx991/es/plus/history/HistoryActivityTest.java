/*
 * Drives the real calculator through one calculation, opens the history screen from the drawer as
 * a tap would, and hands the history screen's result back to the calculator by hand. Robolectric
 * does not pass results between activities on its own. The two activities are built separately,
 * and the for-result intent recorded on the calculator's shadow is what links them, both when the
 * history screen is built and when its result is returned.
 */
package com.tool.calculator.casio.fx991.es.plus.history;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.view.ViewGroup;
import android.widget.ListView;

import com.tool.calculator.casio.fx991.es.plus.R;
import com.tool.calculator.casio.fx991.es.plus.main.CalculatorActivity;
import com.tool.calculator.casio.fx991.es.plus.view.display.LinearDisplayView;

import java.time.Duration;

import math.editor.ExprFormatter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * A calculation made on the calculator is listed in the history opened from the drawer, and the picked
 * one goes back to the display.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {

    @Test
    public void aPickedCalculationGoesBackToTheDisplay() throws InterruptedException {
        CalculatorActivity calculator = Robolectric.buildActivity(CalculatorActivity.class).setup().get();
        for (int id : new int[]{R.id.btn_two, R.id.btn_add, R.id.btn_three, R.id.btn_multiply, R.id.btn_four, R.id.btn_equals}) {
            calculator.findViewById(id).performClick();
        }
        LinearDisplayView input = calculator.findViewById(R.id.display_input);
        // Polls at most 100 rounds, about 5 s of real sleep, for the input line to read 14, the
        // value of 2+3×4. This lets the calculation finish and be recorded before history is
        // opened. The loop ends either way.
        for (int i = 0; i < 100 && !ExprFormatter.toText(input.getExpression()).equals("14"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        ((NavigationView) calculator.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.action_show_history, 0);
        ShadowActivity.IntentForResult open = shadowOf(calculator).getNextStartedActivityForResult();
        // The history screen must be started for a result, under request code 1002.
        assertEquals(1002, open.requestCode);
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class, open.intent).setup().get();
        // The list is taken as the first child of the content frame, so the history screen's
        // content view must be that ListView.
        ListView list = (ListView) ((ViewGroup) history.findViewById(android.R.id.content)).getChildAt(0);
        // One entry, because exactly one calculation was made on this fresh calculator.
        assertEquals(1, list.getCount());
        list.performItemClick(null, 0, 0);

        // The history screen's result intent carries the picked calculation to the calculator's
        // result handler; the result code is fixed to RESULT_OK here rather than read from that
        // screen.
        shadowOf(calculator).receiveResult(open.intent, Activity.RESULT_OK, shadowOf(history).getResultIntent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The input line gets the picked expression back, with × as the multiplication sign.
        assertEquals("2+3×4", ExprFormatter.toText(input.getExpression()));
    }
}
