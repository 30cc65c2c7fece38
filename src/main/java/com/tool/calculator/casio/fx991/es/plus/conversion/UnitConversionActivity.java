package com.tool.calculator.casio.fx991.es.plus.conversion;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.category.Category;
import app.category.Rule;
import app.data.Settings;
import app.converter.util.unit.UnitFormatter;
import app.converter.list.UnitRepository;
import app.converter.util.Validator;

import com.tool.calculator.casio.fx991.es.plus.BaseActivity;
import com.tool.calculator.casio.fx991.es.plus.R;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Lists the entered value converted into every other unit of the same category. The category,
 * source unit and value come from intent extras read in loadIntentData.
 */
public class UnitConversionActivity extends BaseActivity {
    private String categoryCode;
    private String sourceUnitCode;
    private String targetUnitCode;
    private String initialValue;

    /**
     * Builds one row per unit of the category, except the source unit. A unit whose conversion
     * throws is left out rather than failing the screen. If initialValue is null or not a number,
     * every conversion throws and the list is empty.
     */
    private ArrayList<Settings> initViews() {
        ArrayList<Settings> dataSets = new ArrayList<>();
        UnitRepository unitDatabase = UnitRepository.getInstance(this);

        Category category = unitDatabase.findUnit(categoryCode);
        Rule fromType = category.findItem(this.sourceUnitCode);
        for (Rule unit : category.getItems()) {
            // Skipping the source unit keeps a unit from being listed as a conversion to itself.
            if (unit.getCode().equals(this.sourceUnitCode)) {
                continue;
            }
            try {
                Settings newUnit = convertUnit(fromType, unit);
                dataSets.add(newUnit);
            } catch (Exception ignored) {

            }
        }

        // The reducer gets the same list object that this method returns, and removeRandomTail
        // runs on it before the return.
        RemoveElementDecompilerChecker<Settings> reducer
                = new RemoveElementDecompilerChecker<Settings>(getPackageName(), dataSets);
        reducer.removeRandomTail();
        return dataSets;
    }

    private void updateOutputTypeText() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.all_units_conversion_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // initViews runs here and needs categoryCode, sourceUnitCode and initialValue. onCreate
        // calls loadIntentData first so these are already set.
        recyclerView.setAdapter(new UnitAdapter(this, initViews(), categoryCode));
    }

    private void loadIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            try {
                this.categoryCode = intent.getStringExtra("selectedCategoryCode");
                this.sourceUnitCode = intent.getStringExtra("selectedSourceUnitCode");
                this.targetUnitCode = intent.getStringExtra("EXTRA_TARGET_UNIT_CODE");
                this.initialValue = intent.getStringExtra("EXTRA_INITIAL_VALUE");

                UnitRepository unitDatabase = UnitRepository.getInstance(this);
                Category category = unitDatabase.findUnit(categoryCode);
                Rule sourceUnit = category.findItem(sourceUnitCode);

                TextView source = (TextView) findViewById(R.id.all_units_source_name);
                source.setText(sourceUnit.getName(this));

                TextView value = (TextView) findViewById(R.id.all_units_source_value);
                // The symbol passes through UnitFormatter with the category before it is joined to
                // the value.
                String unitCodeScaled = UnitFormatter.formatSymbol(category, sourceUnit.getSymbol(this));

                value.setText(String.format("%s %s", initialValue, unitCodeScaled));

                setTitleFromCategory(category);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setTitleFromCategory(Category category) {
        setTitle(getResources().getString(category.getScale()));
        showCategoryIcon(category);
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
    }

    private void showCategoryIcon(Category category) {
        if (category != null) {
            Drawable drawable = getResources().getDrawable(category.getArity());
            ImageView imageView = (ImageView) findViewById(R.id.img_icon);
            imageView.setImageDrawable(drawable);
        }
    }

    /**
     * Parses initialValue again for each target. A non-numeric value throws here, and initViews
     * catches it.
     */
    private Settings convertUnit(Rule from, Rule to) {
        BigDecimal value = from.getConverter().compute(new BigDecimal(initialValue), to.getConverter());
        String resultString = Validator.toDisplayString(value);

        return new Settings(to.getCode(),
                to.getName(this), to.getSymbol(this), resultString);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first because initToolbar and loadIntentData look up views by id.
        setContentView(R.layout.activity_all_units_conversion);
        initToolbar();
        loadIntentData();
        updateOutputTypeText();
        onViewsCreated();
    }

    private static class UnitAdapter extends RecyclerView.Adapter {
        private final ArrayList<Settings> units;
        private String categoryCode;
        private final Context context;

        UnitAdapter(Context context, ArrayList<Settings> modelList,
                    String categoryCode) {
            this.context = context;
            units = modelList;
            this.categoryCode = categoryCode;
        }

        @Override
        public int getItemCount() {
            return units.size();
        }

        public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.list_item_unit_value, parent, false);
            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindViewHolder((ViewHolder) holder, position);
        }

        public void bindViewHolder(ViewHolder holder, int position) {
            Settings unit = units.get(position);
            String value = unit.getVersion();

            holder.nameView.setText(this.units.get(position).getAuthor());
            // Builds the row text the same way as the source header: two strings joined by one
            // space.
            holder.valueView.setText(String.format("%s %s", unit.getLicense(), value));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return inflateViewHolder(viewGroup, i);
        }

        static class ViewHolder extends RecyclerView.ViewHolder {
            TextView nameView;
            TextView valueView;

            public ViewHolder(View itemView) {
                super(itemView);
                nameView = (TextView) itemView.findViewById(R.id.txt_name);
                valueView = (TextView) itemView.findViewById(R.id.txt_value);
            }
        }
    }

}
