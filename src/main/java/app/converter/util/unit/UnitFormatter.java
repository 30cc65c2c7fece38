package app.converter.util.unit;

import app.category.Category;

import java.util.Locale;

/**
 * The symbol text of a category's units.
 */
public class UnitFormatter {

    /**
     * Currency symbols are their codes, shown in upper case.
     */
    public static String formatSymbol(Category category, String symbol) {
        return "currency".equals(category.getCode()) ? symbol.toUpperCase(Locale.US) : symbol;
    }
}
