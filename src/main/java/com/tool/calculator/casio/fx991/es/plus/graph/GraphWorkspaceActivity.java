/*
 * Hosts the graph list fragment for the document file named in the intent and returns that name to
 * the caller. showFunctionLimit shows a notice whose OK button only closes it.
 */
package com.tool.calculator.casio.fx991.es.plus.graph;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import app.graph.GraphListFragment;

import com.tool.calculator.casio.fx991.es.plus.BaseActivity;
import com.tool.calculator.casio.fx991.es.plus.R;

/** Edits the objects of the graph document named in the intent and hands its name back. */
public class GraphWorkspaceActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_graph_2);
        setupToolbar();

        String file = getIntent().getStringExtra(GraphListFragment.KEY_DOCUMENT_FILE);
        // The result is set before any edit, so leaving by back or finish at any point returns
        // RESULT_OK with the file name.
        setResult(RESULT_OK, new Intent().putExtra(GraphListFragment.KEY_DOCUMENT_FILE, file));
        // The fragment is added only on first creation. After recreation the fragment manager
        // restores the list itself, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.content, GraphListFragment.newInstance(file))
                    .commit();
        }
    }

    public void showFunctionLimit() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.graph_function_limit)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
