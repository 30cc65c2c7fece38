/*
 * Lists the calculator modes as rows of the mode dialog and reports clicks to one listener. The
 * constructor fixes the list and its order once. onBindViewHolder picks each row's title and label
 * by the item's type, and wires both the row and its formulas button to the listener. The listener
 * is read at click time, so it may be set or replaced after rows are bound.
 */
package app.keyboard.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tool.calculator.casio.fx991.es.plus.R;

import java.util.ArrayList;
import java.util.List;

import app.mode.ButtonLayout;
import app.mode.CalcMode;
import app.mode.EquationMode;
import app.mode.KeyboardType;
import app.mode.MatrixSolveMode;
import app.mode.ModeType;
import app.mode.SolveInequalityMode;

/** The modes of the mode dialog; a row picks its mode, its formulas button opens the mode's formulas. */
public class ModeListAdapter extends RecyclerView.Adapter<ModeListAdapter.Holder> {
    private final Context context;
    /**
     * Row order is the order of this list. It is filled only in the constructor and never changed
     * afterwards, so the adapter never has to notify changes.
     */
    private final List<ButtonLayout> modes = new ArrayList<>();
    private OnModeClickListener listener;

    public interface OnModeClickListener {
        void onModeSelected(ButtonLayout buttonLayout);

        void onFormulasClick(ButtonLayout buttonLayout);
    }

    public ModeListAdapter(Context context) {
        this.context = context;
        for (ModeType type : ModeType.values()) modes.add(type);
        modes.add(new EquationMode(2));
        modes.add(new EquationMode(3));
        modes.add(new MatrixSolveMode(2));
        modes.add(new MatrixSolveMode(3));
        modes.add(new MatrixSolveMode(4));
        // Adds eight entries, each operator first with 2 and then with 3: ">" 2, ">" 3, "<" 2, "<"
        // 3, and so on through "<=".
        for (String operator : new String[]{">", "<", ">=", "<="}) {
            modes.add(new SolveInequalityMode(2, operator));
            modes.add(new SolveInequalityMode(3, operator));
        }
        // The converter entry is added last, so it is always the final row.
        modes.add(KeyboardType.CONVERTER);
    }

    public void setOnModeSelectedListener(OnModeClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.list_item_mode, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final ButtonLayout mode = modes.get(position);
        if (mode instanceof ModeType) {
            holder.title.setText(((ModeType) mode).titleRes);
            // The label is set to empty rather than left alone because holders are recycled. A
            // reused row would otherwise still show the label of the item it showed before.
            holder.label.setText("");
        } else if (mode instanceof CalcMode) {
            holder.title.setText(((CalcMode) mode).getTitle(context));
            holder.label.setText(((CalcMode) mode).buildLabel(context));
        } else {
            holder.title.setText(R.string.drawer_unit_converter);
            holder.label.setText("");
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While no listener is set, a click does nothing.
                if (listener != null) listener.onModeSelected(mode);
            }
        });
        holder.formulas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onFormulasClick(mode);
            }
        });
    }

    @Override
    public int getItemCount() {
        return modes.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView label;
        final View formulas;

        Holder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.txt_title);
            label = itemView.findViewById(R.id.txt_label);
            formulas = itemView.findViewById(R.id.btn_formulas);
        }
    }
}
