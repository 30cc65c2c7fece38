package com.google.firebase.storage;

import java.io.File;
import java.io.IOException;

/**
 * Stand-in for a Firebase Storage path. Downloads fail, since no storage server can be reached.
 */
public class StorageReference {
    private final String path;

    StorageReference(String path) {
        this.path = path;
    }

    public StorageReference child(String name) {
        return new StorageReference(path + "/" + name);
    }

    public FileDownloadTask getFile(File destination) {
        return new FileDownloadTask(new IOException("No storage server for " + path));
    }
}
