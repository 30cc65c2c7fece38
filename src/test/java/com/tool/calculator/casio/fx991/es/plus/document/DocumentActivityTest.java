/*
 * Drives the help-document screen under Robolectric, starting it the way the calculator does.
 * Selecting the drawer's document item on a built CalculatorActivity captures an intent, and that
 * intent is handed to DocumentActivity. One test checks the list size before and after filtering
 * through the search view, then opens a row and checks the flipper, the heading and the title. The
 * other opens the fractions document and waits for background evaluation before reading the result
 * display.
 */
package com.tool.calculator.casio.fx991.es.plus.document;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.tool.calculator.casio.fx991.es.plus.R;
import com.tool.calculator.casio.fx991.es.plus.main.CalculatorActivity;
import com.tool.calculator.casio.fx991.es.plus.view.display.LinearDisplayView;

import math.editor.ExprFormatter;

import java.util.concurrent.ThreadPoolExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DocumentActivityTest {

    @Test
    public void listsSearchesAndOpensAHelpDocument() {
        CalculatorActivity calculator = Robolectric.buildActivity(CalculatorActivity.class).setup().get();
        NavigationView drawer = calculator.findViewById(R.id.nav_view);
        // Calling the listener directly stands in for a tap. The intent it starts is held by the
        // calculator's shadow until getNextStartedActivity takes it on the next line.
        calculator.onNavigationItemSelected(drawer.getMenu().findItem(R.id.action_document));
        DocumentActivity activity = Robolectric.buildActivity(DocumentActivity.class,
                shadowOf(calculator).getNextStartedActivity()).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Unfiltered, the list holds five documents; setting the query to "root" narrows it to
        // one, with no submit needed.
        assertEquals(5, list.getAdapter().getItemCount());

        ((SearchView) activity.findViewById(R.id.search_view)).setQuery("root", false);
        assertEquals(1, list.getAdapter().getItemCount());
        ((SearchView) activity.findViewById(R.id.search_view)).setQuery("basics", false);
        // Robolectric runs no layout pass here, so the list is measured and laid out by hand;
        // without it the RecyclerView creates no child views and getChildAt(0) returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.getChildAt(0).performClick();

        // After the click the flipper has moved from its first child to its second.
        assertEquals(1, ((ViewFlipper) activity.findViewById(R.id.view_flipper)).getDisplayedChild());
        // The document view's first child is a container whose first TextView holds the document
        // heading.
        ViewGroup document = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.document_view)).getChildAt(0);
        assertEquals("Basics", ((TextView) document.getChildAt(0)).getText().toString());
        assertEquals("Basics", activity.getTitle().toString());
    }

    @Test
    public void theFractionsDocumentShowsItsResultAsAFraction() throws InterruptedException {
        CalculatorActivity calculator = Robolectric.buildActivity(CalculatorActivity.class).setup().get();
        NavigationView drawer = calculator.findViewById(R.id.nav_view);
        calculator.onNavigationItemSelected(drawer.getMenu().findItem(R.id.action_document));
        DocumentActivity activity = Robolectric.buildActivity(DocumentActivity.class,
                shadowOf(calculator).getNextStartedActivity()).setup().get();
        ((SearchView) activity.findViewById(R.id.search_view)).setQuery("Fractions", false);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.getChildAt(0).performClick();

        LinearDisplayView result = activity.findViewById(R.id.document_view).findViewById(R.id.display_output);
        // The result is computed on AsyncTask's pool. The loop sleeps 20 ms and drains the main
        // looper until the pool has no active or queued work, for at most 500 rounds, about 10 s.
        // The i == 0 term forces one round even if the task is not queued yet.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        for (int i = 0; i < 500 && (i == 0 || pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One more idle runs callbacks posted by the last finished task, after the pool emptied.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("5/6", ExprFormatter.render(result.getExpression()));
    }
}
