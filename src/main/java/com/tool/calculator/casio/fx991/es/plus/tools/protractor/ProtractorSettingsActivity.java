package com.tool.calculator.casio.fx991.es.plus.tools.protractor;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.tool.calculator.casio.fx991.es.plus.BaseActivity;
import com.tool.calculator.casio.fx991.es.plus.R;

import java.util.Locale;

public class ProtractorSettingsActivity extends BaseActivity {

    private RadioButton radianRadio;
    private SeekBar thicknessBar;
    private TextView thicknessText;
    private Spinner colorSpinner;
    private int lineColor = 0;
    private int thickness = 0;
    private SharedPreferences preferences;

    private void bindViews() {
        colorSpinner = findViewById(R.id.color_img);
        radianRadio = findViewById(R.id.rad_radian);
        thicknessBar = findViewById(R.id.thickness_bar);
        thicknessText = findViewById(R.id.thickness_text);
    }

    private void loadPreferences() {
        preferences = getSharedPreferences("SETTINGS_INFO", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        radianRadio.setChecked(preferences.getBoolean("ANGLE_DEGREE", false));
        thickness = preferences.getInt("THICKNESS_DATA", -1);
        if (thickness < 0) {
            thickness = 5;
            editor.putInt("THICKNESS_DATA", thickness);
        }
        thicknessBar.setProgress(thickness);

        lineColor = preferences.getInt("COLOR_DATA", 0);
        if (lineColor == 0) {
            lineColor = Color.YELLOW;
            editor.putInt("COLOR_DATA", lineColor);
        }
        editor.apply();
        switch (lineColor) {
            case Color.YELLOW:
                colorSpinner.setSelection(0);
                break;
            case Color.BLACK:
                colorSpinner.setSelection(1);
                break;
            case Color.RED:
                colorSpinner.setSelection(2);
                break;
            case Color.GREEN:
                colorSpinner.setSelection(3);
                break;
            case Color.BLUE:
                colorSpinner.setSelection(4);
                break;
            case Color.CYAN:
                colorSpinner.setSelection(5);
                break;
        }
    }

    void savePreferences() {
        if (preferences != null) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("ANGLE_DEGREE", radianRadio.isChecked());
            editor.putInt("THICKNESS_DATA", thickness);
            editor.putInt("COLOR_DATA", lineColor);
            editor.apply();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protractor_settings);
        bindViews();
        thicknessBar.setMax(20);
        thicknessBar.setOnSeekBarChangeListener(new ThicknessListener());
        colorSpinner.setOnItemSelectedListener(new ColorSelectedListener());
        loadPreferences();
    }

    @Override
    protected void onPause() {
        super.onPause();
        savePreferences();
        setResult(Activity.RESULT_OK);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadPreferences();
    }

    class ThicknessListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            thickness = i;
            thicknessText.setText(String.format(Locale.US, "%d", thickness));
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            thickness = seekBar.getProgress();
            thicknessText.setText(String.format(Locale.US, "%d", thickness));
        }
    }

    class ColorSelectedListener implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            switch (i) {
                case 0:
                lineColor = Color.YELLOW;
                break;
                case 1:
                lineColor = Color.BLACK;
                break;
                case 2:
                lineColor = Color.RED;
                break;
                case 3:
                lineColor = Color.GREEN;
                break;
                case 4:
                lineColor = Color.BLUE;
                break;
                case 5:
                lineColor = Color.CYAN;
                break;
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {
        }
    }

}
