package com.soltavik.common.license;

import android.content.Context;

/** Stand-in for the billing library's purchase check: there is no store here, so nothing is ever purchased. */
class PurchaseChecker {
    static boolean isPurchased(Context context) {
        return false;
    }

    /** The store records purchases; the stand-in records none. */
    static void setPurchased(Context context) {
    }
}
