package app.programming;

import android.net.Uri;

/**
 * What the programming screen hands its editors.
 */
public interface EditorHost {
    /**
     * Takes a text file the user picked and opens it as a program.
     */
    interface ImportCallback {
        void importFile(Uri uri);
    }
}
