package app.math.format;

import java.util.List;

import app.math.token.Token;

/**
 * Finds where the cursor jumps to: the start of the structure (bracket, fraction, root, power)
 * around or before a position, or the end of the one after it.
 */
public class ExprNavigator {

    /**
     * Index of the nearest opening bracket at or before from, or -1.
     */
    public static int findPrevious(List<Token> expression, int from) {
        for (int i = Math.min(from, expression.size() - 1); i >= 0; i--) {
            if (isOpen(expression.get(i))) return i;
        }
        return -1;
    }

    /**
     * Index of the nearest closing bracket at or after from, or -1.
     */
    public static int findNext(List<Token> expression, int from) {
        for (int i = Math.max(from, 0); i < expression.size(); i++) {
            if (isClose(expression.get(i))) return i;
        }
        return -1;
    }

    private static boolean isOpen(Token token) {
        String name = token.getTokenType().name();
        return name.startsWith("B_") && name.endsWith("_OPEN");
    }

    private static boolean isClose(Token token) {
        String name = token.getTokenType().name();
        return name.startsWith("B_") && name.endsWith("_CLOSE");
    }
}
