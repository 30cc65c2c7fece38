/*
 * Keeps an ordered list of calculation results behind a RecyclerView. addResult appends one result
 * and announces only that inserted row, while clear empties the list and refreshes every row.
 * Binding shows each result's title and its tokens, formatted with the preferences loaded once at
 * construction. getCount and getItemCount both report the list size.
 */
package app.calculate;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.AppPreferences;
import com.tool.calculator.casio.fx991.es.plus.R;
import com.tool.calculator.casio.fx991.es.plus.view.display.FormulaExpressionView;
import ocr.CalculateResult;

import java.util.ArrayList;

/** The solution steps of a photographed expression: each step's title and result. */
public class ExpressionHost extends RecyclerView.Adapter<ExpressionHost.StepHolder> {
    private final ArrayList<CalculateResult> results = new ArrayList<>();
    private final Context context;
    private final AppPreferences settings;

    public ExpressionHost(Context context) {
        this.context = context;
        this.settings = AppPreferences.create(context);
    }

    public void clear() {
        results.clear();
        // Every position goes away at once, so a whole-list notification is used instead of
        // per-item removals.
        notifyDataSetChanged();
    }

    public void addResult(CalculateResult result) {
        results.add(result);
        // The new row sits at the last index. For example, adding a fourth result notifies
        // position 3.
        notifyItemInserted(results.size() - 1);
    }

    public int getCount() {
        return results.size();
    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    @Override
    public StepHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StepHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_result, parent, false));
    }

    @Override
    public void onBindViewHolder(StepHolder holder, int position) {
        CalculateResult result = results.get(position);
        holder.title.setText(result.getTitle(context));
        // The preferences object is passed as the EvalContext that formats the result's tokens.
        holder.value.displayExpression(result.getResult().toTokens(settings));
    }

    /**
     * Holds the title and formula views, looked up once when each row is inflated and reused on
     * every bind.
     */
    static class StepHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final FormulaExpressionView value;

        StepHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.txt_name);
            value = itemView.findViewById(R.id.display_output);
        }
    }
}
