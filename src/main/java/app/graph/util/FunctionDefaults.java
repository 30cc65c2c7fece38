package app.graph.util;

import app.graph.model.GraphObject;
import app.graph.theme.GraphTheme;

import java.util.List;

public class FunctionDefaults {
    /** The theme's first color that no object of the list has yet; the colors repeat once all are used. */
    public static int create(GraphTheme theme, List<? extends GraphObject> objects) {
        int[] styles = theme.getStyles();
        for (int style : styles) {
            boolean used = false;
            for (GraphObject object : objects) used |= object.getColor() == style;
            if (!used) return style;
        }
        return styles[objects.size() % styles.length];
    }
}
