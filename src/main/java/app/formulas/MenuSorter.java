package app.formulas;

import app.formulas.model.MenuNode;

import java.util.Collections;
import java.util.List;

/**
 * Orders the formula categories: those holding pages first, empty ones last, each in catalogue order.
 */
public class MenuSorter {

    public static void sort(List<MenuNode> groups) {
        Collections.sort(groups, (a, b) -> Boolean.compare(a.getChildren().isEmpty(), b.getChildren().isEmpty()));
    }
}
