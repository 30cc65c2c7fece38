package app.config;

/**
 * The unit that trigonometric functions take and give.
 */
public enum AngleUnit {
    RADIAN("R"), DEGREE("D"), GRADIAN("G");

    private final String label;

    AngleUnit(String label) {
        this.label = label;
    }

    /** The status bar's mark of the unit. */
    public String getLabel() {
        return label;
    }
}
