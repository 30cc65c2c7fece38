/*
 * Ends a pending evaluation on the controller's view. Both outcomes first hide the progress
 * indicator. A result is then previewed only if showResult is set, while an error is handed to the
 * controller's presenter.
 */
package app.calc.compute;

import app.calc.result.EvalResult;
import app.startup.CalcCallbacks;

/**
 * Shows a key action's result in the result line, or its error through the presenter.
 */
public class ResultCallback implements CalcCallbacks.EvalCallback {
    private final ComputeController<?, ?> controller;
    /**
     * When false, success only hides the progress indicator, so the result line keeps what it
     * already showed.
     */
    private final boolean showResult;

    public ResultCallback(ComputeController<?, ?> controller, boolean showResult) {
        this.controller = controller;
        this.showResult = showResult;
    }

    @Override
    public void onResult(EvalResult result) {
        controller.getView().hideProgress();
        if (showResult) controller.getView().showEvalPreview(result);
    }

    @Override
    public void onError(Exception e) {
        controller.getView().hideProgress();
        controller.getPresenter().handleException(e);
    }
}
