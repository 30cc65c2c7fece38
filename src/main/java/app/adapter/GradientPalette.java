package app.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

/**
 * Row background gradients; each entry is an orientation index followed by its colors.
 */
public class GradientPalette {

    public int[][] getGradients() {
        return new int[][]{
                {0, 0xFF1E88E5, 0xFF3949AB},
                {1, 0xFF43A047, 0xFF00897B},
                {2, 0xFFFFB300, 0xFFFB8C00},
                {3, 0xFFE53935, 0xFF8E24AA},
                {4, 0xFFECEFF1, 0xFFB0BEC5},
        };
    }

    public static GradientDrawable.Orientation getOrientation(int index) {
        GradientDrawable.Orientation[] all = GradientDrawable.Orientation.values();
        return all[index % all.length];
    }

    /** @return whether the colors' mean brightness is below the middle */
    public static boolean isDark(int[] colors) {
        double sum = 0;
        for (int c : colors) sum += 0.299 * Color.red(c) + 0.587 * Color.green(c) + 0.114 * Color.blue(c);
        return sum / colors.length < 128;
    }
}
