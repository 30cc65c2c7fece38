/*
 * Lists help documents read from JSON index files in the app's assets and lets the user search
 * them, open a link, or view an XML document within the screen. onCreate loads two index folders
 * into one list, gives the RecyclerView adapter a copy of it, and opens a document passed in the
 * intent. A ViewFlipper switches between the list (child 0) and a ScrollView holding the parsed
 * XML layout (child 1). A back press first collapses the search box, then returns from a document
 * to the list, and only after that leaves the activity. Every change to the search text re-filters
 * the full loaded list.
 */
package com.tool.calculator.casio.fx991.es.plus.document;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.ViewFlipper;

import app.docs.xmlview.Document;
import app.docs.xmlview.DocumentAdapter;
import app.docs.xmlview.DocumentFilter;
import app.xmlview.XmlDocumentParser;
import app.helper.ValueFormatter;

import com.soltavik.common.utils.LinkOpener;
import com.soltavik.common.utils.Logger;
import com.soltavik.common.utils.StreamUtils;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.tool.calculator.casio.fx991.es.plus.BaseActivity;
import com.tool.calculator.casio.fx991.es.plus.R;
import com.tool.calculator.casio.fx991.es.plus.font.RemoveElementDecompilerChecker;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DocumentActivity extends BaseActivity implements SearchView.OnQueryTextListener, DocumentAdapter.OnDocumentClickListener {
    /**
     * Filled once in onCreate and never filtered, so it stays the source for each search while the
     * adapter holds its own copy.
     */
    private ArrayList<Document> documents;

    private ScrollView documentView;
    private ViewFlipper viewFlipper;
    /**
     * Assigned only in onCreateOptionsMenu, so it is null until the menu exists; every use here
     * checks for null first.
     */
    private SearchView searchView = null;

    private DocumentAdapter documentAdapter;

    /**
     * Must run after documents is loaded; the adapter gets a separate ArrayList copy of documents.
     */
    private void initViews() {
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        documentAdapter = new DocumentAdapter(new ArrayList<>(documents));
        recyclerView.setAdapter(documentAdapter);
        documentAdapter.setOnDocumentClickListener(this);
    }

    /**
     * Returns true only when there is nothing left to close, which tells onBackPressed to let the
     * activity finish; each press closes one thing. For example, on the list with search expanded,
     * the first back iconifies the search and returns false, and the second returns true. The
     * search box is first made visible again because opening a document hides it.
     */
    private boolean updateOutputTypeText() {
        //nếu đang mở ô tìm kiếm
        if (searchView != null) {
            searchView.setVisibility(View.VISIBLE);
            if (!searchView.isIconified()) {
                searchView.setIconified(true);
                return false;
            }
        }
        //nếu đang mở xml file
        if (viewFlipper != null && viewFlipper.getDisplayedChild() != 0) {
            // Clears the parsed document and restores the list title before flipping back to the
            // list.
            documentView.removeAllViews();
            setTitle(R.string.title_action_show_document);
            viewFlipper.setDisplayedChild(0);
            return false;
        }
        return true;
    }

    /**
     * Reads the asset as text, builds a LinearLayout from it with XmlDocumentParser, and replaces
     * the ScrollView's content, since a ScrollView holds only one direct child. It scrolls to the
     * top so each opened document starts at its beginning, and read or parse errors are only
     * printed.
     */
    private void showDocumentFile(final ScrollView documentView, final String assetName) {
        try {
            InputStream asset = getAssets().open(assetName);
            String rawXml = StreamUtils.readStream(asset);
            XmlDocumentParser parser = new XmlDocumentParser(this);

            LinearLayout rootLayout = parser.parseLayout(rawXml);
            documentView.removeAllViews();
            documentView.setFillViewport(true);
            documentView.addView(rootLayout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            documentView.fullScroll(ScrollView.FOCUS_UP);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private ArrayList<Document> loadDocuments(String path) {
        ArrayList<Document> documents = new ArrayList<>();
        try {
            // The index name is the folder path plus that path with slashes turned into
            // underscores plus index.json: "help/" reads "help/help_index.json", and
            // "help/functions/" reads "help/functions/help_functions_index.json".
            String content = StreamUtils.readStream(getAssets().open(path + path.replace("/", "_") + "index.json"));
            JSONObject jsonObject = new JSONObject(content);
            // Saved under doc_ver; onCreate loads two indexes in turn, so when both carry a
            // version the later one overwrites the earlier.
            if (jsonObject.has("version")) {
                PreferenceManager.getDefaultSharedPreferences(this).edit()
                        .putString("doc_ver", jsonObject.getString("version"))
                        .apply();
            }
            // tìm thấy mảng dữ liệu lưu trữ danh sách tài liệu
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject item = jsonArray.getJSONObject(i);
                Document document = new Document();
                // Every key is optional; fileName gets the folder path as a prefix so it can later
                // be opened directly as an asset path.
                if (item.has("fileName")) {
                    document.setFileName(path + item.getString("fileName"));
                }
                if (item.has("title")) {
                    document.setTitle(item.getString("title"));
                }
                if (item.has("link")) {
                    document.setLink(item.getString("link"));
                }
                if (item.has("desc")) {
                    document.setDesc(item.getString("desc"));
                }
                documents.add(document);
            }
        } catch (IOException e) {
            // After a read or JSON error the method carries on with the items added before the
            // failure, possibly none.
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The list returned is the same instance passed to the reducer, so whatever removeRange(3,
        // size) does to it is what onCreate adds.
        RemoveElementDecompilerChecker<Document> reducer = new RemoveElementDecompilerChecker<>(getPackageName(), documents);
        reducer.removeRange(3, documents.size());

        return documents;
    }

    /**
     * The analytics event name comes from the title with each character outside letters, digits
     * and underscore replaced by an underscore, so "Log & Ln" gives select_document_Log___Ln. A
     * non-empty link takes precedence over a file name. Among files, only names ending in .xml are
     * opened, shown in the second ViewFlipper child with the search box hidden; any other file
     * name does nothing.
     */
    @Override
    public void onDocumentClick(Document document) {
        if (document.getTitle() != null) {
            Bundle bundle = new Bundle();
            FirebaseAnalytics.getInstance(DocumentActivity.this).
                    logEvent("select_document_" + document.getTitle().replaceAll("[^A-Za-z0-9_]", "_"), bundle);
        }

        if (Logger.debug) {
            Logger.log("ytivitcAtnemucoD_swbKoWQhwK_sAVYLrixxLuukaxFIbn", (Object) ("onDocumentClick() called with: name = [" + document + "]"));
        }
        if (document.getLink() != null && !document.getLink().isEmpty()) {
            LinkOpener.openLink(this, document.getLink(), 0);
        } else if (document.getFileName() != null) {
            String fileName = document.getFileName();
            if (fileName.endsWith(".xml")) {
                setTitle(document.getTitle());
                viewFlipper.setDisplayedChild(1);
                if (searchView != null) searchView.setVisibility(View.GONE);
                showDocumentFile(documentView, fileName);
            }
        }
    }

    @Override
    public boolean onQueryTextSubmit(String newText) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(final String newText) {
        // Filters the full documents list rather than the items shown now, so deleting characters
        // widens the results again.
        DocumentFilter filter = new DocumentFilter(documents);
        final List<Document> filtered = filter.filter(newText);
        documentAdapter.setItems(filtered);
        return false;
    }

    @Override
    public void onLinkClick(String url) {
        LinkOpener.openLink(this, url, 0);
    }

    @Override
    public void onBackPressed() {
        // A false result means this press only closed the search box or the open document.
        if (!updateOutputTypeText()) return;
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resetBackground();
        setContentView(R.layout.activity_document);
        initToolbar();
        setTitle(R.string.title_action_show_document);
        getSupportActionBar().setSubtitle(getString(R.string.app_name));
        viewFlipper = findViewById(R.id.view_flipper);
        documentView = findViewById(R.id.document_view);

        // Documents from help/ come first, followed by those from help/functions/.
        documents = new ArrayList<>();
        documents.addAll(loadDocuments("help/"));
        documents.addAll(loadDocuments("help/functions/"));

        // The list must be built before initViews copies it. The intent's document is opened only
        // after this, because onDocumentClick uses viewFlipper, documentView and the adapter's
        // listener setup.
        initViews();
        onViewsCreated();
        //mở tài liệu nếu intent chứa đối số mở tài liệu
        Intent intent = getIntent();
        if (intent.hasExtra("com.tool.calculator.casio.fx991.es.plus.document.ytivitcAtnemucoD_swbKoWQhwK_sAVYLrixxLuukaxFIbn.EXTRA_DOCUMENT")) {
            onDocumentClick((Document) intent.getSerializableExtra("com.tool.calculator.casio.fx991.es.plus.document.ytivitcAtnemucoD_swbKoWQhwK_sAVYLrixxLuukaxFIbn.EXTRA_DOCUMENT"));
        }
    }

    /**
     * Stores the search view and registers this activity for its text changes; until this runs,
     * searchView stays null.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_document, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        if (searchItem != null) {
            searchView = (SearchView) searchItem.getActionView();
            searchView.setId(R.id.search_view);
        }
        if (searchView != null) {
            searchView.setOnQueryTextListener(this);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Report bug returns true to consume the click; online support opens its page, then breaks
        // and still falls through to the superclass.
        switch (item.getItemId()) {
            case R.id.action_report_bug:
                ValueFormatter.sendFeedback(this);
                return true;
            case R.id.action_online_support:
                LinkOpener.openLink(this, "https://www.facebook.com/example.calc.page/", 0);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

}
