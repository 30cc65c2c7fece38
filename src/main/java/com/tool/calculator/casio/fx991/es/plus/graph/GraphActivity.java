/*
 * Opens the graph screen: it sets up the layout, toolbar, title and tint, renames a legacy graph
 * file, picks a graph document and shows it in a GraphFragment. The document name comes from the
 * intent extra when that is non-empty, and is then saved to preferences. Otherwise the saved name
 * is used, falling back to "Graph1.xml".
 */
package com.tool.calculator.casio.fx991.es.plus.graph;

import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;

import app.AppPreferences;
import app.graph.GraphFragment;
import app.graph.GraphListFragment;

import com.soltavik.common.utils.ThemeUtils;
import com.tool.calculator.casio.fx991.es.plus.BaseActivity;
import com.tool.calculator.casio.fx991.es.plus.R;

import java.io.File;

public class GraphActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_graph_2);
        setupToolbar();

        setTitle(getString(R.string.graph) + " (Pro)");
        // Tinting is applied only on API 21 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ThemeUtils.applyTint(this,
                    ColorStateList.valueOf(ThemeUtils.getThemeColor(this, R.attr.colorPrimary)));
        }

        // Runs before the document is chosen, so the "Graph1.xml" fallback finds the renamed
        // legacy file.
        renameDefaultFile();

        String file = getIntent().getStringExtra("casio.graph.v2.ytivitcAhparG_MdZfxHlmsQgRzNMbPtGbALFRezo_Qj.KEY_DOCUMENT_FILE");
        // With no extra and nothing saved, this yields "Graph1.xml".
        if (file == null || file.isEmpty()) {
            file = AppPreferences.create(this).getStringOrDefault("casio.graph.v2.ytivitcAhparG_MdZfxHlmsQgRzNMbPtGbALFRezo_Qj.KEY_DOCUMENT_FILE", "Graph1.xml");
        } else {
            // Saving the requested file lets later launches without an extra reopen it.
            AppPreferences.create(this).setStringObject("casio.graph.v2.ytivitcAhparG_MdZfxHlmsQgRzNMbPtGbALFRezo_Qj.KEY_DOCUMENT_FILE", (Object) file);
        }

        // Using replace leaves a single fragment in the content container.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.content, GraphFragment.newInstance(file))
                .commit();

        onViewsCreated();
    }

    // Renames the legacy "Default.xml" graph file to "Graph1.xml"
    private void renameDefaultFile() {
        try {
            File current = GraphListFragment.resolveGraphFile(this, "Default.xml");

            if (current.exists()) {
                current.renameTo(new File(current.getParentFile(), "Graph1.xml"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
