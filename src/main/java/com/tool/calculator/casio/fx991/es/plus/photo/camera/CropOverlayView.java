/*
 * Draws a crop frame centred in the view, shades everything outside it, and lets a drag on any of
 * its four corners resize it symmetrically about the centre. Corner geometry lives in static
 * ChebyshevBase corner objects: updateCropBounds writes their offsets from the crop size and
 * recomputes their rectangles around the view centre, and onDraw, onTouchEvent and getCropRect
 * read their edges back. Because those corners are static, every instance of this view shares
 * them. onSizeChanged sets the size limits and first places the corners.
 */
package com.tool.calculator.casio.fx991.es.plus.photo.camera;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import core.ui.crop.corner.ChebyshevBase;
import app.display3.DisplayScale;

import com.soltavik.common.utils.DisplayUtils;

public class CropOverlayView extends View {
    private Paint borderPaint;
    private Paint shadePaint;
    private int handleWidth;
    private int handleLength;
    private int handleOffset;
    private int verticalOffset;
    private float cornerRadius;
    private ChebyshevBase activeCorner;
    private int maxWidth;
    private int maxHeight;
    private int minWidth;
    private int minHeight;
    /**
     * Touch point where the current drag began, in raw view coordinates; only differences from it
     * are used, so verticalOffset cancels out.
     */
    private float startX;
    private float startY;
    // crop size at the moment the current drag started
    private int startWidth;
    private int startHeight;
    /**
     * Current frame size in pixels; each drag step keeps it within the min and max sizes.
     */
    private int cropWidth;
    private int cropHeight;

    public CropOverlayView(Context context) {
        super(context);
        init();
    }

    public CropOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CropOverlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        borderPaint = new Paint();
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(DisplayScale.dpToPx(7f));

        shadePaint = new Paint();
        // Black with alpha 0x44, about 27% opacity, so the content under the shaded area stays
        // visible.
        shadePaint.setColor(0x44000000);

        // Density is set up here, before the crop and handle sizes below are converted from dp.
        DisplayScale.initDensity(getContext());
        cropWidth = DisplayScale.dpToPx(291f);
        cropHeight = DisplayScale.dpToPx(113f);
        minWidth = DisplayScale.dpToPx(70f);
        minHeight = DisplayScale.dpToPx(50f);
        handleWidth = DisplayScale.dpToPx(4f);
        handleOffset = DisplayScale.dpToPx(21f);
        cornerRadius = DisplayScale.dpToPx(1.5f);
        handleLength = DisplayScale.dpToPx(40f);
        verticalOffset = DisplayScale.dpToPx(0f);
    }

    /**
     * Each corner sits half the crop size from the centre, with integer division truncating toward
     * zero: a width of 291 gives x offsets of -145 and 145. Each corner's update call then
     * receives the view centre and handle sizes to place its rectangles.
     */
    private void updateCropBounds() {
        ChebyshevBase.topLeft.x = -cropWidth / 2;
        ChebyshevBase.topRight.x = cropWidth / 2;
        ChebyshevBase.bottomLeft.x = -cropWidth / 2;
        ChebyshevBase.bottomRight.x = cropWidth / 2;

        ChebyshevBase.topLeft.y = -cropHeight / 2;
        ChebyshevBase.topRight.y = -cropHeight / 2;
        ChebyshevBase.bottomLeft.y = cropHeight / 2;
        ChebyshevBase.bottomRight.y = cropHeight / 2;

        int cx = getWidth() / 2;
        int cy = getHeight() / 2;
        ChebyshevBase.topLeft.update(cx, cy, handleWidth, handleOffset, handleLength);
        ChebyshevBase.topRight.update(cx, cy, handleWidth, handleOffset, handleLength);
        ChebyshevBase.bottomLeft.update(cx, cy, handleWidth, handleOffset, handleLength);
        ChebyshevBase.bottomRight.update(cx, cy, handleWidth, handleOffset, handleLength);
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Save and restore keep the vertical shift from leaking into later drawing on this canvas.
        canvas.save();
        canvas.translate(0, verticalOffset);
        // Four shade bands surround the frame: full-width strips above topLeft.top and below
        // bottomLeft.top, and side strips between them, left of topLeft.left and right of
        // topRight.left.
        Rect topRect = new Rect(0, 0, getWidth(), ChebyshevBase.topLeft.top);
        Rect bottomRect = new Rect(0, ChebyshevBase.bottomLeft.top, getWidth(), getHeight());
        Rect leftRect = new Rect(0, ChebyshevBase.topLeft.top, ChebyshevBase.topLeft.left, ChebyshevBase.bottomLeft.top);
        Rect rightRect = new Rect(ChebyshevBase.topRight.left, ChebyshevBase.topRight.top, getWidth(), ChebyshevBase.bottomLeft.top);

        canvas.drawRect(topRect, shadePaint);
        canvas.drawRect(bottomRect, shadePaint);
        canvas.drawRect(leftRect, shadePaint);
        canvas.drawRect(rightRect, shadePaint);

        drawCornerRects(ChebyshevBase.topLeft, canvas);
        drawCornerRects(ChebyshevBase.topRight, canvas);
        drawCornerRects(ChebyshevBase.bottomLeft, canvas);
        drawCornerRects(ChebyshevBase.bottomRight, canvas);
        canvas.restore();
    }

    void drawCornerRects(ChebyshevBase corner, Canvas canvas) {
        canvas.drawRoundRect(corner.cropRect, cornerRadius, cornerRadius, borderPaint);
        canvas.drawRoundRect(corner.handleRect, cornerRadius, cornerRadius, borderPaint);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Limits are the content size less a 20dp margin on each side; a 1080-pixel view with no
        // padding, where 20dp is 60 pixels, gives maxWidth 1080 - 120 = 960.
        maxWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        maxWidth -= DisplayUtils.dpToPx(getContext(), 20) * 2;
        maxHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        maxHeight -= DisplayUtils.dpToPx(getContext(), 20) * 2;

        // The centre moves with the view size, so the corners are recomputed here.
        updateCropBounds();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Corners are tested in a fixed order and the first hit wins; y is shifted back by
                // verticalOffset to match where onDraw drew them.
                if (ChebyshevBase.topLeft.touchRect.contains(event.getX(), event.getY() - verticalOffset)) {
                    activeCorner = ChebyshevBase.topLeft;
                } else if (ChebyshevBase.topRight.touchRect.contains(event.getX(), event.getY() - verticalOffset)) {
                    activeCorner = ChebyshevBase.topRight;
                } else if (ChebyshevBase.bottomLeft.touchRect.contains(event.getX(), event.getY() - verticalOffset)) {
                    activeCorner = ChebyshevBase.bottomLeft;
                } else if (ChebyshevBase.bottomRight.touchRect.contains(event.getX(), event.getY() - verticalOffset)) {
                    activeCorner = ChebyshevBase.bottomRight;
                }
                // Returning true on a corner hit is what makes the later move events arrive; a
                // touch outside every corner leaves activeCorner null and falls through to super.
                if (activeCorner != null) {
                    startX = event.getX();
                    startY = event.getY();
                    startWidth = cropWidth;
                    startHeight = cropHeight;
                    return true;
                }
                break;

            case MotionEvent.ACTION_MOVE:
                break;

            case MotionEvent.ACTION_CANCEL:
                activeCorner = null;
                break;

            // Clearing the corner skips the resize block, so the release position itself is not
            // applied.
            case MotionEvent.ACTION_UP:
                activeCorner = null;
                break;
        }
        if (activeCorner != null) {
            // The frame stays centred, so moving one corner by dx changes the width by 2*dx,
            // growing it for right corners and shrinking it for left ones: dragging bottomRight 30
            // pixels right from width 873 gives 933, and dragging topLeft the same way gives 813.
            float dx = event.getX() - startX;
            float dy = event.getY() - startY;

            if (activeCorner == ChebyshevBase.topLeft) {
                cropWidth = (int) (startWidth - dx * 2);
                cropHeight = (int) (startHeight - dy * 2);
            } else if (activeCorner == ChebyshevBase.topRight) {
                cropWidth = (int) (startWidth + dx * 2);
                cropHeight = (int) (startHeight - dy * 2);
            } else if (activeCorner == ChebyshevBase.bottomLeft) {
                cropWidth = (int) (startWidth - dx * 2);
                cropHeight = (int) (startHeight + dy * 2);
            } else if (activeCorner == ChebyshevBase.bottomRight) {
                cropWidth = (int) (startWidth + dx * 2);
                cropHeight = (int) (startHeight + dy * 2);
            }
            // Min is applied after max, so if the view is so small that maxWidth falls below
            // minWidth, minWidth wins.
            cropWidth = Math.min(cropWidth, maxWidth);
            cropHeight = Math.min(cropHeight, maxHeight);

            cropWidth = Math.max(cropWidth, minWidth);
            cropHeight = Math.max(cropHeight, minHeight);
            updateCropBounds();
            invalidate();
            return true;
        }
        super.onTouchEvent(event);
        return false;
    }

    /**
     * Returns a new Rect on each call holding the frame in view coordinates, with top and bottom
     * shifted by verticalOffset to match the drawn frame.
     */
    public Rect getCropRect() {
        return new Rect(ChebyshevBase.topLeft.left,
                ChebyshevBase.topLeft.top + verticalOffset,
                ChebyshevBase.topRight.left,
                ChebyshevBase.bottomLeft.top + verticalOffset
        );
    }
}
