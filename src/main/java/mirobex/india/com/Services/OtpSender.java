/*
 * Sends without waiting for a result: no sent or delivery intents are passed, so the caller never
 * learns whether the text left the device.
 */
package mirobex.india.com.Services;

import android.telephony.SmsManager;

/**
 * Sends an SMS, e.g. the OTP text, from the device: set phoneNumber and message, then execute.
 */
public class OtpSender {

    public String phoneNumber;
    public String message;

    public void execute() {
        SmsManager.getDefault().sendTextMessage(phoneNumber, null, message, null, null);
    }
}
