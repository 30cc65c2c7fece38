package com.tool.calculator.casio.fx991.es.plus.programming;

import android.os.Bundle;

import app.fragment.AssetListFragment;

import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.tool.calculator.casio.fx991.es.plus.BaseActivity;
import com.tool.calculator.casio.fx991.es.plus.R;

/**
 * The function help of the programming screen: the documents of the asset folder given in
 * {@value AssetListFragment#ASSET_PATH_KEY}, filtered by the search field.
 */
public class DocumentActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_asset_list);
        setupToolbar();
        setTitle(R.string.title_action_show_document);
        AssetListFragment fragment = AssetListFragment.newInstance(
                new String[]{getIntent().getStringExtra(AssetListFragment.ASSET_PATH_KEY)});
        getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment).commitNow();
        ((MaterialSearchView) findViewById(R.id.search_view)).setOnQueryTextListener(fragment);
    }
}
