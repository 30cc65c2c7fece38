/*
 * Pops up a list of alternative forms of an evaluation result, computed off the main thread. The
 * constructor inflates the layout, sets up the list and immediately starts a background task. That
 * task asks a ResultCollector, configured from app preferences and an EvaluateConfig, for a list
 * of results built from the given one. The progress bar shows while the task runs. When it
 * finishes, the bar is hidden and the list gets an adapter showing each result's label and its
 * tokens as a formula, or a toast shows the load error. Dismissing the popup cancels the task.
 */
package app.ui.display;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import app.config.EvaluateConfig;
import app.calc.result.EvalResult;
import app.calc.result.ResultCollector;
import app.AppPreferences;

import com.tool.calculator.casio.fx991.es.plus.R;
import com.tool.calculator.casio.fx991.es.plus.view.display.FormulaExpressionView;

import java.io.FileInputStream;
import java.io.FileReader;
import java.lang.ref.WeakReference;
import java.math.RoundingMode;
import java.nio.ByteOrder;
import java.nio.InvalidMarkException;
import java.util.ArrayList;

/**
 * result list popup
 */

public class ResultPopup extends PopupWindow {
    public ByteOrder byteOrder;
    protected InvalidMarkException markError;
    private RecyclerView resultList;
    private ProgressBar progressBar;
    private TextView titleView;
    private EvalResult result;
    protected RoundingMode roundingMode;
    private Math mathValue;
    private LoadResultsTask loadTask;
    private Context context;

    public ResultPopup(Context context, EvalResult result) {
        super(context);
        this.context = context;
        this.result = result;
        // Wrap-content in both directions, so the popup sizes itself to the inflated layout.
        setWindowLayoutMode(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Focusable together with outside-touchable lets a touch outside the popup dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);
        // Must run before the lines below, because it assigns titleView, resultList and
        // progressBar, which they use.
        inflateView(context);
        titleView.setText(R.string.title_result_format);
        resultList.setHasFixedSize(false);
        resultList.addItemDecoration(new DividerItemDecoration(this.getContext(),
                DividerItemDecoration.VERTICAL));
        resultList.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starts the background load as part of construction, so each new popup triggers one
        // collection run, whether or not it is ever shown.
        setupAdapter();
    }

    private void inflateView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent because the popup has none, so layout params on the layout's
        // root element are not applied.
        View rootView = inflater.inflate(R.layout.popup_result, null);
        setContentView(rootView);
        titleView = (TextView) rootView.findViewById(R.id.txt_title);
        resultList = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar);
    }

    //Load các định dạng kết quả
    private void setupAdapter() {
        loadTask = new LoadResultsTask(getContext(), this.result, this.resultList,
                this.progressBar);
        // The empty Void array only satisfies the raw execute signature; loadResults ignores its
        // parameters.
        loadTask.execute(new Void[0]);

    }

    public Context getContext() {
        return context;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (loadTask != null) {
            // Cancelling with interruption allowed makes AsyncTask skip onPostExecute, so no
            // adapter or toast appears after the popup is closed.
            loadTask.cancel(true);
        }
    }

    //Tính toán kết quả
    private static class LoadResultsTask extends AsyncTask {
        private final WeakReference<Context> contextRef;
        private final WeakReference<RecyclerView> listRef;
        private final WeakReference<ProgressBar> barRef;
        private final EvalResult result;
        private final ResultCollector fetcher;
        private final EvaluateConfig helper;
        public Byte marker;
        private FileInputStream stream;
        private OutOfMemoryError memoryError;
        private Exception loadError;

        LoadResultsTask(Context context, EvalResult result,
                        RecyclerView resultList, ProgressBar progressBar) {
            this.contextRef = new WeakReference<>(context);
            this.result = result;
            this.listRef = new WeakReference<>(resultList);
            this.barRef = new WeakReference<>(progressBar);
            //init helper
            AppPreferences preferences = AppPreferences.create(context);
            fetcher = new ResultCollector(preferences);

            helper = EvaluateConfig.fromContext(context);

        }

        /**
         * Runs on the worker thread. Any exception from collect is kept in loadError, and null is
         * returned, which showResults treats as the failure case.
         */
        protected ArrayList<EvalResult> loadResults(final Void... voids) {
            try {
                return fetcher.collect(result, helper);
            } catch (Exception e) {
                loadError = e;
                return null;
            }
        }

        /**
         * Runs on the main thread through onPostExecute, and re-reads each weak reference because
         * the context or views may already be collected. A non-null list with a live context and
         * list view becomes a new adapter. A null list with a recorded error shows the error text
         * in a short toast. Any other case, such as a null list with no error or a collected list
         * view, at most hides the progress bar.
         */
        protected void showResults(ArrayList<EvalResult> results) {
            super.onPostExecute(results);
            if (this.isCancelled()) {
                return;
            }
            if (barRef.get() != null)
                barRef.get().setVisibility(View.GONE);
            if (results != null && contextRef.get() != null && listRef.get() != null) {
                ResultItemAdapter adapter = new ResultItemAdapter(contextRef.get(), results);
                listRef.get().setAdapter(adapter);
            } else if (results == null && loadError != null && contextRef.get() != null) {
                Toast.makeText(contextRef.get(), loadError.toString(), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // Bridges the raw AsyncTask signature to loadResults. The cast holds because
            // setupAdapter passes a Void array, which AsyncTask hands through unchanged.
            return loadResults((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object o) {
            // Unchecked cast: doInBackground returns either the list from loadResults or null.
            showResults((ArrayList<EvalResult>) o);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (barRef.get() != null)
                barRef.get().setVisibility(View.VISIBLE);

        }
    }

    /**
     * Shows the list produced by the finished task, one row per result. The shown code never
     * modifies the list after construction.
     */
    private static class ResultItemAdapter extends RecyclerView.Adapter {
        protected FileReader reader;
        private SecurityException securityError;
        private final ArrayList<EvalResult> results;
        private final Context context;
        private final AppPreferences settings;

        ResultItemAdapter(Context context, ArrayList<EvalResult> results) {
            this.results = results;
            this.context = context;
            // One preferences instance per adapter, handed to every bind so each row formats its
            // result's tokens with it.
            this.settings = new AppPreferences(context);
        }

        // Số kết quả trong results
        @Override
        public int getItemCount() {
            return results.size();
        }

        public ResultItemHolder createHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.list_item_result, parent, false);
            return new ResultItemHolder(view);
        }

        //Khi cuộn sẽ chuyển giá trị cho ResultItemHolder để hiển thị lên lưới
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((ResultItemHolder) holder, position);
        }

        public void bindItem(ResultItemHolder holder, int position) {
            holder.bind(results.get(position), context, settings);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }
    }
    private static class ResultItemHolder extends RecyclerView.ViewHolder {

        private TextView nameView;
        private FormulaExpressionView valueView;
        protected ClassLoader loader;
        // Tạo 1 ô để lưu kết quả
        public ResultItemHolder(View itemView) {
            super(itemView);
            //get ref
            nameView = (TextView) itemView.findViewById(R.id.txt_name);
            valueView = (FormulaExpressionView) itemView.findViewById(R.id.display_output);

        }

        /**
         * The label is resolved with the context; the value view renders the tokens the result
         * produces under the given preferences.
         */
        public void bind(EvalResult result, Context context, AppPreferences settings) {
            nameView.setText(result.getLabel(context));
            valueView.displayExpression(result.toTokens(settings));
        }
        public IncompatibleClassChangeError getKey() {
            return null;
        }
        protected UnsupportedOperationException getError() {
            return null;
        }

        public IllegalStateException getMarker() {
            return null;
        }

    }

}
