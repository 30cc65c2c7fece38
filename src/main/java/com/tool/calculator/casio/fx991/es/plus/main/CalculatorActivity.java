/*
 * Runs the main calculator screen. It puts a keyboard fragment and a display fragment for the
 * current mode into two containers, pairs them with a presenter or controller that takes key
 * input, and sets up a navigation drawer whose items open other screens or change the keyboard
 * layout. onCreate fixes the order: keyboard first, then the display for the first mode, then the
 * drawer, premium state, remote-config menu entries and startup ads. The displayController field
 * is shared state. Each mode switch replaces it, and key dispatch, history replay, back handling
 * and activity results all go through it. Premium status, feature flags and remote config values
 * decide which drawer items and ads appear.
 */
package com.tool.calculator.casio.fx991.es.plus.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import app.ads.AdCallback;
import app.ads.AdPolicy;
import app.remote2.RemoteConfigHolder;
import app.remote2.RemoteConfigSource;
import calculator.presenter.CalculatorContract;
import calculator.presenter.CalculatorPresenter;
import app.eval.Evaluator;
import app.core.basen.display.BaseNDisplayFragment;
import app.display2.BaseMathFragment;
import app.keyboard.FullKeyboardFragment;
import app.keyboard.KeyboardManager;
import app.keyboard.KeyboardLayout;
import app.keyboard.SimpleKeyboardFragment;
import app.core.launch.mode.ComplexLauncher;
import app.core.launch.mode.ComputeLauncher;
import app.core.launch.mode.StatLauncher;
import app.core.matrix.MatrixController;
import app.matrix.MatrixDisplayFragment;
import app.mode.ButtonLayout;
import app.mode.CalcMode;
import app.mode.KeyboardType;
import app.mode.ModeType;
import app.core.solver.MatrixSolveController;
import app.solver.matrix.MatrixSolveFragment;
import app.core.table.TableController;
import app.table.TableDisplayFragment;
import app.ui.display.VariableFragment;
import app.core.vector.VectorDisplayFragment;
import app.database.DatabasePresenter;
import app.data.history.CalculationResult;
import app.data.history.HistoryDialog;
import app.data.tracker.ActivityTracker;
import app.dialog.ExitAdDialog;
import expressions.ExpressionList;
import app.startup.AngleCheckTask;
import app.theme.ThemeManager;
import app.AppPreferences;
import app.settings.FeatureFlags;
import app.converter.entries.HistoryEntry;
import app.helper.ValueFormatter;

import com.feedback.prompt.ExitPrompt;
import com.soltavik.device.support.DeviceSupport;
import com.soltavik.common.license.CommaUtils;
import com.soltavik.common.utils.AppUtils;
import com.soltavik.common.utils.LogUtils;
import com.soltavik.common.utils.ShareUtils;
import com.soltavik.common.utils.ToastUtils;
import com.soltavik.callback.MenuItemCallback;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.tool.calculator.casio.fx991.es.plus.R;
import com.tool.calculator.casio.fx991.es.plus.BaseActivity;
import com.tool.calculator.casio.fx991.es.plus.conversion.ConversionCategoriesActivity;
import com.tool.calculator.casio.fx991.es.plus.conversion.ConversionResultActivity;
import com.tool.calculator.casio.fx991.es.plus.document.DocumentActivity;
import com.tool.calculator.casio.fx991.es.plus.font.FontSelectActivity;
import com.tool.calculator.casio.fx991.es.plus.font.FontSizeActivity;
import com.tool.calculator.casio.fx991.es.plus.formulas.FormulasActivity;
import com.tool.calculator.casio.fx991.es.plus.graph.GraphActivity;
import com.tool.calculator.casio.fx991.es.plus.handwrite.HandwriteActivity;
import com.tool.calculator.casio.fx991.es.plus.history.HistoryActivity;
import com.tool.calculator.casio.fx991.es.plus.latex.LatexActivity;
import com.tool.calculator.casio.fx991.es.plus.photo.PhotoMathActivity;
import com.tool.calculator.casio.fx991.es.plus.premium.PremiumActivity;
import com.tool.calculator.casio.fx991.es.plus.programming.ProgrammingActivity;
import com.tool.calculator.casio.fx991.es.plus.theme.ThemeActivity;
import com.tool.calculator.casio.fx991.es.plus.view.DrawerToggle;

/**
 * The activity passes itself as the host to each controller and mode launcher it creates. It also
 * receives history choices, the upgrade button click and drawer item selections.
 */
public class CalculatorActivity extends BaseActivity implements
        CalculatorHost,
        HistoryDialog.OnItemSelectedListener,
        View.OnClickListener,
        NavigationView.OnNavigationItemSelectedListener {

    /**
     * Presenter or controller for the display now shown. Each show...Display method and
     * setDisplayController replace it. onCreate picks a mode before any key, back press or
     * activity result can reach the code that dereferences it.
     */
    private CalculatorPresenter displayController;

    /**
     * Created lazily by ensureKeyboard and handed to every controller, so showKeyboard must run
     * before any show...Display method. In the compact case a SimpleKeyboardFragment is stored
     * here, so that type extends FullKeyboardFragment.
     */
    private FullKeyboardFragment keyboardFragment;

    private FirebaseAnalytics analytics;
    private DrawerLayout drawerLayout;
    private NavigationView navigationView;
    /**
     * restore runs in onStart, save in onStop and onDetach in onDestroy.
     */
    private DatabasePresenter lifecycleHelper;
    /**
     * Saved keyboard layout choice, read again by ensureKeyboard, setupNavigation, switchKeyboard
     * and onModeChanged.
     */
    private KeyboardManager keyboardSettings;
    /**
     * Receives every drawer item that onNavigationItemSelected does not return early for,
     * including ids the switch does not match.
     */
    private MenuActionHandler menuItemHandler;
    /**
     * Holds the first_launcher flag behind isFirstLaunch, which onDestroy clears.
     */
    private AppPreferences preferences;

    /**
     * current calculator mode
     */
    private ButtonLayout currentMode = null;

    /**
     * Starts at -1 and goes through the saved-state bundle under KEY_TYPE.
     */
    private int displayType = -1;

    /**
     * Banner view created by showStartAd. When it is non-null, onBackPressed can hand it to the
     * exit ad dialog and then create a fresh one in its place.
     */
    private View adView;

    /**
     * Bound to the looper of the thread that builds the activity. onHistorySelected uses it to
     * apply history entries after a delay.
     */
    private final Handler handler = new Handler();

    /**
     * Shows or hides the toolbar camera button and the drawer camera item together, based on the
     * feature flag. When shown, the button scales in on X from half width to full width. It always
     * finishes by calling setupSponsoredMenu, so a call from onRemoteConfigFetched also refreshes
     * the remote-config entries in the drawer.
     */
    public void setupMathCamera() {
        View btnPhotoMath = findViewById(R.id.btn_math_camera);
        if (FeatureFlags.isMathCameraEnabled(this)) {
            navigationView.getMenu().findItem(R.id.action_math_camera).setVisible(true);
            btnPhotoMath.setVisibility(View.VISIBLE);
            btnPhotoMath.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    analytics.logEvent("open_photo_math", new Bundle());
                    startActivity(new Intent(CalculatorActivity.this, PhotoMathActivity.class));
                }
            });
            btnPhotoMath.setScaleX(0.5f);
            btnPhotoMath.animate()
                    .scaleX(1f).start();

        } else {
            btnPhotoMath.setVisibility(View.GONE);
            navigationView.getMenu().findItem(R.id.action_math_camera).setVisible(false);
        }
        setupSponsoredMenu();
    }

    /**
     * Remote config failures are swallowed and only printed, so startup continues with defaults.
     * Later lookups must still handle RemoteConfigHolder.getSource() returning null.
     */
    private void initRemoteConfig() {

        RemoteConfigSource remoteValues = null;
        try {
            remoteValues = RemoteConfigHolder.getSource();
            if (remoteValues != null) {
                remoteValues.attach(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Called by the remote config once fresh values are in: the entries they drive are rebuilt.
     */
    public void onRemoteConfigFetched() {
        // Because setupMathCamera ends by calling setupSponsoredMenu, both the camera entries and
        // the sponsored or iOS entries pick up the new values.
        setupMathCamera();
    }

    /**
     * Closes the drawer after the user has chosen a mode.
     */
    public void collapseMenu() {
        drawerLayout.closeDrawers();
    }

    /**
     * Decides which startup ad to show. Premium users get none. If the top banner flag is on and
     * showTopBanner succeeds, nothing more happens. On the first launch only the banner path in
     * showStartAd runs. Otherwise, with config present, exactly one of two paths runs. If
     * casio_show_ads_on_start is false, showStartAd creates a banner and the method returns at the
     * showAdOnStart check. If that flag is true, showStartAd returns false and a full-screen ad is
     * shown.
     */
    private void showStartupAds() {
        if (CommaUtils.isPremium(this)) return;
        RemoteConfigSource remoteValues = RemoteConfigHolder.getSource();
        if (remoteValues != null && remoteValues.isFlagEnabled("casio_show_banner_top_display")) {
            if (showTopBanner(true)) {
                return;
            }
        }

        if (isFirstLaunch()) {
            showStartAd();
            return;
        }
        boolean startAd = showStartAd();
        if (remoteValues == null && startAd) {
            return;
        }
        boolean showAdOnStart = remoteValues == null ||
                // default show
                remoteValues.isFlagEnabled("casio_show_ads_on_start");
        if (!showAdOnStart) {
            return;
        }

        // When the full-screen ad closes, the next one starts loading, so later showAd calls such
        // as the one in switchKeyboard can find an ad ready.
        adsManager.showAd(new AdCallback() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                adsManager.loadAd();
            }
        }, false);
    }

    /**
     * Returns true only when config exists and explicitly turns off start ads. In that case a
     * banner is created and kept in adView, where the exit ad dialog can reuse it.
     */
    private boolean showStartAd() {
        RemoteConfigSource remoteValues = RemoteConfigHolder.getSource();
        if (remoteValues != null && !remoteValues.isFlagEnabled("casio_show_ads_on_start")) {
            // start ads are disabled, show the ad view instead
            adView = adsManager.createAdView();
            adsManager.showAdView(adView);
            return true;
        }
        return false;

    }

    /**
     * Reads the start_integrate preference (default false) and starts an AngleCheckTask with it.
     * What the task does is defined in AngleCheckTask.
     */
    private void runIntegrationCheck() {
        AppPreferences preferences = AppPreferences.create(this);
        boolean integrated = preferences.getBooleanOrDefault("start_integrate", false);
        AngleCheckTask angleCheckTask = new AngleCheckTask(integrated, this);
        angleCheckTask.execute();
    }

    /**
     * init view
     */
    private void setupNavigation() {
        // toolbar is not declared in this class, so it is inherited from BaseActivity.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        // The toggle is added as a drawer listener so its icon follows drawer slides. syncState
        // then sets the icon to the drawer's current open or closed state.
        ActionBarDrawerToggle drawerToggle = new DrawerToggle(this, drawerLayout, toolbar,
                R.string.open_drawer, R.string.close_drawer);
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();

        Menu menu = navigationView.getMenu();
        // Marks the saved layout in the drawer. Any value other than FULL_KEYBOARD checks the
        // pocket keyboard item.
        KeyboardLayout.Kind keyboardLayout = keyboardSettings.loadKeyboardLayout();
        if (keyboardLayout == KeyboardLayout.Kind.FULL_KEYBOARD) {
            menu.findItem(R.id.action_full_keyboard).setChecked(true);
        } else {
            menu.findItem(R.id.action_pocket_keyboard).setChecked(true);
        }
        menu.findItem(R.id.action_upgrade).setChecked(true);
        if (FeatureFlags.isHandwriteEnabled(this)) {
            menu.findItem(R.id.action_handwrite).setVisible(true);
        } else {
            menu.findItem(R.id.action_handwrite).setVisible(false);
        }
        if (FeatureFlags.isChemistryEnabled(this)) {
            menu.findItem(R.id.action_chemistry_atomic).setVisible(true);
            menu.findItem(R.id.action_chemistry_equations).setVisible(true);
        } else {
            menu.findItem(R.id.action_chemistry_atomic).setVisible(false);
            menu.findItem(R.id.action_chemistry_equations).setVisible(false);
        }
        if (FeatureFlags.isProgrammingEnabled()) {
            MenuItem programming = menu.findItem(R.id.action_programming);
            // The " [Pro]" suffix is appended to the title on every call. setupNavigation runs
            // once per onCreate, and restartActivity creates a new activity with a freshly
            // inflated menu, so the suffix is not doubled.
            programming.setTitle(programming.getTitle() + " [Pro]");
            programming.setVisible(true);
        } else {
            menu.findItem(R.id.action_programming).setVisible(false);
        }
        MenuItem graph = menu.findItem(R.id.action_graph);
        graph.setTitle(graph.getTitle() + " [Pro]");
    }

    /**
     * Two branches that exclude each other. If the iOS flag is on, a single "iOS version" item is
     * added and house apps are skipped entirely. Otherwise non-premium users get a "Sponsored"
     * submenu of apps. The method can run several times, so each branch first looks for entries
     * that already exist by title.
     */
    private void setupSponsoredMenu() {
        RemoteConfigSource remoteValues = RemoteConfigHolder.getSource();
        if (remoteValues == null) return;
        boolean iosVersionAvailable = remoteValues.isFlagEnabled("casio_ios_available");
        if (iosVersionAvailable) {
            final String iosUrl = remoteValues.getStringValue("casio_ios_url");
            // If an item titled "iOS version" already exists, the method returns, so repeated
            // calls add it only once.
            for (int i = 0; i < navigationView.getMenu().size(); i++) {
                MenuItem item = navigationView.getMenu().getItem(i);
                if (item.getTitle().equals("iOS version")) {
                    return;
                }
            }
            MenuItem item = navigationView.getMenu().add("iOS version");
            item.setIcon(R.drawable.baseline_get_app_24).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    AppUtils.openUrl(CalculatorActivity.this, iosUrl, 0);
                    return true;
                }
            });
            return;
        }
        // The value is a list of "package:Title" entries separated by semicolons. For example,
        // "a.b:Foo;c.d" adds only Foo, provided package a.b is not installed. "c.d" has fewer than
        // two colon parts and is skipped. Any parts after the second are ignored.
        String houseAppsString = remoteValues.getStringValue("casio_house_ads_app");
        if (houseAppsString != null) {
            houseAppsString.isEmpty();
        }
        if (CommaUtils.isPremium(this)) return;
        if (houseAppsString == null) return;
        if (houseAppsString.isEmpty()) return;
        String[] houseApps = houseAppsString.split(";");
        if (houseApps.length == 0) return;
        SubMenu addSubMenu = null;
        // Reuses a "Sponsored" submenu that already exists, found by title, so a repeated call
        // does not create a second one.
        for (int i = 0; i < navigationView.getMenu().size(); i++) {
            MenuItem item = navigationView.getMenu().getItem(i);
            if (item.hasSubMenu() && "Sponsored".equals(String.valueOf(item.getTitle()))) {
                addSubMenu = item.getSubMenu();
                break;
            }
        }
        if (addSubMenu == null) {
            addSubMenu = navigationView.getMenu().addSubMenu("Sponsored");
        }
        for (String houseApp : houseApps) {
            String[] splits = houseApp.split(":");
            if (splits.length < 2) continue;
            final String packageName = splits[0];
            // Apps that are already installed get no install entry.
            if (AppUtils.isInstalled(this, packageName)) continue;

            final MenuItemCallback<MenuItem> installCallback = new MenuItemCallback<MenuItem>() {
                @Override
                public void onItemClick(MenuItem item) {
                    // Non-alphanumeric characters in the title become underscores in the analytics
                    // event name. For example, "My App 2" logs "install_My_App_2".
                    FirebaseAnalytics.getInstance(CalculatorActivity.this)
                            .logEvent("install_" + item.getTitle().toString().replaceAll("[^A-Za-z0-9_]", "_"), new Bundle());
                    AppUtils.openStore(CalculatorActivity.this, packageName);
                }
            };
            boolean exist = false;
            // This scans the top-level menu and the items already inside the "Sponsored" submenu,
            // so a repeated call does not add duplicates there.
            for (int i = 0; i < navigationView.getMenu().size(); i++) {
                MenuItem item = navigationView.getMenu().getItem(i);
                if (item.getTitle().equals(splits[1])) {
                    exist = true;
                    break;
                }
            }
            for (int i = 0; !exist && i < addSubMenu.size(); i++) {
                if (addSubMenu.getItem(i).getTitle().equals(splits[1])) {
                    exist = true;
                }
            }
            if (exist) continue;
            MenuItem item = addSubMenu.add(splits[1]);
            item.setIcon(R.drawable.baseline_get_app_24)
                    .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem menuItem) {
                            installCallback.onItemClick(menuItem);
                            return true;
                        }
                    });
        }
    }

    /**
     * Returns true until onDestroy writes false, so the whole first session counts as the first
     * launch.
     */
    private boolean isFirstLaunch() {
        return preferences.getBooleanOrDefault("first_launcher", true);
    }

    /**
     * Uses request code 0, so its result goes through the default branch of onActivityResult.
     */
    public void openUpgrade() {
        startActivityForResult(new Intent(this, PremiumActivity.class), 0);
    }

    /**
     * sets the listeners of the upgrade button and the navigation items
     */
    private void setupUpgradeButton() {
        // Uses the first header view. The button is optional here and is wired only when present.
        // All drawer item clicks go to onNavigationItemSelected.
        View btnUpgrade = navigationView.getHeaderView(0).findViewById(R.id.btn_upgrade);
        if (btnUpgrade != null) {
            btnUpgrade.setOnClickListener(this);
        }
        navigationView.setNavigationItemSelectedListener(this);
    }


    /**
     * Makes the header upgrade button visible, whatever the config says. When casio_sale_off holds
     * a non-empty string, the small upgrade icon spins once after a 4-second delay. Exceptions,
     * such as a missing view or one of the wrong type, are only printed.
     */
    private void animateSaleIcon() {
        View saleIcon = navigationView.getHeaderView(0)
                .findViewById(R.id.btn_upgrade);
        saleIcon.setVisibility(View.VISIBLE);
        RemoteConfigSource remoteValues = RemoteConfigHolder.getSource();
        if (remoteValues == null) {
            return;
        }
        String saleOff = remoteValues.getStringValue("casio_sale_off");
        if (saleOff != null && !saleOff.isEmpty()) {
            try {
                ImageView imageView = (ImageView) findViewById(R.id.btn_upgrade_small);
                imageView.animate().rotation(360f)
                        .setStartDelay(4000)
                        .start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * If the view intent cannot be started, the exception message is shown as a short toast
     * instead.
     */
    private void openTranslate() {
        try {
            Intent i = new Intent(android.content.Intent.ACTION_VIEW,
                    Uri.parse("http://translate.example/collaboration/project/259731"));
            startActivity(i);
        } catch (Exception e) {
            ToastUtils.show(this, e.getMessage(), Toast.LENGTH_SHORT);
        }
    }


    /**
     * Opens the graph screen with the document file name Graph1.xml under the extra key exactly as
     * it is written. It uses request code 0.
     */
    private void openGraph() {
        analytics.logEvent("open_graph", new Bundle());
        Intent intent = new Intent(this, GraphActivity.class);
        intent.putExtra("casio.graph.v2.ytivitcAhparG_MdZfxHlmsQgRzNMbPtGbALFRezo_Qj.KEY_DOCUMENT_FILE", "Graph1.xml");
        startActivityForResult(intent, 0);
    }

    /**
     * The result comes back under request code 1002, and onActivityResult passes it on to
     * onHistorySelected.
     */
    private void showHistoryDialog() {
        analytics.logEvent("showDialogHistory", new Bundle());
        Intent intent = new Intent(this, HistoryActivity.class);
        startActivityForResult(intent, 1002);
    }

    /**
     * Shown as a dialog fragment over the calculator, so no activity result is involved.
     */
    private void showVariableDialog() {
        analytics.logEvent("showDialogVariable", new Bundle());
        VariableFragment fragment = VariableFragment.newInstance();
        fragment.show(getSupportFragmentManager(), "VariableFragment");
    }

    /**
     * Request code 1004 has no case of its own in onActivityResult. Only the shared check for
     * result code 31201 applies to it.
     */
    private void openFontSettings() {
        analytics.logEvent("changeFont", new Bundle());
        startActivityForResult(new Intent(this, FontSelectActivity.class), 1004);
    }

    /**
     * Request code 1003 has no case of its own in onActivityResult either, so a restart happens
     * only when the theme screen returns 31201.
     */
    private void openThemeSettings() {
        analytics.logEvent("changeTheme", new Bundle());
        Intent intent = new Intent(this, ThemeActivity.class);
        startActivityForResult(intent, 1003);
    }

    /**
     * Reuses the fragment the manager already holds under the tag, for example after recreation,
     * or creates one. It then builds a presenter that binds that fragment to the keyboard and
     * replaces the display container. Unlike the other show methods it sets currentMode itself,
     * because onModeChanged returns through this path in compact layout before it can assign the
     * mode.
     */
    private void showComputeDisplay() {
        String tag = "ComputeDisplayFragment";
        BaseMathFragment fragment = (BaseMathFragment) findFragment(tag);
        if (fragment == null) {
            fragment = BaseMathFragment.newInstance();
        }
        displayController = new CalculatorPresenter(this, fragment, keyboardFragment);
        showFragment(fragment, tag);
        currentMode = ModeType.COMPUTE;
    }

    /**
     * If the layout is unchanged, this only closes the drawer. Otherwise the choice is saved
     * first, so the restarted activity reads the new layout. If policy allows an ad and one is
     * ready, the restart waits for onAdClosed. If showAd returns false, or no ad is ready (a load
     * is then requested), the activity restarts at once.
     */
    private void switchKeyboard(KeyboardLayout.Kind type) {
        //check if same
        if (keyboardSettings.loadKeyboardLayout() == type) {
            drawerLayout.closeDrawers();
            return;
        }

        keyboardSettings.saveKeyboardLayout(type);
        AdPolicy.initialize();
        if (AdPolicy.shouldShowAd(this)) {
            if (adsManager.isAdReady()) {
                AdCallback adCallback = new AdCallback() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        restartActivity();
                    }
                };
                if (adsManager.showAd(adCallback, false)) {
                    return;
                }
            } else {
                adsManager.loadAd();
            }
        }
        restartActivity();
    }

    /**
     * The tag is the mode's key, so each CalcMode keeps its own fragment instance in the manager.
     */
    private void showCustomDisplay(CalcMode calcMode) {
        MatrixSolveFragment fragment = (MatrixSolveFragment) findFragment(calcMode.getKey());
        if (fragment == null) {
            fragment = MatrixSolveFragment.newInstance(calcMode);
        }
        displayController = new MatrixSolveController(this, fragment, keyboardFragment);
        showFragment(fragment, calcMode.getKey());
    }

    /**
     * Vector and matrix displays both use MatrixController, each with its own fragment type and
     * tag.
     */
    private void showVectorDisplay() {
        String tag = "VectorDisplayFragment";
        VectorDisplayFragment fragment = (VectorDisplayFragment) findFragment(tag);
        if (fragment == null) {
            fragment = VectorDisplayFragment.newInstance();
        }
        displayController = new MatrixController(this, fragment, keyboardFragment);
        showFragment(fragment, tag);
    }

    private void showMatrixDisplay() {
        String tag = "MatrixDisplayFragment";
        MatrixDisplayFragment fragment = (MatrixDisplayFragment) findFragment(tag);
        if (fragment == null) {
            fragment = MatrixDisplayFragment.newInstance();
        }
        displayController = new MatrixController(this, fragment, keyboardFragment);
        showFragment(fragment, tag);
    }

    /**
     * Base-N input is driven by Evaluator rather than a presenter subclass named for the mode.
     */
    private void showBaseNDisplay() {
        String tag = "BaseNDisplayFragment";
        BaseNDisplayFragment fragment = (BaseNDisplayFragment) findFragment(tag);
        if (fragment == null) {
            fragment = BaseNDisplayFragment.newInstance();
        }
        displayController = new Evaluator(this, fragment, keyboardFragment);
        showFragment(fragment, tag);
    }

    /**
     * Same find-or-create pattern as the other displays, paired with TableController.
     */
    private void showTableDisplay() {
        String tag = "TableDisplayFragment";
        TableDisplayFragment fragment = (TableDisplayFragment) findFragment(tag);
        if (fragment == null) {
            fragment = TableDisplayFragment.newInstance();
        }
        displayController = new TableController(this, fragment, keyboardFragment);
        showFragment(fragment, tag);
    }

    /**
     * Does nothing once the field is set. Otherwise it reuses a keyboard fragment already in the
     * manager under the tag that matches the saved layout, or creates one. For any layout value
     * not handled by the switch, it returns and leaves the field null.
     */
    private void ensureKeyboard() {
        if (keyboardFragment == null) {
            FragmentManager fm = getSupportFragmentManager();
            FullKeyboardFragment keyboardFragment;
            KeyboardLayout.Kind keyboardLayout = keyboardSettings.loadKeyboardLayout();
            switch (keyboardLayout) {
                case FULL_KEYBOARD:
                    keyboardFragment = (FullKeyboardFragment) fm.findFragmentByTag("FullKeyboardFragment");
                    if (keyboardFragment == null) {
                        keyboardFragment = FullKeyboardFragment.newInstance(true);
                    }
                    break;
                case COMPACT_KEYBOARD:
                    keyboardFragment = (SimpleKeyboardFragment) fm.findFragmentByTag("SimpleKeyboardFragment");
                    if (keyboardFragment == null) {
                        keyboardFragment = SimpleKeyboardFragment.newInstance2(true);
                    }
                    break;
                default:
                    return;
            }
            this.keyboardFragment = keyboardFragment;
        }
    }

    /**
     * @param forceShow - show the exit prompt without asking whether it is due
     */
    private boolean confirmExit(boolean forceShow) {
        // The callback is replaced on every call, before anything is shown. Exiting and dismissing
        // both finish the activity. With forceShow set, the prompt always appears and true is
        // returned. Otherwise tryShow decides and its answer is returned. onBackPressed passes
        // isFirstLaunch, so during the first session the prompt always appears.
        ExitPrompt.setCallback(new ExitPrompt.Callback() {
            @Override
            public void onExit() {
                finish();
            }

            @Override
            public void onReport() {
                ValueFormatter.sendFeedback(CalculatorActivity.this);
            }

            @Override
            public void onDismiss() {
                finish();
            }
        });
        if (forceShow) {
            ExitPrompt.showPrompt(this);
            return true;
        }
        return ExitPrompt.tryShow(this);
    }

    /**
     * this method will show the keyboard
     */
    public void showKeyboard() {
        // ensureKeyboard runs first so the field is set. The fragment is then placed in the
        // keyboard container under the tag the fragment reports.
        ensureKeyboard();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container_keyboard, keyboardFragment, keyboardFragment.getFragmentTag());
        transaction.commit();
    }

    /**
     * The keyboard fragment is returned as a CalculatorCallback, so FullKeyboardFragment
     * implements that interface.
     */
    public CalculatorContract.CalculatorCallback getKeyboard() {
        return keyboardFragment;
    }

    /**
     * Looks up by tag only. A fragment from a transaction that has been committed but not yet
     * executed may not be found.
     */
    public Fragment findFragment(String name) {
        return getSupportFragmentManager().findFragmentByTag(name);
    }

    /**
     * replace removes whatever display was in the container. commit schedules the change rather
     * than applying it at once.
     */
    public void showFragment(Fragment fragment, String name) {
        getSupportFragmentManager().beginTransaction().replace(R.id.container_display, fragment, name).commit();
    }

    /**
     * Public setter that lets code outside this class install the active controller.
     */
    public void setDisplayController(CalculatorPresenter displayController) {
        this.displayController = displayController;
    }

    /**
     * Compact layout always falls back to the compute display and returns early.
     * showComputeDisplay records COMPUTE as the mode. The same mode is ignored unless forceChange
     * is set. Compute, complex and stat are handed to launchers with this activity as host. Other
     * modes go to the matching show method. A type that matches no branch shows nothing, but still
     * becomes currentMode. For example, restoring with a matrix key and the full keyboard gives
     * currentMode null, so showMatrixDisplay runs.
     */
    @Override
    public void onModeChanged(ButtonLayout type, boolean forceChange) {
        KeyboardLayout.Kind keyboardLayout = keyboardSettings.loadKeyboardLayout();
        if (keyboardLayout == KeyboardLayout.Kind.COMPACT_KEYBOARD) {
            //compact layout only supports the compute display
            showComputeDisplay();
            return;
        } else if (type == currentMode && !forceChange) {
            //don't change display if mode not change
            return;
        }

        if (ModeType.COMPUTE.equals(type)) {
            ComputeLauncher launcher = new ComputeLauncher();
            launcher.launch(this);
        } else if (ModeType.COMPLEX.equals(type)) {
            ComplexLauncher launcher = new ComplexLauncher();
            launcher.launch(this);
        } else if (ModeType.STAT.equals(type)) {
            StatLauncher launcher = new StatLauncher();
            launcher.launch(this);
        } else if (ModeType.BASE_N.equals(type)) {
            showBaseNDisplay();
        } else if (ModeType.TABLE.equals(type)) {
            showTableDisplay();
        } else if (ModeType.MATRIX.equals(type)) {
            showMatrixDisplay();
        } else if (ModeType.VECTOR.equals(type)) {
            showVectorDisplay();
        } else if (type instanceof CalcMode) {
            CalcMode calcMode = (CalcMode) type;
            showCustomDisplay(calcMode);
        }
        this.currentMode = type;
    }

    /**
     * The six expression-based modes are replayed into whichever controller is active, without
     * switching mode. The work runs 300 ms later on the handler, and displayController is read
     * only then. The steps run in order: keypad input first, then the evaluation preview, then the
     * shown expression. Other results open the conversion screen if they are HistoryEntry
     * instances, and otherwise show an "unsupported" toast.
     */
    @Override
    public void onHistorySelected(final CalculationResult result) {
        //select from history
        ButtonLayout mode = result.getMode();
        if (ModeType.COMPUTE.equals(mode)
                || ModeType.COMPLEX.equals(mode)
                || ModeType.MATRIX.equals(mode)
                || ModeType.VECTOR.equals(mode)
                || ModeType.STAT.equals(mode)
                || ModeType.BASE_N.equals(mode)) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ExpressionList inputExpr = result.getInput();
                    ExpressionList outputExpr = result.getOutput();

                    //apply to editor
                    displayController.getKeypad().setInputSource(inputExpr);
                    //apply to display
                    displayController.getView().showEvalPreview(outputExpr);

                    //apply to view
                    displayController.getView().setExpression(inputExpr);
                }
            }, 300);
        } else {
            //conversion
            if (result instanceof HistoryEntry) {
                HistoryEntry historyEntry = (HistoryEntry) result;
                ConversionResultActivity.start(this, historyEntry);
            } else {
                ToastUtils.show(this, R.string.unsupported_history, Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * Closes the drawer for every item. The keyboard switch, rate and bug report items return true
     * directly and never reach menuItemHandler. All other items, including ids the switch does not
     * match, fall through, and the handler's return value is used. Font size uses request code
     * 1001, and most other screens use 0.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        drawerLayout.closeDrawers();
        Intent intent;
        switch (item.getItemId()) {
            case R.id.action_full_keyboard:
                analytics.logEvent("action_full_keyboard", new Bundle());
                switchKeyboard(KeyboardLayout.Kind.FULL_KEYBOARD);
                return true;
            case R.id.action_pocket_keyboard:
                analytics.logEvent("action_pocket_keyboard", new Bundle());
                switchKeyboard(KeyboardLayout.Kind.COMPACT_KEYBOARD);
                return true;
            case R.id.action_tex_render:
                analytics.logEvent("action_tex_render", new Bundle());
                intent = new Intent(this, LatexActivity.class);
                startActivityForResult(intent, 0);
                break;
            case R.id.action_document:
                analytics.logEvent("action_document", new Bundle());
                intent = new Intent(this, DocumentActivity.class);
                startActivityForResult(intent, 0);
                break;
            case R.id.action_show_history:
                analytics.logEvent("action_show_history", new Bundle());
                showHistoryDialog();
                break;
            case R.id.action_show_variable:
                analytics.logEvent("action_show_variable", new Bundle());
                showVariableDialog();
                break;
            case R.id.action_change_font_size:
                analytics.logEvent("action_change_font_size", new Bundle());
                startActivityForResult(new Intent(this, FontSizeActivity.class), 1001);
                break;
            case R.id.action_change_font:
                openFontSettings();
                break;
            case R.id.action_change_theme:
                openThemeSettings();
                break;
            case R.id.action_graph:
                openGraph();
                break;
            case R.id.action_share:
                analytics.logEvent("action_share", new Bundle());
                ShareUtils.shareApp(this, "com.tool.calculator.casio.fx991.es.plus");
                break;
            case R.id.action_programming:
                analytics.logEvent("open_programming", new Bundle());
                intent = new Intent(this, ProgrammingActivity.class);
                startActivityForResult(intent, 0);
                break;
            case R.id.action_math_formulas:
                analytics.logEvent("open_math_formulas", new Bundle());
                intent = new Intent(this, FormulasActivity.class);
                startActivityForResult(intent, 0);
                break;
            case R.id.action_math_camera:
                analytics.logEvent("open_photo_math", new Bundle());
                intent = new Intent(this, PhotoMathActivity.class);
                startActivityForResult(intent, 0);
                break;
            case R.id.action_handwrite:
                // The handwriting screen opens only on supported devices. Otherwise the item only
                // falls through to menuItemHandler.
                if (DeviceSupport.isSupported()) {
                    intent = new Intent(this, HandwriteActivity.class);
                    startActivityForResult(intent, 0);
                }
                break;
            case R.id.action_rate:
                analytics.logEvent("click_rate", new Bundle());
                AppUtils.openStore(this, "com.tool.calculator.casio.fx991.es.plus");
                return true;
            case R.id.action_report_bug:
                ValueFormatter.sendFeedback(this);
                return true;
            case R.id.action_unit_converter:
                analytics.logEvent("action_open_unit_converter", new Bundle());
                intent = new Intent(this, ConversionCategoriesActivity.class);
                startActivityForResult(intent, 0);
                break;
            case R.id.action_setting:
                // Settings are opened through the active controller, so what appears depends on
                // the current mode.
                displayController.openSettings();
                break;
            case R.id.action_support_page:
                AppUtils.openUrl(this, "https://support.example/", 0);
                break;
            case R.id.action_translate:
                openTranslate();
                break;
        }
        return menuItemHandler.onMenuItemClick(item);
    }

    /**
     * Copies the launch extras, finishes, turns off the transition animation and starts a new
     * instance. The new instance gets no saved-state bundle, so onCreate starts it in COMPUTE
     * mode.
     */
    @Override
    public void restartActivity() {
        Intent intent = new Intent(this, CalculatorActivity.class);
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        finish();
        overridePendingTransition(0, 0);
        startActivity(intent);
    }

    /**
     * Down events go to the controller's key handler. Up events are consumed when the controller
     * maps the key, so default handling does not also act on the release. Everything else uses the
     * default dispatch.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (LogUtils.DEBUG) {
            LogUtils.log("CalculatorActivity", (Object) ("dispatchKeyEvent() called with: event = [" + event + "]"));
        }
        int keyCode = event.getKeyCode();
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (displayController.handleKey(keyCode, event)) {
                return true;
            }
        } else if (event.getAction() == KeyEvent.ACTION_UP) {
            if (displayController.isKeyMapped(keyCode, event)) {
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Decides from CommaUtils.isPremium rather than the argument. Premium hides the upgrade
     * button, the header ad container, the small upgrade icon and all ads. Otherwise
     * animateSaleIcon makes the upgrade button visible.
     */
    @Override
    public void onPremiumStateChanged(boolean premium) {
        super.onPremiumStateChanged(premium);
        View navHeader = navigationView.getHeaderView(0);
        if (CommaUtils.isPremium(this)) {
            navHeader.findViewById(R.id.btn_upgrade).setVisibility(View.GONE);
            View adContainer = navHeader.findViewById(R.id.container_ad);
            if (adContainer != null) {
                adContainer.setVisibility(View.GONE);
            }
            View upgradeSmallIcon = findViewById(R.id.btn_upgrade_small);
            if (upgradeSmallIcon != null) {
                upgradeSmallIcon.setVisibility(View.GONE);
            }

            adsManager.hideAds();
        } else {
            animateSaleIcon();
        }
    }

    /**
     * Result code 31201 from any child screen restarts the activity before the request code is
     * looked at.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 31201) {
            restartActivity();
            return;
        }

        switch (requestCode) {
            case 1001:
                // A null result intent reads as -1. For example, an extra value of 31201 restarts
                // the activity, while -1 only refreshes the display.
                int intExtra = data == null ? -1 : data.getIntExtra(Intent.EXTRA_RETURN_RESULT, -1);
                if (intExtra == 31201) {
                    restartActivity();
                } else {
                    displayController.getView().refreshDisplay();
                }
                break;
            case 1002:
                if (resultCode == RESULT_OK) {
                    //select
                    CalculationResult result = HistoryActivity.readResult(data);
                    onHistorySelected(result);
                }
                break;

            default:
                // Result code 1005 carries an expression string and its type for the active
                // controller to parse and show. Here data is dereferenced without a null check.
                // Only this default branch calls super.
                if (resultCode == 1005) {
                    String expressionString = data.getStringExtra("EXTRA_EXPRESSION_STRING");
                    String typeString = data.getStringExtra("EXTRA_EXPRESSION_TYPE");
                    displayController.parseAndShow(expressionString, typeString);
                }
                super.onActivityResult(requestCode, resultCode, data);
                break;

        }

    }

    /**
     * Back presses are handled in priority order: close the drawer, let the keypad consume it,
     * show the exit prompt, show the exit ad, or fall back to the default. The exit ad needs the
     * banner that showStartAd creates only when config turns off start ads. After it is shown, a
     * new banner is prepared for the next time.
     */
    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawers();
        } else if (displayController.getKeypad().onBackPressed()) {
            return;
        } else if (confirmExit(isFirstLaunch())) {
            return;
        } else {
            RemoteConfigSource remoteValues = RemoteConfigHolder.getSource();
            if (remoteValues != null && adView != null && !CommaUtils.isPremium(this) && remoteValues.isFlagEnabled("casio_show_ads_on_exit")) {
                ExitAdDialog dialog = ExitAdDialog.newInstance(adView);
                dialog.show(getSupportFragmentManager(), ExitAdDialog.class.getSimpleName());
                //create next ad
                adView = adsManager.createAdView();
                //show next ad
                adsManager.showAdView(adView);
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_upgrade) {
            analytics.logEvent("btn_upgrade", new Bundle());
            openUpgrade();
        }
    }

    /**
     * The theme is set before super.onCreate and setContentView so that inflated views use it. A
     * restored mode and display type replace the COMPUTE default.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        setTheme(ThemeManager.getCurrentTheme(this).getStyleRes());
        super.onCreate(savedInstanceState);
        setFullScreen(true);
        analytics = FirebaseAnalytics.getInstance(this);
        preferences = AppPreferences.create(this);
        keyboardSettings = new KeyboardManager(this);
        lifecycleHelper = new DatabasePresenter(this, null);
        menuItemHandler = new MenuActionHandler(this);

        setContentView(R.layout.activity_main);

        ButtonLayout mode = ModeType.COMPUTE;
        if (savedInstanceState != null) {
            String modeKey = savedInstanceState.getString("KEY_MODE");
            mode = KeyboardType.fromKey(modeKey);
            displayType = savedInstanceState.getInt("KEY_TYPE");
        }

        // The keyboard must exist before onModeChanged, because every controller is built with
        // keyboardFragment.
        showKeyboard();
        onModeChanged(mode, false);

        setupNavigation();
        setupUpgradeButton();
        onPremiumStateChanged(CommaUtils.isPremium(this));
        runIntegrationCheck();

        // Remote config is attached before setupMathCamera and showStartupAds read flags from it.
        // Both also handle a null source.
        initRemoteConfig();
        setupMathCamera();

        showStartupAds();

        //init exit prompt
        ExitPrompt.init(this);
    }

    @Override
    protected void onDestroy() {
        // Runs on every destruction, including finish from restartActivity, so later sessions no
        // longer count as the first launch.
        preferences.getPreferences().edit().putBoolean("first_launcher", false).apply();
        lifecycleHelper.onDetach();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycleHelper.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // With no mode chosen, KEY_MODE is left out of the bundle.
        if (currentMode != null) {
            outState.putString("KEY_MODE", currentMode.getKey());
        }
        outState.putInt("KEY_TYPE", displayType);
    }

    @Override
    protected void onStart() {
        super.onStart();
        //load
        lifecycleHelper.restore();
        // Registration here is paired with unregister in onStop.
        ActivityTracker.getInstance().register(this);
    }

    @Override
    protected void onStop() {
        //save
        lifecycleHelper.save();
        ActivityTracker.getInstance().unregister(this);
        super.onStop();
    }


}
