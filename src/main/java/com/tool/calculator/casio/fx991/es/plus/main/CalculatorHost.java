package com.tool.calculator.casio.fx991.es.plus.main;

import app.mode.ButtonLayout;

/** The screen that hosts the display and the keyboard, as the modes and the keyboard switch see it. */
public interface CalculatorHost {
    void onModeChanged(ButtonLayout mode, boolean forceChange);

    void restartActivity();
}
