/*
 * Chooses between two layouts from the EXTRA_PAGE int extra. The value PAGE_GRAPH shows a single
 * preference page loaded from the graph preferences XML. Any other value, including a missing
 * extra read as 0, builds a tabbed pager of display, format and about fragments. PageFragment
 * receives its XML resource id through its arguments, so it can show any preference file. Result
 * code 31201 from a screen started here is passed on to this screen's caller.
 */
package com.tool.calculator.casio.fx991.es.plus.settings;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.view.ViewGroup;

import app.settings.AboutFragment;
import app.settings.DisplaySettingsFragment;
import app.settings.FormatSettingsFragment;

import com.tool.calculator.casio.fx991.es.plus.BaseActivity;
import com.tool.calculator.casio.fx991.es.plus.R;

/** Shows the settings page that the intent's extra_page names, or the display, format and about pages. */
public class SettingsActivity extends BaseActivity {
    public static final String EXTRA_PAGE = "extra_page";
    private static final int PAGE_GRAPH = 7;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupToolbar();
        // When the graph page is recreated, the fragment manager restores it, so nothing is added.
        // The pager branch below runs on every creation, because the pager and its adapter are
        // plain views rebuilt in code.
        if (savedInstanceState == null && getIntent().getIntExtra(EXTRA_PAGE, 0) == PAGE_GRAPH) {
            Bundle args = new Bundle();
            args.putInt("xml", R.xml.preferences_graph);
            PageFragment page = new PageFragment();
            page.setArguments(args);
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, page).commit();
        } else if (getIntent().getIntExtra(EXTRA_PAGE, 0) != PAGE_GRAPH) {
            ViewPager pager = new ViewPager(this);
            pager.setId(R.id.container_settings);
            PagerTabStrip tabs = new PagerTabStrip(this);
            ViewPager.LayoutParams params = new ViewPager.LayoutParams();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // isDecor keeps the tab strip as a fixed header of the pager instead of treating it as
            // a page.
            params.isDecor = true;
            pager.addView(tabs, params);
            final Fragment[] pages = {DisplaySettingsFragment.newInstance(), FormatSettingsFragment.newInstance(), AboutFragment.newInstance()};
            final int[] titles = {R.string.settings_display, R.string.settings_format, R.string.settings_about};
            pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
                @Override
                public Fragment getItem(int position) {
                    return pages[position];
                }

                @Override
                public int getCount() {
                    return pages.length;
                }

                @Override
                public CharSequence getPageTitle(int position) {
                    return getString(titles[position]);
                }
            });
            setContentView(pager);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Relays code 31201 so that a result set by a screen started from here also reaches
        // whoever started this one.
        if (resultCode == 31201) setResult(31201);
    }

    /** One page of preferences, from the XML resource in its arguments. */
    public static class PageFragment extends PreferenceFragmentCompat {
        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            addPreferencesFromResource(getArguments().getInt("xml"));
        }
    }
}
