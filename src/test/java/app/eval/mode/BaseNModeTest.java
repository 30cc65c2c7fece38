package app.eval.mode;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.mode.ModeType;
import app.math.token.Token;

import com.tool.calculator.casio.fx991.es.plus.R;
import com.tool.calculator.casio.fx991.es.plus.main.CalculatorActivity;
import com.tool.calculator.casio.fx991.es.plus.view.display.LinearDisplayView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BaseNModeTest {

    private static void press(CalculatorActivity activity, int... ids) {
        for (int id : ids) activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String shown(CalculatorActivity activity, int id) {
        StringBuilder text = new StringBuilder();
        for (Token token : ((LinearDisplayView) activity.findViewById(id)).getExpression()) text.append(token.getSymbol());
        return text.toString();
    }

    @Test
    public void hexFfConvertsToDecimalAndBinary() {
        CalculatorActivity activity = Robolectric.buildActivity(CalculatorActivity.class).setup().get();
        activity.findViewById(R.id.btn_modes).performClick();
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        list.findViewHolderForAdapterPosition(ModeType.BASE_N.ordinal()).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        press(activity, R.id.btn_power, R.id.btn_alpha, R.id.btn_tan, R.id.btn_alpha, R.id.btn_tan);
        assertEquals("FF", shown(activity, R.id.display_input));
        press(activity, R.id.btn_square);
        assertEquals("255", shown(activity, R.id.display_input));
        press(activity, R.id.btn_log10);
        assertEquals("11111111", shown(activity, R.id.display_input));
    }
}
