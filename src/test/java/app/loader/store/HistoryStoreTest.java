package app.loader.store;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import app.loader.io.ExpressionWriter;
import expressions.ExpressionList;
import math.editor.ExprFormatter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Issue 9 job 2: the copied input comes back on paste.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryStoreTest {

    @Test
    public void aCopiedExpressionIsPastedBack() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ExpressionList input = ExprFormatter.parse("2+3×4");
        HistoryStore.getInstance().saveExpression(context, input, new ExpressionWriter().write(input));

        assertEquals("2+3×4", ExprFormatter.toText(HistoryStore.getInstance().loadExpression(context)));
    }
}
