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
public class d_2 extends Drawable {
    /**
     * Forty-five degrees in radians. It is the angle the outer bars reach at full progress and the
     * factor for the stroke inset.
     */
    private static final float b = (float) Math.toRadians(45.0);
    final private int i_3;
    final private Paint a = new Paint();
    private final Path h = new Path();
    /**
     * 水平条形的长度
     */
    private float d;
    /**
     * 箭头尖部的长度
     */
    private float c;
    /**
     * 箭身的长度
     */
    private float e;
    // 线宽变化时算出的偏移量，在 draw() 中按进度缩放并取整。
    private float l;
    /**
     * f + a.getStrokeWidth() 是两个bar 之间的距离。
     */
    private float f;
    private boolean g;
    private boolean j_2 = false;
    // 0、1 为固定方向，2、3 按布局方向决定
    private int m = 2;

    // 0 为三条横线，1 为箭头
    private float k;
    /**
     * Constructs a new drawer arrow drawable.
     *
     * @param context The context, required to resolve the attributes.
     */
    public d_2(Context context) {
        a.setStyle(Paint.Style.STROKE);
        a.setStrokeJoin(Paint.Join.MITER);
        a.setStrokeCap(Paint.Cap.BUTT);
        a.setAntiAlias(true);

        // Missing attributes fall back to 0, except spinBars, which defaults to true.
        final TypedArray ta = context.getTheme().obtainStyledAttributes(
                null, android.support.v7.appcompat.R.styleable.DrawerArrowToggle, android.support.v7.appcompat.R.attr.drawerArrowStyle,
                android.support.v7.appcompat.R.style.Base_Widget_AppCompat_DrawerArrowToggle);
        a(ta.getColor(android.support.v7.appcompat.R.styleable.DrawerArrowToggle_color, 0));
        // Goes through the setter so the inset l is computed along with the stroke width.
        a(ta.getDimension(android.support.v7.appcompat.R.styleable.DrawerArrowToggle_thickness, 0));
        a(ta.getBoolean(android.support.v7.appcompat.R.styleable.DrawerArrowToggle_spinBars, true));
        b(Math.round(ta.getDimension(android.support.v7.appcompat.R.styleable.DrawerArrowToggle_gapBetweenBars,
                0)));
        // Used for both intrinsic width and height, so the drawable is square.
        i_3 = ta.getDimensionPixelSize(
                android.support.v7.appcompat.R.styleable.DrawerArrowToggle_drawableSize, 0);
        d = Math.round(ta.getDimension(android.support.v7.appcompat.R.styleable.DrawerArrowToggle_barLength, 0));
        c = Math.round(ta.getDimension(
                android.support.v7.appcompat.R.styleable.DrawerArrowToggle_arrowHeadLength, 0));
        e = ta.getDimension(android.support.v7.appcompat.R.styleable.DrawerArrowToggle_arrowShaftLength, 0);

        ta.recycle();
    }

    /**
     * Linear interpolation with t unclamped: t = 0 gives start, t = 1 gives end, and a(10, 20,
     * 0.25) is 12.5.
     */
    private static float a(final float start, final float end, final float t) {
        return start + t * (end - start);
    }

    public void a(final float thickness) {
        // The inset is recomputed only when the width changes. A width of 2 gives l = 1 × cos 45°,
        // about 0.707.
        if (a.getStrokeWidth() != thickness) {
            a.setStrokeWidth(thickness);

            // Set the inset as the stroke width is changed. The inset is scaled and rounded in draw().
            l = (float) ((thickness / 2) * Math.cos(b));

            invalidateSelf();
        }
    }

    public void a(final int color) {
        if (color != a.getColor()) {
            a.setColor(color);
            invalidateSelf();
        }
    }

    public void a(final boolean spin) {
        if (g != spin) {
            g = spin;
            invalidateSelf();
        }
    }

    public void b(final float gap) {
        if (gap != f) {
            f = gap;
            invalidateSelf();
        }
    }

    public void b(final boolean flipped) {
        if (this.j_2 != flipped) {
            this.j_2 = flipped;
            invalidateSelf();
        }
    }

    /**
     * @param progress 0 是三条横线，1 是箭头
     */
    public void c(final float progress) {
        // Progress is not clamped, so values outside 0..1 extrapolate every length and angle.
        if (this.k != progress) {
            this.k = progress;
            invalidateSelf();
        }
    }

    @Override
    public void draw(final Canvas canvas) {
        final Rect bounds = getBounds();

        // 0 不翻转，1 翻转，3 在布局方向为 0 时翻转，其他在布局方向为 1 时翻转
        boolean canRotate = false;
        switch (m) {
            case 0:
                break;
            case 1:
                canRotate = true;
                break;
            case 3:
                canRotate = android.support.v4.graphics.drawable.DrawableCompat.getLayoutDirection(this) == 0;
                break;
            default:
                canRotate = android.support.v4.graphics.drawable.DrawableCompat.getLayoutDirection(this) == 1;
                break;
        }

        // Diagonal of a square with side c: c = 6 gives about 8.49.
        final float arrowHeadBarLength = (float) Math.sqrt(c * c * 2);
        // Length of the two bars that tilt into the head, from d at progress 0 to that diagonal at
        // 1.
        final float middleBarLength = a(d, arrowHeadBarLength, k);
        // The bar at y = 0 goes from length d to shaft length e.
        final float topBottomBarLength = a(d, e, k);
        // Rounded to whole pixels. Both ends of the bar at y = 0 are trimmed by this amount.
        final float arrowStrokeInset = Math.round(a(0, l, k));// 两边起始点位置。
        final float arrowRotation = a(0, b, k);
        // In degrees, unlike arrowRotation, and applied only when spinning is on.
        final float bodyStart = a(canRotate ? 0 : -180, canRotate ? 180 : 0, k);

        // Draw the arrow.
        final double sin = Math.sin(arrowRotation);
        final double cos = Math.cos(arrowRotation);

        // At progress 0 the rotation is 0, so the outer bars stay flat. At 1, both offsets are
        // about 0.707 × the bar length.
        final float arrowShaftEnd = (float) Math.round(middleBarLength * cos);
        final float arrowShaftHalfHeight = (float) Math.round(middleBarLength * sin);

        path().rewind();

        // Vertical offset of the outer bars. At progress 0 it is the gap plus the stroke width; it
        // moves to -l at 1.
        final float pathRotate = a(f + a.getStrokeWidth(), -l, k);
        final float arrowStart = -topBottomBarLength / 2;

        h.moveTo(arrowStart + arrowStrokeInset, 0);
        h.rLineTo(topBottomBarLength - arrowStrokeInset * 2, 0);

        h.moveTo(arrowStart, pathRotate);
        h.rLineTo(arrowShaftEnd, arrowShaftHalfHeight);
        h.moveTo(arrowStart, -pathRotate);
        h.rLineTo(arrowShaftEnd, -arrowShaftHalfHeight);

        h.close();

        // Keeps the translate and rotate below from affecting later drawing on this canvas.
        canvas.save();

        final float strokeWidth = a.getStrokeWidth();
        // The space left after three strokes and two gaps. Next line: height 24, stroke 2, gap 3
        // gives an int division of 12 / 4 * 2 = 6; adding 6 puts the centre at y 12.
        float centerHeight = bounds.height() - 3 * strokeWidth
                - f * 2;
        float canRotateRightPx = (int) centerHeight / 4 * 2 + (strokeWidth * 1.5f + f);

        canvas.translate(bounds.centerX(), canRotateRightPx);
        // Rotate the path to morph into the arrow.
        if (g) {
            // The spin direction reverses when exactly one of the flip flag and canRotate is set.
            canvas.rotate(bodyStart * ((j_2 ^ canRotate) ? -1 : 1));
        } else if (canRotate) {
            // Without spin, the drawing is only turned by a half turn when canRotate holds.
            canvas.rotate(180);
        }

        canvas.drawPath(h, a);

        canvas.restore();
    }

    private Path path() {
        return h;
    }

    @Override
    public int getIntrinsicHeight() {
        return i_3;
    }

    @Override
    public int getIntrinsicWidth() {
        return i_3;
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(final int alpha) {
        if (alpha != a.getAlpha()) {
            a.setAlpha(alpha);
            invalidateSelf();
        }
    }

    @Override
    public void setColorFilter(final ColorFilter cf) {
        a.setColorFilter(cf);
        invalidateSelf();
    }
}
