package app.mode;

import android.content.Context;

/** A solver mode that takes coefficients: equations, inequalities and linear systems. */
public interface CalcMode extends ButtonLayout {
    int getLevel();

    CharSequence buildLabel(Context context);

    CharSequence getTitle(Context context);

    int getDegree();

    String getOperator();
}
