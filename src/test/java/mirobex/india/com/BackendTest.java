package mirobex.india.com;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import backend.Backend;

/**
 * Each test runs the app against a fresh backend replacement, with the seeded data.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTest {

    protected Backend backend;

    @Before
    public void startBackend() throws IOException {
        backend = Backend.start();
        System.setProperty("mirobex.api.url", backend.baseUrl());
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Taps the shown text as a user does: the tap reaches the nearest clickable view holding it. */
    protected static void tap(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" on " + activity.getClass().getSimpleName());
        }
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
