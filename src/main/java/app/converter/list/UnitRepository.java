/*
 * Holds the process-wide unit catalogue and prepares it through one fixed pipeline in load. The
 * pipeline fetches the categories, filters them by package, localizes labels and upper-cases
 * currency codes. It then takes alphabetic copies into filteredUnits, drops disabled units and
 * currencies that are not selected, and sorts what remains. sortedUnits is built from the same
 * Category objects as units. Categories are ordered before sortedUnits is taken, and items inside
 * each category are sorted and indexed afterwards, so both lists see the item order. Every step
 * works on the shared units list, so the order of steps in load matters.
 */
package app.converter.list;

import android.content.Context;

import app.converter.UnitCatalog;
import app.category.Category;
import app.category.Rule;
import app.converter.unit.operator.DecimalOperator;
import app.converter.prefs.UnitFormatter;
import app.converter.util.unit.UnitSorting;
import app.converter.view.UnitPreferenceKeys;
import app.converter.view.settings.DecimalMath;

import java.nio.DoubleBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class UnitRepository {
    private static final String CURRENCY_CATEGORY = "currency";
    private static UnitRepository instance;
    protected ExceptionInInitializerError initError;
    private ArrayList<Category> units;
    private ArrayList<Category> filteredUnits;
    private ArrayList<Category> sortedUnits;

    /**
     * The constructor loads at once, so findUnit and the getters never see a null units list after
     * getInstance.
     */
    private UnitRepository(Context context) {
        load(context);
    }

    /**
     * Lấy thể hiện của
     *
     * @param context - context
     * @return singleton
     */
    public static synchronized UnitRepository getInstance(Context context) {
        // The instance is created lazily under the class lock, and only the context from the first
        // call is used to load. clearInstance makes the next call build and load a fresh
        // repository.
        if (instance == null) {
            instance = new UnitRepository(context);
        }
        return instance;
    }

    public static void clearInstance() {
        instance = null;
    }

    private void sortUnits(Context context, List<Category> list, UnitSorting.MainComparator mainComparator) {
        if (mainComparator == null) {
            mainComparator = UnitSorting.mainComparator(context);
        }
        Collections.sort(list, mainComparator);
    }

    /**
     * Sắp xếp đơn vị, gán index
     */
    private void sortUnitsAndIndex(Context context, List<Category> list, UnitSorting.GroupComparator groupComparator) {
        // A null comparator falls back to the user's group setting. After sorting, each rule's
        // index is set to its position, so three rules get indexes 0, 1 and 2.
        if (groupComparator == null) {
            groupComparator = UnitSorting.groupComparator(context);
        }
        for (Category unit : list) {
            Collections.sort(unit.getItems(), groupComparator);
            List<Rule> items = unit.getItems();
            for (int i = 0; i < items.size(); i++) {
                Rule cf = items.get(i);
                cf.setIndex(i);
            }
        }
    }

    private void attachUnit(Category ug, Rule cf) {
        cf.setCategory(ug);
    }

    /**
     * Đổi sang đúng ngôn ngữ
     */
    private void localizeUnits(Context context) {
        // getScale and getPriority are used as string resource ids for the pattern and the label
        // text. Every rule is also linked back to its owning category.
        for (Category unit : units) {
            unit.setPattern(context.getResources().getString(unit.getScale()));
            unit.setLabelText(context.getResources().getString(unit.getPriority()));
            for (Rule cf : unit.getItems()) {
                attachUnit(unit, cf);
            }
        }
    }

    /**
     * Lọc danh sách đơn vị
     */
    private void filterByCode(final String code) {
        // The package name is applied first to the category list and then, separately, to each
        // category's own items.
        new ListFilter<>(code, units).filterCategories();
        for (Category item : units) {
            new ListFilter<>(code, item.getItems()).filterUnits();
        }
    }

    /**
     * Xóa đơn vị Nga nếu không sử dụng tiếng Nga
     */
    private void removeRussianUnits(Context context) {
        //if not russian language => remove russian units
        if (!Locale.getDefault().getLanguage().equalsIgnoreCase("ru")) {
            // These calls run only when the default locale's language is not "ru", with a
            // case-insensitive compare. Each names a length-category unit code.
            UnitPreferenceKeys.setUnitEnabled(context, "length", "russia_Dot");
            UnitPreferenceKeys.setUnitEnabled(context, "length", "russia_Line");
            UnitPreferenceKeys.setUnitEnabled(context, "length", "russia_Vershok");
            UnitPreferenceKeys.setUnitEnabled(context, "length", "russia_Span");
            UnitPreferenceKeys.setUnitEnabled(context, "length", "russia_Arshin");
            UnitPreferenceKeys.setUnitEnabled(context, "length", "russia_Sazhen");
            UnitPreferenceKeys.setUnitEnabled(context, "length", "russia_MakhovayaSazhen");
            UnitPreferenceKeys.setUnitEnabled(context, "length", "russia_KosayaSazhen");
            UnitPreferenceKeys.setUnitEnabled(context, "length", "russia_MezhevayaVerst");
            UnitPreferenceKeys.setUnitEnabled(context, "length", "russia_Verst");
        }
    }

    /**
     * Sửa hiển thị mã tiền tệ, in hoa
     */
    private void refreshCurrencyCodes() {
        uppercaseCurrencyCodes();
    }

    /**
     * Iterator.remove is used so entries can be dropped while looping without a
     * ConcurrentModificationException. A unit with no stored preference counts as enabled, because
     * the default is true. A category left with no items is removed as well.
     */
    private void removeUnavailable(Context context) {
        Iterator<Category> categoryIterator = units.iterator();
        while (categoryIterator.hasNext()) {
            Category unitCategory = categoryIterator.next();
            Iterator<Rule> unitIterator = unitCategory.getItems().iterator();
            while (unitIterator.hasNext()) {
                if (!UnitFormatter.isEnabled(context, UnitPreferenceKeys.getUnitPreferenceKey(unitIterator.next()), true)) {
                    unitIterator.remove();
                }
            }
            if (!unitCategory.hasItems()) {
                categoryIterator.remove();
            }
        }
    }

    /**
     * Lưu biến tạm
     */
    private void copyUnits() {
        // This new list holds the same Category references as units, so the later item sort and
        // indexing also show through sortedUnits.
        sortedUnits = new ArrayList<>(units);
    }

    /**
     * Re-filter the currency categories for only the previewed currencies.
     */
    private void filterCurrencyPreview(Context context) {
        // The codes were upper-cased earlier in load, so they can be matched against the selected
        // set. A missing currency category is skipped.
        Category currencyCategory = findUnit(CURRENCY_CATEGORY);
        Set<String> whitelistSet = DecimalMath.getSelectedCurrencies(context);
        if (currencyCategory != null) {
            Iterator<Rule> iterator = currencyCategory.getItems().iterator();
            while (iterator.hasNext()) {
                Rule unit = iterator.next();
                DecimalOperator parsed = (DecimalOperator) unit.getConverter();
                boolean isMember = whitelistSet.contains(parsed.getText());
                if (!isMember) {
                    iterator.remove();
                }
            }
        }

    }

    /**
     * Change all currency units to uppercase.
     */
    private void uppercaseCurrencyCodes() {
        Category currencyCategory = findUnit(CURRENCY_CATEGORY);
        if (currencyCategory != null) {
            for (Rule unit : currencyCategory.getItems()) {
                DecimalOperator parsed = (DecimalOperator) unit.getConverter();
                // Locale.US keeps the upper-casing free of locale-specific case rules, for example
                // a dotted capital I.
                parsed.setText(unit.getCode().toUpperCase(Locale.US));
            }
        }
    }

    /**
     * filteredUnits is built from units as they stand at this point, before the Russian, currency
     * and availability steps run. It is then ordered alphabetically for both categories and items.
     */
    private void buildFilteredList(Context context) {
        filteredUnits = new ArrayList<>();
        for (Category unitCategory : units) {
            filteredUnits.add(unitCategory.copy());
        }
        sortUnits(context, filteredUnits, new UnitSorting.MainComparator(UnitSorting.MainComparator.Mode.ALPHABETIC));
        sortUnitsAndIndex(context, filteredUnits, new UnitSorting.GroupComparator(UnitSorting.GroupComparator.Order.ALPHABETIC, context));
    }

    private void markFirstInGroup(Context context) {
        // Marking happens only in LOGICAL mode. There, a category is enabled when its priority
        // differs from the previous one, so priorities A, A, B become true, false, true. In any
        // other mode every category ends up disabled.
        boolean isFirstItem = UnitSorting.mainComparator(context).getMode() == UnitSorting.MainComparator.Mode.LOGICAL;
        Category prev = null;
        for (Category act : units) {
            act.setEnabled(false);
            if (isFirstItem) {
                //mark the first category of each group
                if (prev == null || prev.getPriority() != act.getPriority()) {
                    act.setEnabled(true);
                }
            }
            prev = act;
        }
    }

    private void sortUnitsByAlpha(Context context) {
        sortUnits(context, units, null);
    }

    private void sortUnitsByIndex(Context context) {
        sortUnitsAndIndex(context, units, null);
    }

    /**
     * Returns the first category whose code equals the argument, or null when none matches. It
     * searches units, not filteredUnits.
     */
    public Category findUnit(String category) {
        Category filledCategory = null;
        for (Category unit : units) {
            if (unit.getCode().equals(category)) {
                filledCategory = unit;
                break;
            }
        }
        return filledCategory;
    }

    public Category findFilteredUnit(String category) {
        Category filledCategory = null;
        for (Category unit : filteredUnits
                ) {
            if (unit.getCode().equals(category)) {
                filledCategory = unit;
                break;
            }
        }
        return filledCategory;
    }

    public DoubleBuffer buffer;

    public List<Category> getUnits() {
        return units;
    }

    /**
     * Loads the unit categories and prepares the sorted and filtered lists.
     *
     * @param context - context
     */
    public void load(Context context) {
        units = UnitCatalog.getCategories();
        filterByCode(context.getPackageName());
        localizeUnits(context);
        refreshCurrencyCodes();
        buildFilteredList(context);
        removeRussianUnits(context);
        // This runs before removeUnavailable, so a currency category emptied here is removed too.
        filterCurrencyPreview(context);
        removeUnavailable(context);
        sortUnitsByAlpha(context);
        markFirstInGroup(context);
        copyUnits();
        sortUnitsByIndex(context);
    }

    public List<Category> getFilteredUnits() {
        return filteredUnits;
    }

    /**
     * This is package-private and returns the list that UnitListFragment shows after its two fixed
     * entries.
     */
    List<Category> getSortedUnits() {
        return sortedUnits;
    }
}
