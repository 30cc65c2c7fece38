/*
 * Stand-in for the billing service that records the premium purchase. It answers unpaid:
 * nothing is bought here, so only a purchase recorded in this run (which only test code makes) counts.
 */
package com.soltavik.common.license;

import android.content.Context;

class PurchaseChecker {
    private static boolean purchased = false;

    static boolean isPurchased(Context context) {
        return purchased;
    }

    /** The purchase flow of a product: nothing is sold here, so it ends paid only if a purchase was recorded. */
    static boolean purchase(Context context, String productId) {
        return purchased;
    }

    static void setPurchased(Context context) {
        purchased = true;
    }
}
