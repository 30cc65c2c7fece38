/*
 * Base fragment for a converter page that works within one category: the code set by
 * setCategoryCode, or restored from saved state, is resolved to a Category in onCreate through
 * UnitRepository. Subclasses own the two unit spinners and implement the selection methods;
 * presenter gives them the stored favourites from onAttach onward.
 */
package app.converter.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Spinner;

import app.category.Category;
import app.category.Rule;
import app.converter.entries.Favorites;
import app.converter.list.UnitRepository;

/**
 * Base of the converter pages: the category that the page converts in (given by its code), the
 * two unit spinners, the favourites, and the saved state.
 */
public abstract class CodeAware extends Fragment {
    private static final String categoryKey = "KEY_CATEGORY_CODE";
    protected Category category;
    protected Favorites presenter;
    protected Spinner sourceSpinner;
    protected Spinner targetSpinner;
    /**
     * Must be set before onCreate runs, since that is when the category is looked up; after
     * recreation it comes from the saved bundle instead.
     */
    private String selectedCategoryCode;

    public void setCategoryCode(String categoryCode) {
        selectedCategoryCode = categoryCode;
    }

    public String getSelectedCategoryCode() {
        return selectedCategoryCode;
    }

    /**
     * The page's category, as the repository holds it.
     */
    protected Category getCategory() {
        return category;
    }

    protected View findView(int id) {
        // Null when the fragment has no view yet or any more, and when the id is not found.
        return getView() == null ? null : getView().findViewById(id);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        presenter = new Favorites(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restoring first makes the lookup below use the saved code after recreation.
        restoreState(savedInstanceState);
        category = UnitRepository.getInstance(getContext()).findUnit(selectedCategoryCode);
    }

    protected void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) selectedCategoryCode = savedInstanceState.getString(categoryKey);
    }

    protected void onSaveState(Bundle outState) {
        outState.putString(categoryKey, selectedCategoryCode);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        onSaveState(outState);
    }

    public abstract void onSourceUnitSelected(Rule unit);

    public abstract void onTargetUnitSelected(Rule unit);

    public abstract Rule getSourceUnit();

    public abstract Rule getTargetUnit();
}
