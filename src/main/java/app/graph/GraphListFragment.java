/*
 * Shows the objects of one graph document as an editable list and writes them back when the
 * fragment pauses. onViewCreated sets up the RecyclerView, the settings and the add button, then
 * loadGraphs reads the file, passes the list through GraphListBuilder and wraps the result in a
 * GraphObjectAdapter. onPause calls saveGraphs, which writes the adapter's items with
 * DocumentWriter to the same resolved file. The readFailed flag connects loading and saving, so a
 * document that exists but could not be read is not overwritten by an empty list. The static
 * helpers for resolving, creating and deleting documents are also used by GraphFragment.
 */
package app.graph;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DividerItemDecoration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.AppPreferences;
import app.GraphSettings;
import app.graph.adapter.GraphObjectAdapter;
import app.graph.model.CartesianFunction;
import app.graph.model.GraphObject;
import app.graph.model.GraphPoint;
import app.graph.model.ImplicitFunction;
import app.graph.model.ParametricFunction;
import app.graph.model.PolarFunction;
import app.graph.util.FunctionDefaults;

import com.soltavik.common.license.CommaUtils;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.tool.calculator.casio.fx991.es.plus.R;
import com.tool.calculator.casio.fx991.es.plus.graph.GraphWorkspaceActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class GraphListFragment extends Fragment {
    /**
     * Key for the document name in fragment arguments and intents, shared with GraphFragment.
     */
    public static final String KEY_DOCUMENT_FILE = "casio.graph.v2.ytivitcAhparG_MdZfxHlmsQgRzNMbPtGbALFRezo_Qj.KEY_DOCUMENT_FILE";
    public static final String GRAPH1_FILE = "Graph1.xml";
    public static final String GRAPH2_FILE = "Graph2.xml";
    public static final String GRAPH3_FILE = "Graph3.xml";
    public static final String REGRESSION_FILE = "Regression.xml";
    public static final String SOLVE_FILE = "Solve.xml";
    /**
     * deleteCachedGraphs deletes only these names; documents with any other name are left in
     * place.
     */
    public static final String[] ALL_GRAPH_FILES = new String[]{
            GRAPH1_FILE, GRAPH2_FILE, GRAPH3_FILE, REGRESSION_FILE, SOLVE_FILE};

    public VerifyError errorState;
    private RecyclerView recyclerView;
    private GraphObjectAdapter adapter;
    private GraphSettings settings;
    /**
     * True only when the last load threw and the file exists. A missing file counts as a new,
     * empty document.
     */
    private boolean readFailed;

    /**
     * The same name is resolved in the same way by saveGraphs, so edits go back to the file they
     * were loaded from.
     */
    private void loadGraphs() {
        File file = resolveGraphFile(getContext(), getArguments().getString(KEY_DOCUMENT_FILE));

        GraphDocumentReader reader = new GraphDocumentReader();
        List<GraphObject> dst = new ArrayList<>();
        readFailed = false;
        try {
            reader.readFile(dst, file);
        } catch (ParserConfigurationException e) {
            readFailed = file.exists();
            e.printStackTrace();
        } catch (IOException e) {
            readFailed = file.exists();
            e.printStackTrace();
        } catch (SAXException e) {
            readFailed = file.exists();
            e.printStackTrace();
        }

        // GraphListBuilder runs even after a failure, on the empty list. The adapter shows the
        // builder's result, not dst.
        List<GraphObject> normalize = new GraphListBuilder<>(getPackageName2(), dst).build();
        adapter = new GraphObjectAdapter(normalize);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Deletes the known graph documents.
     *
     * @param context - context used to resolve the files
     */
    public static void deleteCachedGraphs(Context context) {
        // The return value of delete is ignored, so a file that cannot be removed is skipped
        // without notice.
        for (String graphFileName : ALL_GRAPH_FILES) {
            File file = resolveGraphFile(context, graphFileName);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    public static GraphListFragment newInstance(String documentFile) {
        Bundle args = new Bundle();
        args.putString(KEY_DOCUMENT_FILE, documentFile);

        GraphListFragment fragment = new GraphListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * For example, Graph1.xml with no such file in the working directory resolves to
     * graph/Graph1.xml under the app's files folder. An existing absolute path is returned as it
     * is. The fallback file may not exist yet.
     */
    public static File resolveGraphFile(Context context, String fileName) {
        File file = new File(fileName);
        return file.exists() ? file : new File(context.getFilesDir(), "graph/" + fileName);
    }

    /**
     * Skipped before the list has loaded, and while the list of an unreadable document is still
     * empty, so an empty adapter never overwrites the stored document.
     */
    private void saveGraphs() {
        // && binds tighter than ||. Once the user adds an item after a failed read, the list is no
        // longer empty and the unreadable file is overwritten.
        if (adapter == null || readFailed && adapter.getItems().isEmpty()) { //check null
            return;
        }
        File file = resolveGraphFile(getContext(), getArguments().getString(KEY_DOCUMENT_FILE));
        DocumentWriter builder = new DocumentWriter();
        // This is the same adapter that loadGraphs set on the view.
        List<GraphObject> functionDataList = ((GraphObjectAdapter) recyclerView.getAdapter()).getItems();
        try {
            // Write failures are only printed; the edits stay in memory until the next pause.
            builder.write(functionDataList, file);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String getPackageName2() {
        return getContext().getPackageName();
    }

    private void showAddDialog() {
        if (adapter == null) {
            return;
        }
        // The limit is checked only once the list has at least two items. For example, with two
        // items and no premium status, the limit notice is shown and the dialog does not open;
        // with zero or one item, the dialog always opens.
        if (adapter.getItems().size() >= 2) {
            if (checkFunctionLimit()) {
                return;
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

        // The order of these labels matches the switch indices 0 to 4 below.
        final String[] items = new String[]{
                "Cartesian f(x)", "Polar r(t)", "Parametric x(t);y(t)", "Implicit f(x,y)", "Point (x;y)"
        };

        builder.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The dialog closes as soon as a choice is made. Each new object gets defaults
                // from FunctionDefaults, based on the graph theme and the items already in the
                // list.
                dialogInterface.cancel();
                if (adapter == null) return;
                switch (i) {
                    case 0:
                        FirebaseAnalytics.getInstance(getContext()).logEvent("graph_add_new_CartesianFunction", new Bundle());
                        adapter.add(new CartesianFunction(
                                FunctionDefaults.create(settings.getGraphTheme(),
                                        adapter.getItems())));
                        break;
                    case 1:
                        FirebaseAnalytics.getInstance(getContext()).logEvent("graph_add_new_PolarFunction", new Bundle());
                        adapter.add(new PolarFunction(
                                FunctionDefaults.create(settings.getGraphTheme(),
                                        adapter.getItems())));
                        break;
                    case 2:
                        FirebaseAnalytics.getInstance(getContext()).logEvent("graph_add_new_ParametricFunction", new Bundle());
                        adapter.add(new ParametricFunction(
                                FunctionDefaults.create(settings.getGraphTheme(),
                                        adapter.getItems())));
                        break;
                    case 3:
                        FirebaseAnalytics.getInstance(getContext()).logEvent("graph_add_new_ImplicitFunction", new Bundle());
                        adapter.add(new ImplicitFunction(
                                FunctionDefaults.create(settings.getGraphTheme(),
                                        adapter.getItems())));
                        break;
                    case 4:
                        FirebaseAnalytics.getInstance(getContext()).logEvent("graph_add_new_GraphPoint", new Bundle());
                        adapter.add(new GraphPoint(
                                FunctionDefaults.create(settings.getGraphTheme(),
                                        adapter.getItems())));
                        break;
                }
            }
        });

        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Returns true when the limit applies. The cast requires the host to be a
     * GraphWorkspaceActivity and throws ClassCastException under any other host.
     */
    private boolean checkFunctionLimit() {
        if (CommaUtils.isPremium(getContext()))
            return false;
        GraphWorkspaceActivity activity = (GraphWorkspaceActivity) getActivity();
        if (activity != null)
            activity.showFunctionLimit();
        return true;
    }

    @Override
    public void onPause() {
        // Saving happens first, while the view and adapter are still in place.
        saveGraphs();
        super.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pgkt_woxlltvtqwelsapzyzpovjacarq_bxmtpci_pwfmnpzkb_fi, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));

        // The add dialog needs these settings for the graph theme of each new object.
        settings = new AppPreferences(getContext());
        View btnAdd = view.findViewById(R.id.btn_add);
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAddDialog();
            }
        });
        // Runs last because loadGraphs sets the adapter on the recyclerView created above.
        loadGraphs();
    }

    @Override
    public Context getContext() {
        return super.getContext();
    }
}
