package app.converter.view;

import java.io.BufferedWriter;
import java.io.FileWriter;

/**
 * These are Intent extra keys and pseudo-category codes that the converter screens share.
 */
public class ExtraKeys {
    /**
     * Represents the category of the favorites category.
     */
    public static final String FAVORITES_CATEGORY = "favorites";

    /**
     * Represents the category of the history category.
     */
    public static final String HISTORY_CATEGORY = "history";
    /**
     * Represents the key for the selected category for unit selection activity result.
     */
    public static final String SELECTED_CATEGORY_CODE = "selectedCategoryCode";
    /**
     * Represents the key for the source unit for unit selection activity result.
     */
    public static final String SELECTED_SOURCE_UNIT_CODE = "selectedSourceUnitCode";
    /**
     * The value is spelled differently from the field name. Senders and readers must use this
     * constant, not the literal string.
     */
    public static final String TARGET_UNIT_CODE = "EXTRA_TARGET_UNIT_CODE";

    public static final String SEARCH_QUERY = "searchQuery";

    public static final String INITIAL_VALUE = "EXTRA_INITIAL_VALUE";
    public static final String TOOL = "EXTRA_TOOL";

    public static final String ACTIVITY_CLASS_NAME = "EXTRA_ACTIVITY_CLASS_NAME";

    protected BufferedWriter writer;
    protected Process process;
    public Float floatValue;
    private FileWriter fileWriter;

    public NoSuchFieldError noSuchFieldError() {
        return null;
    }

    protected Void voidResult() {
        return null;
    }
}
