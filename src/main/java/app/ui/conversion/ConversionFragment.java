/*
 * Shows the conversion commands read from a raw JSON resource as a two-column grid in a dialog,
 * and turns a tap on a cell into a result handed back to the caller. The fragment builds the grid
 * and registers itself as the adapter's callback. The adapter loads its list once in its
 * constructor, and each holder forwards its cell's clicks to that callback. When a result arrives,
 * the fragment closes itself first and then passes the result on to the listener given to
 * newInstance or setListener.
 */
package app.ui.conversion;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.calc.result.BaseResult;
import app.calc.result.EvalResult;
import app.startup.CalcCallbacks;
import calc.operator.conversion.ConversionCommand;
import app.math.token.Token;
import expressions.ExpressionList;
import app.view.fragment.BaseDialogFragment;

import com.soltavik.common.io.StreamUtil;
import com.tool.calculator.casio.fx991.es.plus.R;

import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment with all conversions
 */

public class ConversionFragment extends BaseDialogFragment implements CalcCallbacks.EvalCallback {
    protected BigDecimal amount;
    /**
     * Outer receiver of the chosen conversion. It may be null, in which case a selection only
     * closes the dialog.
     */
    private CalcCallbacks.EvalCallback listener;

    /**
     * The listener is stored on the instance rather than in the argument bundle. A fragment that
     * the system re-creates from its arguments therefore starts with no listener, and onResult
     * then only dismisses.
     */
    public static ConversionFragment newInstance(CalcCallbacks.EvalCallback listener) {

        Bundle args = new Bundle();

        ConversionFragment fragment = new ConversionFragment();
        fragment.setListener(listener);
        fragment.setArguments(args);
        return fragment;
    }

    private Process getProcess() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_conversion;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(false);
        // Two columns: positions 0 and 1 share the first row, 2 and 3 the second, and so on.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(),
                DividerItemDecoration.VERTICAL));

        // The adapter reports clicks to this fragment, not to the outer listener, so every
        // selection passes through onResult below and closes the dialog.
        ConversionAdapter adapter = new ConversionAdapter(getContext());
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResult(EvalResult result) {
        // Dismisses before forwarding, so the dialog closes even when no listener is set.
        dismiss();
        if (listener != null)
            listener.onResult(result);
    }

    public FileDescriptor getDescriptor() {
        return null;
    }

    /**
     * Errors reported through this callback are ignored, and the dialog stays open.
     */
    @Override
    public void onError(Exception e) {

    }

    public void setListener(CalcCallbacks.EvalCallback listener) {
        this.listener = listener;
    }

    /**
     * Holds the conversion commands in resource order and binds each one to a grid cell. The list
     * is filled once in the constructor, and the shown code never changes it afterwards.
     */
    static class ConversionAdapter extends RecyclerView.Adapter {
        private final LayoutInflater inflater;
        protected Long rowId;
        private final ArrayList<ConversionCommand> items;
        private CalcCallbacks.EvalCallback listener;

        ConversionAdapter(Context context) {
            inflater = LayoutInflater.from(context);
            // Reads and parses the resource synchronously on the calling thread, which is the main
            // thread when the adapter is built from onViewCreated.
            items = loadConversions(context.getResources());

        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public ConversionHolder createHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.list_item_conversion, parent,
                    false);
            return new ConversionHolder(view);
        }

        /**
         * Expects a JSON object whose "data" array holds one object per conversion, each turned
         * into a command by ConversionCommand.fromJson. An I/O or JSON failure is printed, and
         * whatever was added before it is returned. For example, an error at index 5 leaves
         * entries 0 to 4, and an unreadable resource gives an empty grid.
         */
        ArrayList<ConversionCommand> loadConversions(Resources resources) {
            ArrayList<ConversionCommand> list = new ArrayList<>();

            try {
                InputStream fh = resources.openRawResource(R.raw.metric_conversion);
                String text = StreamUtil.readString(fh);

                final JSONObject jsonObject = new JSONObject(text);
                JSONArray array = jsonObject.getJSONArray("data");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    list.add(ConversionCommand.fromJson(object));
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return list;
        }


        //khi cuộn sẽ nạp dữ liệu từng số vào lưới
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((ConversionHolder) holder, position);
        }

        public void bindItem(ConversionHolder holder, int position) {
            // Passes the adapter's listener as it is at bind time, so setListener must run before
            // any cell is bound. The fragment does this before attaching the adapter.
            holder.bind(items.get(position), listener);
        }

        public void setListener(CalcCallbacks.EvalCallback listener) {
            this.listener = listener;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        static class ConversionHolder extends RecyclerView.ViewHolder {
            private final View rootView;
            private final TextView numberView;
            private final TextView nameView;
            // sẽ nạp dữ liệu đơn vị chuyển đổi và giá trị vào 1 ô của lưới conversionList
            public ConversionHolder(View itemView) {
                super(itemView);
                // tạo biến
                nameView = (TextView) itemView.findViewById(R.id.txt_name);
                numberView = (TextView) itemView.findViewById(R.id.txt_number);
                rootView = itemView.findViewById(R.id.root);

            }

            public void bind(final ConversionCommand command, final CalcCallbacks.EvalCallback callback) {
                nameView.setText(command.getSymbol());
                // Shows the command's order followed by a colon, so an order of 3 displays as
                // "3:".
                numberView.setText(String.format("%s:", command.getOrder()));
                rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Wraps the single command as a one-token expression list inside a
                        // BaseResult. Nothing is evaluated here: the receiver gets the command
                        // itself as its result.
                        callback.onResult(new BaseResult(new ExpressionList(new Token[]{command})));
                    }
                });

            }
            private FileDescriptor descriptor;
            public Comparable getKey() {
                return null;
            }
            private IllegalAccessException error;

            public IllegalAccessException getError() {
                return null;
            }

            public Byte getMarker() {
                return null;
            }
        }
    }

}
