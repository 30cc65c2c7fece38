/*
 * Opens the programming screen as a user would: the drawer item starts an activity, and the
 * recorded intent is used to build ProgrammingActivity. The first test types a program into the
 * only editor, runs it, checks that New on a free account opens PremiumActivity instead of adding
 * a second editor, then tears the screen down and rebuilds it from the same intent to see the
 * input restored. The second test plants a truncated JSON file as the saved programs and checks
 * that opening and closing the screen without typing leaves that file byte for byte as it was.
 */
package app.programming;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.widget.EditText;
import android.widget.TextView;

import com.tool.calculator.casio.fx991.es.plus.R;
import com.tool.calculator.casio.fx991.es.plus.main.CalculatorActivity;
import com.tool.calculator.casio.fx991.es.plus.premium.PremiumActivity;
import com.tool.calculator.casio.fx991.es.plus.programming.EditorListView;
import com.tool.calculator.casio.fx991.es.plus.programming.ProgrammingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ProgrammingFromDrawerTest {

    @Test
    public void runsATypedProgramKeepsItAndHoldsAFreeUserToOneEditor() {
        CalculatorActivity calculator = Robolectric.buildActivity(CalculatorActivity.class).setup().get();
        NavigationView drawer = calculator.findViewById(R.id.nav_view);
        calculator.onNavigationItemSelected(drawer.getMenu().findItem(R.id.action_programming));
        // Robolectric records the start instead of showing the screen; the same intent is reused
        // at the rebuild so both instances get identical extras.
        Intent open = shadowOf(calculator).getNextStartedActivity();
        ActivityController<ProgrammingActivity> controller = Robolectric.buildActivity(ProgrammingActivity.class, open).setup();
        ProgrammingActivity screen = controller.get();

        EditorListView editors = screen.findViewById(R.id.list_editor_view);
        assertEquals(1, editors.getAllEditors().size());
        // The editor's children are taken by position: 0 is the input, 1 the run button, 2 the
        // output.
        android.view.ViewGroup editor = (android.view.ViewGroup) editors.getChildAt(0);
        ((EditText) editor.getChildAt(0)).setText("f(n_) := n^2; f(12)");
        editor.getChildAt(1).performClick();
        // The program defines f(n) = n^2 and calls f(12), so the output is 12² = 144.
        assertEquals("144", ((TextView) editor.getChildAt(2)).getText().toString());

        // For a free user New neither adds an editor, so the count stays 1, nor stays on this
        // screen: it starts PremiumActivity.
        shadowOf(screen).clickMenuItem(R.id.action_new);
        assertEquals(1, editors.getAllEditors().size());
        assertEquals(PremiumActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // Running the screen through pause, stop and destroy gives it the chance to save its
        // editors before a new instance reads them back.
        controller.pause().stop().destroy();
        ProgrammingActivity again = Robolectric.buildActivity(ProgrammingActivity.class, open).setup().get();
        EditorListView restored = again.findViewById(R.id.list_editor_view);
        assertEquals("f(n_) := n^2; f(12)", restored.getAllEditors().get(0).getInput());
    }

    /** A saved file that can't be read is not overwritten by the blank editor shown in its place. */
    @Test
    public void anUnreadableSavedFileIsKeptWhileNothingIsTyped() throws Exception {
        CalculatorActivity calculator = Robolectric.buildActivity(CalculatorActivity.class).setup().get();
        java.nio.file.Path saved = new java.io.File(calculator.getFilesDir(), "programming.json").toPath();
        // Clears the programming screen's first-launch flag, so the screen takes its normal path
        // rather than its first-launch path.
        android.preference.PreferenceManager.getDefaultSharedPreferences(calculator).edit().putBoolean("programming_first_launcher", false).apply();
        // The JSON stops inside a string literal, so it cannot be parsed and the screen shows a
        // blank editor in its place.
        java.nio.file.Files.write(saved, "[{\"input\": \"f(n_) := n".getBytes());
        NavigationView drawer = calculator.findViewById(R.id.nav_view);
        calculator.onNavigationItemSelected(drawer.getMenu().findItem(R.id.action_programming));
        Robolectric.buildActivity(ProgrammingActivity.class, shadowOf(calculator).getNextStartedActivity())
                .setup().pause().stop().destroy();
        // The file must be unchanged: closing with nothing typed must not write the blank editor
        // over the unreadable data.
        assertEquals("[{\"input\": \"f(n_) := n", new String(java.nio.file.Files.readAllBytes(saved)));
    }
}
