package com.tool.calculator.casio.fx991.es.plus.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.widget.ExpandableListView;

import app.formulas.model.MenuNode;

import com.tool.calculator.casio.fx991.es.plus.R;
import com.tool.calculator.casio.fx991.es.plus.formulas.FormulasActivity;
import com.tool.calculator.casio.fx991.es.plus.graph.GraphActivity;

import compounds.CompoundActivity;
import reactions.ReactionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CalculatorDrawerTest {
    /** Picks a drawer entry on the calculator's start screen and opens the screen it starts. */
    static <T extends Activity> T open(int item, Class<T> screen) {
        CalculatorActivity calculator = Robolectric.buildActivity(CalculatorActivity.class).setup().get();
        NavigationView drawer = calculator.findViewById(R.id.nav_view);
        calculator.onNavigationItemSelected(drawer.getMenu().findItem(item));
        Intent next = shadowOf(calculator).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    @Test
    public void drawerOpensFormulaSheetsAndChemistryLists() {
        FormulasActivity formulas = open(R.id.action_math_formulas, FormulasActivity.class);
        ExpandableListView categories = formulas.findViewById(R.id.navigation_list_view);
        assertEquals(formulas.getString(R.string.title_formula_category_0),
                ((MenuNode) categories.getExpandableListAdapter().getGroup(1)).getTitle(formulas));

        CompoundActivity compounds = open(R.id.action_chemistry_atomic, CompoundActivity.class);
        assertEquals(true, ((RecyclerView) compounds.findViewById(R.id.recycler_view)).getAdapter().getItemCount() > 0);
        ReactionActivity reactions = open(R.id.action_chemistry_equations, ReactionActivity.class);
        assertEquals(true, ((RecyclerView) reactions.findViewById(R.id.recycler_view)).getAdapter().getItemCount() > 0);
    }

    @Test
    public void drawerOpensTheGraphOnGraph1() {
        GraphActivity graph = open(R.id.action_graph, GraphActivity.class);
        assertEquals("Graph1.xml", graph.getSupportActionBar().getTitle());
    }
}
