package app.adapter.state;

import app.formulas.model.MenuNode;

/**
 * Which rows of the formula list are checked.
 */
public interface ItemCheckState {
    boolean isChecked(MenuNode node);
}
