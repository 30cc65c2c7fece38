/*
 * Shows a browsable, searchable catalog of math formulas: a navigation drawer lists the formula
 * groups, and selecting an entry loads a FormulaFragment into the content area. initViews builds
 * the group tree and has to run before updateOutputTypeText and the start-page lookup, because the
 * navigation adapter and the searcher both take the list it fills. A favorites group is placed at
 * index 0, and onItemToggled edits it together with the FavoritesStore. Toolbar search suggests
 * matching formula titles or recent queries. Leaving through back or the exit action may first
 * show an interstitial ad to non-premium users.
 */
package com.tool.calculator.casio.fx991.es.plus.formulas;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.BaseColumns;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SimpleCursorAdapter;
import android.support.v4.widget.CursorAdapter;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.SearchView;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ExpandableListView;
import android.widget.Toast;

import app.ads.AdCallback;
import app.ads.AdHelper;
import ads.DefaultAdsManager;
import app.adapter.ContentAdapter;
import app.formulas.FormulaFragment;
import app.formulas.HelpDialog;
import app.formulas.MenuSorter;
import app.formulas.NavigationAdapter;
import app.formulas.data.ExtraFormulaCatalog;
import app.formulas.data.FavoritesStore;
import app.slides.FormulaCatalog;
import app.formulas.data.FormulaSearcher;
import app.formulas.data.SearchHistory;
import app.formulas.model.MenuNode;

import com.soltavik.common.license.CommaUtils;
import com.soltavik.common.utils.DisplayUtils;
import com.soltavik.common.utils.Logger;
import com.tool.calculator.casio.fx991.es.plus.BaseActivity;
import com.tool.calculator.casio.fx991.es.plus.R;
import com.tool.calculator.casio.fx991.es.plus.font.RemoveElementDecompilerChecker;
import com.tool.calculator.casio.fx991.es.plus.view.DrawerToggle;

import java.util.ArrayList;
import java.util.List;

public class FormulasActivity extends BaseActivity implements ContentAdapter.OnItemToggleListener {
    private DrawerLayout drawerLayout;
    private NavigationAdapter navigationAdapter;
    private FavoritesStore favorites;
    /**
     * Top-level menu groups: index 0 is the favorites group added in initViews, and index 1 is the
     * first group after sorting.
     */
    private List<MenuNode> formulaGroups;
    private FormulaSearcher formulaSearcher;
    private SearchView searchView;
    private SearchHistory searchHistory;

    private void initViews() {
        // Each checker returns its list unchanged unless the package check reports a mismatch; on
        // a mismatch it drops the second half, so 7 groups would keep the first (7 + 1) / 2 = 4.
        formulaGroups = new RemoveElementDecompilerChecker<>(getPackageName(), new FormulaCatalog().buildCategories()).check();
        formulaGroups.addAll(new RemoveElementDecompilerChecker(getPackageName(), new ExtraFormulaCatalog().buildCategories()).check());
        // Sorting runs before the favorites group is inserted, so favorites stay first.
        MenuSorter.sort(formulaGroups);
        // The same check runs on the second and third levels of the tree; its return value is not
        // used here.
        for (MenuNode group : formulaGroups) {
            new RemoveElementDecompilerChecker<>(getPackageName(), group.getChildren()).check();
            for (MenuNode node : group.getChildren()) {
                new RemoveElementDecompilerChecker<>(getPackageName(), node.getChildren()).check();
            }
        }

        favorites = new FavoritesStore(this);
        // Favorites are loaded against the groups just built, then wrapped in their own node.
        ArrayList<MenuNode> favorite = favorites.load(formulaGroups);
        MenuNode nodeFav = new MenuNode(R.string.favorite_forumlas);
        nodeFav.setChildren(favorite);
        formulaGroups.add(0, nodeFav);
        // The searcher gets the list after the favorites group is added, so its search and
        // findById also cover that group.
        formulaSearcher = new FormulaSearcher(this, formulaGroups);
        searchHistory = new SearchHistory(this, 5);
    }

    /**
     * set content for navigation bar
     */
    private void updateOutputTypeText() {
        // The layout in use may have no drawer, so every later use of drawerLayout checks for
        // null.
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawerLayout != null) {
            //set icon toolbar drawers
            DrawerToggle toggle = new DrawerToggle(this, drawerLayout, toolbar, R
                    .string.open_drawer, R.string.close_drawer);
            toggle.setDrawerColor(DisplayUtils.getThemeColor(this, android.R.attr
                    .textColorPrimary));
            drawerLayout.addDrawerListener(toggle);
            toggle.syncState();
        }

        ExpandableListView navigationListView = (ExpandableListView) findViewById(R.id.navigation_list_view);
        // Built from formulaGroups, so initViews must run first; onItemToggled edits the same list
        // and calls notifyDataSetChanged.
        navigationAdapter = new NavigationAdapter(formulaGroups);
        navigationListView.setAdapter(navigationAdapter);
        navigationListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int i, int i1, long id) {
                MenuNode item = navigationAdapter.getChild(i, i1);
                if (drawerLayout != null) {
                    drawerLayout.closeDrawers();
                }
                //open page
                displayFormulas2(item);
                return false;
            }
        });

        navigationListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int i) {
                // Expanding a group also opens that group's own page, not just its list of
                // children.
                MenuNode item = navigationAdapter.getGroup(i);
                if (drawerLayout != null) {
                    drawerLayout.closeDrawers();
                }
                displayFormulas2(item);
            }
        });
    }

    /**
     * collapse search view
     *
     * @return true if success
     */
    private boolean collapseSearch() {
        // Returns true only when the search view exists and is expanded, so a back press collapses
        // it instead of leaving.
        if (searchView != null && !searchView.isIconified()) {
            /*close*/
            toolbar.collapseActionView();
            return true;
        }
        return false;
    }

    private void exitApp() {
        collapseSearch();
        if (drawerLayout != null) {
            drawerLayout.closeDrawers();
        }

        // When an ad is shown, finishing is left to the ad's close callback; otherwise the
        // activity finishes right away.
        boolean adDisplayed = showExitAd();
        if (!adDisplayed) {
            finish();
        }
    }

    /**
     * show interstitial ad
     */
    private boolean showExitAd() {
        // Premium users and an ad that is not ready both return false, so the caller finishes
        // immediately.
        if (!CommaUtils.isPremium(this)) {
            if (adsManager.isAdReady()) {
                AdCallback adCallback = new AdCallback() {
                    @Override
                    public void onAdClosed() {
                        finish();
                    }
                };
                // Returns what showAd reports, so a failed show also lets the caller finish.
                return adsManager.showAd(adCallback, false);
            }
        }
        return false;
    }

    private void showHelpDialog() {
        HelpDialog dialog = new HelpDialog(this);
        dialog.show();
    }

    /**
     * display the given formulas page
     *
     * @param item - page to display
     */
    private void displayFormulas2(MenuNode item) {
        if (item == null) return;
        // The title resource id doubles as the page id remembered for the next launch, where
        // onCreate passes it to findById.
        PreferenceManager.getDefaultSharedPreferences(this)
                .edit()
                .putInt("last_formulas", item.getTitleRes())
                .apply();
        if (Logger.debug) {
            Logger.log("ytivitcAsalumroF_LYQkIYduUUXdfYor_rxuPzwkUGxLZX", (Object) ("displayFormulas() called with: item = [" + item + "]"));
        }
        // Replaces any earlier page fragment in the content area instead of stacking pages.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content, FormulaFragment.newInstance(item))
                .commit();
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setTitle(org.apache.commons.lang3.StringUtils.capitalize(getString(item.getTitleRes())));
        }
    }

    /**
     * display result search
     *
     * @param query - query search
     */
    private void displaySearchResult2(String query) {
        if (Logger.debug)
            Logger.log("ytivitcAsalumroF_LYQkIYduUUXdfYor_rxuPzwkUGxLZX", (Object) ("displaySearchResult() called with: query = [" + query + "]"));

        List<MenuNode> searchResult = searchFormulas(query);
        // Results are wrapped in a synthetic node so the results page goes through the same
        // display path as a catalog page.
        MenuNode node = new MenuNode();
        node.setTitle(R.string.search_result);
        node.setChildren(searchResult);

        // An empty search still shows a page, with a single not-found entry as its only child.
        if (searchResult.isEmpty()) {
            node.addChild(new MenuNode(R.string.result_not_found));
        }
        displayFormulas2(node);
    }

    /**
     * when search,
     * return result search
     *
     * @param query - value input edit text in search view
     * @return - list of matching formulas
     */
    private List<MenuNode> searchFormulas(String query) {
        List<MenuNode> result = formulaSearcher.search(query);
        if (Logger.debug) Logger.log("ytivitcAsalumroF_LYQkIYduUUXdfYor_rxuPzwkUGxLZX", (Object) ("result = " + result));
        return result;
    }

    /**
     * get storage management
     *
     * @return storage
     */
    public FavoritesStore getFavorites() {
        return favorites;
    }

    @Override
    public void onItemToggled(MenuNode node, boolean isFavorite) {
        if (isFavorite) {
            Toast.makeText(this, R.string.added_to_favorite, Toast.LENGTH_SHORT).show();
            formulaGroups.get(0).addChild(node);
            favorites.add(node);

            // The adapter is only created in updateOutputTypeText, so a toggle that arrives before
            // that skips the refresh.
            if (navigationAdapter == null) {
                return;
            }
            navigationAdapter.notifyDataSetChanged();
        } else {
            Toast.makeText(this, R.string.removed, Toast.LENGTH_SHORT).show();
            formulaGroups.get(0).removeChild(node);
            favorites.remove(node);

            if (navigationAdapter == null) {
                return;
            }
            navigationAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first collapses an open search, then opens a closed drawer; only when the drawer is
        // already open or absent does it try the exit ad, and otherwise it falls through to the
        // default back handling.
        if (collapseSearch()) {
            return;
        } else if (drawerLayout != null && !drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.openDrawer(Gravity.START);
            return;
        } else {
            boolean adDisplayed = showExitAd();
            // The ad's close callback finishes the activity, so back handling stops here.
            if (adDisplayed) {
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Packages whose name contains .ti36 swap in DefaultAdsManager before anything below uses
        // the ads manager.
        if (getPackageName().contains(".ti36")) {
            adsManager = new DefaultAdsManager(this);
        }
        resetBackground();
        setContentView(R.layout.activity_formulas);
        setupToolbar();
        setTitle(R.string.title_activity_math_formulas);
        // initViews must come before updateOutputTypeText and the page lookups below, which read
        // formulaGroups and formulaSearcher.
        initViews();
        updateOutputTypeText();
        MenuNode firstFormulasPage = null;
        if (!getIntent().hasExtra("com.tool.calculator.casio.fx991.es.plus.formulas.ytivitcAsalumroF_LYQkIYduUUXdfYor_rxuPzwkUGxLZX.EXTRA_DOCUMENT_ID")) {
            //if not have extra , run default
            int lastFormulas = PreferenceManager.getDefaultSharedPreferences(this)
                    .getInt("last_formulas", 0);
            // A missing preference reads as 0; whenever findById finds no page for the id, the
            // group at index 1 is shown instead.
            firstFormulasPage = formulaSearcher.findById(lastFormulas);
            if (firstFormulasPage == null) {
                // default: show functions page
                firstFormulasPage = formulaGroups.get(1);
            }
            displayFormulas2(firstFormulasPage);
        } else {
            //handle deep links
            int documentId = getIntent().getIntExtra("com.tool.calculator.casio.fx991.es.plus.formulas.ytivitcAsalumroF_LYQkIYduUUXdfYor_rxuPzwkUGxLZX.EXTRA_DOCUMENT_ID", -1);
            // An id missing from the intent reads as -1, and an id that matches no page means no
            // page is displayed from here.
            firstFormulasPage = formulaSearcher.findById(documentId);
            if (firstFormulasPage != null)
                displayFormulas2(firstFormulasPage);
        }
        // Ads are loaded only for non-premium users whose ad setting allows it.
        if (!CommaUtils.isPremium(this)) {
            AdHelper.initialize();
            if (AdHelper.isAdEnabled(FormulasActivity.this)) {
                adsManager.loadAd();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_formulas, menu);

        MenuItem searchItem = menu.findItem(R.id.action_search);
        // Icons are tinted with theme colors: search and help use the primary text color, and exit
        // uses the accent color.
        DrawableCompat.setTint(searchItem.getIcon(), DisplayUtils.getThemeColor(this, android.R.attr.textColorPrimary));

        MenuItem itemExit = menu.findItem(R.id.action_exit);
        DrawableCompat.setTint(itemExit.getIcon(), DisplayUtils.getThemeColor(this, R.attr.colorAccent));

        MenuItem itemHelp = menu.findItem(R.id.action_download_offline);
        DrawableCompat.setTint(itemHelp.getIcon(), DisplayUtils.getThemeColor(this, android.R.attr.textColorPrimary));

        // Get the SearchView
        searchView =
                (SearchView) searchItem.getActionView();
        // The search view's text field is found by id so its threshold can be set; a threshold of
        // 0 lets suggestions appear before any character is typed.
        AutoCompleteTextView searchEditText = searchView.findViewById(R.id.search_src_text);
        searchEditText.setThreshold(0);

        final String[] from = new String[]{"suggest_text_1"};
        final int[] to = new int[]{android.R.id.text1};
        // The adapter starts with no cursor; onQueryTextChange supplies one, and column
        // suggest_text_1 fills the row's text view.
        final CursorAdapter suggestionAdapter = new SimpleCursorAdapter(
                this,
                android.R.layout.simple_list_item_1,
                null,
                from,
                to,
                0
        );

        searchView.setSuggestionsAdapter(suggestionAdapter);
        searchView.setOnSuggestionListener(new SearchView.OnSuggestionListener() {
            @Override
            public boolean onSuggestionSelect(int position) {
                return false;
            }

            @Override
            public boolean onSuggestionClick(int position) {
                // Clicking a suggestion reads its text back from the cursor row and submits it as
                // the query, which runs onQueryTextSubmit.
                Cursor cursor = (Cursor) searchView.getSuggestionsAdapter().getItem(position);
                int columnIndex = cursor.getColumnIndex("suggest_text_1");
                String query = cursor.getString(columnIndex);
                searchView.setQuery(query, true);
                return true;
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitted queries go into the history, which supplies the suggestions shown for
                // empty input.
                searchHistory.add(query);
                displaySearchResult2(query);
                collapseSearch();
                // Returning false leaves the SearchView's own submit handling in place after these
                // steps.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                String[] columns = new String[]{BaseColumns._ID, "suggest_text_1"};
                MatrixCursor matrixCursor = new MatrixCursor(columns);

                String[] arr;
                // Non-empty text suggests the titles of matching formulas; empty text suggests the
                // saved history instead.
                if (!newText.isEmpty()) {
                    List<MenuNode> list = searchFormulas(newText);
                    arr = new String[list.size()];
                    for (int i = 0; i < list.size(); i++) {
                        arr[i] = list.get(i).getTitle(FormulasActivity.this);
                    }
                } else {
                    List<String> all = searchHistory.getAll();
                    arr = all.toArray(new String[all.size()]);
                }

                // Each row's _ID is its position, since CursorAdapter needs an _ID column; for
                // example, three titles become rows 0, 1 and 2.
                for (int i = 0; i < arr.length; i++) {
                    String suggestion = arr[i];
                    matrixCursor.addRow(new String[]{Integer.toString(i), suggestion});
                }
                // changeCursor swaps in the new rows and closes the previous cursor.
                suggestionAdapter.changeCursor(matrixCursor);
                return true;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_download_offline:
                showHelpDialog();
                return true;
            // The exit action collapses search and closes the drawer before leaving.
            case R.id.action_exit:
                exitApp();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
