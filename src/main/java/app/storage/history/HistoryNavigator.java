/*
 * Keeps the saved history in memory and writes the whole list back after each add. The position
 * starts one past the newest entry, so the first up press shows the newest one.
 */
package app.storage.history;

import android.content.Context;

import java.io.Serializable;
import java.util.ArrayList;

import app.database.SerialDatabase;

/**
 * The saved calculation history, oldest first, and a position in it that the up and down keys
 * move.
 */
public class HistoryNavigator<T extends Serializable> {
    private static final String FILE = "history.class";
    private final SerialDatabase database;
    private ArrayList<T> entries;
    private int position;

    public HistoryNavigator(Context context) {
        database = new SerialDatabase(context);
        try {
            // A missing or unreadable file starts an empty history.
            entries = database.readObject2(FILE, ArrayList.class);
        } catch (Exception e) {
            entries = new ArrayList<>();
        }
        position = entries.size();
    }

    public void add(T entry) {
        entries.add(entry);
        // Adding moves the position past the end again, so the next up press shows the entry just
        // added.
        position = entries.size();
        database.writeObject(FILE, entries);
    }

    public int size() {
        return entries.size();
    }

    public T get(int index) {
        return entries.get(index);
    }

    public T getPrevious() {
        // Stops at the oldest entry and keeps returning it.
        if (position > 0) position--;
        return entries.get(position);
    }

    public T getNext() {
        // Clamps to the newest entry; from the past-the-end start, down also returns the newest.
        if (position < entries.size() - 1) position++;
        else position = entries.size() - 1;
        return entries.get(position);
    }
}
