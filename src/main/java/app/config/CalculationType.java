package app.config;

/**
 * Exact (fractions, roots) or decimal results.
 */
public enum CalculationType {
    SYMBOLIC("Math"), DECIMAL("Decimal");

    private final String label;

    CalculationType(String label) {
        this.label = label;
    }

    /** The status bar's mark of the output type. */
    public String getLabel() {
        return label;
    }
}
