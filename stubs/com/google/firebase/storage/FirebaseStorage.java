package com.google.firebase.storage;

/**
 * Stand-in for Firebase Storage. There is no storage server here: every download fails.
 */
public class FirebaseStorage {
    private static final FirebaseStorage instance = new FirebaseStorage();

    public static FirebaseStorage getInstance() {
        return instance;
    }

    public StorageReference getReference() {
        return new StorageReference("");
    }
}
