package app.config;

/**
 * The form a result is given in: plain, complex a+bi, polar r∠θ, degrees-minutes-seconds,
 * quotient and remainder, or a Pol/Rec conversion.
 */
public enum OutputFormatType {
    NORMAL, COMPLEX, POLAR_COORDINATES, DMS, DIV_MOD, POLAR_TO_RECT, RECT_TO_POLAR
}
