/*
 * Seek bar handler that turns progress into a key font scale of (progress + 3) × 0.1, so 0 gives
 * 0.3 and 7 gives 1.0, then stores it and applies it to the keyboard.
 */
package com.tool.calculator.casio.fx991.es.plus.font;

import android.widget.SeekBar;

import app.keyboard.FullKeyboardFragment;

class ProgressListener implements SeekBar.OnSeekBarChangeListener {
    FullKeyboardFragment fragment;
    FontSizeActivity activity;

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
        activity.settings2.setKeyFontScale((i + 3) * 0.1f);
        fragment.setTextScale(activity.settings2.getKeyFontScale());
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
