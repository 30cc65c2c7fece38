package com.tool.calculator.casio.fx991.es.plus.history;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import app.data.history.CalculationResult;
import app.storage.history.HistoryNavigator;
import math.editor.ExprFormatter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Issue 9 job 1: a saved calculation is listed, newest first, and the picked one goes back.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {

    @Test
    public void pickingAnEntryReturnsItsCalculation() {
        HistoryNavigator<CalculationResult> history = new HistoryNavigator<>(RuntimeEnvironment.getApplication());
        history.add(new CalculationResult(ExprFormatter.parse("1+1"), ExprFormatter.parse("2")));
        history.add(new CalculationResult(ExprFormatter.parse("2+3×4"), ExprFormatter.parse("14")));

        HistoryActivity activity = Robolectric.setupActivity(HistoryActivity.class);
        ListView list = (ListView) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(2, list.getCount());
        list.performItemClick(null, 0, 0);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        CalculationResult picked = HistoryActivity.readResult(shadowOf(activity).getResultIntent());
        assertEquals("2+3×4", ExprFormatter.toText(picked.getInput()));
        assertEquals("14", ExprFormatter.toText(picked.getOutput()));
    }
}
