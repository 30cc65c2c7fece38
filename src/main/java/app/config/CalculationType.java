package app.config;

/**
 * Exact (fractions, roots) or decimal results.
 */
public enum CalculationType {
    SYMBOLIC, DECIMAL
}
