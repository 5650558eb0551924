/*
 * Gives the Robolectric screen tests a shared base. Before each test a fresh backend is started
 * and its base URL is put in the "mirobex.api.url" system property, and after each test it is
 * stopped. The helpers find a view by its exact shown text with a depth-first walk of the view
 * tree, tap it through its nearest clickable ancestor, open screens with string extras, and pick
 * the list row holding a text. A text that is not found or cannot be tapped fails the test with an
 * AssertionError naming it.
 */
package mirobex.india.com;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;

import backend.Backend;
import host.StartApp;

/**
 * Each test runs the app against a fresh backend replacement, with the seeded data, on a tall
 * screen so that whole lists are laid out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public abstract class BackendTest {

    protected Backend backend;

    @Before
    public void startBackend() throws IOException {
        backend = Backend.start();
        // The URL is only known once the backend runs, so the property is set after start and
        // before any screen in the test is opened.
        System.setProperty("mirobex.api.url", backend.baseUrl());
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Taps the shown text as a user does: the tap reaches the nearest clickable view holding it. */
    protected static void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    protected static void tap(View screen, String text) {
        View view = find(screen, text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" shown");
        }
        // The climb stops at the first clickable ancestor, so tapping a label inside a clickable
        // row clicks the row.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        // A disabled target fails the test instead of silently ignoring the click.
        if (!view.isEnabled()) {
            throw new AssertionError("\"" + text + "\" cannot be tapped now");
        }
        view.performClick();
    }

    protected static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    protected static boolean shows(View screen, String text) {
        return find(screen, text) != null;
    }

    /** Starts a screen with string extras, given as name and value pairs. */
    protected static Activity open(Class<? extends Activity> screen, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        // Extras are read two at a time, extras[i] as the name and extras[i + 1] as its value;
        // open(X, "VENDOR_ID", "1") puts one extra.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return StartApp.start(intent);
    }

    /** The row of a list that shows the text. */
    protected static View rowWith(RecyclerView list, String text) {
        // Only laid-out children are searched, which is why the tall screen qualifier is needed to
        // reach every row.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (find(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows \"" + text + "\"");
    }

    private static View find(View view, String text) {
        // A hidden view and everything under it are skipped, so text inside a hidden layout never
        // counts as shown.
        if (!view.isShown()) {
            return null;
        }
        // The whole text must match exactly; "₹ 90" does not match "₹ 90.00".
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Children are searched in order and depth-first, so the first match in layout
                // order wins.
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
