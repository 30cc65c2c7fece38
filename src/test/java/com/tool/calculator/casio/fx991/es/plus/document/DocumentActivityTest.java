package com.tool.calculator.casio.fx991.es.plus.document;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import app.docs.xmlview.Document;

import com.tool.calculator.casio.fx991.es.plus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DocumentActivityTest {

    @Test
    public void listsSearchesAndOpensAHelpDocument() {
        DocumentActivity activity = Robolectric.buildActivity(DocumentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DocumentActivity.class)).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertEquals(5, list.getAdapter().getItemCount());

        ((SearchView) activity.findViewById(R.id.search_view)).setQuery("root", false);
        assertEquals(1, list.getAdapter().getItemCount());
        ((SearchView) activity.findViewById(R.id.search_view)).setQuery("basics", false);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.getChildAt(0).performClick();

        assertEquals(1, ((ViewFlipper) activity.findViewById(R.id.view_flipper)).getDisplayedChild());
        ViewGroup document = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.document_view)).getChildAt(0);
        assertEquals("Basics", ((TextView) document.getChildAt(0)).getText().toString());
        assertEquals("Basics", activity.getTitle().toString());
    }

    @Test
    public void opensTheDocumentItIsGiven() {
        Document graphHelp = new Document("help/Graph.xml", "Graph", null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DocumentActivity.class).putExtra(
                "com.tool.calculator.casio.fx991.es.plus.document.ytivitcAtnemucoD_swbKoWQhwK_sAVYLrixxLuukaxFIbn.EXTRA_DOCUMENT", graphHelp);
        DocumentActivity activity = Robolectric.buildActivity(DocumentActivity.class, intent).setup().get();

        assertEquals(1, ((ViewFlipper) activity.findViewById(R.id.view_flipper)).getDisplayedChild());
        assertEquals("Graph", activity.getTitle().toString());
        assertNotNull(activity.findViewById(R.id.graph_view));
    }
}
