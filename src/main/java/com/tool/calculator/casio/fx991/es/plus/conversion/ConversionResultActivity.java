/*
 * Shows one history entry as a single line of text, "input = output", with each side formatted by
 * ExprFormatter; the entry arrives as a Serializable intent extra that start puts there.
 */
package com.tool.calculator.casio.fx991.es.plus.conversion;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import app.converter.entries.HistoryEntry;
import math.editor.ExprFormatter;

import com.tool.calculator.casio.fx991.es.plus.BaseActivity;

/** Shows a conversion from the history: its input and its result. */
public class ConversionResultActivity extends BaseActivity {
    private static final String EXTRA_ENTRY = "extra_entry";

    /**
     * Callers open the screen through this method, so the entry is stored under the same key that
     * onCreate reads.
     */
    public static void start(Context context, HistoryEntry entry) {
        context.startActivity(new Intent(context, ConversionResultActivity.class).putExtra(EXTRA_ENTRY, entry));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HistoryEntry entry = (HistoryEntry) getIntent().getSerializableExtra(EXTRA_ENTRY);
        // There is no layout: a bare TextView is the whole content.
        TextView text = new TextView(this);
        text.setText(ExprFormatter.toText(entry.getInput()) + " = " + ExprFormatter.toText(entry.getOutput()));
        setContentView(text);
    }
}
