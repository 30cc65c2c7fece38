/*
 * Follows the path from the calculator's drawer through the programming screen's document menu
 * item to DocumentActivity. There the function help list is filtered by search text, and an entry
 * opens in an AssetViewer dialog. Each screen is built by hand from the intent the previous one
 * started, because Robolectric only records started activities.
 */
package com.tool.calculator.casio.fx991.es.plus.programming;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.NavigationView;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.fragment.AssetViewer;

import com.tool.calculator.casio.fx991.es.plus.R;
import com.tool.calculator.casio.fx991.es.plus.main.CalculatorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DocumentActivityTest {

    @Test
    public void searchesTheFunctionHelpAndOpensADocument() {
        CalculatorActivity calculator = Robolectric.buildActivity(CalculatorActivity.class).setup().get();
        NavigationView drawer = calculator.findViewById(R.id.nav_view);
        // Calls the navigation handler directly instead of clicking inside the drawer.
        calculator.onNavigationItemSelected(drawer.getMenu().findItem(R.id.action_programming));
        ProgrammingActivity programming = Robolectric.buildActivity(ProgrammingActivity.class,
                shadowOf(calculator).getNextStartedActivity()).setup().get();
        shadowOf(programming).clickMenuItem(R.id.action_document);
        DocumentActivity activity = Robolectric.buildActivity(DocumentActivity.class,
                shadowOf(programming).getNextStartedActivity()).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The unfiltered list has two entries.
        assertEquals(2, list.getAdapter().getItemCount());

        // The search view's first child is used as its text field; typing into it filters the
        // adapter at once, with no looper idling needed.
        EditText search = (EditText) ((ViewGroup) activity.findViewById(R.id.search_view)).getChildAt(0);
        // "SQ" matches "sqrt", so the filter does not depend on letter case; it leaves one entry.
        search.setText("SQ");
        assertEquals(1, list.getAdapter().getItemCount());
        // A RecyclerView creates row views only during layout, so the list is measured and laid
        // out before its first child is read.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        TextView row = (TextView) list.getChildAt(0);
        assertEquals("sqrt", row.getText().toString());
        row.performClick();
        // The dialog fragment is added by a fragment transaction, which runs once the main looper
        // is idled.
        ShadowLooper.idleMainLooper();

        // The viewer is looked up by the tag AssetViewer's class name. Its root's first child
        // holds the document text, which starts with the sqrt heading.
        DialogFragment viewer = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(AssetViewer.class.getName());
        assertTrue(viewer.getDialog().isShowing());
        String text = ((TextView) ((ViewGroup) viewer.getView()).getChildAt(0)).getText().toString();
        assertTrue(text.startsWith("# sqrt(x)"));
    }
}
