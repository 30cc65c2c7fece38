package app.data.history;

/**
 * The history list's callback: an entry was picked.
 */
public class HistoryDialog {
    public interface OnItemSelectedListener {
        void onHistorySelected(CalculationResult result);
    }
}
