/*
 * Tests STAT mode through the real UI: launch, pick a data type from the popup that opens with the
 * mode, type values into the grid with digit keys and "=", then pick items from the STAT menu
 * (SHIFT 1) and read the result table from the output display. The helpers share the activity
 * field, and the grid's evaluation runs on AsyncTask threads, so enter and menu poll with short
 * sleeps and looper idling until the grid or the output has moved on. Each poll gives up quietly
 * after its limit, and the following assertion then reports the failure.
 */
package app.stat.state;

import static com.tool.calculator.casio.fx991.es.plus.main.CalculatorLauncher.launchInMode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import app.config.EvaluateConfig;
import app.graph.GraphDocumentReader;
import app.graph.GraphListFragment;
import app.graph.model.CartesianFunction;
import app.graph.model.GraphObject;
import app.mode.ModeType;
import core.widget.cell.CellIndex;
import expr.matrix.MatrixToken;
import expressions.ExpressionList;
import math.editor.ExprFormatter;

import com.tool.calculator.casio.fx991.es.plus.R;
import com.tool.calculator.casio.fx991.es.plus.graph.GraphActivity;
import com.tool.calculator.casio.fx991.es.plus.main.CalculatorActivity;
import com.tool.calculator.casio.fx991.es.plus.view.display.LinearDisplayView;
import com.tool.calculator.casio.fx991.es.plus.view.matrix.MatrixView;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** STAT mode from the start; data typed in the grid (x[, y], then its frequency); DEL; the STAT menu's Var, Reg and Plot. */
@RunWith(RobolectricTestRunner.class)
public class StatModeTest {
    /**
     * Set by start; every other helper reads it, so start must run first in each test.
     */
    private CalculatorActivity activity;

    private void click(int... ids) {
        for (int id : ids) activity.findViewById(id).performClick();
        // Runs the main-thread work the clicks posted, so that view changes are in place before
        // the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void pick(int item) {
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The popup's content is either the list itself or a group whose first child is the list.
        ListView list = content instanceof ListView ? (ListView) content : (ListView) ((ViewGroup) content).getChildAt(0);
        // The item index is passed as both position and id.
        list.performItemClick(null, item, item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types a digit and "=" into the selected cell, and waits until the next cell is selected. */
    private void enter(int digit) throws InterruptedException {
        MatrixView grid = activity.findViewById(R.id.matrix_display_view);
        // The selected index is compared by reference below, so the wait ends as soon as the grid
        // holds a different index object.
        CellIndex cell = grid.getSelectedIndex();
        click(digit, R.id.btn_equals);
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // Up to 200 rounds of 20 ms, about 4 s: it waits while the selection has not moved or the
        // AsyncTask pool still has active or queued work. The real sleep lets background threads
        // run, while idleFor advances the main looper's clock.
        for (int i = 0; i < 200 && (grid.getSelectedIndex() == cell || pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** Enters each value into the x column with 1 in its frequency cell. */
    private void enterWithFrequencyOne(int... digits) throws InterruptedException {
        for (int digit : digits) {
            enter(digit);
            // The second entry goes into the frequency cell, so each value is counted once.
            enter(R.id.btn_one);
        }
    }

    /** Starts the app, picks STAT from the mode dialog and the given item of the STAT menu that opens with it. */
    private void start(int type) {
        // STAT's ordinal is passed as the mode index.
        activity = launchInMode(ModeType.STAT.ordinal());
        pick(type);
    }

    /** Picks a STAT menu item and returns the table it shows, one "label=value;" per row. */
    private String menu(int item) throws InterruptedException {
        // SHIFT then 1 opens the STAT menu as a popup.
        click(R.id.btn_shift, R.id.btn_one);
        pick(item);
        LinearDisplayView output = activity.findViewById(R.id.display_output);
        // Waits up to 200 × 50 ms until the output's first token is a matrix, since the table is
        // built off the main thread.
        for (int i = 0; i < 200 && (output.getExpression().isEmpty() || !(output.getExpression().get(0) instanceof MatrixToken)); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        StringBuilder text = new StringBuilder();
        // As in the table rows, column 0 is the label and column 2 the value.
        for (ExpressionList[] row : ((MatrixToken) output.getExpression().get(0)).getMatrix().getCells()) {
            text.append(ExprFormatter.toText(row[0])).append('=').append(ExprFormatter.render(row[2], EvaluateConfig.create())).append(';');
        }
        return text.toString();
    }

    @Test
    public void dataOneToFiveGiveMeanThreeAndSigmaRootTwo() throws InterruptedException {
        start(0);
        enterWithFrequencyOne(R.id.btn_one, R.id.btn_two, R.id.btn_three, R.id.btn_four, R.id.btn_five);
        String text = menu(10);
        // Data 1 to 5 with frequency 1: Σx = 15, Σx² = 55, mean 3, population variance 2.
        assertTrue(text, text.startsWith("x̄=3;Σx=15;Σx²=55;σx=Sqrt(2);"));
    }

    @Test
    public void delTakesOutTheSelectedRow() throws InterruptedException {
        start(0);
        enterWithFrequencyOne(R.id.btn_one, R.id.btn_two, R.id.btn_nine);
        // After the third row the selection rests on a new blank row; up moves to the row holding
        // 9 and delete removes it, leaving 1 and 2 with mean 3/2.
        click(R.id.btn_up, R.id.btn_delete);
        String text = menu(10);
        assertTrue(text, text.startsWith("x̄=3/2;"));
    }

    @Test
    public void frequencyCountsEachValueAndEqualsFillsABlankFrequencyWithOne() throws InterruptedException {
        start(0);
        // Typed as x = 1, frequency 3, then x = 5 with its frequency left blank.
        enter(R.id.btn_one);
        enter(R.id.btn_three);
        enter(R.id.btn_five);
        String text = menu(10);
        // 1 counted three times and 5 once: Σx = 3 + 5 = 8 over n = 4 gives mean 2, which only
        // holds if "=" filled the blank frequency with 1.
        assertTrue(text, text.startsWith("x̄=2;Σx=8;"));
    }

    @Test
    public void withoutTheFrequencyColumnEachRowIsOneValue() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the preference is in place before launch reads it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(app.getString(R.string.key_pref_stat_frequency), false).commit();
        start(0);
        // With no frequency column each "=" moves to the next row: 1, 2, 6, mean 3.
        for (int digit : new int[]{R.id.btn_one, R.id.btn_two, R.id.btn_six}) {
            enter(digit);
        }
        String text = menu(10);
        assertTrue(text, text.startsWith("x̄=3;"));
    }

    @Test
    public void insPutsAnEmptyRowAboveTheSelectedOne() throws InterruptedException {
        start(0);
        enterWithFrequencyOne(R.id.btn_one, R.id.btn_two);
        click(R.id.btn_up, R.id.btn_up, R.id.btn_left, R.id.btn_shift, R.id.btn_one);
        // Menu item 9 inserts an empty row above the selected one, and the 9 typed next goes into
        // it.
        pick(9);
        enter(R.id.btn_nine);
        String text = menu(10);
        // Data 9, 1, 2 with the new row's blank frequency counted as 1: 12/3 = 4.
        assertTrue(text, text.startsWith("x̄=4;"));
    }

    @Test
    public void aLinearFitGivesItsCoefficientsAndOpensItsPlot() throws Exception {
        start(1);
        // Three rows of x, y, frequency: (1,2), (2,4), (3,6), each once.
        for (int digit : new int[]{R.id.btn_one, R.id.btn_two, R.id.btn_one, R.id.btn_two, R.id.btn_four, R.id.btn_one, R.id.btn_three, R.id.btn_six, R.id.btn_one}) {
            enter(digit);
        }
        String text = menu(11);
        // The points lie exactly on y = 2x, so r = 1.
        assertTrue(text, text.endsWith(";r=1;"));
        click(R.id.btn_shift, R.id.btn_one);
        pick(12);
        // The plot leaves the calculator through an intent that carries the path of the graph
        // document.
        Intent graph = shadowOf(activity).getNextStartedActivity();
        assertEquals(GraphActivity.class.getName(), graph.getComponent().getClassName());
        // the graph screen's Regression.xml holds the bounds, the three points and the fitted line
        File file = new File(graph.getStringExtra(GraphListFragment.KEY_DOCUMENT_FILE));
        List<GraphObject> objects = new ArrayList<>();
        new GraphDocumentReader().readFile(objects, file);
        // The file holds five objects: the bounds, the three points and the fitted line, in that
        // order.
        assertEquals(5, objects.size());
        // The fitted line is y = 2x, so its value at 4 is 8.
        assertEquals(8, ((CartesianFunction) objects.get(4)).valueAt(4), 1e-9);
        GraphActivity screen = Robolectric.buildActivity(GraphActivity.class, graph).setup().get();
        // Built from the same intent, the graph screen shows the regression file's name as its
        // title.
        assertEquals(GraphListFragment.REGRESSION_FILE, screen.getSupportActionBar().getTitle());
    }
}
