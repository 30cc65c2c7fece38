package app.formulas.data;

import app.formulas.model.MenuNode;

import java.util.ArrayList;

/**
 * Formula categories beyond the built-in catalogue; the app ships none.
 */
public class ExtraFormulaCatalog {

    public ArrayList<MenuNode> buildCategories() {
        return new ArrayList<>();
    }
}
