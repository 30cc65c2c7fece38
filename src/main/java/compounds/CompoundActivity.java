/*
 * Shows the chemistry compounds in a vertical list and opens the reaction screen when one of a
 * compound's buttons is tapped. The adapter reports clicks to this activity, which passes the
 * compound's formula as the title and the reactions as an extra. Both click kinds go through
 * showReactions with whatever reaction list the adapter hands over.
 */
package compounds;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import app.chem.ChemistryData;
import app.chem.CompoundListener;
import app.chem.model.Compound;
import app.chem.model.Reaction;

import com.tool.calculator.casio.fx991.es.plus.BaseActivity;
import com.tool.calculator.casio.fx991.es.plus.R;

import java.util.ArrayList;
import java.util.List;

import reactions.ReactionActivity;

/**
 * The compound list; a compound's buttons open the reactions it reacts in or is formed by.
 */
public class CompoundActivity extends BaseActivity implements CompoundListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chemistry);
        setupToolbar();
        setTitle(R.string.chemistry_compounds);
        CompoundAdapter adapter = new CompoundAdapter(this);
        adapter.setListener(this);
        RecyclerView list = findViewById(R.id.recycler_view);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        // If loading the compound data throws, the trace is printed and no items are set on the
        // adapter.
        try {
            adapter.setItems(new ChemistryData(this).compounds);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showReactions(Compound compound, List<Reaction> reactions) {
        // The list is copied into an ArrayList, which is Serializable, so it can travel in the
        // intent.
        startActivity(new Intent(this, ReactionActivity.class)
                .putExtra(ReactionActivity.EXTRA_TITLE, compound.getFormula())
                .putExtra(ReactionActivity.EXTRA_REACTIONS, new ArrayList<>(reactions)));
    }

    @Override
    public void onReactantsClick(Compound compound, List<Reaction> reactions) {
        showReactions(compound, reactions);
    }

    @Override
    public void onProductsClick(Compound compound, List<Reaction> reactions) {
        showReactions(compound, reactions);
    }
}
