/*
 * Broadcast receiver that turns each broadcast it receives into one onPurchasesUpdated call on the
 * listener supplied at construction.
 */
package billing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.ByteArrayInputStream;
import java.io.CharArrayReader;
import java.io.CharArrayWriter;

public class PurchaseReceiver extends BroadcastReceiver {
    public static final String ACTION_PURCHASES_UPDATED = "com.android.vending.billing.PURCHASES_UPDATED";
    private ByteArrayInputStream inputStream;
    private final PurchaseListener listener;

    public PurchaseReceiver(PurchaseListener listener) {
        this.listener = listener;
    }

    public CharArrayReader createReader() {
        return null;
    }

    private CharArrayWriter getWriter() {
        return null;
    }

    protected Math getMath() {
        return null;
    }

    public Exception getException() {
        return null;
    }

    /**
     * Neither the context nor the intent, including its action, is examined. Which broadcasts
     * arrive therefore depends on how the receiver is registered, and a null listener makes this a
     * no-op.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener != null) listener.onPurchasesUpdated();
    }

    public interface PurchaseListener {
        void onPurchasesUpdated();
    }
}
