package com.tool.calculator.casio.fx991.es.plus.main;

import static com.tool.calculator.casio.fx991.es.plus.main.CalculatorLauncher.chooseMode;
import static com.tool.calculator.casio.fx991.es.plus.main.CalculatorLauncher.launch;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.ViewGroup;

import app.mode.ModeType;
import app.stat.StatDisplayFragment;

import com.tool.calculator.casio.fx991.es.plus.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Checks the calculator at the activity level. A launch from the launcher intent must fill both
 * the display and the keyboard containers. The mode dialog must replace the display fragment and
 * be able to restore it. Back must be spent on an open drawer before it can finish the activity.
 */
@RunWith(RobolectricTestRunner.class)
public class CalculatorActivityTest {

    @Test
    public void theLauncherShowsTheDisplayAndTheKeyboard() {
        CalculatorActivity activity = launch();
        assertTrue(((ViewGroup) activity.findViewById(R.id.container_display)).getChildCount() > 0);
        assertTrue(((ViewGroup) activity.findViewById(R.id.container_keyboard)).getChildCount() > 0);
    }

    @Test
    public void theModeDialogSwapsTheDisplayAndBack() {
        CalculatorActivity activity = launch();
        // chooseMode takes a dialog row, so passing the enum ordinal works only while the dialog
        // lists the modes in ModeType order.
        chooseMode(activity, ModeType.STAT.ordinal());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container_display) instanceof StatDisplayFragment);
        chooseMode(activity, ModeType.COMPUTE.ordinal());
        assertFalse(activity.getSupportFragmentManager().findFragmentById(R.id.container_display) instanceof StatDisplayFragment);
        // Back in COMPUTE, the output display view must exist again, which shows the compute
        // display was rebuilt.
        assertTrue(activity.findViewById(R.id.display_output) != null);
    }

    @Test
    public void backClosesTheDrawerBeforeAnythingElse() {
        CalculatorActivity activity = launch();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // Opened without animation and idled, so the drawer is fully open before Back is pressed.
        drawer.openDrawer(GravityCompat.START, false);
        shadowOf(Looper.getMainLooper()).idle();
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Steps the drawer's scroller after the looper has moved on a second, so the closing slide
        // has finished before visibility is checked.
        drawer.computeScroll();
        assertFalse(drawer.isDrawerVisible(GravityCompat.START));
        // Not finishing shows Back was consumed by the drawer and went no further.
        assertFalse(activity.isFinishing());
    }
}
