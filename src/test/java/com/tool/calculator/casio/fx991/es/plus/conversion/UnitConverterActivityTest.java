package com.tool.calculator.casio.fx991.es.plus.conversion;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import app.category.Rule;
import app.converter.prefs.UnitFormatter;
import com.tool.calculator.casio.fx991.es.plus.R;
import com.tool.calculator.casio.fx991.es.plus.main.CalculatorActivity;
import com.tool.calculator.casio.fx991.es.plus.view.display.LinearDisplayView;
import math.editor.ExprFormatter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class UnitConverterActivityTest {

    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 10000);
    }

    /** The calculator's drawer entry opens the category list; the category's row opens its converter. */
    private static UnitConverterActivity openCategory(int name) {
        CalculatorActivity calculator = Robolectric.buildActivity(CalculatorActivity.class).setup().get();
        calculator.onNavigationItemSelected(((NavigationView) calculator.findViewById(R.id.nav_view)).getMenu().findItem(R.id.action_unit_converter));
        Intent next = shadowOf(calculator).getNextStartedActivity();
        assertEquals(ConversionCategoriesActivity.class.getName(), next.getComponent().getClassName());
        ConversionCategoriesActivity categories = Robolectric.buildActivity(ConversionCategoriesActivity.class, next).setup().get();
        RecyclerView list = categories.findViewById(R.id.recycler_view);
        layOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.txt_name);
            if (title.getText().toString().equals(categories.getString(name))) list.getChildAt(i).performClick();
        }
        Intent open = shadowOf(categories).getNextStartedActivityForResult().intent;
        UnitConverterActivity converter = Robolectric.buildActivity(UnitConverterActivity.class, open).setup().get();
        ShadowLooper.idleMainLooper();
        return converter;
    }

    private static String convert(UnitConverterActivity converter, String source, String target, int... keys) throws InterruptedException {
        for (Object[] pick : new Object[][]{{R.id.source_units_spinner, source}, {R.id.target_units_spinner, target}}) {
            Spinner spinner = converter.findViewById((Integer) pick[0]);
            for (int i = 0; i < spinner.getCount(); i++)
                if (((Rule) spinner.getItemAtPosition(i)).getCode().equalsIgnoreCase((String) pick[1])) spinner.setSelection(i);
            ShadowLooper.idleMainLooper();
        }
        for (int key : keys) converter.findViewById(key).performClick();
        converter.findViewById(R.id.btn_equals).performClick();
        LinearDisplayView output = converter.findViewById(R.id.display_output);
        for (int i = 0; i < 200 && output.getExpression().isEmpty(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        return ExprFormatter.toText(output.getExpression());
    }

    @Test
    public void theConverterModeRowOpensTheCategories() {
        CalculatorActivity calculator = Robolectric.buildActivity(CalculatorActivity.class).setup().get();
        calculator.findViewById(R.id.btn_modes).performClick();
        RecyclerView modes = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
        layOut(modes);
        modes.findViewHolderForAdapterPosition(modes.getAdapter().getItemCount() - 1).itemView.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(ConversionCategoriesActivity.class.getName(), shadowOf(calculator).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void convertsOneKilometreIntoMetres() throws Exception {
        assertEquals("1000", convert(openCategory(R.string.category_length), "km", "m", R.id.btn_one));
    }

    @Test
    public void convertsDollarsToEurosWithTheBundledRates() throws Exception {
        UnitFormatter.putLong(org.robolectric.RuntimeEnvironment.getApplication(), "last_time_refresh_currency", System.currentTimeMillis());
        assertEquals("9.214", convert(openCategory(R.string.category_currency), "usd", "eur", R.id.btn_one, R.id.btn_zero));
    }
}
