package app.converter.util.unit;

import android.content.Context;

import app.category.Category;
import app.category.Rule;
import app.converter.prefs.UnitFormatter;

import java.text.Collator;
import java.util.Comparator;

/**
 * Orders of the category list and of the units in a category. LOGICAL keeps the catalog's order,
 * which holds the categories by group; ALPHABETIC sorts by the localized names.
 */
public class UnitSorting {
    static final String SORT_KEY = "pref_sortUnits";

    public static MainComparator mainComparator(Context context) {
        return new MainComparator(MainComparator.Mode.valueOf(
                UnitFormatter.getString(context, SORT_KEY, MainComparator.Mode.LOGICAL.name())));
    }

    public static GroupComparator groupComparator(Context context) {
        boolean alphabetic = mainComparator(context).getMode() == MainComparator.Mode.ALPHABETIC;
        return new GroupComparator(alphabetic ? GroupComparator.Order.ALPHABETIC
                : GroupComparator.Order.LOGICAL, context);
    }

    /**
     * Compares categories by their localized titles; in LOGICAL mode all are equal, so a stable
     * sort keeps the catalog order.
     */
    public static class MainComparator implements Comparator<Category> {
        public enum Mode {ALPHABETIC, LOGICAL}

        private final Mode mode;

        public MainComparator(Mode mode) {
            this.mode = mode;
        }

        public Mode getMode() {
            return mode;
        }

        @Override
        public int compare(Category a, Category b) {
            return mode == Mode.ALPHABETIC ? Collator.getInstance().compare(a.getPattern(), b.getPattern()) : 0;
        }
    }

    /**
     * Compares the units of a category by name; in LOGICAL order all are equal.
     */
    public static class GroupComparator implements Comparator<Rule> {
        public enum Order {ALPHABETIC, LOGICAL}

        private final Order order;
        private final Context context;

        public GroupComparator(Order order, Context context) {
            this.order = order;
            this.context = context;
        }

        @Override
        public int compare(Rule a, Rule b) {
            return order == Order.ALPHABETIC
                    ? Collator.getInstance().compare(a.getName(context), b.getName(context)) : 0;
        }
    }
}
