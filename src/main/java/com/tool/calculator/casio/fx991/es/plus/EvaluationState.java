package com.tool.calculator.casio.fx991.es.plus;

import org.matheclipse.core.interfaces.IExpr;

/**
 * Shared evaluation state: the last input handed to the engine, and a debug switch that stays off.
 */
public class EvaluationState {
    public static boolean perturbResults = false;
    public static IExpr lastInput;
}
