/*
 * Checks that a compound row links to the reactions that produce it. The water row, at adapter
 * position 2, shows its formula and name and hides its reactants button. Clicking its products
 * button records an intent, and ReactionActivity is built from that recorded intent, so the
 * reaction screen sees only what the compound screen sent. The first reaction's details stay
 * hidden until its details button is clicked.
 */
package compounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.tool.calculator.casio.fx991.es.plus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import reactions.ReactionActivity;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CompoundActivityTest {

    private static View row(RecyclerView list, int position) {
        // A RecyclerView binds no rows until it is measured and laid out.
        // findViewHolderForAdapterPosition gives null for a position that was not laid out inside
        // the 1000x5000 area, and reading itemView would then throw.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void compoundLeadsToTheReactionsThatFormIt() {
        CompoundActivity compounds = Robolectric.buildActivity(CompoundActivity.class).setup().get();
        View water = row((RecyclerView) compounds.findViewById(R.id.recycler_view), 2);
        assertEquals("H2O", ((TextView) water.findViewById(R.id.txt_name)).getText().toString());
        assertTrue(((TextView) water.findViewById(R.id.txt_description)).getText().toString().contains("Water"));
        assertEquals(View.GONE, water.findViewById(R.id.btn_reactants).getVisibility());
        water.findViewById(R.id.btn_products).performClick();

        Intent next = shadowOf(compounds).getNextStartedActivity();
        ReactionActivity reactions = Robolectric.buildActivity(ReactionActivity.class, next).setup().get();
        RecyclerView list = reactions.findViewById(R.id.recycler_view);
        assertEquals(3, list.getAdapter().getItemCount());
        View burning = row(list, 0);
        assertEquals("2H2 + O2 -> 2H2O", ((TextView) burning.findViewById(R.id.txt_name)).getText().toString());
        TextView details = burning.findViewById(R.id.txt_description);
        assertEquals(View.GONE, details.getVisibility());
        burning.findViewById(R.id.btn_details).performClick();
        assertEquals(View.VISIBLE, details.getVisibility());
        assertTrue(details.getText().toString().contains("Temperature: ignition"));
    }
}
