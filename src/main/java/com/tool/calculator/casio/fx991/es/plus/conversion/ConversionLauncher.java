/*
 * Starts UnitConverterActivity for a result from a fragment. It passes the category and unit codes
 * as string extras and, when given, an ExpressionList value serialized into the extras under
 * INITIAL_VALUE.
 */
package com.tool.calculator.casio.fx991.es.plus.conversion;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import app.converter.view.ExtraKeys;
import app.serial.BundleSerializer;
import expressions.ExpressionList;

/**
 * Opens the converter of a category, with optional units and value (request 1001).
 */
public class ConversionLauncher {
    /**
     * The fragment's onActivityResult must match this code to recognise the converter's result.
     */
    public static final int REQUEST_CONVERTER = 1001;

    public static void launch(Fragment fragment, String categoryCode, String sourceUnitCode,
                              String targetUnitCode, ExpressionList value) {
        Intent intent = new Intent(fragment.getContext(), UnitConverterActivity.class);
        intent.putExtra(ExtraKeys.SELECTED_CATEGORY_CODE, categoryCode);
        intent.putExtra(ExtraKeys.SELECTED_SOURCE_UNIT_CODE, sourceUnitCode);
        intent.putExtra(ExtraKeys.TARGET_UNIT_CODE, targetUnitCode);
        // A null value leaves INITIAL_VALUE out of the intent entirely.
        if (value != null) {
            Bundle extras = new Bundle();
            new BundleSerializer(fragment.getContext()).writeSerial(extras, ExtraKeys.INITIAL_VALUE, value);
            intent.putExtras(extras);
        }
        fragment.startActivityForResult(intent, REQUEST_CONVERTER);
    }
}
