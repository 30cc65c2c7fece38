package calc.engine.evaluator.callback;

import android.view.View;

/** What a key does in one mode; a true result keeps that mode active after the press. */
public interface ButtonCallback {
    Object invoke(Object arg, View view);
}
