package com.tool.calculator.casio.fx991.es.plus.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.widget.ExpandableListView;

import app.ui.display.VariableFragment;

import app.formulas.model.MenuNode;

import com.tool.calculator.casio.fx991.es.plus.R;
import com.tool.calculator.casio.fx991.es.plus.conversion.ConversionCategoriesActivity;
import com.tool.calculator.casio.fx991.es.plus.document.DocumentActivity;
import com.tool.calculator.casio.fx991.es.plus.font.FontSelectActivity;
import com.tool.calculator.casio.fx991.es.plus.font.FontSizeActivity;
import com.tool.calculator.casio.fx991.es.plus.formulas.FormulasActivity;
import com.tool.calculator.casio.fx991.es.plus.graph.GraphActivity;
import com.tool.calculator.casio.fx991.es.plus.history.HistoryActivity;
import com.tool.calculator.casio.fx991.es.plus.latex.LatexActivity;
import com.tool.calculator.casio.fx991.es.plus.photo.PhotoMathActivity;
import com.tool.calculator.casio.fx991.es.plus.premium.PremiumActivity;
import com.tool.calculator.casio.fx991.es.plus.programming.ProgrammingActivity;
import com.tool.calculator.casio.fx991.es.plus.settings.SettingsActivity;
import com.tool.calculator.casio.fx991.es.plus.theme.ThemeActivity;

import compounds.CompoundActivity;
import reactions.ReactionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Checks that the navigation drawer's entries lead where they should. Most checks take the started
 * intent from the calculator's shadow and compare its target class. They then build that target
 * from the same intent, so a screen that fails on start fails the test. Entries that hand off to
 * other apps are checked only by their intent action. Two entries are checked by what they do
 * inside the calculator: one starts nothing, and one adds a fragment.
 */
@RunWith(RobolectricTestRunner.class)
public class CalculatorDrawerTest {
    /** Picks a drawer entry on the calculator's start screen and opens the screen it starts. */
    static <T extends Activity> T open(int item, Class<T> screen) {
        // A fresh calculator for each call, so the helper can run several times in one test
        // without intents from earlier calls left in a shadow's queue.
        CalculatorActivity calculator = Robolectric.buildActivity(CalculatorActivity.class).setup().get();
        NavigationView drawer = calculator.findViewById(R.id.nav_view);
        // Calls the selection handler directly instead of going through the menu, so no drawer has
        // to be shown or opened.
        calculator.onNavigationItemSelected(drawer.getMenu().findItem(item));
        Intent next = shadowOf(calculator).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // The target is built from the intent the calculator sent, so any extras it carries reach
        // the screen as they would on a device.
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    @Test
    public void drawerOpensFormulaSheetsAndChemistryLists() {
        FormulasActivity formulas = open(R.id.action_math_formulas, FormulasActivity.class);
        ExpandableListView categories = formulas.findViewById(R.id.navigation_list_view);
        // The category titled by title_formula_category_0 is expected at group position 1, so
        // exactly one group must come before it in the list.
        assertEquals(formulas.getString(R.string.title_formula_category_0),
                ((MenuNode) categories.getExpandableListAdapter().getGroup(1)).getTitle(formulas));

        CompoundActivity compounds = open(R.id.action_chemistry_atomic, CompoundActivity.class);
        // A positive count shows only that the list was filled; its entries are not checked.
        assertEquals(true, ((RecyclerView) compounds.findViewById(R.id.recycler_view)).getAdapter().getItemCount() > 0);
        ReactionActivity reactions = open(R.id.action_chemistry_equations, ReactionActivity.class);
        assertEquals(true, ((RecyclerView) reactions.findViewById(R.id.recycler_view)).getAdapter().getItemCount() > 0);
    }

    @Test
    public void everyDrawerEntryOpensItsScreenOrTheFallback() {
        CalculatorActivity calculator = Robolectric.buildActivity(CalculatorActivity.class).setup().get();
        Menu drawer = ((NavigationView) calculator.findViewById(R.id.nav_view)).getMenu();
        // Each row pairs a menu id with either the activity class it must start or, for entries
        // that hand off to other apps, the intent action it must use.
        Object[][] entries = {
                {R.id.action_graph, GraphActivity.class}, {R.id.action_document, DocumentActivity.class},
                {R.id.action_math_formulas, FormulasActivity.class}, {R.id.action_unit_converter, ConversionCategoriesActivity.class},
                {R.id.action_show_history, HistoryActivity.class}, {R.id.action_change_font_size, FontSizeActivity.class},
                {R.id.action_change_font, FontSelectActivity.class}, {R.id.action_change_theme, ThemeActivity.class},
                {R.id.action_setting, SettingsActivity.class}, {R.id.action_upgrade, PremiumActivity.class},
                {R.id.action_tex_render, LatexActivity.class}, {R.id.action_programming, ProgrammingActivity.class},
                {R.id.action_math_camera, PhotoMathActivity.class},
                {R.id.action_share, Intent.ACTION_CHOOSER}, {R.id.action_rate, Intent.ACTION_VIEW},
                {R.id.action_report_bug, Intent.ACTION_CHOOSER}, {R.id.action_support_page, Intent.ACTION_VIEW},
                {R.id.action_translate, Intent.ACTION_VIEW}};
        for (Object[] entry : entries) {
            // performIdentifierAction goes through the menu's own selection path, unlike open
            // above; the second argument 0 passes no flags.
            drawer.performIdentifierAction((Integer) entry[0], 0);
            Intent next = shadowOf(calculator).getNextStartedActivity();
            if (entry[1] instanceof String) {
                assertEquals(entry[1], next.getAction());
            } else {
                assertEquals(((Class<?>) entry[1]).getName(), next.getComponent().getClassName());
                // Resolving through the package manager checks that the target is declared in the
                // manifest, which a matching class name alone would not show.
                assertNotNull(calculator.getPackageManager().resolveActivity(next, 0));
                // Building and setting up the target makes a screen that throws on create, start
                // or resume fail this test.
                Robolectric.buildActivity((Class<? extends Activity>) entry[1], next).setup();
                // Emptied after each class entry so the next getNextStartedActivity call reads the
                // intent of the following row.
                shadowOf(calculator).clearNextStartedActivities();
            }
        }
        drawer.performIdentifierAction(R.id.action_handwrite, 0);
        // null shows the handwriting entry starts no activity at all.
        assertNull(shadowOf(calculator).getNextStartedActivity());
        drawer.performIdentifierAction(R.id.action_show_variable, 0);
        // Idling runs the pending fragment transaction, after which the variable fragment can be
        // found under its tag.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(calculator.getSupportFragmentManager().findFragmentByTag(VariableFragment.TAG));
    }

    @Test
    public void drawerOpensTheGraphOnGraph1() {
        GraphActivity graph = open(R.id.action_graph, GraphActivity.class);
        // The graph screen must open on the file named Graph1.xml and show that name as its action
        // bar title.
        assertEquals("Graph1.xml", graph.getSupportActionBar().getTitle());
    }
}
