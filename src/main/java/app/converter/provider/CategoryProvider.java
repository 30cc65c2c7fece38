/*
 * Supplies the history row of the category list through one shared instance.
 */
package app.converter.provider;

import android.content.Context;

import app.category.Category;
import app.converter.view.ExtraKeys;

import com.tool.calculator.casio.fx991.es.plus.R;

/**
 * Provides the category list's "history" row, which opens the converter history.
 */
public class CategoryProvider {
    private static CategoryProvider instance;

    /**
     * The context argument is unused; synchronized keeps two threads from creating two instances.
     */
    public static synchronized CategoryProvider getInstance(Context context) {
        if (instance == null) instance = new CategoryProvider();
        return instance;
    }

    /**
     * Builds a fresh Category each call, like FavoriteEntry.createCategory but with the history
     * code and title.
     */
    public Category getCategory(Context context) {
        Category category = new Category();
        category.setCode(ExtraKeys.HISTORY_CATEGORY);
        category.setScale(R.string.converter_history);
        category.setPattern(context.getString(R.string.converter_history));
        category.setArity(R.mipmap.ic_metrics);
        return category;
    }
}
