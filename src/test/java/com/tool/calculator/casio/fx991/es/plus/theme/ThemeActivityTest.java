/*
 * Picks themes from ThemeActivity's list by ordinal and reads the stored theme back through
 * ThemeManager, also checking whether the screen finishes.
 */
package com.tool.calculator.casio.fx991.es.plus.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import app.theme.ThemeManager;
import app.theme.ThemeOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThemeActivityTest {

    private static void pick(ListView list, ThemeOption option) {
        // Both position and row id are the option's ordinal, so the list rows must follow the
        // ThemeOption declaration order; no row view is passed.
        list.performItemClick(null, option.ordinal(), option.ordinal());
    }

    @Test
    public void aFreeThemeIsSavedAndALockedOneStaysLocked() {
        ThemeActivity activity = Robolectric.setupActivity(ThemeActivity.class);
        ListView list = (ListView) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);

        // Picking ThemeModern leaves the screen open, and the current theme stays ThemeSolidBlack.
        pick(list, ThemeOption.ThemeModern);
        assertFalse(activity.isFinishing());
        assertEquals(ThemeOption.ThemeSolidBlack, ThemeManager.getCurrentTheme(activity));

        // Picking ThemeAmoled stores it, sets result code 31201 and finishes the activity.
        pick(list, ThemeOption.ThemeAmoled);
        assertEquals(ThemeOption.ThemeAmoled, ThemeManager.getCurrentTheme(activity));
        assertEquals(31201, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
