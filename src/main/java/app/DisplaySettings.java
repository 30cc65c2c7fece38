/*
 * Package-private contract for display options such as font size, typeface, cursor blink and
 * division sign, with two setters.
 */
package app;

import android.graphics.Typeface;

interface DisplaySettings {


    boolean isMultiLinesDisplay();

    boolean isDecimalClearScreen();

    int getDisplayFontSize();

    Typeface getTypeface();

    boolean isBlinkCursor();

    String getDivisionSign();

    void setDisplayFontSize(int size);

    void setFontName(String fontName);

}
