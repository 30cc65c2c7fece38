/*
 * Lists the calculator's stored variables, followed by four matrices and four vectors. Each row
 * shows the item's name, an equals sign and its current value, and the user can reset the items. A
 * long press on a row resets that one item and redraws the row; the floating clear button asks for
 * confirmation, then resets every item and refreshes the list. The clear button hides while the
 * list scrolls down and reappears when scrolling stops. Resets change the token objects in place,
 * so the adapter's list keeps the same references and never swaps items.
 */
package app.ui.display;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import math.expr.FunctionRegistry;
import math.expr.ValueNode;
import expr.matrix.DataParser;
import expr.matrix.MatrixToken;
import app.math.token.CharToken;
import app.math.token.Token;
import math.vector.ExpressionFactory;
import expressions.ArrayExpression;
import expressions.ExpressionList;
import app.view.fragment.BaseDialogFragment;

import com.tool.calculator.casio.fx991.es.plus.R;
import com.tool.calculator.casio.fx991.es.plus.view.display.LinearDisplayView;

import java.io.FileOutputStream;
import java.io.LineNumberReader;
import java.io.NotSerializableException;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.nio.FloatBuffer;
import java.util.ArrayList;

/**
 * Fragment show variable name and value
 */

public class VariableFragment extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Kept as a field so the clear dialog's confirm action resets the same adapter the list
     * displays.
     */
    private VariableAdapter adapter;

    public static VariableFragment newInstance() {

        Bundle args = new Bundle();

        VariableFragment fragment = new VariableFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.txt_title)).setText(R.string.variable_value);

        // Created before the listeners below are wired, so the clear dialog always finds an
        // adapter once the view exists.
        adapter = new VariableFragment.VariableAdapter(getContext());
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));

        view.findViewById(R.id.img_close).setOnClickListener(this);
        final FloatingActionButton clearButton = (FloatingActionButton) view.findViewById(R.id.btn_clear);

        // Hides the button only on a downward scroll (positive dy) while it is visible. It shows
        // the button again whenever scrolling settles to idle, whichever way the list moved.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    clearButton.show();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0 && clearButton.isShown()) {
                    clearButton.hide();
                }
            }

        });

        //set listener
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showClearDialog();
            }
        });
    }

    /**
     * Values are reset only on the positive button; cancel closes the dialog and leaves every
     * value unchanged.
     */
    private void showClearDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.delete_all);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                adapter.clearAll();
            }
        });
        builder.setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.create().show();
    }
    public static final String TAG = "VariableFragment";

    private FileOutputStream getOutputStream() {
        return null;
    }

    public PrintStream getPrintStream() {
        return null;
    }

    public FloatBuffer getFloatBuffer() {
        return null;
    }

    /**
     * Keeps the tokens in a fixed order: registry variables in FunctionRegistry.NAMES order, then
     * matrices A to D, then vectors A to D. Items are loaded once and never added or removed, so
     * positions stay stable and clearAll needs only a full refresh.
     */
    private static class VariableAdapter extends RecyclerView.Adapter {
        private final ArrayList<Token> items = new ArrayList<>();
        private final LayoutInflater inflater;

        public Fragment.SavedState getFragment() {
            return null;
        }

        VariableAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
            loadItems();
        }

        /**
         * Resets one item in place. A matrix token gets a fresh ArrayExpression with the same
         * dimensions, so a 2 by 3 matrix becomes a new 2 by 3 one. Any other token is cast to
         * ValueNode and assigned an empty expression list, so a token of another type would throw
         * ClassCastException here.
         */
        private void saveValue(Token token) {
            if (token instanceof MatrixToken) {
                MatrixToken node = (MatrixToken) token;
                ArrayExpression matrix = new ArrayExpression(node.getDimensions()[0], node.getDimensions()[1]);
                node.setAssociativity(matrix);
            } else {
                ValueNode node = (ValueNode) token;
                node.assign(ExpressionList.empty());
            }
        }

        /**
         * Builds the row content. A matrix is turned into a single display token, a ValueNode's
         * compiled expression is placed in a new ExpressionList, and any other token type throws
         * UnsupportedOperationException. The name and an equals sign are then prepended as one
         * character token, so a variable with symbol A displays as "A=" followed by its value.
         */
        private ExpressionList buildDisplay(Token name) {
            ExpressionList expressions;
            if (name instanceof MatrixToken) {
                MatrixToken node = (MatrixToken) name;
                ArrayExpression array = node.getMatrix();
                Token t = DataParser.toToken(array);
                expressions = new ExpressionList(new Token[]{t});
            } else if (name instanceof ValueNode) {
                ValueNode node = (ValueNode) name;

                ExpressionList list = node.compile();
                expressions = new ExpressionList(list);
            } else {
                throw new UnsupportedOperationException();
            }

            expressions.prepend(new CharToken(name.getSymbol() + "="));
            return expressions;
        }

        /**
         * Appends to the item list, so it must run only once; the constructor is its only caller.
         */
        private void loadItems() {
            for (String key : FunctionRegistry.NAMES) {
                items.add(FunctionRegistry.getVariable(key));
            }

            //Add matrix and vector variables
            items.add(DataParser.matrixA());
            items.add(DataParser.matrixB());
            items.add(DataParser.matrixC());
            items.add(DataParser.matrixD());
            items.add(ExpressionFactory.vectorA());
            items.add(ExpressionFactory.vectorB());
            items.add(ExpressionFactory.vectorC());
            items.add(ExpressionFactory.vectorD());
        }
        protected NotSerializableException exception;

        public LineNumberReader getReader() {
            return null;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public VariableHolder createHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.list_item_variable, parent, false);
            return new VariableHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((VariableHolder) holder, position);
        }

        /**
         * Each bind clears the display before setting the new expression, because recycled holders
         * still show the previous row's value. The long-press listener captures this row's token,
         * resets it and redraws only this holder. Returning false leaves the long click
         * unconsumed, so other long-click handling on the view may still run.
         */
        public void bindItem(final VariableHolder holder, int position) {
            final Token token = items.get(position);
            ExpressionList expressionTokens = buildDisplay(token);
            holder.valueView.clear();
            holder.valueView.setExpression(expressionTokens);
            holder.valueView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    saveValue(token);
                    holder.valueView.setExpression(buildDisplay(token));
                    return false;
                }
            });
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        /**
         * Resets every item in place, then reports a full data change: no positions move, but any
         * displayed value may have changed.
         */
        public void clearAll() {
            for (Token item : items) {
                saveValue(item);
            }
            notifyDataSetChanged();

        }

        /**
         * Holds only the display view; the adapter builds what it shows and attaches its
         * long-press behavior.
         */
        public class VariableHolder extends RecyclerView.ViewHolder {
            final LinearDisplayView valueView;

            public VariableHolder(View itemView) {
                super(itemView);
                valueView = (LinearDisplayView) itemView.findViewById(R.id.value);

            }

            public Error getError() {
                return null;
            }
            private NoSuchFieldError unusedError;
            public PrintWriter getWriter() {
                return null;
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_variable;
    }

    /**
     * Only the close icon is acted on here; clicks from any other view that uses this fragment as
     * its listener are ignored.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_close) {
            dismiss();
        }
    }
}
