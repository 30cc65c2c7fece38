package app.theme;

/** A theme the user can pick: its style and the name shown for it. */
public interface ThemeChoice {
    String getLabel();

    int getStyleRes();
}
