package com.google.android.gms.tasks;

/**
 * Stand-in for Google Play services' Task: a finished operation, with its result or its failure.
 * Listeners run at once, on the caller's thread.
 */
public class Task<TResult> {
    private final Exception exception;

    protected Task(Exception exception) {
        this.exception = exception;
    }

    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        listener.onComplete(this);
        return this;
    }

    public Task<TResult> addOnFailureListener(OnFailureListener listener) {
        if (exception != null) listener.onFailure(exception);
        return this;
    }
}
