/*
 * Hosts a handwriting math-input widget and hands the recognized expression back to the calling
 * activity as LaTeX. onCreate creates the wrapper and attaches its view only when the API reports
 * support, then registers the license. If the license is valid, it styles ink and text from the
 * theme and loads the recognition configuration before wiring the result button. Toolbar menu
 * items clear, undo and redo on the same widget, and onDestroy releases it.
 */
package com.tool.calculator.casio.fx991.es.plus.handwrite;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.soltavik.common.utils.ThemeUtils;
import com.soltavik.mathwidget.MathWidgetApiWrapper;
import com.tool.calculator.casio.fx991.es.plus.BaseActivity;
import com.tool.calculator.casio.fx991.es.plus.R;

public class HandwriteActivity extends BaseActivity {

    private MathWidgetApiWrapper mathView;

    /**
     * The caller reads result code 1005 and the two extras, with the type fixed to "LaTex", so
     * their keys must stay in step with the caller; the activity then finishes.
     */
    private void returnResult() {
        String latex = mathView.getResultAsLaTeX();
        Intent intent = new Intent();
        intent.putExtra("EXTRA_EXPRESSION_TYPE", "LaTex");
        intent.putExtra("EXTRA_EXPRESSION_STRING", latex);
        setResult(1005, intent);
        this.finish();
    }


    private void loadConfig() {
        // The old search path is dropped so only the APK asset directory is searched, and both
        // steps run before configure is called.
        mathView.clearSearchPath();
        // recognition resources are read directly from the assets inside the installed APK
        mathView.addSearchDir("zip://" + getPackageCodePath() + "!/assets/conf/");
        mathView.configure("math", "standard");
    }


    private void applyTextColors() {
        // Any exception from styling is only printed, so a failure here does not stop onCreate
        // from loading the configuration.
        try {
            mathView.setInkStyle(1);
            mathView.setTextStyle(1);
            // Ink and recognized text share the theme's primary text color, so both follow the
            // active theme.
            mathView.setInkColor(ThemeUtils.getThemeColor(this, android.R.attr.textColorPrimary));
            mathView.setTextColor(ThemeUtils.getThemeColor(this, android.R.attr.textColorPrimary));
            mathView.setSecondaryColor(ThemeUtils.getThemeColor(this, android.R.attr.textColorSecondary));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideStatusBar();
        setContentView(R.layout.activity_hand_write);

        setupFlatToolbar();

        FrameLayout mathFrame = (FrameLayout) findViewById(R.id.math_view);
        mathView = new MathWidgetApiWrapper(this);
        if (MathWidgetApiWrapper.isSupported()) {
            mathFrame.addView(mathView.getView());

            // On an invalid license a non-cancelable dialog is shown and onCreate returns early,
            // leaving the view attached but without colors, configuration or the result listener.
            boolean valid = mathView.registerLicense(getPackageName());
            if (!valid) {
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
                dialogBuilder.setMessage("Please use a valid certificate.");
                dialogBuilder.setTitle("Invalid certificate");
                dialogBuilder.setCancelable(false);
                dialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                });
                AlertDialog dialog = dialogBuilder.create();
                dialog.show();
                return;
            }
            applyTextColors();
            loadConfig();

            // A click on the view with this id returns the result, while the menu item with the
            // same id clears the widget in onOptionsItemSelected.
            findViewById(R.id.action_clear).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    returnResult();
                }
            });
        } else {
            // When unsupported, the widget view is never added and only a toast appears.
            Toast.makeText(this, "Api not found", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_handwrite, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        // Nulling the field after release keeps a second onDestroy pass from releasing it again.
        if (mathView != null) {
            mathView.release();
            mathView = null;
        }

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.action_clear: {
                mathView.clear(true);
                return true;
            }
            case R.id.action_redo: {
                // The item is consumed whether or not a redo was possible; undo below follows the
                // same pattern.
                if (mathView.canRedo()) {
                    mathView.redo();
                }
                return true;
            }
            case R.id.action_undo: {
                if (mathView.canUndo()) {
                    mathView.undo();
                }
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }
}
