// Stand-in for the Play services task factory: makes tasks that are already settled.
package com.google.android.gms.tasks;

/**
 * Makes settled tasks for the other stand-ins.
 */
public final class Tasks {
    private Tasks() {
    }

    public static <TResult> Task<TResult> forResult(TResult result) {
        return new Task<>(result, null);
    }

    public static <TResult> Task<TResult> forException(Exception exception) {
        return new Task<>(null, exception);
    }
}
