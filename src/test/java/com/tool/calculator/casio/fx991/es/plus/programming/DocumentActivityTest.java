package com.tool.calculator.casio.fx991.es.plus.programming;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.fragment.AssetViewer;

import com.tool.calculator.casio.fx991.es.plus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DocumentActivityTest {

    @Test
    public void searchesTheFunctionHelpAndOpensADocument() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DocumentActivity.class)
                .putExtra("KEY_ASSET_PATH", "help/functions_md");
        DocumentActivity activity = Robolectric.buildActivity(DocumentActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertEquals(2, list.getAdapter().getItemCount());

        EditText search = (EditText) ((ViewGroup) activity.findViewById(R.id.search_view)).getChildAt(0);
        search.setText("SQ");
        assertEquals(1, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        TextView row = (TextView) list.getChildAt(0);
        assertEquals("sqrt", row.getText().toString());
        row.performClick();
        ShadowLooper.idleMainLooper();

        DialogFragment viewer = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(AssetViewer.class.getName());
        assertTrue(viewer.getDialog().isShowing());
        String text = ((TextView) ((ViewGroup) viewer.getView()).getChildAt(0)).getText().toString();
        assertTrue(text.startsWith("# sqrt(x)"));
    }
}
