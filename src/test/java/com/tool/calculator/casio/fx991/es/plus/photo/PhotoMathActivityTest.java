package com.tool.calculator.casio.fx991.es.plus.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import math.editor.ExprFormatter;
import ocr.ScanQuota;

import com.google.android.cameraview.CameraView;
import com.tool.calculator.casio.fx991.es.plus.R;
import com.tool.calculator.casio.fx991.es.plus.view.display.DisplayOutputView;
import com.tool.calculator.casio.fx991.es.plus.view.display.FormulaExpressionView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.InputStream;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class PhotoMathActivityTest {

    @Test
    public void aPhotographedEquationIsReadAndSolvedStepByStep() throws Exception {
        try (InputStream picture = getClass().getResourceAsStream("/photo/expression.jpg")) {
            CameraView.setFrame(picture.readAllBytes());
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        PhotoMathActivity camera = Robolectric.buildActivity(PhotoMathActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        View capture = camera.findViewById(R.id.btn_capture);
        capture.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        capture.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        Intent scan = shadowOf(camera).getNextStartedActivity();
        assertEquals(PhotoResultActivity.class.getName(), scan.getComponent().getClassName());

        PhotoResultActivity result = Robolectric.buildActivity(PhotoResultActivity.class, scan).setup().get();
        RecyclerView steps = result.findViewById(R.id.recycler_view);
        View progress = result.findViewById(R.id.progress_bar);
        for (long end = System.currentTimeMillis() + 60000; System.currentTimeMillis() < end; Thread.sleep(100)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (steps.getAdapter().getItemCount() > 0 && progress.getVisibility() != View.VISIBLE) break;
        }
        assertEquals("2×x+3=7", ExprFormatter.toText(((DisplayOutputView) result.findViewById(R.id.display_output)).getExpression()));
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < steps.getChildCount(); i++) {
            View step = steps.getChildAt(i);
            shown.append(((TextView) step.findViewById(R.id.txt_name)).getText()).append(": ")
                    .append(ExprFormatter.toText(((FormulaExpressionView) step.findViewById(R.id.display_output)).getExpression())).append('\n');
        }
        assertTrue(shown.toString(), shown.toString().contains("x=2"));
        assertEquals(Activity.RESULT_OK, shadowOf(result).getResultCode());

        shadowOf(camera).receiveResult(scan, Activity.RESULT_OK, null);
        assertEquals(9, new ScanQuota(camera).readQuota());
    }
}
