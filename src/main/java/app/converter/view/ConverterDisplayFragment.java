/*
 * Adapts the shared math display for the unit converter. It inflates its own layout and, once the
 * view exists, hides the mode, formula, history, angle, output-type and memory indicators. The
 * upgrade button is hidden too for premium users. updateStatus turns off angle mode, output type
 * and memory before the base class applies the state.
 */
package app.converter.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.display.ButtonState;
import app.display2.BaseMathFragment;
import com.soltavik.common.license.CommaUtils;

import com.tool.calculator.casio.fx991.es.plus.R;

import java.io.FileReader;
import java.io.RandomAccessFile;

public class ConverterDisplayFragment extends BaseMathFragment {
    public static final String TAG6 = "UnitConverterDisplayFra";
    public RandomAccessFile randomAccessFile;
    protected IncompatibleClassChangeError classChangeError;

    public static ConverterDisplayFragment setupButtons() {
        return new ConverterDisplayFragment();
    }

    /**
     * Both overrides return fixed strings that the base class takes in place of its own values.
     */
    @Override
    protected String updateAngleMode() {
        return "UnitConverterDisplayFragmentResult.class";
    }

    @Override
    protected String updateOutputType() {
        return "UnitConverterDisplayFragmentInput.class";
    }

    /**
     * Views are looked up in the host activity, not in this fragment's view. A detached fragment
     * or a missing view does nothing.
     */
    private void hideView(int viewId) {
        if (getActivity() == null) return;
        View view = getActivity().findViewById(viewId);
        if (view != null) view.setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.avycaa_qitvwtpaljrjuuoigiwlhafnfnibpriezadqthsqzptgsc, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        hideView(R.id.txt_mode);
        hideView(R.id.btn_math_formulas);
        hideView(R.id.status_history_up);
        hideView(R.id.status_history_down);
        hideView(R.id.txt_angle_mode);
        hideView(R.id.txt_output_type);
        hideView(R.id.txt_m_value);
        // The small upgrade button stays visible unless the premium check passes.
        if (CommaUtils.isPremium(getContext())) {
            hideView(R.id.btn_upgrade_small);
        }
    }

    @Override
    public void updateStatus(ButtonState state) {
        // The flags are cleared before super.updateStatus so the base class applies the
        // converter's limits.
        state.setAngleModeEnabled(false);
        state.setOutputTypeEnabled(false);
        state.setMemoryEnabled(false);

        super.updateStatus(state);
    }

    protected FileReader fileReader() {
        return null;
    }

    public InterruptedException interruptedException() {
        return null;
    }

    public StringBuilder stringBuilder() {
        return null;
    }

    protected Exception exception() {
        return null;
    }
}
