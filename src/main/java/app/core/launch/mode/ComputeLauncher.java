package app.core.launch.mode;

import app.display2.BaseMathFragment;
import calculator.presenter.CalculatorPresenter;

import com.tool.calculator.casio.fx991.es.plus.main.CalculatorActivity;

/** Shows the compute display, kept by its tag across recreation, with a display controller joining it to the keyboard. */
public class ComputeLauncher {
    protected String getTag() {
        return "ComputeDisplayFragment";
    }

    protected BaseMathFragment newFragment() {
        return BaseMathFragment.newInstance();
    }

    public void launch(CalculatorActivity activity) {
        BaseMathFragment fragment = (BaseMathFragment) activity.findFragment(getTag());
        if (fragment == null) {
            fragment = newFragment();
        }
        activity.setDisplayController(new CalculatorPresenter(activity, fragment, activity.getKeyboard()));
        activity.showFragment(fragment, getTag());
    }
}
