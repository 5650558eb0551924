/*
 * Base activity that the app's screens extend for shared behaviour. It holds one progress dialog
 * per activity, shown only while a network is available. It offers a helper for an alert that
 * cannot be cancelled. It also registers a receiver for location-provider changes that restarts
 * location tracking, and sets the status bar to the primary color. The receiver is registered in
 * onCreate and unregistered in onDestroy, which also stops the latest location tracker and
 * dismisses the progress dialog.
 */
package mirobex.india.com.Activities;

import mirobex.india.com.Custom.Progress;
import mirobex.india.com.R;
import mirobex.india.com.Services.GetCurrentLocation;
import mirobex.india.com.Utils.AppComUtils;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {

    /**
     * Created on the first showProgress call and reused after that, so repeated show and hide
     * calls act on a single dialog.
     */
    private Progress progress;
    private GetCurrentLocation getCurrentLocation;

    public void showProgress() {

        // With no network, nothing is shown. A later hideProgress is then harmless: it either
        // finds progress null or dismisses a dialog that is not showing.
        if (AppComUtils.isNetworkAvailable(getApplicationContext())) {
            if (progress == null) {
                progress = new Progress(this);

            }

            progress.show();
        }
    }

    public void hideProgress() {

        if (progress != null) {
            progress.dismiss();
        }
    }

    /**
     * A null label leaves its button out. Because the dialog cannot be cancelled, a call with both
     * labels null gives a dialog with no buttons that only code can close, through the returned
     * Dialog.
     */
    public Dialog showAlertDialog(Context context, String title, String msg, String positive, String negative,
                                  DialogInterface.OnClickListener positiveclicks, DialogInterface.OnClickListener negetiveclick)



    {
        AlertDialog.Builder alertdialogbuilder = new AlertDialog.Builder(context);
        alertdialogbuilder.setTitle(title);
        alertdialogbuilder.setMessage(msg);
        alertdialogbuilder.setCancelable(false);

        if (positive != null) {
            alertdialogbuilder.setPositiveButton(positive, positiveclicks);
        }
        if (negative != null) {
            alertdialogbuilder.setNegativeButton(negative, negetiveclick);
        }

        Dialog dialog = alertdialogbuilder.create();
        dialog.show();
        return dialog;
    }



    private BroadcastReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter();
        // Fires when location providers are switched, for example GPS turned on. Each broadcast
        // stops and replaces getCurrentLocation, and onDestroy stops the latest one.
        filter.addAction("android.location.PROVIDERS_CHANGED");
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (getCurrentLocation != null) {
                    getCurrentLocation.stopLocationUpdates();
                }
                getCurrentLocation = new   GetCurrentLocation(context);
                getCurrentLocation.getCurrentLocation();
                getCurrentLocation.onGoogleApiConnect();
            }
        };
        registerReceiver(receiver, filter);
        setStatusBarColor(getResources().getColor(R.color.colorPrimary));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The field is set to null after unregistering, so the receiver is unregistered at most
        // once.
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
        if (getCurrentLocation != null) {
            getCurrentLocation.stopLocationUpdates();
        }
        hideProgress();
    }



    private void setStatusBarColor(int color) {
        // Window.setStatusBarColor exists from API 21, so older devices keep the theme's status
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(color);
        }
    }



}
