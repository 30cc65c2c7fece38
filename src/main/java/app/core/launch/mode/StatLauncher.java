package app.core.launch.mode;

import app.display2.BaseMathFragment;
import app.stat.StatDisplayFragment;

/** The statistics mode shows the data grid display. */
public class StatLauncher extends ComputeLauncher {
    @Override
    protected String getTag() {
        return "StatDisplayFragment";
    }

    @Override
    protected BaseMathFragment newFragment() {
        return StatDisplayFragment.newInstance();
    }
}
