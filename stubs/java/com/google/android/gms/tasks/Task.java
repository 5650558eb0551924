// Stand-in for the Play services task: the host services are not here, so every task this
// project gets is already settled. Listeners are called the way a real task calls them:
// later, on the main thread.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

/**
 * A settled result: either a value or an exception.
 */
public class Task<TResult> {
    private final TResult result;
    private final Exception exception;

    Task(TResult result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
        if (exception == null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onSuccess(result));
        }
        return this;
    }

    public Task<TResult> addOnFailureListener(OnFailureListener listener) {
        if (exception != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onFailure(exception));
        }
        return this;
    }
}
