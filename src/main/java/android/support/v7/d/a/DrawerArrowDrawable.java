package android.support.v7.d.a;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A drawable that can draw a "Drawer hamburger" menu or an arrow:
 * <ul>
 * <li>Hamburger, progress at {@code 0.0}</li>
 * <li>Arrow, progress at {@code 1.0}</li>
 * </ul>
 */
public class DrawerArrowDrawable extends Drawable {
    /**
     * Forty-five degrees in radians. It is the angle the outer bars reach at full progress and the
     * factor for the stroke inset.
     */
    private static final float ARROW_HEAD_ANGLE = (float) Math.toRadians(45.0);
    final private int size;
    final private Paint paint = new Paint();
    private final Path path = new Path();
    /**
     * 水平条形的长度
     */
    private float barLength;
    /**
     * 箭头尖部的长度
     */
    private float arrowHeadLength;
    /**
     * 箭身的长度
     */
    private float arrowShaftLength;
    // 线宽变化时算出的偏移量，在 draw() 中按进度缩放并取整。
    private float strokeInset;
    /**
     * barGap + paint.getStrokeWidth() 是两个bar 之间的距离。
     */
    private float barGap;
    private boolean spin;
    private boolean verticalMirror = false;
    // 0、1 为固定方向，2、3 按布局方向决定
    private int direction = 2;

    // 0 为三条横线，1 为箭头
    private float progress;
    /**
     * Constructs a new drawer arrow drawable.
     *
     * @param context The context, required to resolve the attributes.
     */
    public DrawerArrowDrawable(Context context) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.MITER);
        paint.setStrokeCap(Paint.Cap.BUTT);
        paint.setAntiAlias(true);

        // Missing attributes fall back to 0, except spinBars, which defaults to true.
        final TypedArray ta = context.getTheme().obtainStyledAttributes(
                null, android.support.v7.appcompat.R.styleable.DrawerArrowToggle, android.support.v7.appcompat.R.attr.drawerArrowStyle,
                android.support.v7.appcompat.R.style.Base_Widget_AppCompat_DrawerArrowToggle);
        setColor(ta.getColor(android.support.v7.appcompat.R.styleable.DrawerArrowToggle_color, 0));
        // Goes through the setter so strokeInset is computed along with the stroke width.
        setBarThickness(ta.getDimension(android.support.v7.appcompat.R.styleable.DrawerArrowToggle_thickness, 0));
        setSpinEnabled(ta.getBoolean(android.support.v7.appcompat.R.styleable.DrawerArrowToggle_spinBars, true));
        setGapSize(Math.round(ta.getDimension(android.support.v7.appcompat.R.styleable.DrawerArrowToggle_gapBetweenBars,
                0)));
        // Used for both intrinsic width and height, so the drawable is square.
        size = ta.getDimensionPixelSize(
                android.support.v7.appcompat.R.styleable.DrawerArrowToggle_drawableSize, 0);
        barLength = Math.round(ta.getDimension(android.support.v7.appcompat.R.styleable.DrawerArrowToggle_barLength, 0));
        arrowHeadLength = Math.round(ta.getDimension(
                android.support.v7.appcompat.R.styleable.DrawerArrowToggle_arrowHeadLength, 0));
        arrowShaftLength = ta.getDimension(android.support.v7.appcompat.R.styleable.DrawerArrowToggle_arrowShaftLength, 0);

        ta.recycle();
    }

    /**
     * Linear interpolation with t unclamped: t = 0 gives start, t = 1 gives end, and lerp(10, 20,
     * 0.25) is 12.5.
     */
    private static float lerp(final float start, final float end, final float t) {
        return start + t * (end - start);
    }

    public void setBarThickness(final float thickness) {
        // The inset is recomputed only when the width changes. A width of 2 gives strokeInset =
        // 1 × cos 45°, about 0.707.
        if (paint.getStrokeWidth() != thickness) {
            paint.setStrokeWidth(thickness);

            // Set the inset as the stroke width is changed. The inset is scaled and rounded in draw().
            strokeInset = (float) ((thickness / 2) * Math.cos(ARROW_HEAD_ANGLE));

            invalidateSelf();
        }
    }

    public void setColor(final int color) {
        if (color != paint.getColor()) {
            paint.setColor(color);
            invalidateSelf();
        }
    }

    public void setSpinEnabled(final boolean enabled) {
        if (spin != enabled) {
            spin = enabled;
            invalidateSelf();
        }
    }

    public void setGapSize(final float gap) {
        if (gap != barGap) {
            barGap = gap;
            invalidateSelf();
        }
    }

    public void setVerticalMirror(final boolean flipped) {
        if (this.verticalMirror != flipped) {
            this.verticalMirror = flipped;
            invalidateSelf();
        }
    }

    /**
     * @param progress 0 是三条横线，1 是箭头
     */
    public void setProgress(final float progress) {
        // Progress is not clamped, so values outside 0..1 extrapolate every length and angle.
        if (this.progress != progress) {
            this.progress = progress;
            invalidateSelf();
        }
    }

    @Override
    public void draw(final Canvas canvas) {
        final Rect bounds = getBounds();

        // 0 不翻转，1 翻转，3 在布局方向为 0 时翻转，其他在布局方向为 1 时翻转
        boolean flipToPointRight = false;
        switch (direction) {
            case 0:
                break;
            case 1:
                flipToPointRight = true;
                break;
            case 3:
                flipToPointRight = android.support.v4.graphics.drawable.DrawableCompat.getLayoutDirection(this) == 0;
                break;
            default:
                flipToPointRight = android.support.v4.graphics.drawable.DrawableCompat.getLayoutDirection(this) == 1;
                break;
        }

        // Diagonal of a square with side arrowHeadLength: a side of 6 gives about 8.49.
        final float arrowHeadDiagonal = (float) Math.sqrt(arrowHeadLength * arrowHeadLength * 2);
        // Length of the two bars that tilt into the head, from barLength at progress 0 to that
        // diagonal at 1.
        final float headBarLength = lerp(barLength, arrowHeadDiagonal, progress);
        // The bar at y = 0 goes from length barLength to length arrowShaftLength.
        final float shaftLength = lerp(barLength, arrowShaftLength, progress);
        // Rounded to whole pixels. Both ends of the bar at y = 0 are trimmed by this amount.
        final float arrowStrokeInset = Math.round(lerp(0, strokeInset, progress));// 两边起始点位置。
        final float arrowRotation = lerp(0, ARROW_HEAD_ANGLE, progress);
        // In degrees, unlike arrowRotation, and applied only when spinning is on.
        final float canvasRotation = lerp(flipToPointRight ? 0 : -180, flipToPointRight ? 180 : 0, progress);

        // Draw the arrow.
        final double sin = Math.sin(arrowRotation);
        final double cos = Math.cos(arrowRotation);

        // At progress 0 the rotation is 0, so the outer bars stay flat. At 1, both offsets are
        // about 0.707 × the bar length.
        final float headBarWidth = (float) Math.round(headBarLength * cos);
        final float headBarHeight = (float) Math.round(headBarLength * sin);

        path().rewind();

        // Vertical offset of the outer bars. At progress 0 it is the gap plus the stroke width; it
        // moves to -strokeInset at 1.
        final float outerBarOffset = lerp(barGap + paint.getStrokeWidth(), -strokeInset, progress);
        final float arrowStart = -shaftLength / 2;

        path.moveTo(arrowStart + arrowStrokeInset, 0);
        path.rLineTo(shaftLength - arrowStrokeInset * 2, 0);

        path.moveTo(arrowStart, outerBarOffset);
        path.rLineTo(headBarWidth, headBarHeight);
        path.moveTo(arrowStart, -outerBarOffset);
        path.rLineTo(headBarWidth, -headBarHeight);

        path.close();

        // Keeps the translate and rotate below from affecting later drawing on this canvas.
        canvas.save();

        final float strokeWidth = paint.getStrokeWidth();
        // The space left after three strokes and two gaps. Next line: height 24, stroke 2, gap 3
        // gives an int division of 12 / 4 * 2 = 6; adding 6 puts the centre at y 12.
        float spaceLeft = bounds.height() - 3 * strokeWidth
                - barGap * 2;
        float centerY = (int) spaceLeft / 4 * 2 + (strokeWidth * 1.5f + barGap);

        canvas.translate(bounds.centerX(), centerY);
        // Rotate the path to morph into the arrow.
        if (spin) {
            // The spin direction reverses when exactly one of verticalMirror and flipToPointRight is set.
            canvas.rotate(canvasRotation * ((verticalMirror ^ flipToPointRight) ? -1 : 1));
        } else if (flipToPointRight) {
            // Without spin, the drawing is only turned by a half turn when flipToPointRight holds.
            canvas.rotate(180);
        }

        canvas.drawPath(path, paint);

        canvas.restore();
    }

    private Path path() {
        return path;
    }

    @Override
    public int getIntrinsicHeight() {
        return size;
    }

    @Override
    public int getIntrinsicWidth() {
        return size;
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(final int alpha) {
        if (alpha != paint.getAlpha()) {
            paint.setAlpha(alpha);
            invalidateSelf();
        }
    }

    @Override
    public void setColorFilter(final ColorFilter cf) {
        paint.setColorFilter(cf);
        invalidateSelf();
    }
}
