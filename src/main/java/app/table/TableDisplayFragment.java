/*
 * Shows table mode in two phases. While the user enters inputs, a hint line, an output line and an
 * input container are visible. Once a TableData result arrives, those are hidden and the values
 * are laid out in a MatrixView grid, with one row per x and a column each for x, f(x) and, when
 * present, g(x). Entered inputs live in tableModel, which the key handler fills through
 * onRowUpdated. It is written to a SerialDatabase in onStop, read back in onStart, and also copied
 * into the saved-state Bundle. Tapping an f or g cell opens the result menu for that value.
 */
package app.table;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tool.calculator.casio.fx991.es.plus.R;
import com.tool.calculator.casio.fx991.es.plus.view.display.LinearDisplayView;
import com.tool.calculator.casio.fx991.es.plus.view.matrix.MatrixView;

import app.display.DisplayFragment;
import calc.app.table.model.TableData;
import calc.app.table.model.TableModel;
import expressions.ExpressionList;
import app.calc.result.EvalResult;
import expr.matrix.DataParser;
import expr.matrix.MatrixToken;
import app.math.token.CharToken;
import app.math.token.Token;
import app.database.SerialDatabase;
import app.serial.BundleSerializer;
import app.view.cursor.CellExpression;
import calc.app.table.TableContract;

import java.util.ArrayList;

public class TableDisplayFragment extends DisplayFragment implements TableContract.View,
        MatrixView.OnCellClickListener {
    public static final String TAG = "TableDisplayFragment";

    /**
     * the display to show the message
     */
    private LinearDisplayView hintDisplay;
    /**
     * Rows the user entered for each input step, indexed by step; the whole object is replaced on
     * Bundle restore and in onStart, so callers reach it through getModel.
     */
    private TableModel tableModel = new TableModel();
    /**
     * Last table shown; stays null until the first result arrives, and onCellClick does nothing
     * until then.
     */
    private TableData tableData;
    private View inputContainer;
    private MatrixView matrixView;
    private LinearDisplayView outputDisplay;
    protected UnsupportedClassVersionError versionError;
    private IllegalMonitorStateException monitorError;
    private NegativeArraySizeException sizeError;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_table_display, container, false);
        return view;
    }

    @Override
    public void hideInputViews() {
        if (inputContainer != null) {
            inputContainer.setVisibility(View.GONE);
        }
        if (hintDisplay != null) {
            hintDisplay.setVisibility(View.GONE);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        inputContainer = view.findViewById(R.id.container_input);
        outputDisplay = (LinearDisplayView) view.findViewById(R.id.display_output);
        outputDisplay.setCursorEnable(false);
        outputDisplay.setOnClickListener(inputClickListener);
        matrixView = (MatrixView) view.findViewById(R.id.matrix_display_view);
        matrixView.setOnCellClickListener(this);

        hintDisplay = (LinearDisplayView) view.findViewById(R.id.display_hint);
        hintDisplay.setCursorEnable(false);
        // Starts the hint at the first input step's prompt; later steps replace it through
        // setHintExpression.
        hintDisplay.setExpression(new ExpressionList(new Token[]{new CharToken("f(x)=")}));

        // Called after the views are assigned so the configured font size reaches all of them.
        refreshDisplay();
        if (savedInstanceState != null) {
            BundleSerializer serializer = new BundleSerializer(getContext());
            // Read under the same key that onSaveInstanceState writes with.
            tableModel = serializer.readSerial(savedInstanceState, updateAngleMode(),
                    TableModel.class, true);
        }
    }

    @Override
    public void setExpression(final TableData data) {
        // The build is posted to handler instead of run inline, so populateTable runs later on
        // that handler's thread rather than in the thread that delivered the result.
        handler.post(new Runnable() {
            @Override
            public void run() {
                populateTable(data);
            }
        });
    }

    /**
     * make table
     */
    private void populateTable(TableData data) {
        hideInputViews();
        tableData = data;

        ArrayList<EvalResult> xValues = data.getXValues();
        ArrayList<EvalResult> fxValues = data.getFxValues();
        ArrayList<EvalResult> gxValues = data.getGxValues();

        // The row count comes from the x list, and the f and g lists are read with the same index,
        // which holds for data from TableBuilder.buildTable because it adds to all lists in one
        // loop. For example, x from 1 to 3 with step 1 and g shown gives a 3 by 3 grid.
        int rows = xValues.size();
        int columns = 2;
        if (gxValues != null) {
            columns++;
        }
        ExpressionList[][] elements = new ExpressionList[rows][columns];
        for (int i = 0; i < xValues.size(); i++) {
            EvalResult x_i = xValues.get(i);
            EvalResult f_x = fxValues.get(i);
            elements[i][0] = new ExpressionList(x_i.toTokens(settings));
            elements[i][1] = new ExpressionList(f_x.toTokens(settings));
            if (gxValues != null) {
                EvalResult g_x = gxValues.get(i);
                elements[i][2] = new ExpressionList(g_x.toTokens(settings));
            }
        }
        MatrixToken table = DataParser.createMatrix(elements);
        // This is the only place the grid is made visible; hideInputViews leaves it unchanged.
        if (matrixView != null) {
            matrixView.setColumnTitles(buildColumnTitles(data));
            matrixView.setMatrix(table);
            matrixView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Titles follow the column order used in populateTable, so the g(x) title appears exactly when
     * the g list is non-null.
     */
    private ArrayList<CharSequence> buildColumnTitles(TableData data) {
        ArrayList<CharSequence> titles = new ArrayList<>();
        titles.add("x");
        titles.add("f(x)");
        if (data.getGxValues() != null) {
            titles.add("g(x)");
        }
        return titles;
    }

    @Override
    public void onCellClick(CellExpression cell, ExpressionList expr, int x, int y, boolean isHeader) {
        if (tableData != null) {
            ArrayList<EvalResult> results = null;
            // y is the column, x is the row
            switch (y) {
                case 1:
                    results = tableData.getFxValues();
                    break;
                case 2:
                    if (tableData.getGxValues() != null) {
                        results = tableData.getGxValues();
                    }
                    break;
            }
            // results stays null for the x column, and for column 2 when no g values exist, so no
            // menu opens; the row index x then picks the value.
            if (results != null) {
                EvalResult result = results.get(x);
                View view = (View) cell;
                showResultMenu(result, view);
            }
        }
    }

    protected NegativeArraySizeException updateOutputType() {
        return null;
    }

    @Override
    public void setOutputExpression(ExpressionList expression) {
        if (outputDisplay != null) {
            outputDisplay.setExpression(expression);
        }
    }

    @Override
    public void setHintExpression(ExpressionList expr) {
        if (hintDisplay != null) {
            hintDisplay.setExpression(expr);
        }
    }

    @Override
    public void onRowUpdated(int step, ExpressionList left, ExpressionList right) {
        // step is the index the key handler passes, from 0 for f(x) to 4 for the step size; left
        // is the typed input and right its evaluated form.
        tableModel.setRow(step, left, right);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        BundleSerializer serializer = new BundleSerializer(getContext());
        // Saved under the same key that onStop uses for the database.
        serializer.writeSerial(outState, updateAngleMode(), tableModel);
    }

    /**
     * Apply the text size from the settings to all views
     */
    @Override
    public void refreshDisplay() {
        super.refreshDisplay();
        // Null checks let this run before onViewCreated has assigned the views.
        if (matrixView != null) {
            matrixView.applyFontSize(settings.getDisplayFontSize());
        }
        if (outputDisplay != null) {
            outputDisplay.setTextSize(settings.getDisplayFontSize());
        }
        if (hintDisplay != null) {
            hintDisplay.setTextSize(settings.getDisplayFontSize());
        }
    }

    @Override
    public void showInputViews() {
        if (inputContainer != null) {
            inputContainer.setVisibility(View.VISIBLE);
        }
        if (hintDisplay != null) {
            hintDisplay.setVisibility(View.VISIBLE);
        }
        // Showing the inputs also hides the grid, the reverse of populateTable.
        if (matrixView != null) {
            matrixView.setVisibility(View.GONE);
        }
    }

    public static TableDisplayFragment newInstance() {
        Bundle bundle = new Bundle();
        TableDisplayFragment fragment = new TableDisplayFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            SerialDatabase database = new SerialDatabase(getContext());
            // Any exception while reading leaves an empty model rather than a null one.
            tableModel = database.readObject2(updateAngleMode(), TableModel.class);
        } catch (Exception e) {
            e.printStackTrace();
            tableModel = new TableModel();
        }
    }

    @Override
    public void onStop() {
        // Written before super.onStop so the model is kept while the fragment is still set up.
        SerialDatabase database = new SerialDatabase(getContext());
        database.writeObject(updateAngleMode(), tableModel);
        super.onStop();
    }

    /**
     * Supplies the storage key for the model, used for both the database and the saved-state
     * Bundle.
     */
    private String updateAngleMode() {
        return "tableInput.json";
    }

    @Override
    public TableModel getModel() {
        return tableModel;
    }
}
