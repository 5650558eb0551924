// Stand-in for the Play services task success listener.
package com.google.android.gms.tasks;

/**
 * Called with the result of a task that succeeded.
 */
public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
