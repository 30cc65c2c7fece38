/*
 * Draws a circular scale and two arms from the view centre; a touch moves whichever arm is closer
 * in angle to it. The arm fields are shared by the touch handler, onDraw and getAngle. Each touch
 * update redraws and reports the new angle to the listener, if one is set. Arm thickness and
 * colour are read from shared preferences on every draw.
 */
package com.tool.calculator.casio.fx991.es.plus.tools.protractor;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** A protractor over the preview: two arms from the centre, the one nearer a touch follows it. */
public class ProtractorView extends View {
    public interface ProtractorValueChangedListener {
        void onAngleChanged(float angle);
    }

    private final Paint scalePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint armPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    // directions of the two arms in degrees, counter-clockwise from the right
    private float firstArm = 0;
    private float secondArm = 90;
    private boolean drawIndicator = false;
    private ProtractorValueChangedListener valueChangedListener;

    public ProtractorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scalePaint.setColor(Color.WHITE);
        scalePaint.setStyle(Paint.Style.STROKE);
        scalePaint.setStrokeWidth(2);
    }

    public void setValueChangedListener(ProtractorValueChangedListener listener) {
        valueChangedListener = listener;
    }

    public void setDrawIndicator(boolean drawIndicator) {
        this.drawIndicator = drawIndicator;
        invalidate();
    }

    /** The angle between the arms, 0 to 180 degrees. */
    public float getAngle() {
        // Folds the difference into 0 to 180: arms at 10 and 350 give 340, which becomes 20.
        float angle = Math.abs(firstArm - secondArm) % 360;
        return angle > 180 ? 360 - angle : angle;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            // The y term is centre minus touch because screen y grows downward. A touch straight
            // above the centre gives atan2(positive, 0) = 90 degrees, and results lie between -180
            // and 180.
            float direction = (float) Math.toDegrees(Math.atan2(getHeight() / 2f - event.getY(),
                                                                event.getX() - getWidth() / 2f));
            if (distance(direction, firstArm) <= distance(direction, secondArm)) {
                firstArm = direction;
            } else {
                secondArm = direction;
            }
            invalidate();
            if (valueChangedListener != null) valueChangedListener.onAngleChanged(getAngle());
        }
        return super.onTouchEvent(event);
    }

    private static float distance(float a, float b) {
        // Circular distance between two directions: 170 and -170 differ by 340, which folds to 20,
        // so arms on either side of the -180/180 seam still count as close.
        float d = Math.abs(a - b) % 360;
        return d > 180 ? 360 - d : d;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        SharedPreferences settings = getContext().getSharedPreferences("SETTINGS_INFO", Context.MODE_PRIVATE);
        armPaint.setStrokeWidth(settings.getInt("THICKNESS_DATA", 5));
        armPaint.setColor(settings.getInt("COLOR_DATA", Color.YELLOW));
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy) * 0.9f;
        canvas.drawCircle(cx, cy, radius, scalePaint);
        for (int degree = 0; degree < 360; degree += 10) {
            double rad = Math.toRadians(degree);
            float inner = radius * (degree % 30 == 0 ? 0.88f : 0.94f);
            // Sines are subtracted from cy because canvas y points down while the angles count
            // counter-clockwise.
            canvas.drawLine(cx + (float) Math.cos(rad) * inner, cy - (float) Math.sin(rad) * inner,
                            cx + (float) Math.cos(rad) * radius, cy - (float) Math.sin(rad) * radius, scalePaint);
        }
        for (float arm : new float[]{firstArm, secondArm}) {
            double rad = Math.toRadians(arm);
            canvas.drawLine(cx, cy, cx + (float) Math.cos(rad) * radius, cy - (float) Math.sin(rad) * radius, armPaint);
        }
        if (drawIndicator) {
            float r = radius / 4;
            arcRect.set(cx - r, cy - r, cx + r, cy + r);
            // drawArc measures angles clockwise, so the counter-clockwise arm directions are
            // negated. Arms at 0 and 90 give start -90 and sweep 90, the arc from the upper arm
            // clockwise to the right one.
            float start = -Math.max(firstArm, secondArm);
            float sweep = Math.abs(firstArm - secondArm) % 360;
            // When the raw gap exceeds 180, the arc goes the other way round. Arms at -170 and 170
            // give 340, so start becomes 170 and sweep 20, the short arc across the left side.
            if (sweep > 180) {
                start = -Math.min(firstArm, secondArm);
                sweep = 360 - sweep;
            }
            canvas.drawArc(arcRect, start, sweep, false, armPaint);
        }
    }
}
