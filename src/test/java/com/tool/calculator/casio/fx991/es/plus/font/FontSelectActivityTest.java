/*
 * Checks the font picker. Once the list is laid out so its rows exist, no row may read
 * "monospace". Tapping "serif" must store that name through AppPreferences, set result code 31201
 * and finish the activity.
 */
package com.tool.calculator.casio.fx991.es.plus.font;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import app.AppPreferences;

import com.tool.calculator.casio.fx991.es.plus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FontSelectActivityTest {

    @Test
    public void pickingAFontSavesItAndFinishesWithTheRestartResult() {
        FontSelectActivity activity = Robolectric.setupActivity(FontSelectActivity.class);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        list.measure(0, 0);
        // A 2000 px tall layout binds enough rows for the loop to see every entry, including
        // "serif".
        list.layout(0, 0, 1000, 2000);
        TextView serif = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView item = (TextView) list.getChildAt(i);
            assertTrue("the default font is left out", !item.getText().toString().equals("monospace"));
            if (item.getText().toString().equals("serif")) serif = item;
        }

        // If no row read "serif", serif is still null here and the test ends in a
        // NullPointerException instead of an assertion failure.
        serif.performClick();

        assertEquals("serif", AppPreferences.create(activity).getFontName());
        assertEquals(31201, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
