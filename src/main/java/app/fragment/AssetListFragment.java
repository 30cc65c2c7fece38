/*
 * Lists assets through AssetAdapter, using path names passed in as fragment arguments. Create it
 * with newInstance, because onViewCreated reads the path array from the arguments. Search text,
 * typed or submitted, filters the adapter. When the adapter asks to open an entry, the fragment
 * probes candidate asset files and shows the first one found in an AssetViewer dialog.
 */
package app.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.tool.calculator.casio.fx991.es.plus.R;

import java.io.InputStream;

public class AssetListFragment extends Fragment implements AssetAdapter.OnAssetOpenListener,
        MaterialSearchView.OnQueryTextListener {
    public static final String ASSET_PATH_KEY = "KEY_ASSET_PATH";
    private AssetAdapter adapter;

    public static AssetListFragment newInstance(String[] pathArrays) {
        Bundle args = new Bundle();
        args.putStringArray(ASSET_PATH_KEY, pathArrays);
        AssetListFragment fragment = new AssetListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private Boolean placeholderBoolean() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_asset_list, container, false);
    }

    public StringBuffer placeholderBuffer() {
        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This relies on the arguments set in newInstance. A fragment built without them has no
        // arguments bundle here.
        String[] pathAssets = getArguments().getStringArray(ASSET_PATH_KEY);

        adapter = new AssetAdapter(getContext(), pathAssets);
        adapter.setOnAssetOpenListener(this);

        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(false);
        recyclerView.setNestedScrollingEnabled(false);

        DividerItemDecoration divider = new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL);
        recyclerView.addItemDecoration(divider);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void openFirstAsset(String[] path, String extension) {
        String openPath = "";
        // open the first path that exists in the assets
        for (String p : path) {
            try {
                InputStream inputStream = getContext().getAssets().open(p + extension);
                openPath = p + extension;
                inputStream.close();
                break;
            } catch (Exception ignored) {

            }
        }
        if (openPath.isEmpty()) {
            return;
        }
        AssetViewer.newInstance(openPath).show(getFragmentManager(), AssetViewer.class.getName());
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        adapter.filter(newText);
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        adapter.filter(query);
        return false;
    }
}
