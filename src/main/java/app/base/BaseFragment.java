package app.base;

import android.support.v4.app.Fragment;

import com.tool.calculator.casio.fx991.es.plus.BaseActivity;

/** A page of a screen: its title, and the upgrade its host offers. */
public abstract class BaseFragment extends Fragment {
    protected abstract int getTitleResId();

    public void openUpgrade() {
        ((BaseActivity) getActivity()).openUpgrade();
    }
}
