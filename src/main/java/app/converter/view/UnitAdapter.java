/*
 * Feeds a spinner with the rules of one category. getView shows only the unit name for the closed
 * spinner. getDropDownView shows the name, the formatted symbol, a flag icon on Scheduler pages,
 * and a mark on the unit that the page currently has selected for this adapter's role.
 */
package app.converter.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.category.Category;
import app.category.Rule;
import app.category.UnitRole;
import app.data.Scheduler;
import app.converter.util.unit.UnitFormatter;

import com.tool.calculator.casio.fx991.es.plus.R;

import java.io.InputStream;
import java.io.ObjectInputStream;

/**
 * Hiển thị dropdown để chọn đơn vị
 */
class UnitAdapter extends ArrayAdapter<Rule> {
    public StringBuffer buffer;
    protected ObjectInputStream objectStream;
    private final UnitRole role;
    private final Context context;
    private final Category units;
    private final ConverterPage page;

    /**
     * The resource id is -1 because both view methods inflate their own layouts.
     */
    UnitAdapter(Context context, Category unitType, ConverterPage page, UnitRole role) {
        super(context, -1, unitType.getItems());
        this.context = context;
        this.units = unitType;
        this.page = page;
        this.role = role;
    }

    private boolean isSourceRole() {
        return UnitRole.SOURCE == role;
    }

    private boolean isTargetRole() {
        return UnitRole.TARGET == role;
    }

    protected InputStream inputStream() {
        return null;
    }

    @Override
    public int getCount() {
        // The count is read from the category's item list on every call, not from the list given
        // to the superclass.
        return units.getItems().size();
    }

    /**
     * Hiển thị dropdown
     */
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.nracwsdpkai_pygtifborcuktuvn_zpwhzhs_xuxzkszqdjryucff, parent, false);
        }
        Rule unit = units.getItems().get(position);

        //set name text
        TextView text = convertView.findViewById(R.id.txt_name);
        text.setText(unit.getName(context));

        //set symbol text
        TextView symbolText = convertView.findViewById(R.id.txt_symbol);
        String unicodeSymbol = unit.getSymbol(context);
        unicodeSymbol = UnitFormatter.formatSymbol(units, unicodeSymbol);
        symbolText.setText(unicodeSymbol);

        ImageView ivSymbolIcon = convertView.findViewById(R.id.img_ic_symbol);
        View selectIcon = convertView.findViewById(R.id.img_select);
        // On Scheduler pages, the flag drawable is looked up by name, so code "usd" looks for
        // ic_flag_usd. A resource id of 0 leaves the drawable null, which clears the image.
        if (page instanceof Scheduler) {
            selectIcon.setVisibility(View.GONE);
            ivSymbolIcon.setVisibility(View.VISIBLE);
            String iconName = "ic_flag_" + unit.getCode();
            int resId = context.getResources().getIdentifier(iconName, "drawable", context.getPackageName());
            Drawable drawable = null;
            if (resId != 0) {
                drawable = context.getResources().getDrawable(resId);
            }
            ivSymbolIcon.setImageDrawable(drawable);
        } else {
            selectIcon.setVisibility(View.VISIBLE);
            ivSymbolIcon.setVisibility(View.GONE);
        }

        //set check selected unit
        if ((isSourceRole() && unit.getCode().equals(page.getSourceUnit().getCode()))
                || (isTargetRole() && unit.getCode().equals(page.getTargetUnit().getCode()))) {
            // This decides the mark's final visibility and overrides the branch above. The unit is
            // compared by code with the page's source or target unit, depending on the role.
            // INVISIBLE keeps the row layout steady.
            selectIcon.setVisibility(View.VISIBLE);
        } else {
            selectIcon.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused, and only the title text is reset for the given position.
        if (null == convertView) {
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.qbxhcmikhaxuyoou_xplfltzau_dvwq_x_kkazhf_uttplfxbx_is, parent, false);
        }
        TextView title = convertView.findViewById(R.id.select_unit_spinner);
        Rule unit = units.getItems().get(position);
        title.setText(unit.getName(context));

        return convertView;
    }

}
