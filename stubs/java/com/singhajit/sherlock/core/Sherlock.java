// Replacement for the crash recorder (not served): init installs a handler that appends each
// uncaught crash to crashes.txt in the app's files dir, then passes the crash on.
package com.singhajit.sherlock.core;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;

/**
 * Records uncaught crashes.
 */
public final class Sherlock {
    private Sherlock() {
    }

    public static void init(Context context) {
        File crashFile = new File(context.getFilesDir(), "crashes.txt");
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
            try (PrintWriter writer = new PrintWriter(new FileWriter(crashFile, true))) {
                writer.println(new Date() + " in thread " + thread.getName());
                error.printStackTrace(writer);
            } catch (IOException ignored) {
                // The crash still goes on to the previous handler.
            }
            if (previous != null) {
                previous.uncaughtException(thread, error);
            }
        });
    }
}
