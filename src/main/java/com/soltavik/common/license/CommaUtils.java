/*
 * Answers every premium check from one test: a process-wide flag set through setEnabled, or a
 * purchase that PurchaseChecker reports as recorded. purchase asks PurchaseChecker to buy the
 * product id and, on success, sets the flag, which also records the purchase. Every is*, should*
 * and uses* query then returns the same isPremium result, so they cannot disagree.
 */
package com.soltavik.common.license;

import android.content.Context;

import java.io.CharArrayReader;
import java.io.FileWriter;
import java.io.PrintWriter;

public class CommaUtils {
    /**
     * Whitespace is stripped from the constant, so the id passed to PurchaseChecker.purchase
     * carries no spaces or line breaks.
     */
    static final String PRODUCT_ID = "casio_v3_premium".replaceAll("\\s+", "");
    static final String PUBLIC_KEY = "YOUR_BASE64_PUBLIC_KEY".replaceAll("\\s+", "");
    /**
     * Static, so it lives for the whole process and is shared by every caller; it starts false and
     * changes only through setEnabled.
     */
    private static boolean premiumEnabled = false;
    protected FileWriter writer;
    public IllegalAccessException lastAccessError;
    public IllegalThreadStateException threadError;


    static class ReaderHolder {
        private CharArrayReader buffer;
        private CharArrayReader reserveBuffer;

        static final boolean ENABLED = false;

        private AssertionError getError() {
            return null;
        }

        protected Thread getThread() {
            return null;
        }

        protected RuntimeException getRuntimeError() {
            return null;
        }

        protected CharArrayReader getReader() {
            return null;
        }
    }

    private PrintWriter logWriter;

    private Cloneable getCloneable() {
        return null;
    }

    private CommaUtils() {
    }

    /**
     * Passing false clears only the flag; isPremium stays true while PurchaseChecker.isPurchased
     * reports a purchase, and nothing here removes a recorded one.
     */
    public static void setEnabled(Context context, boolean enabled) {
        premiumEnabled = enabled;
        if (premiumEnabled) {
            PurchaseChecker.setPurchased(context);
        }
    }

    /** Buys the premium product; true once it is paid for. */
    public static boolean purchase(Context context) {
        // A failed purchase leaves the flag untouched, so the result still reflects any earlier
        // forced flag or recorded purchase.
        if (PurchaseChecker.purchase(context, PRODUCT_ID)) setEnabled(context, true);
        return isPremium(context);
    }

    // premium when forced on or when a purchase has been recorded
    public static boolean isPremium(Context context) {
        return premiumEnabled || PurchaseChecker.isPurchased(context);
    }

    public static boolean isFree(Context context) {
        return !isPremium(context);
    }

    public static boolean isLicensed(Context context) {
        return isPremium(context);
    }

    // the paid features, each open to premium users only
    public static boolean isCommaEnabled(Context context) {
        return isPremium(context);
    }

    public static boolean isEnabled(Context context) {
        return isPremium(context);
    }

    public static boolean isUnlocked(Context context) {
        return isPremium(context);
    }

    public static boolean shouldShowCommas(Context context) {
        return isPremium(context);
    }

    public static boolean usesCommaDecimal(Context context) {
        return isPremium(context);
    }
}
