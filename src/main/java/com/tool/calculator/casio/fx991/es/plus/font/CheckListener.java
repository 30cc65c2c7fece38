/*
 * Checkbox handler for key font scaling: checking it disables the size seek bar, while unchecking
 * re-enables the bar, resets the stored key scale to 1 and applies it to the keyboard.
 */
package com.tool.calculator.casio.fx991.es.plus.font;

import android.widget.CompoundButton;
import android.widget.SeekBar;

import app.keyboard.FullKeyboardFragment;

class CheckListener implements CompoundButton.OnCheckedChangeListener {
    SeekBar seekbarSize;
    FullKeyboardFragment fragment;
    FontSizeActivity activity;

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        seekbarSize.setEnabled(!isChecked);
        if (!isChecked) {
            activity.settings2.setKeyFontScale(1f);
            fragment.setTextScale(activity.settings2.getKeyFontScale());
        }
    }
}
