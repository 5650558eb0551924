/*
 * Checks the app's start: the first launch opens the intro and a later one opens the home screen,
 * even when the update check fails. The intro pages come from the server and its last button opens
 * the home screen. Without the server the intro still dismisses its spinner, and a request sent
 * with an unknown API key fails with 401.
 */
package mirobex.india.com;

import static host.StartApp.launch;
import static host.StartApp.next;
import static host.StartApp.start;
import static host.StartApp.visibleTexts;
import static host.StartApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import com.google.android.play.core.appupdate.AppUpdateManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import mirobex.india.com.Activities.HomeNavigationActivity;
import mirobex.india.com.Activities.IntroScreenActivity;
import mirobex.india.com.Constants.Constants;
import mirobex.india.com.Interfaces.RetrofitCallBack;
import mirobex.india.com.Models.HomeResponseModel;

public class LaunchTest extends BackendTest {

    @Test
    public void theFirstLaunchOpensTheIntroAndALaterOneTheHomeScreen() {
        assertEquals(IntroScreenActivity.class, launch().getClass());
        // The first launch is remembered within the test, so launching again goes straight to
        // home.
        assertEquals(HomeNavigationActivity.class, launch().getClass());
    }

    @Test
    public void aFailedUpdateCheckStillRoutesOn() {
        // The update check is made to fail once; routing must carry on to the intro.
        AppUpdateManager.failNextCheckForTest();
        assertEquals(IntroScreenActivity.class, launch().getClass());
    }

    @Test
    public void theIntroShowsTheServersPagesAndEndsOnTheHomeScreen() {
        Activity intro = start(new Intent(RuntimeEnvironment.getApplication(), IntroScreenActivity.class));
        ViewPager pages = intro.findViewById(R.id.vp_intro);
        // The pages come from the server, so the test waits until all three have loaded.
        waitFor(() -> pages.getAdapter().getCount() == 3);
        Button next = intro.findViewById(R.id.btn_next);

        assertTrue(visibleTexts(pages).contains("Shop groceries from vendors near you"));
        next.performClick();
        next.performClick();
        assertTrue(visibleTexts(pages).contains("Pay from your wallet and track every order"));
        // On the last of the three pages the next button reads "Get Started".
        assertEquals("Get Started", next.getText().toString());
        next.performClick();
        assertEquals(HomeNavigationActivity.class, next().getClass());
    }

    @Test
    public void withTheServerDownTheIntroDropsItsSpinner() {
        backend.stop();
        start(new Intent(RuntimeEnvironment.getApplication(), IntroScreenActivity.class));
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void anUnknownApiKeyIsRefused() {
        String key = Constants.API_KEY;
        // The key is a shared static field, so the finally block below puts it back for later
        // tests.
        Constants.API_KEY = "unknown-key";
        // A one-element array lets the callback record the failure code; 0 means no failure yet.
        int[] failure = {0};
        try {
            HomeResponseModel.callHomeApi(null, new RetrofitCallBack() {
                @Override
                public void onSuccess(int responseCode, Object responseObject) {
                }

                @Override
                public void onFailure(int responseCode, Object errorObject) {
                    failure[0] = responseCode;
                }
            });
            waitFor(() -> failure[0] != 0);
            // The backend rejects the unknown key with 401.
            assertEquals(401, failure[0]);
        } finally {
            Constants.API_KEY = key;
        }
    }
}
