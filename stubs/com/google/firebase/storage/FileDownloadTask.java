package com.google.firebase.storage;

import com.google.android.gms.tasks.Task;

/**
 * Stand-in for a Firebase Storage file download: a finished task.
 */
public class FileDownloadTask extends Task<FileDownloadTask.TaskSnapshot> {

    FileDownloadTask(Exception failure) {
        super(null, failure);
    }

    public static class TaskSnapshot {
    }
}
