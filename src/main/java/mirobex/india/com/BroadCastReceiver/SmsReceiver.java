/*
 * A BroadcastReceiver that drops every broadcast it gets, SMS or otherwise.
 */
package mirobex.india.com.BroadCastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receiver type for incoming OTP SMS. The app only declares a field of this type; nothing
 * registers it, so it has nothing to do.
 */
public class SmsReceiver extends BroadcastReceiver {

    /**
     * Empty body: the intent is neither read nor forwarded to an SmsListener.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
