/*
 * Rewrites a LaTeX math string into the plain syntax ExpressionLexer reads. A private Cursor holds
 * the text and read position. convertTokens keeps calling convertTerm until the cursor is
 * exhausted, and readGroup pulls out a balanced brace group and converts it again through a fresh
 * Cursor. Braces become parentheses, ^{..} becomes ^(..), \frac, \sqrt, \text and \begin
 * environments get their own rewrites, and other names pass through the COMMANDS table. For
 * example, \frac{1}{2} becomes (1)/(2).
 */
package math.parser;

import java.io.BufferedInputStream;
import java.io.SequenceInputStream;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LaTeXConverter {
    private static final String LOG_TAG = "LaTeXConverter";
    private static final char BACKSLASH = '\\';
    private static final HashMap<String, String> COMMANDS = new HashMap<>();
    public ThreadDeath pendingDeath;
    private SequenceInputStream stream;
    private String source;

    public LaTeXConverter(String source) {
        this.source = source;
    }

    static {
        COMMANDS.put("i", "I");
        COMMANDS.put("e", "E");
        COMMANDS.put("α", "[alpha]");
        COMMANDS.put("infty", "Infinity");
        COMMANDS.put("to", "->");

        COMMANDS.put("&", ",");
    }

    private String convertTokens(Cursor expr) {
        StringBuilder sb = new StringBuilder();
        while (expr.hasNext()) {
            String nextTerm = convertTerm(expr);
            System.out.println("nextTerm = " + nextTerm);
            sb.append(nextTerm);
        }
        return sb.toString();
    }

    private String mapSingleLetter(String symbol) {
        switch (symbol) {
            case "i":
                return "I";
        }
        return null;
    }

    /**
     * `^` must be followed by a brace group; "x^2" throws "Expected '{' but '2' found." from
     * readGroup.
     */
    private String convertTerm(Cursor expr) {
        char peek = expr.peek();
        if (peek == '{') {
            return "(" + readGroup(expr) + ")";
        } else if (peek == '^') {
            expr.next();
            return "^(" + readGroup(expr) + ")";
        } else if (peek == '\\') {
            expr.next();

            // Escaped braces stay literal, the spacing commands \, \: \; \! \> and "\ " become a
            // space, and "\\" (line break) is dropped.
            if (expr.peek() == '{') {
                expr.next();
                return "{";
            } else if (expr.peek() == '}') {
                expr.next();
                return "}";
            } else if (",:;!> ".indexOf(expr.peek()) >= 0) {
                // The spacing character itself is consumed even when it is a space, because
                // advance(false) does not skip.
                expr.advance(false);
                return " ";
            } else if (expr.peek() == '\\') {
                expr.next();
                return "";
            }

            // After a backslash, a run of ASCII letters is the command name. A non-letter such as
            // in \% is returned by itself, giving "%".
            String symbol = expr.readLetters();
            if (symbol == null) {
                return String.valueOf(expr.advance(false));
            }
            switch (symbol) {
                case "begin":
                    return convertEnvironment(expr);
                case "text":
                    return readGroup(expr);
                case "frac":
                    //(a)/(b)
                    return "(" + readGroup(expr) + ")/(" + readGroup(expr) + ")";
                case "sqrt":
                    return "Sqrt(" + readGroup(expr) + ")";
            }

            // An unmapped command loses only its backslash, so \sin becomes "sin".
            if (COMMANDS.containsKey(symbol))
                return COMMANDS.get(symbol);
            return symbol;
        } else {
            // Adjacent letters form one word, so "xy" stays "xy" instead of splitting into x and
            // y.
            String symbol = expr.readLetters();

            if (symbol != null) {
                String s = lookupSymbol(symbol);
                if (s != null) return s;

                s = mapSingleLetter(symbol);
                if (s != null) return s;

                if (COMMANDS.containsKey(symbol))
                    return COMMANDS.get(symbol);
                return symbol;
            } else {
                // Single symbols such as & and α are mapped too.
                String single = String.valueOf(expr.next());
                return COMMANDS.containsKey(single) ? COMMANDS.get(single) : single;
            }
        }
    }

    private String lookupSymbol(String symbol) {
        return null;
    }

    /**
     * An environment such as pmatrix: its rows (split at \\, cells at &) become a list of lists,
     * \begin{pmatrix}1&2\\3&4\end{pmatrix} giving {{1,2},{3,4}}.
     */
    private String convertEnvironment(Cursor source) {
        // Only the first matching \end{name} is used, and everything between the two markers
        // becomes the body.
        String name = readRawGroup(source);
        String end = "\\end{" + name + "}";
        int stop = source.text.indexOf(end, source.pos);
        if (stop < 0) {
            throw new RuntimeException("Expected '" + end + "'.");
        }
        String body = source.text.substring(source.pos, stop);
        source.pos = stop + end.length();
        StringBuilder sb = new StringBuilder("{");
        // The regex is two literal backslashes, which is the LaTeX row break. Within a row, `&`
        // maps to ",", so the row "1&2" becomes "1,2".
        String[] rows = body.split("\\\\\\\\");
        for (int i = 0; i < rows.length; i++) {
            if (i != 0) {
                sb.append(',');
            }
            sb.append('{').append(convertTokens(new Cursor(rows[i].trim()))).append('}');
        }
        return sb.append('}').toString();
    }

    /**
     * Takes text up to the first `}` with no nesting or conversion; it is used for environment
     * names.
     */
    private String readRawGroup(Cursor sb) {
        int close = sb.text.indexOf('}', sb.pos);
        if (sb.peek() != '{' || close < 0) {
            throw new RuntimeException("Expected '{' but '" + sb.peek() + "' found.");
        }
        String group = sb.text.substring(sb.pos + 1, close);
        sb.pos = close + 1;
        return group;
    }

    /**
     * Counts nested braces so that inner braces stay in the group text. If the closing brace never
     * comes, the group runs to the end of the text. Because next() skips spaces, \text{a b} yields
     * "ab".
     */
    private String readGroup(Cursor sb) {
        char next = sb.peek();
        if (next != '{') {
            throw new RuntimeException("Expected '{' but '" + next + "' found.");
        }
        sb.next();
        StringBuilder group = new StringBuilder();
        int nested = 1;
        while (sb.hasNext()) {
            char ch = sb.next();
            if (ch == '}') {
                nested--;
                if (nested == 0) {
                    break;
                }
            } else if (ch == '{') {
                nested++;
            }
            group.append(ch);
        }
        return convertTokens(new Cursor(group.toString()));
    }

    public String convert() {
        return convertTokens(new Cursor(source));
    }

    private static class Cursor {


        private int pos;
        private String text;
        public BigDecimal value;

        Cursor(String text) {
            this.text = text;
            this.pos = 0;
        }

        /**
         * With skipWhitespace false, exactly one character is read. With true, spaces are passed
         * over, but a trailing space at the very end is returned as is. charAt throws if `pos` is
         * already at the end.
         */
        private char advance(boolean skipWhitespace) {
            char ch;
            do {
                ch = text.charAt(pos++);
            } while (skipWhitespace && ch == ' ' && pos < text.length());
            return ch;
        }

        private void reset() {
            pos = 0;
        }

        private boolean hasNext() {
            return pos < text.length();
        }

        private char peek() {
            return text.charAt(pos);
        }

        private char next() {
            return advance(true);
        }

        /**
         * Only ASCII letters match, and the match is anchored at the current position; it returns
         * null when the next character is not a letter.
         */
        private String readLetters() {
            Matcher m = Pattern.compile("^[A-Za-z]+").matcher(text.substring(pos));
            if (m.find()) {
                String group = m.group();
                pos += group.length();
                return group;
            } else {
                return null;
            }
        }

        @Override
        public String toString() {
            return text;
        }

        public BufferedInputStream asStream() {
            return null;
        }
    }
}
