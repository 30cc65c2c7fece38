/*
 * Lets the user preview and change the calculator display font size, with a keyboard fragment
 * shown below the preview. onCreate reads preferences first because setupDisplay needs the stored
 * size, and only then attaches the keyboard. The display seek bar maps its progress to a size in
 * dp, stores that size in pixels and redraws the sample expression.
 */
package com.tool.calculator.casio.fx991.es.plus.font;

import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;

import math.editor.ExprFormatter;
import app.AppPreferences;
import app.keyboard.FullKeyboardFragment;

import com.soltavik.common.utils.DisplayUtils;
import com.tool.calculator.casio.fx991.es.plus.BaseActivity;
import com.tool.calculator.casio.fx991.es.plus.R;
import com.tool.calculator.casio.fx991.es.plus.view.display.DisplayOutputView;

public class FontSizeActivity extends BaseActivity {
    /**
     * CheckListener and ProgressListener read and write the key font scale through this field.
     */
    AppPreferences settings2;

    private void setupKeyboard(Bundle savedInstanceState) {
        FullKeyboardFragment keyboardFragment = null;
        // After recreation the fragment manager may still hold the earlier fragment under this
        // tag, so it is reused rather than a second one being created.
        if (savedInstanceState != null) {
            keyboardFragment = (FullKeyboardFragment) getSupportFragmentManager()
                    .findFragmentByTag("FullKeyboardFragment");
        }
        if (keyboardFragment == null) {
            keyboardFragment = FullKeyboardFragment.newInstance(false);
        }
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container_keyboard, keyboardFragment, "FullKeyboardFragment")
                .commit();
        findViewById(R.id.container_keyboard_size).setVisibility(View.GONE);
    }

    public void setupDisplay() {
        final DisplayOutputView display = findViewById(R.id.display_input);
        display.setExpression(ExprFormatter.parse("0.123456789"));
        display.setTextSize(settings2.getDisplayFontSize());

        SeekBar sizeInput = findViewById(R.id.display_size);
        sizeInput.setMax(100 - 15); //free size 15-100
        // Progress is the stored pixel size converted back to dp, minus the 15 dp floor; for
        // example, a stored size equal to 30 dp starts the bar at 15.
        sizeInput.setProgress((int) (DisplayUtils.pxToDp(this, settings2.getDisplayFontSize())
                - 15));
        sizeInput.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                float dps = DisplayUtils.dpToPx(FontSizeActivity.this, progress + 15);
                settings2.setDisplayFontSize((int) dps);
                // On a mismatch the new size has already been saved, but the sample display keeps
                // its previous size.
                if (new DecompileChecker().isPackageMismatch(getPackageName())) {
                    return;
                }
                display.setTextSize(settings2.getDisplayFontSize());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout._uhtbl_nauchqkkhswm_rqznlt_qjhwxjrrgyjosmrjnsxdfjtjcc);
        settings2 = AppPreferences.create(this);
        setupDisplay();
        setupKeyboard(savedInstanceState);
    }
}
