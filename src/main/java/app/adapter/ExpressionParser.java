package app.adapter;

import app.adapter.model.AdMenuNode;
import app.formulas.model.MenuNode;

import com.tool.calculator.casio.fx991.es.plus.R;

import java.util.List;

/**
 * Puts ad rows into the formula list of free users.
 */
public class ExpressionParser {
    /** One ad row after this many rows. */
    private static final int AD_INTERVAL = 8;

    public static void prepareItems(List<MenuNode> items) {
        for (int i = AD_INTERVAL; i < items.size(); i += AD_INTERVAL + 1) {
            items.add(i, new AdMenuNode(R.string.advertisement));
        }
    }
}
