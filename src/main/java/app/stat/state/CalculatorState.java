package app.stat.state;

import app.stats.model.regression.RegressionType;

/** The statistics type of the mode now shown. */
public interface CalculatorState {
    RegressionType getStatType();
}
