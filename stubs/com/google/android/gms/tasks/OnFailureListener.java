package com.google.android.gms.tasks;

/** Stand-in for the Play services failure listener: told when a task has failed. */
public interface OnFailureListener {
    void onFailure(Exception e);
}
