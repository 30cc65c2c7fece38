/*
 * Builds the converter page for a category code. The category is found in UnitRepository, its
 * handler class is instantiated reflectively and given the category code. createFragment then adds
 * the source, target and initial value. The last page built is kept, and isCurrencyMode reports
 * whether it implements Scheduler.
 */
package app.converter.view;

import android.content.Context;
import android.support.v4.app.Fragment;

import app.category.Category;
import app.data.Scheduler;
import app.converter.list.UnitRepository;
import expressions.ExpressionList;

import java.math.BigInteger;

public class ConverterFactory {
    public InstantiationError instantiationError;
    public BigInteger number;
    private ConverterPage currentPage;
    private Context context;

    public ConverterFactory(Context context) {
        this.context = context;
    }

    /**
     * Any exception becomes null after its stack trace is printed. That includes a failed
     * reflective instantiation and a ClassCastException from a handler that is not a ConverterPage
     * or CodeAware. An unknown category code also returns null.
     */
    private ConverterPage createPage(Context context, String category) {
        try {
            UnitRepository instance = UnitRepository.getInstance(context);
            Category fillCategory = instance.findUnit(category);
            if (fillCategory == null)
                return null;
            ConverterPage currentPage = (ConverterPage) fillCategory.getHandlerClass().newInstance();
            ((CodeAware) currentPage).setCategoryCode(fillCategory.getCode());
            return currentPage;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The previous page is replaced even when creation fails, so getCurrentPage returns null after
     * an unknown code.
     */
    public Fragment createFragment(String categoryCode, String sourceCode, String targetCode, ExpressionList initialValue) {
        currentPage = createPage(context, categoryCode);
        if (currentPage != null) {
            currentPage.setSourceUnitCode(sourceCode);
            currentPage.setSavedTargetUnitCode(targetCode);
            currentPage.setInitialSourceValue(initialValue);
        }
        return currentPage;
    }

    public ConverterPage getCurrentPage() {
        return currentPage;
    }

    /**
     * This returns false when no page exists, because instanceof is false for null.
     */
    public boolean isCurrencyMode() {
        return getCurrentPage() instanceof Scheduler;
    }
}
