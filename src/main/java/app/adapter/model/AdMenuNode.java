package app.adapter.model;

import app.formulas.model.MenuNode;

/**
 * A row of the formula list that holds an ad.
 */
public class AdMenuNode extends MenuNode {

    public AdMenuNode(int titleRes) {
        super(titleRes);
    }
}
