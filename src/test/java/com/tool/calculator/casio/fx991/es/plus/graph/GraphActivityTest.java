/*
 * Tests the graph screen end to end under Robolectric's native graphics, so GraphView draws real
 * pixels that can be sampled. Most tests write a document with DocumentWriter into the file
 * resolveGraphFile gives for a name, or let the calculator write it. They then open GraphActivity
 * from the intent the calculator starts and check the title, pixels, toasts, modes and intents it
 * launches. The workspace and solver tests read the stored file back with GraphDocumentReader. The
 * tests that open Graph1.xml from the drawer rewrite or delete it first, so earlier contents do
 * not carry over.
 */
package com.tool.calculator.casio.fx991.es.plus.graph;

import static com.tool.calculator.casio.fx991.es.plus.main.CalculatorLauncher.launchInMode;
import static com.tool.calculator.casio.fx991.es.plus.main.CalculatorLauncher.pressAndWait;
import static com.tool.calculator.casio.fx991.es.plus.main.CalculatorLauncher.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.view.MotionEvent;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import app.graph.DocumentWriter;
import app.graph.GraphDocumentReader;
import app.graph.GraphListFragment;
import app.graph.model.CartesianFunction;
import app.graph.model.GraphBounds;
import app.graph.model.GraphObject;

import com.tool.calculator.casio.fx991.es.plus.R;
import com.tool.calculator.casio.fx991.es.plus.document.DocumentActivity;
import com.tool.calculator.casio.fx991.es.plus.main.CalculatorActivity;
import com.tool.calculator.casio.fx991.es.plus.settings.SettingsActivity;

import java.io.File;
import java.util.ArrayList;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GraphActivityTest {
    /**
     * The extra name under which the document file name travels in intents between the calculator
     * and the graph screens.
     */
    private static final String KEY = "casio.graph.v2.ytivitcAhparG_MdZfxHlmsQgRzNMbPtGbALFRezo_Qj.KEY_DOCUMENT_FILE";

    /** Opens the graph from the calculator's drawer, on Graph1.xml. */
    private GraphActivity openGraph() {
        // performIdentifierAction runs the drawer item as a tap would. The started intent must
        // name Graph1.xml before the activity is built from it.
        CalculatorActivity calculator = launch();
        NavigationView drawer = calculator.findViewById(R.id.nav_view);
        drawer.getMenu().performIdentifierAction(R.id.action_graph, 0);
        Intent intent = shadowOf(calculator).getNextStartedActivity();
        assertEquals("Graph1.xml", intent.getStringExtra(KEY));
        return Robolectric.buildActivity(GraphActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheDocumentsFunctionsAndTracesThem() throws Exception {
        File file = GraphListFragment.resolveGraphFile(RuntimeEnvironment.getApplication(), "Graph1.xml");
        // The window spans -2 to 2 on both axes, with y = x^2 - 1 drawn in opaque red.
        new DocumentWriter().write(Arrays.asList(new GraphBounds(-2, 2, -2, 2),
                new CartesianFunction("x^2-1", 0xffff0000)), file);
        GraphActivity activity = openGraph();

        assertEquals("Graph1.xml", activity.getSupportActionBar().getTitle());
        GraphView view = activity.findViewById(R.id.graph_view);
        // At 200 by 200 px each unit spans 50 px and the origin sits at (100, 100). So the root x
        // = 1, y = 0 lands on column 150, row 100.
        view.layout(0, 0, 200, 200);
        assertEquals(0xffff0000, view.getBitmap().getPixel(150, 100));
        // With a Cartesian function loaded, trace mode turns on and asks for a tap.
        shadowOf(activity).clickMenuItem(R.id.action_trace);
        assertEquals(activity.getString(R.string.tap_function), ShadowToast.getTextOfLatestToast());
        assertTrue(view.isTraceMode());

        // Exporting writes graph.png to the cache directory and starts a chooser wrapping an
        // ACTION_SEND intent.
        shadowOf(activity).clickMenuItem(R.id.action_export_to_image);
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(new File(activity.getCacheDir(), "graph.png").length() > 0);

        // Help starts DocumentActivity on the Graph document, whose page embeds its own
        // graph_view.
        shadowOf(activity).clickMenuItem(R.id.action_help);
        Intent help = shadowOf(activity).getNextStartedActivity();
        DocumentActivity document = Robolectric.buildActivity(DocumentActivity.class, help).setup().get();
        assertEquals("Graph", document.getTitle().toString());
        assertNotNull(document.findViewById(R.id.graph_view));
    }

    @Test
    public void theMenuResetsTheWindowAndShowsTangentsRootsAndIntersections() throws Exception {
        File file = GraphListFragment.resolveGraphFile(RuntimeEnvironment.getApplication(), "Graph1.xml");
        new DocumentWriter().write(Arrays.asList(new GraphBounds(-2, 2, -2, 2),
                new CartesianFunction("x^2-1", 0xffff0000)), file);
        GraphActivity activity = openGraph();
        GraphView view = activity.findViewById(R.id.graph_view);
        view.layout(0, 0, 200, 200);

        // Moving the touch 80 px to the right, from column 100 to 180, changes the picture so
        // (150, 100) is no longer red. Resetting the window draws it red again.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 150, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 180, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 180, 100, 0));
        assertNotEquals(0xffff0000, view.getBitmap().getPixel(150, 100));
        shadowOf(activity).clickMenuItem(R.id.action_reset_window);
        assertEquals(0xffff0000, view.getBitmap().getPixel(150, 100));

        shadowOf(activity).clickMenuItem(R.id.action_tangent);
        assertEquals(activity.getString(R.string.tap_function), ShadowToast.getTextOfLatestToast());
        assertTrue(view.isTangentMode());

        // the root (1; 0) gets a dot beside the line
        Menu menu = shadowOf(activity).getOptionsMenu();
        // The toggles go through onMenuItemSelected with the options menu's own items. Pixel (146,
        // 97) lies 4 px left of and 3 px above the root pixel, off the curve, so it turns red only
        // when roots are shown.
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findItem(R.id.action_show_roots));
        assertTrue(view.isShowRoots());
        assertEquals(0xffff0000, view.getBitmap().getPixel(146, 97));
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findItem(R.id.action_show_intersections));
        assertTrue(view.isShowIntersections());

        shadowOf(activity).clickMenuItem(R.id.action_setting);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
        // Settings must open on page 7.
        assertEquals(7, settings.getIntExtra(SettingsActivity.EXTRA_PAGE, 0));
    }

    @Test
    public void editsTheObjectsInTheWorkspaceWithinTheFreeLimit() throws Exception {
        File file = GraphListFragment.resolveGraphFile(RuntimeEnvironment.getApplication(), "Graph1.xml");
        // Deleting the file makes the activity start with no objects, so trace reports
        // no_cartesian_function_found.
        file.delete();
        GraphActivity graph = openGraph();
        shadowOf(graph).clickMenuItem(R.id.action_trace);
        assertEquals(graph.getString(R.string.no_cartesian_function_found), ShadowToast.getTextOfLatestToast());

        shadowOf(graph).clickMenuItem(R.id.action_edit);
        // The edit intent is started for a result and built into a controller, so the workspace
        // can be paused later to store its objects.
        Intent edit = shadowOf(graph).getNextStartedActivityForResult().intent;
        assertEquals(GraphWorkspaceActivity.class.getName(), edit.getComponent().getClassName());
        ActivityController<GraphWorkspaceActivity> controller = Robolectric.buildActivity(GraphWorkspaceActivity.class, edit).setup();
        GraphWorkspaceActivity workspace = controller.get();
        RecyclerView list = workspace.findViewById(R.id.recycler_view);

        // Three adds leave only two rows; the latest dialog holds graph_function_limit instead of
        // the kind picker for the refused one.
        add(workspace, 0);
        setText(list, 0, 0, "y=x^2");
        add(workspace, 1);
        add(workspace, 4);
        assertEquals(2, list.getAdapter().getItemCount());
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(workspace.getString(R.string.graph_function_limit), message.getText().toString());

        // a second tap while the row's removal runs removes nothing more
        View delete = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn_delete);
        delete.performClick();
        delete.performClick();
        // After pause, the file holds only row 0, y = x^2, which at x = 3 gives 9. The row deleted
        // by two quick taps is gone, and row 0 remains.
        controller.pause();
        List<GraphObject> saved = new ArrayList<>();
        new GraphDocumentReader().readFile(saved, file);
        assertEquals(1, saved.size());
        assertEquals(9, ((CartesianFunction) saved.get(0)).valueAt(3), 1e-9);

        // Returning RESULT_OK reloads the document, so trace now finds a function.
        shadowOf(graph).receiveResult(edit, Activity.RESULT_OK, null);
        shadowOf(graph).clickMenuItem(R.id.action_trace);
        assertEquals(graph.getString(R.string.tap_function), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theGraphKeyPlotsTheTypedFunctionInGraph1() throws Exception {
        CalculatorActivity calculator = launch();
        // x² - 1
        for (int id : new int[]{R.id.btn_alpha, R.id.btn_closed_parentheses, R.id.btn_square, R.id.btn_subtract,
                R.id.btn_one, R.id.btn_graph}) {
            calculator.findViewById(id).performClick();
        }
        // The graph key starts the activity asynchronously. The loop polls up to 100 times,
        // sleeping 50 ms of real time and advancing the looper clock by the same amount each
        // round.
        for (int i = 0; i < 100 && shadowOf(calculator).peekNextStartedActivity() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        GraphActivity graph = Robolectric.buildActivity(GraphActivity.class, shadowOf(calculator).getNextStartedActivity()).setup().get();
        assertEquals("Graph1.xml", graph.getSupportActionBar().getTitle());
        List<GraphObject> saved = new ArrayList<>();
        new GraphDocumentReader().readFile(saved, GraphListFragment.resolveGraphFile(graph, "Graph1.xml"));
        // The stored function at x = 3 gives 3^2 - 1 = 8.
        assertEquals(8, ((CartesianFunction) saved.get(0)).valueAt(3), 1e-9);
    }

    @Test
    public void opensTheSolversCurveAndKeepsItsFileWhenTheEditorReturnsNoData() throws Exception {
        // In mode 7 the coefficients 1, 0 and -1 are entered, then solved and plotted. The curve
        // is stored in Solve.xml, and at x = 3 it gives 9 + 0 - 1 = 8.
        CalculatorActivity calculator = launchInMode(7);
        // x² + 0x - 1 = 0, solved, then plotted
        pressAndWait(calculator, R.id.btn_one, R.id.btn_equals, R.id.btn_zero, R.id.btn_equals, R.id.btn_subtract,
                R.id.btn_one, R.id.btn_equals, R.id.btn_equals, R.id.btn_graph);
        GraphActivity graph = Robolectric.buildActivity(GraphActivity.class, shadowOf(calculator).getNextStartedActivity()).setup().get();
        assertEquals("Solve.xml", graph.getSupportActionBar().getTitle());
        List<GraphObject> saved = new ArrayList<>();
        new GraphDocumentReader().readFile(saved, GraphListFragment.resolveGraphFile(graph, "Solve.xml"));
        assertEquals(8, ((CartesianFunction) saved.get(0)).valueAt(3), 1e-9);

        shadowOf(graph).clickMenuItem(R.id.action_edit);
        Intent edit = shadowOf(graph).getNextStartedActivityForResult().intent;
        assertEquals("Solve.xml", edit.getStringExtra(KEY));
        // A cancelled result with no data leaves the title and the loaded curve in place, so
        // tangent mode still finds a function.
        shadowOf(graph).receiveResult(edit, Activity.RESULT_CANCELED, null);
        assertEquals("Solve.xml", graph.getSupportActionBar().getTitle());
        shadowOf(graph).clickMenuItem(R.id.action_tangent);
        assertEquals(graph.getString(R.string.tap_function), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Taps add and, if the latest dialog shows a list (the kind picker), clicks entry kind. A
     * dialog without a list, such as the limit message, is left open for the test to read. The
     * idle runs the list update posted by the click.
     */
    private void add(GraphWorkspaceActivity workspace, int kind) {
        workspace.findViewById(R.id.btn_add).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        if (dialog.getListView() != null) dialog.getListView().performItemClick(null, kind, kind);
        ShadowLooper.idleMainLooper();
    }

    /**
     * The list is laid out first so the row's holder exists. The field-th child of
     * container_fields holds its EditText as child 1.
     */
    private void setText(RecyclerView list, int row, int field, String text) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(row);
        EditText edit = (EditText) ((android.view.ViewGroup) ((android.view.ViewGroup) holder.itemView
                .findViewById(R.id.container_fields)).getChildAt(field)).getChildAt(1);
        edit.setText(text);
    }
}
