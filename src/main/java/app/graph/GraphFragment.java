/*
 * Shows one graph document in a GraphView and handles the graph's options menu. onViewCreated
 * applies the stored settings and loads the document named in the fragment arguments. loadDocument
 * resolves the file, puts its name in the action bar, reads the objects with GraphDocumentReader,
 * passes the list through GraphListBuilder and adds each object to the view. The KEY_DOCUMENT_FILE
 * argument is state shared by several methods: loadDocument rewrites it, openWorkspace forwards it
 * to the editor, and onActivityResult reloads from it or from the name the editor returns.
 */
package app.graph;

import static app.graph.GraphListFragment.GRAPH1_FILE;
import static app.graph.GraphListFragment.KEY_DOCUMENT_FILE;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import app.AppPreferences;
import app.GraphSettings;
import app.converter.view.OptionsMenuHelper;
import app.database.io.BitmapSaver;
import app.docs.xmlview.Document;
import app.graph.model.GraphObject;

import com.soltavik.common.utils.FileShareUtils;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.tool.calculator.casio.fx991.es.plus.R;
import com.tool.calculator.casio.fx991.es.plus.document.DocumentActivity;
import com.tool.calculator.casio.fx991.es.plus.graph.GraphView;
import com.tool.calculator.casio.fx991.es.plus.graph.GraphWorkspaceActivity;
import com.tool.calculator.casio.fx991.es.plus.settings.SettingsActivity;

import java.io.File;
import java.util.ArrayList;

public class GraphFragment extends Fragment {
    /**
     * These two codes tell onActivityResult which screen returned. Help is started with 0, which
     * matches neither code, so coming back from help changes nothing.
     */
    private static final int REQUEST_EDIT = 0xa5;
    private static final int REQUEST_SETTINGS = 0x3d3;

    /**
     * Set in onViewCreated; every menu action and loadDocument use it, so they depend on the view
     * already being created.
     */
    private GraphView graphView;
    private MenuItem traceItem;
    private MenuItem tangentItem;
    private GraphSettings settings;
    private MenuItem showRootsItem;
    private MenuItem showIntersectionsItem;

    private void openWorkspace() {
        FirebaseAnalytics.getInstance(getContext()).logEvent("graph_open_workspace", new Bundle());
        Intent intent = new Intent(getContext(), GraphWorkspaceActivity.class);
        // By this point loadDocument has replaced the argument with the bare file name, so the
        // editor receives a name like Graph1.xml rather than a full path.
        intent.putExtra(KEY_DOCUMENT_FILE, getArguments().getString(KEY_DOCUMENT_FILE));
        startActivityForResult(intent, REQUEST_EDIT);
    }

    /**
     * The document name is kept in the argument bundle rather than in a field, so every method
     * that reloads or forwards the document reads it from there.
     */
    public static GraphFragment newInstance(String documentFile) {
        Bundle args = new Bundle();
        args.putString(KEY_DOCUMENT_FILE, documentFile);

        GraphFragment fragment = new GraphFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void openSettings() {
        FirebaseAnalytics.getInstance(getContext()).logEvent("graph_open_settings", new Bundle());
        Intent intent = new Intent(getContext(), SettingsActivity.class);
        intent.putExtra("extra_page", 7);
        startActivityForResult(intent, REQUEST_SETTINGS);
    }

    /**
     * The package name is passed only to GraphListBuilder, together with the objects that were
     * read.
     */
    private void loadDocument(String fileName) {
        String packageName = getContext().getPackageName();
        // A path that exists is used as it is; otherwise the name is looked up under the app's
        // graph folder (see resolveGraphFile).
        File graphFile = GraphListFragment.resolveGraphFile(getContext(), fileName);

        //show the file name in the action bar
        if (getActivity() instanceof AppCompatActivity) {
            ActionBar supportActionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (supportActionBar != null) supportActionBar.setTitle(graphFile.getName());
        }

        // Only the name is stored, so later reloads resolve it again. For example, a document
        // opened as /some/dir/Graph1.xml reloads as graph/Graph1.xml in the app's files folder
        // unless Graph1.xml exists relative to the working directory.
        getArguments().putString(KEY_DOCUMENT_FILE, graphFile.getName());
        try {
            // Objects are added to the view only after reading and building both finish. If either
            // throws, the error is printed and no objects from this document are added.
            GraphDocumentReader parser = new GraphDocumentReader();
            ArrayList<GraphObject> functionList = new ArrayList<>();
            parser.readFile(functionList, graphFile);
            GraphListBuilder<GraphObject> normalizer = new GraphListBuilder<>(packageName, functionList);
            normalizer.build();
            for (GraphObject graphObject : functionList) {
                graphView.addObject(graphObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openHelp() {
        FirebaseAnalytics.getInstance(getContext()).logEvent("graph_open_help", new Bundle());
        Intent help = new Intent(getContext(), DocumentActivity.class);

        // The help screen is given the help asset path and its title.
        Document data = new Document("help/Graph.xml", "Graph", null);
        help.putExtra("com.tool.calculator.casio.fx991.es.plus.document.ytivitcAtnemucoD_swbKoWQhwK_sAVYLrixxLuukaxFIbn.EXTRA_DOCUMENT", data);
        startActivityForResult(help, 0);
    }

    private void exportToImage() {
        FirebaseAnalytics.getInstance(getContext()).logEvent("graph_export_to_image", new Bundle());
        // The bitmap is saved over the same cache file on every export and recycled right after
        // saving, so it must not be used once saving is done. The share sheet opens only if saving
        // succeeded.
        Bitmap bitmap = graphView.getBitmap();
        File tempFile = new File(getContext().getCacheDir(), "graph.png");

        BitmapSaver bitmapSaver = new BitmapSaver();
        boolean saved = bitmapSaver.saveBitmap(tempFile, bitmap);

        bitmap.recycle();

        if (saved) {
            FileShareUtils.shareFile(getContext(), tempFile);
        }
    }

    private void toggleTangentMode() {
        FirebaseAnalytics.getInstance(getContext()).logEvent("graph_toggle_tangent_mode", new Bundle());
        // The requested state is the opposite of the current one. The menu check follows the
        // view's return value, not the request. Turning the mode on with a suitable function shows
        // the tap hint and checks the item; with none, it shows the no-function message and leaves
        // the item unchecked. Turning the mode off shows no message unless the view returns true.
        boolean isTangentMode = graphView.isTangentMode();
        boolean found = graphView.setTangentMode(!isTangentMode);
        if (found) {
            Toast.makeText(getContext(), getString(R.string.tap_function), Toast.LENGTH_LONG).show();
        } else if (!isTangentMode) {
            Toast.makeText(getContext(), getString(R.string.no_cartesian_function_found), Toast.LENGTH_LONG).show();
        }
        if (tangentItem != null) {
            tangentItem.setChecked(found);
        }
    }

    private void toggleTraceMode() {
        FirebaseAnalytics.getInstance(getContext()).logEvent("graph_toggle_trace_mode", new Bundle());
        // Works like toggleTangentMode, using the view's trace mode instead.
        boolean isTraceMode = graphView.isTraceMode();
        boolean found = graphView.setTraceMode(!isTraceMode);
        if (found) {
            Toast.makeText(getContext(), getString(R.string.tap_function), Toast.LENGTH_LONG).show();
        } else if (!isTraceMode) {
            Toast.makeText(getContext(), getString(R.string.no_cartesian_function_found), Toast.LENGTH_LONG).show();
        }
        if (traceItem != null) {
            traceItem.setChecked(found);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_graph, container, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The view is cleared and the settings are applied again before reloading, so the edited
        // document does not stack on the old objects. The name comes from the editor's result if
        // it sent one, then from the arguments, and falls back to GRAPH1_FILE.
        if (requestCode == REQUEST_EDIT) {
            graphView.clear();
            graphView.setSettings(settings);
            //open file after edit
            String document = getArguments().getString(KEY_DOCUMENT_FILE, GRAPH1_FILE);
            if (data != null) {
                String stringExtra = data.getStringExtra(KEY_DOCUMENT_FILE);
                if (stringExtra != null) document = stringExtra;
            }
            loadDocument(document);
        } else if (requestCode == REQUEST_SETTINGS) {
            // The same settings object is handed to the view again after the settings screen
            // closes.
            graphView.setSettings(settings);
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The trace and tangent items are kept so the toggle methods can set their check; those
        // methods test for null because they may run before this one. The roots and intersections
        // checks are reset from the view's state each time the menu is prepared.
        tangentItem = menu.findItem(R.id.action_tangent);
        traceItem = menu.findItem(R.id.action_trace);
        showRootsItem = menu.findItem(R.id.action_show_roots);
        showRootsItem.setChecked(graphView.isShowRoots());
        showIntersectionsItem = menu.findItem(R.id.action_show_intersections);
        showIntersectionsItem.setChecked(graphView.isShowIntersections());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_graph, menu);
        super.onCreateOptionsMenu(menu, inflater);
        OptionsMenuHelper.tintMenuIcons(getContext(), menu);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        graphView = (GraphView) view.findViewById(R.id.graph_view);
        settings = AppPreferences.create(getContext());
        graphView.setSettings(settings);
        //load the document passed in the arguments
        Bundle args = getArguments();
        if (args != null) {
            loadDocument(args.getString(KEY_DOCUMENT_FILE));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Checkable items are flipped before dispatch, so the branches below read the new state
        // from item.isChecked(). The trace and tangent toggles then overwrite that check with the
        // view's answer.
        if (item.isCheckable()) item.setChecked(!item.isChecked());
        switch (item.getItemId()) {
            case R.id.action_reset_window:
                graphView.resetWindow();
                return true;

            case R.id.action_tangent:
                toggleTangentMode();
                return true;

            case R.id.action_trace:
                toggleTraceMode();
                return true;

            case R.id.action_setting:
                openSettings();
                return true;

            case R.id.action_edit:
                openWorkspace();
                return true;

            case R.id.action_help:
                openHelp();
                return true;

            case R.id.action_export_to_image:
                exportToImage();
                return true;

            case R.id.action_show_intersections:
                // When the view returns false, a toast is shown. The item keeps its flipped check
                // until the next onPrepareOptionsMenu reads the state from the view.
                if (!graphView.setShowIntersections(item.isChecked())) {
                    Toast.makeText(getContext(), R.string.no_cartesian_function_found, Toast.LENGTH_SHORT).show();
                }
                return true;
            case R.id.action_show_roots:
                if (!graphView.setShowRoots(item.isChecked())) {
                    Toast.makeText(getContext(), R.string.no_cartesian_function_found, Toast.LENGTH_SHORT).show();
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, the fragment's menu callbacks above are never called.
        setHasOptionsMenu(true);
    }
}
