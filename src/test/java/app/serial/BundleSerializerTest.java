package app.serial;

import static org.junit.Assert.assertEquals;

import math.editor.ExprFormatter;

import com.tool.calculator.casio.fx991.es.plus.R;
import com.tool.calculator.casio.fx991.es.plus.main.CalculatorActivity;
import com.tool.calculator.casio.fx991.es.plus.view.display.LinearDisplayView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * From the calculator's start: when the calculator is recreated (a rotation), the display's tokens
 * pass through the saved state as a cache file and come back on the display.
 */
@RunWith(RobolectricTestRunner.class)
public class BundleSerializerTest {

    @Test
    public void theInputComesBackAfterARotation() {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        ActivityController<CalculatorActivity> controller = Robolectric.buildActivity(CalculatorActivity.class,
                RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg)).setup();
        for (int id : new int[]{R.id.btn_two, R.id.btn_add, R.id.btn_three, R.id.btn_multiply, R.id.btn_four}) {
            controller.get().findViewById(id).performClick();
        }
        controller.recreate();
        LinearDisplayView input = controller.get().findViewById(R.id.display_input);
        assertEquals("2+3×4", ExprFormatter.toText(input.getExpression()));
    }
}
