/*
 * Builds a vertical layout in code, with a text field above a MathView, and re-renders the field's
 * whole content as TeX after every edit.
 */
package com.tool.calculator.casio.fx991.es.plus.latex;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.tool.calculator.casio.fx991.es.plus.BaseActivity;

import io.github.kexanie.library.MathView;

/** Renders the TeX that the user types. */
public class LatexActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText input = new EditText(this);
        final MathView output = new MathView(this, null);
        layout.addView(input);
        layout.addView(output);
        setContentView(layout);
        // Only afterTextChanged does any work. It passes the full current text rather than the
        // changed range, so each keystroke redraws the entire formula; the other two callbacks
        // stay empty because the interface requires them.
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                output.setText(s.toString());
            }
        });
    }
}
