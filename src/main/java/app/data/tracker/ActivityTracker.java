package app.data.tracker;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** Keeps the screens that are started, in the order they started. */
public class ActivityTracker {
    private static final ActivityTracker INSTANCE = new ActivityTracker();
    private final List<Activity> started = new ArrayList<>();

    public static ActivityTracker getInstance() {
        return INSTANCE;
    }

    public void register(Activity activity) {
        started.add(activity);
    }

    public void unregister(Activity activity) {
        started.remove(activity);
    }
}
