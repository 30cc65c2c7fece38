/*
 * Mutable number-display settings; each LayoutContext creates one and returns it from both
 * getOptions and getSymbols. LayoutBuilder reads the two separators and the grouping flag when it
 * appends a separator after a digit.
 */
package app.math.view.builder.context;

/**
 * Number formatting a layout draws with. The two static flags make hidden term and integral
 * brackets visible (read by the bracket tokens).
 */
public class LayoutOptions {
    public static boolean showTermBrackets = false;
    public static boolean showHiddenBrackets = false;
    /**
     * Defaults to a point; the setter takes a Character and stores it as a char.
     */
    private char decimalSeparator = '.';
    private boolean commaSeparated;
    /**
     * Null by default, and LayoutBuilder appends nothing for null, so integer digits stay
     * ungrouped until a character is set.
     */
    private Character thousandSeparator;
    /**
     * Goes after every third decimal digit that has more digits after it, so with a space
     * 0.1234567 reads 0.123 456 7.
     */
    private Character thousandthSeparator;
    /**
     * When set, the last three integer digits form a group and pairs follow, so 1234567 reads
     * 12,34,567 rather than 1,234,567.
     */
    private boolean indianGrouping;

    public char getDecimalSeparator() {
        return decimalSeparator;
    }

    public void setDecimalSeparator(Character decimalSeparator) {
        this.decimalSeparator = decimalSeparator;
    }

    /**
     * Fixed; none of the settings here change it.
     */
    public String getDivisionSign() {
        return "\u00f7";
    }

    public boolean isCommaSeparated() {
        return commaSeparated;
    }

    public void setCommaSeparated(boolean commaSeparated) {
        this.commaSeparated = commaSeparated;
    }

    public Character getThousandSeparator() {
        return thousandSeparator;
    }

    public void setThousandSeparator(Character thousandSeparator) {
        this.thousandSeparator = thousandSeparator;
    }

    public Character getThousandthSeparator() {
        return thousandthSeparator;
    }

    public void setThousandthSeparator(Character thousandthSeparator) {
        this.thousandthSeparator = thousandthSeparator;
    }

    public boolean isIndianGrouping() {
        return indianGrouping;
    }

    public void setIndianGrouping(boolean indianGrouping) {
        this.indianGrouping = indianGrouping;
    }
}
