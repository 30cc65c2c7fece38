package com.obreto;

/**
 * Printable node holding a single character value.
 */
public class Line extends AbstractRenderer {
    /**
     * Default constructor, starts with ' '.
     */
    public Line() {
        // Defaults to a space, value 32.
        this(' ');
    }

    /**
     * A representative constructor starting with a specific value.
     *
     * @param c Initial char
     */
    public Line(char c) {
        // Stores the char as an int code, so 'A' is kept as 65.
        this((int) c);
    }

    /**
     * A representative constructor starting with a specific value.
     *
     * @param v Initial value
     */
    public Line(int v) {
        setValue(v);
    }

    /**
     * Describe this object for toString.
     *
     * @return String description.
     */
    private String describe() {
        return visible ? "" + (char) value : "";
    }


    /**
     * Get the value field.
     *
     * @return Value
     */
    public int getValue() {
        return value;
    }

    /**
     * Set the value field.
     *
     * @param v The new value.
     */
    public void setValue(int v) {
        value = v;
    }

    /**
     * Get the text corresponding to this Char.
     *
     * @param parser Ignored.
     * @return The corresponding text character.
     */
    @Override
    public String toText(Parser parser) {
        // The cast keeps only the low 16 bits of value, so a codepoint above 0xFFFF does not come
        // back as the same character.
        return visible ? "" + (char) value : "";
    }

    /**
     * Clone this object.
     *
     * @return A new object.
     */
    @Override
    public Object clone() {
        // The clone carries only the value; visible takes its initial value, not this object's.
        return new Line(value);
    }

    /**
     * Return a string description for this object.
     *
     * @return A string description for this object.
     */
    @Override
    public String toString() {
        return String.format("%s%s", getClass().getSimpleName(), describe());
    }

    private boolean visible = true;

    /**
     * The value
     */
    private int value;
}
