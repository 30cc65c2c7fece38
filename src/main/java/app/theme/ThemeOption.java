/*
 * Fixed set of selectable themes, each pairing an Android style resource with a display label and
 * exposing both through the ThemeChoice getters. Entries are declared in loose groups, and
 * values() returns them in this declaration order.
 */
package app.theme;

import com.tool.calculator.casio.fx991.es.plus.R;

public enum ThemeOption implements ThemeChoice {

    ThemeSolidBlack(R.style.ThemeSolidBlack, "Black"),
    ThemeSolidWhite(R.style.ThemeSolidWhite, "White"),
    ThemeShadesOfGrey(R.style.ThemeShadesOfGrey,"Shade of grey"),
    ThemeAmoled(R.style.ThemeAmoled,"Amoled"),
    ThemeAnalog(R.style.ThemeAnalog,"Analog"),

    ThemeBlackWithBlue(R.style.ThemeBlackWithBlue,"Black Blue"),
    ThemeBlackWithGold(R.style.ThemeBlackWithGold,"Black Gold"),
    ThemeBlackWithGray(R.style.ThemeBlackWithGray,"Black Gray"),
    ThemeBluishBlackWithWhite(R.style.ThemeBluishBlackWithWhite,"Bluish Black White"),
    ThemeBluishGrayWithGreen(R.style.ThemeBluishGrayWithGreen,"Bluish Black Green"),

    ThemeLightGray(R.style.ThemeLightGray,"Light Gray"),
    ThemeNeonBlue(R.style.ThemeNeonBlue,"Neon Blue"),
    ThemeNeonGreen(R.style.ThemeNeonGreen,"Neon Green"),
    ThemeNeonOrange(R.style.ThemeNeonOrange,"Neon Orange"),
    ThemeOrange(R.style.ThemeOrange,"Orange"),
    ThemePinkRed(R.style.ThemePinkRed,"Pink Red"),
    /**
     * Labels are set per constant and need not follow the constant name; this one is shown as
     * Dark.
     */
    ThemeTronBlue(R.style.ThemeTronBlue,"Dark"),
    ThemeTurquoiseWithWhite(R.style.ThemeTurquoiseWithWhite,"Turquoise White"),
    ThemeWhiteWithBlue(R.style.ThemeWhiteWithBlue,"White Blue"),

    ThemeColorful(R.style.ThemeColorful,"Colorful"),
    ThemeGradientGreen(R.style.ThemeGradientGreen,"Gradient Green"),
    ThemeGradientRed(R.style.ThemeGradientRed,"Gradient Red"),
    ThemeGradientPurple(R.style.ThemeGradientPurple,"Gradient Purple"),
    ThemeGradientMagenta(R.style.ThemeGradientMagenta,"Gradient Magenta"),
    ThemeGradientBlue(R.style.ThemeGradientBlue,"Gradient Blue"),
    ThemeGradientGreenBlack(R.style.ThemeGradientGreenBlack,"Gradient GreenBlack"),

    ThemeTavern(R.style.ThemeTavern, "Tavern"),
    ThemeBusiness(R.style.ThemeBusiness,"Business"),
    ThemeOffice(R.style.ThemeOffice, "Office"),
    ThemeRetro(R.style.ThemeRetro,"Retro"),
    ThemeModern(R.style.ThemeModern,"Modern");

    /**
     * Style resource id, returned unchanged by getStyleRes.
     */
    private final int styleRes;
    /**
     * Fixed English text rather than a string resource, so it stays the same whatever the device
     * locale.
     */
    private final String label;

    /**
     * Runs once per constant when the enum class loads; both fields are final, so a constant's
     * style and label never change afterward.
     */
    ThemeOption(int styleRes, String label) {
        this.styleRes = styleRes;
        this.label = label;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public int getStyleRes() {
        return styleRes;
    }
}
