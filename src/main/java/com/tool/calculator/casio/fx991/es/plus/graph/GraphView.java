/*
 * Draws graph objects in a window of the plane, and maps between plane and pixels through
 * xMin..xMax and yMin..yMax. A drag shifts the window by the pixel distance scaled to plane units,
 * and a pinch scales it about the focus point. addObject and setSettings set the home window that
 * resetWindow returns to; a GraphBounds object takes precedence over the settings until clear.
 * onDraw paints the background, grid and axes, then each object by type, then the optional roots
 * and pairwise intersections of cartesian functions, and last the selection's tangent or trace
 * point.
 */
package com.tool.calculator.casio.fx991.es.plus.graph;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import app.GraphSettings;
import app.graph.model.CartesianFunction;
import app.graph.model.GraphBounds;
import app.graph.model.GraphObject;
import app.graph.model.GraphPoint;
import app.graph.model.ImplicitFunction;
import app.graph.model.ParametricFunction;
import app.graph.model.PolarFunction;
import app.graph.style.PlotStyles;
import app.graph.theme.GraphTheme;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.ArrayList;
import java.util.List;
import java.util.function.DoubleUnaryOperator;

/**
 * Plots graph objects in a window of the plane. The window is dragged and pinched; in trace and
 * tangent mode a tap picks the cartesian function nearest to it.
 */
public class GraphView extends View {
    /**
     * Objects are drawn in insertion order; GraphBounds objects are never stored here.
     */
    private final List<GraphObject> objects = new ArrayList<>();
    /**
     * All drawing helpers share this one paint, so each step sets the colour, style or width it
     * needs before it draws.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestures;
    private final ScaleGestureDetector scales;
    private GraphSettings settings;
    private GraphTheme theme = new PlotStyles();
    /**
     * The home window as {xMin, xMax, yMin, yMax}; resetWindow copies it into the current window.
     */
    private double[] home = {-10, 10, -10, 10};
    /**
     * Becomes true once a GraphBounds has set home, which stops setSettings from overwriting it;
     * clear resets it.
     */
    private boolean documentBounds;
    private double xMin = -10, xMax = 10, yMin = -10, yMax = 10;
    private boolean tangentMode, traceMode, showRoots, showIntersections;
    /**
     * The function picked by a tap; selectedX is the tapped plane x, where its tangent or trace
     * point is drawn.
     */
    private CartesianFunction selected;
    private double selectedX;

    public GraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(12 * getResources().getDisplayMetrics().density);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event lets the detector go on to report scrolls and taps.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // Pixel deltas are scaled to plane units. On a 1000 px wide view showing -10..10,
                // a finger moving 50 px left gives dx=50 and sx=1, so the window becomes -9..11.
                // dy is negated because pixel y grows downward.
                double sx = dx * (xMax - xMin) / getWidth(), sy = -dy * (yMax - yMin) / getHeight();
                xMin += sx;
                xMax += sx;
                yMin += sy;
                yMax += sy;
                invalidate();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // The tap is converted from pixels to plane coordinates before the nearest
                // function is chosen.
                if (tangentMode || traceMode) select(toX(e.getX()), toY(e.getY()));
                return true;
            }
        });
        scales = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Spreading the fingers gives a factor above 1, so f below 1 shrinks the spans
                // about the focus point. For example, with a factor of 2 and the focus at 0,
                // -10..10 becomes -5..5 and the focus stays fixed on screen.
                double f = 1 / detector.getScaleFactor();
                double cx = toX(detector.getFocusX()), cy = toY(detector.getFocusY());
                xMin = cx + (xMin - cx) * f;
                xMax = cx + (xMax - cx) * f;
                yMin = cy + (yMin - cy) * f;
                yMax = cy + (yMax - cy) * f;
                invalidate();
                return true;
            }
        });
    }

    /** A GraphBounds sets the window the view opens with and returns to; other objects are drawn. */
    public void addObject(GraphObject object) {
        if (object instanceof GraphBounds) {
            GraphBounds b = (GraphBounds) object;
            home = new double[]{b.getXMin(), b.getXMax(), b.getYMin(), b.getYMax()};
            documentBounds = true;
            // The window jumps to the new bounds at once, discarding any pan or zoom.
            resetWindow();
        } else {
            objects.add(object);
        }
        invalidate();
    }

    public void clear() {
        // Clearing also drops the selection and the document bounds flag, so the next setSettings
        // takes home from the settings again; the current window is left as it is.
        objects.clear();
        selected = null;
        documentBounds = false;
        invalidate();
    }

    /** The window of the settings holds unless the document gave its own. */
    public void setSettings(GraphSettings settings) {
        this.settings = settings;
        theme = settings.getGraphTheme();
        if (!documentBounds) {
            home = new double[]{settings.getGraphXMin(), settings.getGraphXMax(),
                    settings.getGraphYMin(), settings.getGraphYMax()};
            resetWindow();
        }
        invalidate();
    }

    public void resetWindow() {
        xMin = home[0];
        xMax = home[1];
        yMin = home[2];
        yMax = home[3];
        invalidate();
    }

    public Bitmap getBitmap() {
        // Width and height are at least 1, so a view not yet laid out still yields a 1×1 bitmap
        // and createBitmap gets no zero size.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        return bitmap;
    }

    public boolean isTangentMode() {
        return tangentMode;
    }

    /** Returns whether the mode is on: it needs a cartesian function. */
    public boolean setTangentMode(boolean on) {
        // Asking for the mode with no cartesian function leaves it off, and the return value tells
        // the caller so.
        tangentMode = on && !cartesians().isEmpty();
        invalidate();
        return tangentMode;
    }

    public boolean isTraceMode() {
        return traceMode;
    }

    /** Returns whether the mode is on: it needs a cartesian function. */
    public boolean setTraceMode(boolean on) {
        traceMode = on && !cartesians().isEmpty();
        invalidate();
        return traceMode;
    }

    public boolean isShowRoots() {
        return showRoots;
    }

    /** Returns whether there is a cartesian function to find roots of. */
    public boolean setShowRoots(boolean show) {
        // Unlike the modes, this flag is stored as asked even with no cartesian function; the
        // return value only reports whether any exist.
        showRoots = show;
        invalidate();
        return !cartesians().isEmpty();
    }

    public boolean isShowIntersections() {
        return showIntersections;
    }

    /** Returns whether there is a cartesian function to intersect. */
    public boolean setShowIntersections(boolean show) {
        showIntersections = show;
        invalidate();
        return !cartesians().isEmpty();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        // The scale detector sees every event; while a pinch is in progress the gesture detector
        // is skipped, so a pinch does not also pan.
        scales.onTouchEvent(event);
        return scales.isInProgress() || gestures.onTouchEvent(event);
    }

    private List<CartesianFunction> cartesians() {
        List<CartesianFunction> list = new ArrayList<>();
        for (GraphObject object : objects) {
            if (object instanceof CartesianFunction) list.add((CartesianFunction) object);
        }
        return list;
    }

    /** Picks the cartesian function whose value at x lies nearest to y. */
    private void select(double x, double y) {
        selected = null;
        for (CartesianFunction f : cartesians()) {
            double v = f.valueAt(x);
            // NaN values are skipped, and the current pick's distance is recomputed at x each
            // time. A tap at (1, 1.8) with x² and 2x gives values 1 and 2, at distances 0.8 and
            // 0.2, so 2x is picked; a tie keeps the earlier function.
            if (!Double.isNaN(v) && (selected == null || Math.abs(v - y) < Math.abs(selected.valueAt(x) - y))) {
                selected = f;
            }
        }
        // selectedX is stored even when no function qualified; selected then stays null and
        // nothing is drawn.
        selectedX = x;
        invalidate();
    }

    private float toPx(double x) {
        // Maps the window linearly onto 0..width; toX is its inverse.
        return (float) ((x - xMin) / (xMax - xMin) * getWidth());
    }

    private float toPy(double y) {
        // yMax maps to pixel 0 and yMin to the height, because screen y grows downward.
        return (float) ((yMax - y) / (yMax - yMin) * getHeight());
    }

    private double toX(float px) {
        return xMin + px * (xMax - xMin) / getWidth();
    }

    private double toY(float py) {
        return yMax - py * (yMax - yMin) / getHeight();
    }

    /** A step of 1, 2 or 5 times a power of ten that cuts span in about eight. */
    static double step(double span) {
        // For a span of 20, raw is 2.5, power is 1 and m is 2.5, which gives a step of 2. For a
        // span of 7, raw is 0.875, power is 0.1 and m is 8.75, which rounds up to 10, so the step
        // is 1.
        double raw = span / 8, power = Math.pow(10, Math.floor(Math.log10(raw)));
        double m = raw / power;
        return (m < 1.5 ? 1 : m < 3.5 ? 2 : m < 7.5 ? 5 : 10) * power;
    }

    /** The multiples of step from min to max, at most a hundred. */
    private static List<Double> ticks(double min, double max, double step) {
        List<Double> ticks = new ArrayList<>();
        // Starts at the first multiple at or above min: min -3.5, max 3 and step 2 give k from -1,
        // so the ticks are -2, 0 and 2. The cap of 100 bounds a tiny step over a wide range.
        for (long k = (long) Math.ceil(min / step); k * step <= max && ticks.size() < 100; k++) ticks.add(k * step);
        return ticks;
    }

    static String format(double v) {
        if (Double.isNaN(v) || Double.isInfinite(v)) return String.valueOf(v);
        // Values within 1e-10 of zero print as 0, which hides rounding noise from sums of steps.
        // Other values keep five significant digits in plain notation: 3.14159265 gives 3.1416 and
        // 1e6 gives 1000000.
        if (Math.abs(v) < 1e-10) return "0";
        return new BigDecimal(v).round(new MathContext(5)).stripTrailingZeros().toPlainString();
    }

    /** The x of the window where f crosses zero, found by halving each interval whose ends differ in sign. */
    List<Double> roots(DoubleUnaryOperator f) {
        List<Double> roots = new ArrayList<>();
        // Scans the window in 400 equal intervals. A sample that is exactly zero is recorded
        // through fa == 0, and then fa*fb is 0, so the same root is not bisected again.
        int n = 400;
        double a = xMin, fa = f.applyAsDouble(a);
        for (int i = 1; i <= n; i++) {
            double b = xMin + (xMax - xMin) * i / n, fb = f.applyAsDouble(b);
            if (fa == 0) {
                roots.add(a);
            } else if (fa * fb < 0) {
                // Each halving keeps a sign change between lo and hi; 60 halvings narrow the
                // interval by a factor of 2^60.
                double lo = a, hi = b, flo = fa;
                for (int k = 0; k < 60; k++) {
                    double mid = (lo + hi) / 2, fm = f.applyAsDouble(mid);
                    if (flo * fm <= 0) {
                        hi = mid;
                    } else {
                        lo = mid;
                        flo = fm;
                    }
                }
                // a jump across zero, as tan(x) has, is no root
                if (Math.abs(f.applyAsDouble(lo)) < 1e-6 * (1 + Math.abs(fa) + Math.abs(fb))) roots.add((lo + hi) / 2);
            }
            a = b;
            fa = fb;
        }
        // The loop tests only the left end of each interval, so the last sample at xMax is tested
        // here.
        if (fa == 0) roots.add(a);
        return roots;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(theme.getBackgroundColor());
        // Only the background is painted when the view has no size or the window is empty or
        // inverted; the negated comparisons also catch NaN bounds.
        if (getWidth() == 0 || getHeight() == 0 || !(xMax > xMin) || !(yMax > yMin)) return;
        // With no settings yet, grid, axes and labels all default to on.
        boolean labels = settings == null || settings.isGraphShowLabel();
        drawGrid(canvas, settings == null || settings.isShowGrid(), settings == null || settings.isShowAxes(), labels);
        paint.setStrokeWidth(3);
        for (GraphObject object : objects) {
            paint.setColor(object.getColor());
            paint.setStyle(Paint.Style.STROKE);
            if (object instanceof CartesianFunction) {
                drawCartesian(canvas, (CartesianFunction) object);
            } else if (object instanceof PolarFunction) {
                final PolarFunction f = (PolarFunction) object;
                // Polar curves go through the same sampler as parametric ones, as x = r(t)·cos t
                // and y = r(t)·sin t.
                drawCurve(canvas, f.getMinT(), f.getMaxT(), t -> f.radiusAt(t) * Math.cos(t), t -> f.radiusAt(t) * Math.sin(t));
            } else if (object instanceof ParametricFunction) {
                ParametricFunction f = (ParametricFunction) object;
                drawCurve(canvas, f.getMinT(), f.getMaxT(), f::xAt, f::yAt);
            } else if (object instanceof ImplicitFunction) {
                drawImplicit(canvas, (ImplicitFunction) object);
            } else if (object instanceof GraphPoint) {
                GraphPoint p = (GraphPoint) object;
                mark(canvas, p.getX(), p.getY(), labels ? "(" + format(p.getX()) + "; " + format(p.getY()) + ")" : null);
            }
        }
        List<CartesianFunction> cartesians = cartesians();
        if (showRoots) {
            for (CartesianFunction f : cartesians) {
                paint.setColor(f.getColor());
                for (double x : roots(f::valueAt)) mark(canvas, x, 0, "x = " + format(x));
            }
        }
        if (showIntersections) {
            for (int i = 0; i < cartesians.size(); i++) {
                for (int j = i + 1; j < cartesians.size(); j++) {
                    final CartesianFunction f = cartesians.get(i), g = cartesians.get(j);
                    paint.setColor(theme.getAxisColor());
                    // Intersections are the roots of f − g, marked at f's value; each pair is
                    // handled once, since j > i.
                    for (double x : roots(x -> f.valueAt(x) - g.valueAt(x))) {
                        mark(canvas, x, f.valueAt(x), "(" + format(x) + "; " + format(f.valueAt(x)) + ")");
                    }
                }
            }
        }
        // The selection is drawn only while its function is still among objects.
        if (selected != null && objects.contains(selected)) drawSelection(canvas);
    }

    private void drawGrid(Canvas canvas, boolean grid, boolean axes, boolean labels) {
        double sx = step(xMax - xMin), sy = step(yMax - yMin);
        paint.setStrokeWidth(1);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(theme.getGridColor());
        // In polar mode the grid is circles, spaced by the x step, from the origin's nearest
        // window point out to the farthest corner. When the origin is inside the window, near is
        // 0, and the r > 0 test skips the zero circle.
        if (grid && settings != null && !settings.isCartesianCoordinate()) {
            // Clamping 0 into each range gives the window point closest to the origin.
            double near = Math.hypot(Math.max(xMin, Math.min(0, xMax)), Math.max(yMin, Math.min(0, yMax)));
            double far = Math.max(Math.hypot(xMin, yMin), Math.hypot(xMax, yMax));
            far = Math.max(far, Math.max(Math.hypot(xMin, yMax), Math.hypot(xMax, yMin)));
            for (double r : ticks(near, far, sx)) {
                if (r > 0) canvas.drawOval(new RectF(toPx(-r), toPy(r), toPx(r), toPy(-r)), paint);
            }
        } else if (grid) {
            for (double x : ticks(xMin, xMax, sx)) canvas.drawLine(toPx(x), 0, toPx(x), getHeight(), paint);
            for (double y : ticks(yMin, yMax, sy)) canvas.drawLine(0, toPy(y), getWidth(), toPy(y), paint);
        }
        if (!axes) return;
        paint.setColor(theme.getAxisColor());
        paint.setStrokeWidth(2);
        canvas.drawLine(0, toPy(0), getWidth(), toPy(0), paint);
        canvas.drawLine(toPx(0), 0, toPx(0), getHeight(), paint);
        if (!labels) return;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(theme.getTextColor());
        for (double x : ticks(xMin, xMax, sx)) {
            // Labels within half a step of zero are skipped, so the origin gets no 0 on either
            // axis.
            if (Math.abs(x) > sx / 2) canvas.drawText(format(x), toPx(x) + 2, toPy(0) + paint.getTextSize(), paint);
        }
        for (double y : ticks(yMin, yMax, sy)) {
            if (Math.abs(y) > sy / 2) canvas.drawText(format(y), toPx(0) + 4, toPy(y) - 2, paint);
        }
    }

    private void drawCartesian(Canvas canvas, CartesianFunction f) {
        Path path = new Path();
        boolean pen = false;
        float last = 0;
        for (int px = 0; px <= getWidth(); px += 2) {
            double y = f.valueAt(toX(px));
            float py = toPy(y);
            // Samples every second pixel column; a point more than 100 view heights away breaks
            // the line just as NaN does.
            boolean ok = !Double.isNaN(y) && !Double.isInfinite(y) && Math.abs(py) < 100 * getHeight();
            // a jump of more than the height is a pole, not a line
            if (ok && pen && Math.abs(py - last) < getHeight()) {
                path.lineTo(px, py);
            } else if (ok) {
                // A new piece of the path starts at the first point, after an undefined sample, or
                // after a jump of more than the view height.
                path.moveTo(px, py);
            }
            pen = ok;
            last = py;
        }
        canvas.drawPath(path, paint);
    }

    private void drawCurve(Canvas canvas, double tMin, double tMax, DoubleUnaryOperator fx, DoubleUnaryOperator fy) {
        // NaN parameter bounds skip the curve; otherwise t runs in 1000 equal steps, and the path
        // breaks at undefined points.
        if (Double.isNaN(tMin) || Double.isNaN(tMax)) return;
        Path path = new Path();
        boolean pen = false;
        int n = 1000;
        for (int i = 0; i <= n; i++) {
            double t = tMin + (tMax - tMin) * i / n, x = fx.applyAsDouble(t), y = fy.applyAsDouble(t);
            boolean ok = !Double.isNaN(x) && !Double.isNaN(y) && !Double.isInfinite(x) && !Double.isInfinite(y);
            if (ok && pen) {
                path.lineTo(toPx(x), toPy(y));
            } else if (ok) {
                path.moveTo(toPx(x), toPy(y));
            }
            pen = ok;
        }
        canvas.drawPath(path, paint);
    }

    /** Marching squares: in each cell, joins the points where f changes sign along its edges. */
    private void drawImplicit(Canvas canvas, ImplicitFunction f) {
        // Cells are 6 px, with one extra column and row so the last cell reaches past the edge: a
        // width of 600 gives 101 cells and 102 sample columns.
        int cell = 6, cols = getWidth() / cell + 1, rows = getHeight() / cell + 1;
        double[][] v = new double[cols + 1][rows + 1];
        for (int i = 0; i <= cols; i++) {
            for (int j = 0; j <= rows; j++) v[i][j] = f.valueAt(toX(i * cell), toY(j * cell));
        }
        float[] cross = new float[8];
        for (int i = 0; i < cols; i++) {
            for (int j = 0; j < rows; j++) {
                double[] c = {v[i][j], v[i + 1][j], v[i + 1][j + 1], v[i][j + 1]};
                int[][] corner = {{i, j}, {i + 1, j}, {i + 1, j + 1}, {i, j + 1}};
                int n = 0;
                for (int e = 0; e < 4; e++) {
                    double a = c[e], b = c[(e + 1) % 4];
                    // On a sign change, s is the linear interpolation fraction along the edge: a=2
                    // and b=-1 give s=2/3, two thirds of the way from p to q. A corner that is
                    // exactly zero counts for neither edge, since a*b < 0 fails.
                    if (a * b < 0) {
                        double s = a / (a - b);
                        int[] p = corner[e], q = corner[(e + 1) % 4];
                        cross[n++] = (float) ((p[0] + (q[0] - p[0]) * s) * cell);
                        cross[n++] = (float) ((p[1] + (q[1] - p[1]) * s) * cell);
                    }
                }
                // Two crossings make one segment; four, as in a saddle cell, make two segments,
                // pairing the crossings in edge order.
                if (n >= 4) canvas.drawLine(cross[0], cross[1], cross[2], cross[3], paint);
                if (n == 8) canvas.drawLine(cross[4], cross[5], cross[6], cross[7], paint);
            }
        }
    }

    private void drawSelection(Canvas canvas) {
        double x = selectedX, y = selected.valueAt(x);
        paint.setColor(selected.getColor());
        if (tangentMode) {
            // Uses a central difference with h a millionth of the window width, and draws the
            // tangent across the whole window. For x² at x=1, k≈2 and the intercept is 1−2, so the
            // label reads "y = 2x + -1".
            double h = (xMax - xMin) * 1e-6, k = (selected.valueAt(x + h) - selected.valueAt(x - h)) / (2 * h);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawLine(toPx(xMin), toPy(y + k * (xMin - x)), toPx(xMax), toPy(y + k * (xMax - x)), paint);
            mark(canvas, x, y, "y = " + format(k) + "x + " + format(y - k * x));
        } else if (traceMode) {
            mark(canvas, x, y, "(" + format(x) + "; " + format(y) + ")");
        }
    }

    private void mark(Canvas canvas, double x, double y, String label) {
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(toPx(x), toPy(y), 6, paint);
        if (label != null) canvas.drawText(label, toPx(x) + 8, toPy(y) - 8, paint);
    }
}
