/*
 * Shows reactions in a vertical RecyclerView. The title and the list come from the starting intent
 * when it has them; otherwise the title comes from a string resource and the list is every
 * reaction in ChemistryData.
 */
package reactions;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import app.chem.ChemistryData;
import app.chem.model.Reaction;

import com.tool.calculator.casio.fx991.es.plus.BaseActivity;
import com.tool.calculator.casio.fx991.es.plus.R;

import java.util.List;

/**
 * The reaction list: all reactions, or those handed on in {@link #EXTRA_REACTIONS}.
 */
public class ReactionActivity extends BaseActivity {
    public static final String EXTRA_REACTIONS = "reactions.EXTRA_REACTIONS";
    public static final String EXTRA_TITLE = "reactions.EXTRA_TITLE";

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chemistry);
        setupToolbar();
        // A missing EXTRA_TITLE is null and falls back to R.string.chemistry_reactions.
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        if (title != null) setTitle(title);
        else setTitle(R.string.chemistry_reactions);
        ReactionAdapter adapter = new ReactionAdapter(this);
        RecyclerView list = findViewById(R.id.recycler_view);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        try {
            // The cast is unchecked, so only a value that is not a List fails here; a missing
            // extra gives null and loads the full ChemistryData list.
            List<Reaction> reactions = (List<Reaction>) getIntent().getSerializableExtra(EXTRA_REACTIONS);
            adapter.setItems(reactions != null ? reactions : new ChemistryData(this).reactions);
        } catch (Exception e) {
            // Any failure while reading the extra or loading the data is printed, and the activity
            // still opens without items set.
            e.printStackTrace();
        }
    }
}
