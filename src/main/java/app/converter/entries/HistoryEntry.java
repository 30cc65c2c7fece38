/*
 * Records one unit conversion for the history, always tagged with the unit-converter keyboard
 * type, plus the codes and plain value needed to reopen it. The extra fields start null and are
 * filled through the setters after construction.
 */
package app.converter.entries;

import app.data.history.CalculationResult;
import app.mode.KeyboardType;
import expressions.ExpressionList;

/**
 * A conversion in the history: the labelled input and its result, with the category, the units
 * and the plain value that reopen the converter.
 */
public class HistoryEntry extends CalculationResult {
    private String categoryCode;
    private String sourceUnitCode;
    private String targetUnitCode;
    private ExpressionList value;

    public HistoryEntry(ExpressionList input, ExpressionList output) {
        super(input, output, KeyboardType.UNIT_CONVERTER);
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public String getSourceUnitCode() {
        return sourceUnitCode;
    }

    public void setSourceUnitCode(String sourceUnitCode) {
        this.sourceUnitCode = sourceUnitCode;
    }

    public String getTargetUnitCode() {
        return targetUnitCode;
    }

    public void setTargetUnitCode(String targetUnitCode) {
        this.targetUnitCode = targetUnitCode;
    }

    public ExpressionList getValue() {
        return value;
    }

    /**
     * Setter of the value that getValue returns, despite the different name; until it is called
     * getValue gives null.
     */
    public void setExpression(ExpressionList value) {
        this.value = value;
    }
}
