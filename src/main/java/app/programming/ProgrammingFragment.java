/*
 * Hosts a list of program editors, reloading them from programming.json in the app's files
 * directory on every resume and saving them on every pause. After loading, resume adds the editor
 * passed through newInstance once. Otherwise it seeds a sample program on first launch or adds an
 * empty editor when the list is empty. Importing runs from the menu through a storage permission
 * check to a content picker, and the chosen URI is handed to an EditorPresenter built in
 * onViewCreated. The readFailed flag links load and save, so an unreadable file is not overwritten
 * with empty editors.
 */
package app.programming;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import app.converter.view.OptionsMenuHelper;

import com.soltavik.common.license.CommaUtils;
import com.soltavik.common.utils.Logger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.tool.calculator.casio.fx991.es.plus.R;
import com.tool.calculator.casio.fx991.es.plus.programming.EditorListView;
import com.tool.calculator.casio.fx991.es.plus.programming.EditorThemeActivity;
import com.tool.calculator.casio.fx991.es.plus.programming.DocumentActivity;
import com.tool.calculator.casio.fx991.es.plus.programming.ProgrammingActivity;
import com.tool.calculator.casio.fx991.es.plus.settings.SettingsActivity;

import java.io.File;
import java.util.List;

public class ProgrammingFragment extends Fragment {
    /**
     * Matched in onRequestPermissionsResult so a grant reopens the file picker.
     */
    private static final int REQUEST_CODE_STORAGE_PERMISSION = 4444;
    private static final String TAG = "ProgrammingFragment";
    private static final String FILE_NAME = "programming.json";
    /**
     * Passed to startActivityForResult for the picker; onActivityResult ignores every other code.
     */
    private static final int REQUEST_CODE_GET_CONTENT = 1232;
    private ScrollView scrollView;
    private EditorListView editorView;
    /**
     * Set by loadData when loading throws and checked by saveData2 before anything is written.
     */
    private boolean readFailed;
    /**
     * Stays null until onViewCreated, and a picker result arriving while it is null is dropped.
     */
    private EditorHost.ImportCallback importCallback;

    /**
     * Casts the host, so the fragment must sit in a ProgrammingActivity or a ClassCastException is
     * thrown.
     */
    private void runActivityAction() {
        ((ProgrammingActivity) getActivity()).runProgram();
    }

    /**
     * Returns true at once when the permission is held. Otherwise it starts the request and
     * returns false, and the caller stops until the grant callback runs.
     */
    private boolean checkStoragePermission() {
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE};
        requestPermissions(permissions, REQUEST_CODE_STORAGE_PERMISSION);
        return false;
    }

    /**
     * onResume reads the input under this same key and removes it after first use, so it is added
     * only once.
     */
    public static ProgrammingFragment newInstance(String arg) {
        Bundle args = new Bundle();
        args.putString("com.tool.calculator.casio.fx991.es.plus.programming.ytivitcAgnimmargorP_SuLSzhcHYtcsjFbttKSbLqjACRGLhr.EXTRA_INPUT", arg);
        ProgrammingFragment fragment = new ProgrammingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * On API 16 and later the picker waits for the read permission; below that it opens directly.
     * The type accepts any file.
     */
    private void openFilePicker() {
        boolean isMinJellyBean = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN;
        if (isMinJellyBean) {
            if (!checkStoragePermission()) {
                return;
            }
        }
        Intent intent = new Intent();
        intent.setType("*/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, REQUEST_CODE_GET_CONTENT);
    }

    /**
     * Reads the flag and stores false in the same call, so only the first call returns true and
     * every later call returns false.
     */
    private boolean isFirstLaunch() {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        String key = "programming_first_launcher";
        boolean firstLaunch = prefs.getBoolean(key, true);
        prefs.edit().putBoolean(key, false).apply();
        return firstLaunch;
    }

    /**
     * Writes every editor through FileStore. After a failed load it writes only when some editor
     * holds text; a save exception is only printed.
     */
    private void saveData2() {
        Logger.debug(TAG, "saveData() called");
        if (readFailed) {
            // A stored file that could not be read is kept until an editor holds a program.
            boolean typed = false;
            // Any one non-empty input is enough. Editors holding "" and "x" set typed to true and
            // the save proceeds.
            for (ProgramEntry entry : editorView.getAllEditors()) typed |= !entry.getInput().isEmpty();
            if (!typed) return;
        }

        try {
            FileStore store = getFileStore();
            store.save(editorView.getAllEditors());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadData() {
        // Existing editors are removed before loading. If the load then fails, the exception is
        // only printed, the list can stay empty and saveData2 keeps the stored file.
        readFailed = false;
        try {
            for (ProgramEntry editorHost : editorView.getAllEditors()) {
                editorView.remove(editorHost);
            }

            FileStore store = getFileStore();
            List<ProgramEntry> entries = store.load();

            for (ProgramEntry editorHost : entries) {
                editorView.add(editorHost);
            }
        } catch (Exception e) {
            readFailed = true;
            e.printStackTrace();
        }
    }

    /**
     * Creates a new FileStore each call, but load and save always point at the same file.
     */
    private FileStore getFileStore() {
        File fileSave = new File(getContext().getFilesDir(), FILE_NAME);
        return new FileStore(fileSave);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.qeecfinsnmlqiwwvycixajyltswtbpkmipdaoydyfpjaeqqb_vexq, container, false);
    }


    /**
     * Shows a new editor at the bottom of the list and gives it focus, unless the limit below
     * sends the call to runProgram.
     */
    public void addNewEditor() {
        int count = editorView.getAllEditors().size();
        // Debug builds skip the limit. Otherwise, with at least one editor and both checks
        // passing, the host's runProgram runs and no editor is added.
        if (!Logger.DEBUG) {
            if (count >= 1) {
                if (CommaUtils.isFree(getContext()) && !"3.9.4-beta-23-03-2019-02-release".endsWith("beta")) {
                    runActivityAction();
                    return;
                }
            }
        }

        final ProgramEntry entry = editorView.createEditor();

        // Focus is requested 300 ms later rather than at once, so it comes after the scroll to the
        // bottom has been posted.
        scrollView.fullScroll(View.FOCUS_DOWN);
        scrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                entry.getView().requestFocus();
            }
        }, 300);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);
        // A cancelled picker, a null intent or a null URI does nothing.
        if (requestCode == REQUEST_CODE_GET_CONTENT && resultCode == Activity.RESULT_OK) {
            if (resultData != null) {
                Uri uri = resultData.getData();
                if (uri != null && importCallback != null) {
                    importCallback.importFile(uri);
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_STORAGE_PERMISSION) {
            // Only the first result is read, since a single permission was requested. A denial or
            // an empty result leaves the picker closed.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openFilePicker();
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_programming, menu);
        super.onCreateOptionsMenu(menu, inflater);
        // Tinting runs after inflation because it needs the items already in the menu.
        OptionsMenuHelper.tintMenuIcons(getContext(), menu);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        editorView = (EditorListView) view.findViewById(R.id.list_editor_view);
        scrollView = (ScrollView) view.findViewById(R.id.scroll_view);
        // The presenter works on the same editorView, so imported files join the list that onPause
        // saves.
        importCallback = new EditorPresenter(editorView, getContext());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        // Ids not handled here go to super.
        switch (i) {
            case R.id.action_document: {
                Intent intent = new Intent(getContext(), DocumentActivity.class);
                intent.putExtra("KEY_ASSET_PATH", "help/functions_md");
                startActivity(intent);
                return true;
            }
            case R.id.action_change_theme: {
                FirebaseAnalytics.getInstance(getContext()).logEvent("action_change_editor_theme", new Bundle());
                Intent intent = new Intent(getContext(), EditorThemeActivity.class);
                // Started from the activity with code 0, so the result goes to the activity and
                // not to this fragment's onActivityResult.
                getActivity().startActivityForResult(intent, 0);
                return true;
            }
            case R.id.action_import_text_file: {
                FirebaseAnalytics.getInstance(getContext()).logEvent("action_import_text_file", new Bundle());
                openFilePicker();
                return true;
            }
            case R.id.action_new: {
                FirebaseAnalytics.getInstance(getContext()).logEvent("action_new_editor", new Bundle());
                addNewEditor();
                return true;
            }

            case R.id.action_setting: {
                Intent intent = new Intent(getContext(), SettingsActivity.class);
                // The settings screen gets page 6 as its extra.
                intent.putExtra("extra_page", 6);
                getActivity().startActivityForResult(intent, 0);
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this flag the options menu callbacks here are never called.
        setHasOptionsMenu(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Replaces the shown editors with the stored ones, so in-memory edits survive only through
        // the save in onPause.
        loadData();

        // The passed input takes precedence and returns early, so the empty-list defaults below
        // are skipped on that resume.
        if (getArguments() != null) {
            String input = getArguments().getString("com.tool.calculator.casio.fx991.es.plus.programming.ytivitcAgnimmargorP_SuLSzhcHYtcsjFbttKSbLqjACRGLhr.EXTRA_INPUT");
            if (input != null) {
                editorView.add(new ProgramEntry(input, null));
                // The input is added once; after that it is one of the saved editors.
                getArguments().remove("com.tool.calculator.casio.fx991.es.plus.programming.ytivitcAgnimmargorP_SuLSzhcHYtcsjFbttKSbLqjACRGLhr.EXTRA_INPUT");
                return;
            }
        }

        // For an empty list, the first launch gets a sample that defines a factorial and calls it
        // for 10, with "3628800" stored as the expected result. Later launches call addNewEditor,
        // and with a count of 0 the limit never applies, so an editor is always created.
        if (editorView.getAllEditors().isEmpty()) {
            if (isFirstLaunch()) {
                editorView.add(new ProgramEntry("fac(n_) := Module({k, p}, p = 1; For(k = 1, k <= n, ++k, p *= k); p);\n" +
                        "fac(10)", "3628800"));
            } else {
                addNewEditor();
            }
        }
    }

    @Override
    public void onPause() {
        // Saving on every pause pairs with the load on every resume, so the file holds what was
        // last shown.
        saveData2();
        super.onPause();
    }

}
