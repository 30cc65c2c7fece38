/*
 * Reads the whole content of a file the user picked and adds it to the editor list as a new
 * program with no result. Any failure to open, read or add is logged and shown to the user as a
 * short toast.
 */
package app.programming;

import android.content.Context;
import android.net.Uri;
import android.widget.Toast;

import com.tool.calculator.casio.fx991.es.plus.R;
import com.tool.calculator.casio.fx991.es.plus.programming.EditorListView;

import java.io.InputStream;
import java.util.Scanner;

/**
 * Opens an imported text file as a new program editor.
 */
public class EditorPresenter implements EditorHost.ImportCallback {
    private final EditorListView editorView;
    private final Context context;

    public EditorPresenter(EditorListView editorView, Context context) {
        this.editorView = editorView;
        this.context = context;
    }

    @Override
    public void importFile(Uri uri) {
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            // An empty file has no token, so it opens as an empty program instead of throwing.
            editorView.add(new ProgramEntry(scanner.hasNext() ? scanner.next() : "", null));
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, R.string.import_failed, Toast.LENGTH_SHORT).show();
        }
    }
}
