package app.math.view.builder.context;

/**
 * What a layout needs from its view: the font size in pixels and the dp scale.
 */
public interface LayoutMetrics {
    int getFontSize();

    int toPixels(int dp);
}
