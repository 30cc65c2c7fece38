package com.drasalio.parser;

/**
 * Reads TeX input character by character.
 */
public class ExpressionParser {

    private final String text;
    private int position;

    public ExpressionParser(String text) {
        this.text = text;
    }

    /**
     * @return the next code point, or -1 at the end
     */
    public int read() {
        if (position >= text.length()) return -1;
        int c = text.codePointAt(position);
        position += Character.charCount(c);
        return c;
    }

    /**
     * Read a command name after a backslash: a run of letters, or else one character.
     */
    public String readName() {
        int start = position;
        while (position < text.length() && Character.isLetter(text.charAt(position))) position++;
        if (position == start && position < text.length()) position++;
        return text.substring(start, position);
    }
}
