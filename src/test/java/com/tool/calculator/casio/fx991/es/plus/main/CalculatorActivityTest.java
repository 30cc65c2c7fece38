package com.tool.calculator.casio.fx991.es.plus.main;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import app.mode.ModeType;
import app.stat.StatDisplayFragment;

import com.tool.calculator.casio.fx991.es.plus.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CalculatorActivityTest {

    private static CalculatorActivity start(Intent intent) {
        return Robolectric.buildActivity(CalculatorActivity.class, intent).setup().get();
    }

    private static CalculatorActivity launch() {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        return start(RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg));
    }

    @Test
    public void theLauncherShowsTheDisplayAndTheKeyboard() {
        CalculatorActivity activity = launch();
        assertTrue(((ViewGroup) activity.findViewById(R.id.container_display)).getChildCount() > 0);
        assertTrue(((ViewGroup) activity.findViewById(R.id.container_keyboard)).getChildCount() > 0);
    }

    private static void chooseMode(CalculatorActivity activity, int row) {
        activity.findViewById(R.id.btn_modes).performClick();
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theModeDialogSwapsTheDisplayAndBack() {
        CalculatorActivity activity = launch();
        chooseMode(activity, ModeType.STAT.ordinal());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container_display) instanceof StatDisplayFragment);
        chooseMode(activity, ModeType.COMPUTE.ordinal());
        assertFalse(activity.getSupportFragmentManager().findFragmentById(R.id.container_display) instanceof StatDisplayFragment);
        assertTrue(activity.findViewById(R.id.display_output) != null);
    }

    @Test
    public void backClosesTheDrawerBeforeAnythingElse() {
        CalculatorActivity activity = launch();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        shadowOf(Looper.getMainLooper()).idle();
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();
        assertFalse(drawer.isDrawerVisible(GravityCompat.START));
        assertFalse(activity.isFinishing());
    }
}
