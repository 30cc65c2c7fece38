package app.programming;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tool.calculator.casio.fx991.es.plus.R;

import calc.evaluator.MathEvaluator;

/**
 * One program editor: the program text (Mathematica syntax), a run button and the output of the
 * last run.
 */
public class ProgramEntry {
    private String input;
    private String result;
    private LinearLayout view;
    private EditText inputView;
    private TextView resultView;

    public ProgramEntry(String input, String result) {
        this.input = input;
        this.result = result;
    }

    public View getView() {
        return view;
    }

    /**
     * Builds the editor's views; EditorListView calls it when the entry is added.
     */
    public View createView(Context context) {
        view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        inputView = new EditText(context);
        inputView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        inputView.setText(input);
        Button run = new Button(context);
        run.setText(R.string.run);
        run.setOnClickListener(v -> run());
        resultView = new TextView(context);
        resultView.setText(result);
        view.addView(inputView);
        view.addView(run);
        view.addView(resultView);
        return view;
    }

    public String getInput() {
        return inputView != null ? inputView.getText().toString() : input;
    }

    public String getResult() {
        return result;
    }

    /**
     * Runs the program through the symbolic engine and shows its value, or the error.
     */
    public void run() {
        MathEvaluator engine = MathEvaluator.getInstance();
        try {
            result = engine.evaluateThreaded(engine.parseRaw(getInput())).toString();
        } catch (Exception e) {
            result = String.valueOf(e.getMessage());
        }
        if (resultView != null) resultView.setText(result);
    }
}
