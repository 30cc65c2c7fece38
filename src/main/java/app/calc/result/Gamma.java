package app.calc.result;

import android.content.Context;

import com.tool.calculator.casio.fx991.es.plus.R;

import expressions.ExpressionList;

/**
 * A decimal result of an input: a single number, formatted with the display settings.
 */
public class Gamma extends BaseResult {
    public Gamma(final ExpressionList input, final ExpressionList value) {
        super(input, value);
    }

    @Override
    public String getLabel(final Context context) {
        if (context == null) return "output_format_decimal";
        return context.getString(R.string.output_format_decimal);
    }
}
