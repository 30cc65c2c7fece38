package com.tool.calculator.casio.fx991.es.plus.conversion;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.Spinner;
import android.widget.TextView;

import app.category.Rule;
import com.tool.calculator.casio.fx991.es.plus.R;
import com.tool.calculator.casio.fx991.es.plus.view.display.LinearDisplayView;
import math.editor.ExprFormatter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class UnitConverterActivityTest {

    private static void select(Spinner spinner, String code) {
        for (int i = 0; i < spinner.getCount(); i++)
            if (((Rule) spinner.getItemAtPosition(i)).getCode().equals(code)) spinner.setSelection(i);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void convertsOneKilometreIntoMetres() throws Exception {
        ConversionCategoriesActivity categories = Robolectric.buildActivity(ConversionCategoriesActivity.class).setup().get();
        RecyclerView list = categories.findViewById(R.id.recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 10000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.txt_name);
            if (name.getText().toString().equals(categories.getString(R.string.category_length))) list.getChildAt(i).performClick();
        }
        Intent open = shadowOf(categories).getNextStartedActivityForResult().intent;
        UnitConverterActivity converter = Robolectric.buildActivity(UnitConverterActivity.class, open).setup().get();
        ShadowLooper.idleMainLooper();

        select((Spinner) converter.findViewById(R.id.source_units_spinner), "km");
        select((Spinner) converter.findViewById(R.id.target_units_spinner), "m");
        converter.findViewById(R.id.btn_one).performClick();
        converter.findViewById(R.id.btn_equals).performClick();
        ShadowLooper.idleMainLooper();

        LinearDisplayView output = converter.findViewById(R.id.display_output);
        for (int i = 0; i < 200 && output.getExpression().isEmpty(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("1000", ExprFormatter.toText(output.getExpression()));
    }
}
