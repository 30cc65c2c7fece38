/*
 * Walks the premium upgrade flow across activities under Robolectric. The calculator's drawer
 * opens PremiumActivity, whose feature rows start their own screens, and the upgrade counts only
 * once a purchase is recorded and a purchases-updated broadcast arrives. The result code that
 * PremiumActivity sets is passed back to the calculator, and the calculator's restarted instance
 * then hides the upgrade button. The purchased flag and the comma setting are static state, so the
 * teardown resets both for the next test.
 */
package com.soltavik.common.license;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import billing.PurchaseReceiver;
import ocr.ScanQuota;

import com.tool.calculator.casio.fx991.es.plus.R;
import com.tool.calculator.casio.fx991.es.plus.main.CalculatorActivity;
import com.tool.calculator.casio.fx991.es.plus.premium.PremiumActivity;
import com.tool.calculator.casio.fx991.es.plus.theme.ThemeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PremiumPurchaseTest {

    @After
    public void unpaid() throws Exception {
        // PurchaseChecker holds purchased in a static field that outlives the test, so the field
        // is cleared by reflection. The comma setting is reset the same way through CommaUtils.
        java.lang.reflect.Field field = PurchaseChecker.class.getDeclaredField("purchased");
        field.setAccessible(true);
        field.set(null, false);
        CommaUtils.setEnabled(null, false);
    }

    private static View upgradeButton(CalculatorActivity calculator) {
        // The upgrade button sits in the navigation drawer's header view, not in the activity
        // layout, so it is found through getHeaderView(0).
        return ((NavigationView) calculator.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(R.id.btn_upgrade);
    }

    @Test
    public void theUpgradeStaysFreeUntilTheBillingServiceAnswersPaid() {
        CalculatorActivity calculator = Robolectric.buildActivity(CalculatorActivity.class).setup().get();
        upgradeButton(calculator).performClick();
        Intent open = shadowOf(calculator).getNextStartedActivity();
        assertEquals(PremiumActivity.class.getName(), open.getComponent().getClassName());
        PremiumActivity premium = Robolectric.buildActivity(PremiumActivity.class, open).setup().get();
        LinearLayout features = premium.findViewById(R.id.recycler_view);
        // Child 1 of the feature list starts the theme screen. After a click, child 12's
        // description shows a worked polynomial expansion.
        features.getChildAt(1).performClick();
        assertEquals(ThemeActivity.class.getName(), shadowOf(premium).getNextStartedActivity().getComponent().getClassName());
        features.getChildAt(12).performClick();
        assertEquals("(x+y)(x+2y)(3x+4y+5) = 5×x2+3×x3+15×x×y+13×x2×y+10×y2+18×x×y2+8×y3", ((TextView) features.getChildAt(12).findViewById(R.id.txt_desc)).getText().toString());

        // With no purchase recorded, pressing upgrade leaves the user unpaid and the activity's
        // result cancelled.
        premium.findViewById(R.id.btn_upgrade).performClick();
        assertFalse(CommaUtils.isPremium(premium));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(premium).getResultCode());

        PurchaseChecker.setPurchased(premium);
        // Recording the purchase is not enough by itself. The broadcast, together with idling the
        // main looper, lets the receiver run, and only then does the result code become 31201 and
        // the scan quota read 15.
        premium.sendBroadcast(new Intent(PurchaseReceiver.ACTION_PURCHASES_UPDATED));
        ShadowLooper.idleMainLooper();
        assertEquals(31201, shadowOf(premium).getResultCode());
        assertEquals(15, new ScanQuota(premium).readQuota());

        // Handing the result back makes the calculator start a new instance of itself, and in that
        // instance the upgrade button is gone.
        shadowOf(calculator).receiveResult(open, shadowOf(premium).getResultCode(), null);
        CalculatorActivity restarted = Robolectric.buildActivity(CalculatorActivity.class, shadowOf(calculator).getNextStartedActivity()).setup().get();
        assertEquals(View.GONE, upgradeButton(restarted).getVisibility());
    }
}
