package app.stats.model.regression;

/**
 * The statistics modes: one variable, or two variables fitted by a model in $x with the
 * coefficients $a, $b and $c.
 */
public enum RegressionType {
    SINGLE_VAR(null),
    LINEAR_REG("$a+$b*$x"),
    QUADRATIC_REG("$a+$b*$x+$c*$x^2"),
    LOGARITHMIC_REG("$a+$b*Log($x)"),
    EXPONENTIAL_REG("$a*E^($b*$x)"),
    AB_EXPONENTIAL_REG("$a*$b^$x"),
    POWER_REG("$a*$x^$b"),
    INVERSE_REG("$a+$b/$x");

    private final String formula;

    RegressionType(String formula) {
        this.formula = formula;
    }

    public boolean isSingleVariable() {
        return this == SINGLE_VAR;
    }

    public String getFormula() {
        return formula;
    }
}
