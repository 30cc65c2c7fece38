/*
 * Creates the Base-N mode's display, which adds nothing to the base math display.
 */
package app.core.basen.display;

import app.display2.BaseMathFragment;

/** The Base-N mode's display. */
public class BaseNDisplayFragment extends BaseMathFragment {
    public static BaseNDisplayFragment newInstance() {
        return new BaseNDisplayFragment();
    }
}
