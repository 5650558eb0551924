/*
 * Launch screen that asks the Play app-update service whether an update is available, then routes
 * the user. If an update is available and immediate updates are allowed, it starts the immediate
 * update flow. Otherwise it waits 1.5 seconds and calls checkLogin. A failed lookup or a failed
 * launch of the update flow calls checkLogin at once. checkLogin opens the intro screen while the
 * "tutorial screen " flag is true, clearing that flag; in every other case it opens the home
 * navigation screen. onCreate also registers the app's notification channel on Android 8.0 and
 * later.
 */
package mirobex.india.com.Activities;

import mirobex.india.com.Models.LocalSavedModels.CurrentUser;
import mirobex.india.com.Models.UserDetail;
import mirobex.india.com.R;
import mirobex.india.com.Utils.AppComUtils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

public class AppRouteActivity extends BaseActivity {


    /**
     * Request code handed to startUpdateFlowForResult; onActivityResult passes it straight to
     * super and acts on nothing.
     */
    public static final int MY_REQUEST_CODE = 20;

    AppUpdateManager appUpdateManager;

    /**
     * Id of the channel created in createNotificationChannel. Notifications must name this exact
     * string to be posted into that channel.
     */
    public static final String notificationChannelId = "calluz.client";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_route_activity);

        updateCheck();

        createNotificationChannel();
    }

    void checkLogin() {

        // The key includes a trailing space, so any other code that reads or writes this flag must
        // use the identical string.
        if (AppComUtils.getPreferenceBoolean(getApplicationContext(),"tutorial screen "))
        {
            Intent introIntent = new Intent(this, IntroScreenActivity.class);
            introIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(introIntent);
            finish();
            // Clearing the flag after finish still runs, because finish only schedules the close.
            // As a result the intro is shown on one launch only.
            AppComUtils.setPreferenceBoolean(getApplicationContext(),"tutorial screen ",false);
        }else
        {

            UserDetail loginDetail = CurrentUser.getCurrentUser(getApplicationContext());

            // Both branches open the same screen with the same flags, so a user with or without a
            // stored user id lands on home navigation.
            if (loginDetail != null && !TextUtils.isEmpty(loginDetail.getUser_id()))
            {
                Intent homeIntent = new Intent(this, HomeNavigationActivity.class);
                homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(homeIntent);
                finish();

            } else
            {
                Intent homeIntent = new Intent(this, HomeNavigationActivity.class);
                homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(homeIntent);
                finish();

            }
        }

    }

    private void updateCheck() {
        appUpdateManager = AppUpdateManagerFactory.create(getApplicationContext());
        // Routing happens in these listeners. When an immediate update flow starts, checkLogin is
        // not reached from here.
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> {

            // Both conditions must hold: an update is available and the immediate type is allowed.
            // A flexible-only update takes the delayed routing path instead.
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                    && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                try {
                    appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, this, MY_REQUEST_CODE);
                    InstallStateUpdatedListener listener = installState -> {
                    };

                    appUpdateManager.registerListener(listener);
                    appUpdateManager.unregisterListener(listener);
                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                    checkLogin();
                }
            } else {
                // The 1500 ms delay keeps the splash layout on screen before checkLogin replaces
                // this activity.
                new Handler().postDelayed(this::checkLogin, 1500);

            }
        }).addOnFailureListener(e -> checkLogin());
    }

    private void createNotificationChannel() {
        // NotificationChannel exists only from API 26, so older devices skip this block and use no
        // channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = getSystemService(NotificationManager.class);


            NotificationChannel chanel = new NotificationChannel(
                    notificationChannelId,
                    "General",
                    NotificationManager.IMPORTANCE_HIGH);
            chanel.setShowBadge(true);
            // This runs on every launch. Creating a channel whose id already exists does not reset
            // the importance the user has set.
            notificationManager.createNotificationChannel(chanel);

        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
