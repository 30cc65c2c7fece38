package app.config;

/**
 * The unit that trigonometric functions take and give.
 */
public enum AngleUnit {
    RADIAN, DEGREE, GRADIAN
}
