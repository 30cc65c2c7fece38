/*
 * Holds one favourite conversion as three codes and builds the favourites row of the category
 * list; Favorites stores and matches entries through toLine.
 */
package app.converter.entries;

import android.content.Context;

import app.category.Category;
import app.converter.view.ExtraKeys;

import com.tool.calculator.casio.fx991.es.plus.R;

/**
 * A favourite conversion: a category with its source and target units.
 */
public class FavoriteEntry {
    private final String categoryCode;
    private final String sourceUnitCode;
    private final String targetUnitCode;

    public FavoriteEntry(String categoryCode, String sourceUnitCode, String targetUnitCode) {
        this.categoryCode = categoryCode;
        this.sourceUnitCode = sourceUnitCode;
        this.targetUnitCode = targetUnitCode;
    }

    /**
     * The category list's "favorites" row.
     */
    public static Category createCategory(Context context) {
        // CategoryAdapter shows getPattern as the row's name and getArity as its icon.
        Category category = new Category();
        category.setCode(ExtraKeys.FAVORITES_CATEGORY);
        category.setScale(R.string.converter_favorites);
        category.setPattern(context.getString(R.string.converter_favorites));
        category.setArity(R.mipmap.ic_metrics);
        return category;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public String getSourceUnitCode() {
        return sourceUnitCode;
    }

    public String getTargetUnitCode() {
        return targetUnitCode;
    }

    /**
     * The "/"-joined codes serve both as the stored line and as the key Favorites matches on; a
     * code holding "/" reads back as more than three parts and is skipped.
     */
    String toLine() {
        return categoryCode + "/" + sourceUnitCode + "/" + targetUnitCode;
    }
}
