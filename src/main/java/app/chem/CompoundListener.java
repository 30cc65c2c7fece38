package app.chem;

import app.chem.model.Compound;
import app.chem.model.Reaction;

import java.util.List;

/** Told when the user follows a compound to its reactions. */
public interface CompoundListener {
    void onReactantsClick(Compound compound, List<Reaction> reactions);

    void onProductsClick(Compound compound, List<Reaction> reactions);
}
