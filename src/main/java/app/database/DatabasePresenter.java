/*
 * Connects a view to SerialDatabase. save and restore run a full save or restore of the calculator
 * state, then report onSaveSuccess, onRestoreSuccess or onError to the view. The view may be null;
 * the work still runs and nothing is reported.
 */
package app.database;

import android.content.Context;

import com.soltavik.common.debug.DebugLog;

import java.io.FileReader;
import java.io.PrintStream;

/**
 * An implementation of {@link DatabaseContract.Presenter}
 */
public class DatabasePresenter implements DatabaseContract.Presenter {
    private static final String TAG = "DatabasePresenter";
    private final DatabaseContract.View view;
    public String label;
    private final SerialDatabase database;

    private FileReader reader;
    private PrintStream printer;

    public DatabasePresenter(Context context, DatabaseContract.View v) {
        this.view = v;
        this.database = new SerialDatabase(context);
        // Hands the view a reference to this presenter once both final fields are set.
        if (this.view != null) {
            this.view.setPresenter(this);
        }
    }

    @Override
    public void saveVariables2() {
        if (DebugLog.DEBUG) DebugLog.debug(TAG, "saveVariables() called");
        database.saveAll();
    }

    @Override
    public void restoreVariables2() {
        if (DebugLog.DEBUG) DebugLog.debug(TAG, "restoreVariables() called");
        database.restoreAll();
    }

    @Override
    public void save() {
        // SerialDatabase catches most per-file failures itself, so onSaveSuccess is still reported
        // when some files were not written; only exceptions that escape saveAll reach onError.
        try {
            saveVariables2();
            if (view != null) {
                view.onSaveSuccess();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (view != null) {
                view.onError(e);
            }
        }
    }

    @Override
    public void restore() {
        try {
            restoreVariables2();
            if (view != null) {
                view.onRestoreSuccess();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (view != null) {
                view.onError(e);
            }
        }
    }

    @Override
    public void onPause() {
    }

    public void onDetach() {
    }

    protected StringBuilder buildMessage() {
        return null;
    }
}
