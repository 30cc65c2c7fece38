package app.math.view.builder.context;

/**
 * Shared state of one view's formula layout: the text size, paints, number options and paddings.
 */
public class LayoutContext {
    private final LayoutMetrics metrics;
    private final LayoutPaints paints = new LayoutPaints();
    private final LayoutOptions options = new LayoutOptions();
    private int textSize;

    public LayoutContext(LayoutMetrics metrics) {
        this.metrics = metrics;
        setTextSize(metrics.getFontSize());
    }

    public LayoutPaints getPaints() {
        return paints;
    }

    public LayoutOptions getOptions() {
        return options;
    }

    public LayoutOptions getSymbols() {
        return options;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
        paints.setTextSize(textSize);
    }

    /**
     * Text size at a nesting level: the main size at level 0, smaller for each raised level.
     */
    public int getTextSize(int level) {
        return (int) (textSize * Math.pow(0.7, Math.min(level, 2)));
    }

    public int getDimension(PaddingKey key, int textSize) {
        return key == PaddingKey.HOR_TEXT_PADDING ? textSize / 8 : textSize / 12;
    }

    public int toPixels(int dp) {
        return metrics.toPixels(dp);
    }

    public enum PaintKind {
        NORMAL, HIGHLIGHT, ERROR
    }

    public enum PaddingKey {
        HOR_TEXT_PADDING, HOR_SYMBOL_PADDING
    }
}
