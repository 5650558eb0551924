// Stand-in for the Play services task failure listener.
package com.google.android.gms.tasks;

/**
 * Called with the exception of a task that failed.
 */
public interface OnFailureListener {
    void onFailure(Exception e);
}
