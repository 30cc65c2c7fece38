/*
 * Shows the stored calculation history as one list built in code, with the newest entry on top.
 * The entry the user taps goes back as a serializable extra, which callers read with readResult
 * under the same private key.
 */
package com.tool.calculator.casio.fx991.es.plus.history;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import app.data.history.CalculationResult;
import app.storage.history.HistoryNavigator;
import math.editor.ExprFormatter;

/**
 * Lists the saved calculations, newest first; the picked one goes back to the caller.
 */
public class HistoryActivity extends AppCompatActivity {
    private static final String EXTRA_RESULT = "history_result";

    public static CalculationResult readResult(Intent data) {
        return (CalculationResult) data.getSerializableExtra(EXTRA_RESULT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final HistoryNavigator<CalculationResult> history = new HistoryNavigator<>(this);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        // Walks the history backwards so that list position 0 is the last stored entry. Each row
        // is the input and output rendered as text around an equals sign.
        for (int i = history.size() - 1; i >= 0; i--) {
            CalculationResult entry = history.get(i);
            adapter.add(ExprFormatter.toText(entry.getInput()) + " = " + ExprFormatter.toText(entry.getOutput()));
        }
        ListView list = new ListView(this);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Maps the list position back to a history index by reversing the order: with 5
                // entries, position 0 gives index 4 and position 4 gives index 0.
                setResult(RESULT_OK, new Intent().putExtra(EXTRA_RESULT, history.get(history.size() - 1 - position)));
                finish();
            }
        });
        setContentView(list);
    }
}
