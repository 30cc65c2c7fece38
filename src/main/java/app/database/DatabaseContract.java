package app.database;

/**
 * Saving and restoring the stored variables, matrices, vectors and statistics.
 */
public interface DatabaseContract {
    interface Presenter {
        void saveVariables2();

        void restoreVariables2();

        void save();

        void restore();

        void onPause();
    }

    interface View {
        void setPresenter(Presenter presenter);

        void onSaveSuccess();

        void onRestoreSuccess();

        void onError(Exception e);
    }
}
