/*
 * Checks the scan counter. A fresh quota reads 10, and a decrement is seen by a second ScanQuota
 * on the same application, so the count lives outside the object. quotaFor(true) gives 15, and
 * increaseQuota(5) from 15 still reads 15. Starting from 1, the quota is not exhausted, but it is
 * after two decrements.
 */
package ocr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScanQuotaTest {

    @Test
    public void countsScansDownAndKeepsThePremiumQuota() {
        ScanQuota quota = new ScanQuota(RuntimeEnvironment.getApplication());
        assertEquals(10, quota.readQuota());
        quota.decrementQuota();
        assertEquals(9, new ScanQuota(RuntimeEnvironment.getApplication()).readQuota());

        quota.writeQuota(quota.quotaFor(true));
        assertEquals(15, quota.readQuota());
        quota.increaseQuota(5);
        assertEquals(15, quota.readQuota());

        quota.writeQuota(1);
        assertFalse(quota.isExhausted());
        quota.decrementQuota();
        quota.decrementQuota();
        assertTrue(quota.isExhausted());
    }
}
