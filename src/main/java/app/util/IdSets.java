package app.util;

/** Membership of a view id in a set of ids. */
public class IdSets {
    public static boolean contains(Integer[] ids, int id) {
        for (int each : ids) {
            if (each == id) return true;
        }
        return false;
    }
}
