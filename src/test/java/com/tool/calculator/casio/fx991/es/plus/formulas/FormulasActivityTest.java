/*
 * Exercises the formulas screen, whose drawer is an ExpandableListView with favourites in group 0
 * and the categories after it. A page is loaded into a RecyclerView under R.id.content by
 * expanding a group or by searching. The helpers page and firstFormula turn that lazily built list
 * into rows the tests can read, so each test loads a page before calling them. Other tests rebuild
 * the activity to check what is kept in preferences, enter from the calculator's mode dialog, and
 * check search with its history.
 */
package com.tool.calculator.casio.fx991.es.plus.formulas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.tool.calculator.casio.fx991.es.plus.R;
import com.tool.calculator.casio.fx991.es.plus.main.CalculatorActivity;
import com.tool.calculator.casio.fx991.es.plus.main.CalculatorLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class FormulasActivityTest {

    /**
     * The main looper is idled first so a page load posted by an expand or search has finished.
     * The list is then taken as the first child of the content container and laid out 10000 px
     * tall so many rows are bound.
     */
    private static RecyclerView page(FormulasActivity activity) {
        ShadowLooper.idleMainLooper();
        RecyclerView list = (RecyclerView) ((android.view.ViewGroup) activity.findViewById(R.id.content)).getChildAt(0);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 10000);
        return list;
    }

    /** The first row that shows slides and a favourite star. */
    private static View firstFormula(RecyclerView list) {
        // The scan has no upper bound: rows without a toggle are skipped, and if none has one,
        // getChildAt eventually returns null and the loop throws a NullPointerException.
        for (int i = 0; ; i++) {
            View row = list.getChildAt(i);
            if (row.findViewById(R.id.toggle) != null) return row;
        }
    }

    @Test
    public void opensPagesKeepsFavouritesAndReopensTheLastPage() {
        FormulasActivity activity = Robolectric.buildActivity(FormulasActivity.class).setup().get();
        ExpandableListView drawer = activity.findViewById(R.id.navigation_list_view);
        // favourites first, then the categories
        assertEquals(activity.getString(R.string.favorite_forumlas), ((app.formulas.model.MenuNode) drawer.getExpandableListAdapter().getGroup(0)).getTitle(activity));
        // In a fresh test environment the favourites group has no children.
        assertEquals(0, drawer.getExpandableListAdapter().getChildrenCount(0));

        // Expanding group 1, the first category, opens its page and sets the action bar title.
        drawer.expandGroup(1);
        RecyclerView list = page(activity);
        assertEquals(activity.getString(R.string.title_formula_category_0),
                activity.getSupportActionBar().getTitle().toString());
        View first = firstFormula(list);
        String title = ((TextView) first.findViewById(R.id.title)).getText().toString();
        CompoundButton star = first.findViewById(R.id.toggle);
        assertFalse(star.isChecked());
        // Checking the star adds the formula at once, so group 0 gains a child without any reload.
        star.setChecked(true);
        assertEquals(1, drawer.getExpandableListAdapter().getChildrenCount(0));

        // A second activity built in the same test reads the same preferences. It must list the
        // starred formula and reopen the page whose title resource is stored under
        // "last_formulas", which is group 1's.
        FormulasActivity again = Robolectric.buildActivity(FormulasActivity.class).setup().get();
        ExpandableListView drawer2 = again.findViewById(R.id.navigation_list_view);
        assertEquals(1, drawer2.getExpandableListAdapter().getChildrenCount(0));
        assertEquals(title, ((app.formulas.model.MenuNode) drawer2.getExpandableListAdapter().getChild(0, 0)).getTitle(again));
        assertEquals(PreferenceManager.getDefaultSharedPreferences(again).getInt("last_formulas", 0),
                ((app.formulas.model.MenuNode) drawer2.getExpandableListAdapter().getGroup(1)).getTitleRes());
        assertTrue(((CompoundButton) firstFormula(page(again)).findViewById(R.id.toggle)).isChecked());
    }

    /** Each page of a section is a row of its own, with its star. */
    @Test
    public void eachPageOfASectionIsARowOfItsOwn() {
        FormulasActivity activity = Robolectric.buildActivity(FormulasActivity.class).setup().get();
        ((ExpandableListView) activity.findViewById(R.id.navigation_list_view)).expandGroup(1);
        RecyclerView list = page(activity);
        // Expected titles of the first two page rows, in list order.
        int[] pages = {R.string._6558326511410197443280583280101114105109101116101114, R.string._7710110010597110};
        // rows 0 and 1 are the category and its first section
        for (int i = 0; i < pages.length; i++) {
            View row = list.getChildAt(2 + i);
            assertEquals(activity.getString(pages[i]), ((TextView) row.findViewById(R.id.title)).getText().toString());
            assertTrue(row.findViewById(R.id.toggle) != null);
        }
    }

    @Test
    public void theModeDialogsFormulasButtonOpensTheFirstCategory() {
        // The calculator's mode dialog is laid out 4000 px tall so position 0 has a bound holder;
        // otherwise findViewHolderForAdapterPosition returns null.
        CalculatorActivity calculator = CalculatorLauncher.launch();
        calculator.findViewById(R.id.btn_modes).performClick();
        RecyclerView modes = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
        modes.measure(0, 0);
        modes.layout(0, 0, 480, 4000);
        modes.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_formulas).performClick();
        FormulasActivity activity = Robolectric.buildActivity(FormulasActivity.class,
                Shadows.shadowOf(calculator).getNextStartedActivity()).setup().get();
        assertEquals(activity.getString(R.string.title_formula_category_0),
                activity.getSupportActionBar().getTitle().toString());
        assertTrue(page(activity).getChildCount() > 0);
    }

    @Test
    public void searchListsMatchesKeepsHistoryAndExitFinishesWithoutAd() {
        FormulasActivity activity = Robolectric.buildActivity(FormulasActivity.class).setup().get();
        android.view.Menu menu = org.robolectric.Shadows.shadowOf(activity).getOptionsMenu();
        android.support.v7.widget.SearchView search =
                (android.support.v7.widget.SearchView) menu.findItem(R.id.action_search).getActionView();
        // Passing true submits the query, which replaces the page with search results and sets the
        // search_result title.
        search.setQuery("page 12", true);
        assertEquals(activity.getString(R.string.search_result), activity.getSupportActionBar().getTitle().toString());
        RecyclerView list = page(activity);
        View match = firstFormula(list);
        // firstFormula skips the header rows, so the match found is the first result row with a
        // star.
        assertTrue(((TextView) match.findViewById(R.id.title)).getText().toString().startsWith("Formula page 12"));

        // Clearing the query shows the history, which holds exactly the one query submitted above.
        search.setQuery("", false);
        assertEquals(1, search.getSuggestionsAdapter().getCount());

        org.robolectric.Shadows.shadowOf(activity).clickMenuItem(R.id.action_exit);
        assertTrue(activity.isFinishing());
    }
}
