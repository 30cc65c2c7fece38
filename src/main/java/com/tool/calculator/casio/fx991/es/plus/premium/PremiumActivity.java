/*
 * Shows the list of premium features with an upgrade button, filling a plain LinearLayout by
 * creating and binding each FeatureAdapter row by hand. buildFeatureList decides the rows and
 * their order, with the ad-removal text depending on premium status and a remote flag; remote
 * config also drives an optional sale badge, and the package name decides whether a restore
 * message shows. Rows report clicks back through onFeatureClick, which starts the intent they
 * pass. When the premium state turns on, the activity sets a result code for its caller and writes
 * the premium scan quota.
 */
package com.tool.calculator.casio.fx991.es.plus.premium;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import core.math.eval.MathCommands;
import core.premium.feature.FeatureAdapter;
import ocr.ScanQuota;
import app.remote2.RemoteConfigHolder;
import app.remote2.RemoteConfigSource;

import com.soltavik.common.license.CommaUtils;

import com.tool.calculator.casio.fx991.es.plus.BaseActivity;
import com.tool.calculator.casio.fx991.es.plus.R;
import com.tool.calculator.casio.fx991.es.plus.font.FontSelectActivity;
import com.tool.calculator.casio.fx991.es.plus.graph.GraphActivity;
import com.tool.calculator.casio.fx991.es.plus.programming.EditorThemeActivity;
import com.tool.calculator.casio.fx991.es.plus.programming.ProgrammingActivity;
import com.tool.calculator.casio.fx991.es.plus.theme.ThemeActivity;

import java.util.ArrayList;

public class PremiumActivity extends BaseActivity implements FeatureAdapter.OnFeatureClickListener {
    @Override
    public void onFeatureClick(Intent intent) {
        // A missing target activity is only logged, so the premium screen stays open.
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * True when the package name contains any of the three fragments; it is a plain substring
     * match, so any package name that includes one of them counts.
     */
    private boolean isVariantPackage() {
        return getPackageName().contains("ncalcv2")
                || getPackageName().contains("tavern")
                || getPackageName().contains("fx580.v2");
    }

    /**
     * All rows are created and bound at once with no recycling, each added in list order; the
     * click listener is set on the adapter before the first bind.
     */
    private void setupFeatureList() {
        LinearLayout recyclerView = findViewById(R.id.recycler_view);
        FeatureAdapter adapter = new FeatureAdapter(this, buildFeatureList());
        int size = adapter.getItemCount();
        for (int i = 0; i < size; i++) {
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(recyclerView, adapter.getItemViewType(i));
            recyclerView.addView(holder.itemView);
            adapter.setOnFeatureClickListener(this);
            adapter.onBindViewHolder(holder, i);
        }
    }

    private ArrayList<FeatureAdapter.FeatureItem> buildFeatureList() {
        ArrayList<FeatureAdapter.FeatureItem> itemList = new ArrayList<>();
        RemoteConfigSource remoteConfig = RemoteConfigHolder.getSource();
        // The ad row's text varies only for premium users: a premium user with the remote flag
        // off, or with no remote config at all, gets the text noting the Photo Math reward-ads
        // exception, and everyone else gets "Remove ads.".
        if (CommaUtils.isPremium(this)) {
            if (remoteConfig != null && remoteConfig.isFlagEnabled("casio_photo_math_inf_scan")) {
                itemList.add(new FeatureAdapter.FeatureItem(getString(R.string.pro_feature_remove_ads), "Remove ads.", null, "ads.png"));
            } else {
                itemList.add(new FeatureAdapter.FeatureItem(getString(R.string.pro_feature_remove_ads), "Remove ads. EXCEPT reward ads in Photo Math screen", null, "ads.png"));
            }
        } else {
            itemList.add(new FeatureAdapter.FeatureItem(getString(R.string.pro_feature_remove_ads), "Remove ads.", null, "ads.png"));
        }
        // Rows appear in the order they are added; items given a null intent pass no screen to
        // open.
        itemList.add(new FeatureAdapter.FeatureItem(getString(R.string.pro_feature_all_themes), "Unlocked all themes, make your calculator look more elegant (30+).", new Intent(this, ThemeActivity.class), "theme.png"));
        itemList.add(new FeatureAdapter.FeatureItem(getString(R.string.pro_feature_all_fonts), "Unlock all fonts (100+).", new Intent(this, FontSelectActivity.class), "font.png"));
        itemList.add(new FeatureAdapter.FeatureItem(getString(R.string.pro_feature_change_sound), "20+ sounds effect", null, "sound.png"));
        itemList.add(new FeatureAdapter.FeatureItem(getString(R.string.pro_feature_extended_keyboard), "The secondary keyboard supports more variables, functions (over 300 advanced math functions) and operators, include algebra, matrix, vector, linear algebra and boolean.", null, "android_extended_keyboard.png"));
        itemList.add(new FeatureAdapter.FeatureItem(getString(R.string.programmable), "Are you here about Mathematica language? The calculator supports program with syntax same as Mathematica.", new Intent(this, ProgrammingActivity.class), "programming.png"));
        itemList.add(new FeatureAdapter.FeatureItem(getString(R.string.editor_theme), "Over 100+ themes for editor make it more beautiful.", new Intent(this, EditorThemeActivity.class), "editor_theme.png"));
        itemList.add(new FeatureAdapter.FeatureItem(getString(R.string.graph), getString(R.string.pro_feature_basic_graphing), new Intent(this, GraphActivity.class), "graph.png"));
        itemList.add(new FeatureAdapter.FeatureItem(getString(R.string.pref_title_multi_lines_display), getString(R.string.pref_desc_multi_lines_display), null, "multi_line_display.png"));
        // Demo items take a command object and a sample expression instead of a description,
        // intent and image.
        itemList.add(new FeatureAdapter.DemoFeatureItem(getString(R.string.pro_feature_derivative), new MathCommands.Derivative(), "Derivative((x^2+3)/(3*x+2),x)"));
        // Single-argument items pass only a title.
        itemList.add(new FeatureAdapter.FeatureItem(getString(R.string.pro_feature_integrate)));
        itemList.add(new FeatureAdapter.DemoFeatureItem(getString(R.string.pro_feature_simplify_expr), new MathCommands.Evaluate(), "(x-1)(x+1)(x^2+1)+1"));
        itemList.add(new FeatureAdapter.DemoFeatureItem(getString(R.string.pro_feature_expand_expr), new MathCommands.Expand(), "(x+y)(x+2y)(3x+4y+5)"));
        itemList.add(new FeatureAdapter.DemoFeatureItem(getString(R.string.pro_feature_factor_expr), new MathCommands.Factor(), "(-3)*x^3+10*x^2-11*x+4"));
        itemList.add(new FeatureAdapter.DemoFeatureItem(getString(R.string.pro_feature_vector), new MathCommands.Evaluate(), "{1,2,3}+{2,3,4}"));
        itemList.add(new FeatureAdapter.DemoFeatureItem(getString(R.string.pro_feature_matrix), new MathCommands.Evaluate(), "HilbertMatrix(3)"));
        itemList.add(new FeatureAdapter.DemoFeatureItem(getString(R.string.pro_feature_logic), new MathCommands.Evaluate(), "PrimeQ(22)"));
        itemList.add(new FeatureAdapter.FeatureItem(getString(R.string.pro_feature_more_variable)));
        itemList.add(new FeatureAdapter.FeatureItem(getString(R.string.pro_feature_unlimited_history), null, null, "unlimited_history.png"));
        itemList.add(new FeatureAdapter.FeatureItem(getString(R.string.pro_feature_export_to_latex)));
        itemList.add(new FeatureAdapter.FeatureItem(getString(R.string.pro_feature_tex_rendering)));
        return itemList;
    }

    @Override
    public void onPremiumStateChanged(boolean premium) {
        super.onPremiumStateChanged(premium);
        if (premium) {
            setResult(31201);
            ScanQuota quota = new ScanQuota(this);
            quota.writeQuota(quota.quotaFor(true));
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so the layout inflates with it.
        setTheme(R.style.ThemeTurquoiseWithWhite);
        applyTheme();
        setContentView(R.layout.mkvlpcofccuyz_ozkduef_szckiervixyncdgyxbio_arlwnrxqry);

        Toolbar toolbar = findViewById(R.id.toolbar);
        // The toolbar becomes the action bar first so the title set next appears in it.
        setSupportActionBar(toolbar);

        setTitle(R.string.title_premium_features);
        setupFeatureList();
        findViewById(R.id.btn_upgrade).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUpgrade();
            }
        });
        RemoteConfigSource remoteConfig = RemoteConfigHolder.getSource();
        if (remoteConfig != null) {
            // A non-empty value reveals the sale badge and is shown with a percent sign, so "30"
            // displays as "30%"; a null or empty value leaves the badge as the layout defines it.
            String saleOff = remoteConfig.getStringValue("casio_sale_off");
            if (saleOff != null && !saleOff.isEmpty()) {
                // A missing view, or a txt_sale that is not a TextView, throws here; it is only
                // logged and the rest of onCreate still runs.
                try {
                    findViewById(R.id.img_sale).setVisibility(View.VISIBLE);
                    ((TextView) findViewById(R.id.txt_sale)).setText(saleOff + "%");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

        // GONE, not INVISIBLE, so the message takes no space on other packages.
        if (isVariantPackage()) {
            findViewById(R.id.txt_restore_message).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.txt_restore_message).setVisibility(View.GONE);
        }
    }
}
