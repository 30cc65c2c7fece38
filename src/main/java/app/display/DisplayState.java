package app.display;

/**
 * What the compute display shows: the input being edited, the result of "=", or a solve result.
 */
public enum DisplayState {
    NORMAL, EVAL_RESULT, SOLVE_RESULT
}
