package com.tool.calculator.casio.fx991.es.plus.settings;

import android.os.Bundle;
import android.support.v7.preference.PreferenceFragmentCompat;

import com.tool.calculator.casio.fx991.es.plus.BaseActivity;
import com.tool.calculator.casio.fx991.es.plus.R;

/** Shows the settings page that the intent's extra_page names. */
public class SettingsActivity extends BaseActivity {
    public static final String EXTRA_PAGE = "extra_page";
    private static final int PAGE_GRAPH = 7;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupToolbar();
        if (savedInstanceState == null && getIntent().getIntExtra(EXTRA_PAGE, 0) == PAGE_GRAPH) {
            Bundle args = new Bundle();
            args.putInt("xml", R.xml.preferences_graph);
            PageFragment page = new PageFragment();
            page.setArguments(args);
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, page).commit();
        }
    }

    /** One page of preferences, from the XML resource in its arguments. */
    public static class PageFragment extends PreferenceFragmentCompat {
        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            addPreferencesFromResource(getArguments().getInt("xml"));
        }
    }
}
