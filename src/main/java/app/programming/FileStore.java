/*
 * Saves and loads the program editors as a JSON array in one UTF-8 file, keeping each entry's
 * current text and last run output. Load rebuilds entries without views, in saved order.
 */
package app.programming;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The saved programs: a JSON list of {input, result}.
 */
public class FileStore {
    private final File file;

    public FileStore(File file) {
        this.file = file;
    }

    public void save(List<ProgramEntry> entries) throws IOException, JSONException {
        JSONArray list = new JSONArray();
        for (ProgramEntry entry : entries) {
            // JSONObject.put with a null value drops the key, so an entry that was never run is
            // stored without "result".
            list.put(new JSONObject().put("input", entry.getInput()).put("result", entry.getResult()));
        }
        Files.write(file.toPath(), list.toString().getBytes(StandardCharsets.UTF_8));
    }

    public List<ProgramEntry> load() throws IOException, JSONException {
        List<ProgramEntry> entries = new ArrayList<>();
        // No file yet means no saved programs, not an error.
        if (!file.exists()) return entries;
        JSONArray list = new JSONArray(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        for (int i = 0; i < list.length(); i++) {
            JSONObject item = list.getJSONObject(i);
            // isNull is true for a missing key as well as for JSON null, so an entry that was
            // never run comes back with a null result, not an empty string.
            entries.add(new ProgramEntry(item.optString("input"), item.isNull("result") ? null : item.optString("result")));
        }
        return entries;
    }
}
