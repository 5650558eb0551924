/*
 * Holds mutable static strings shared across the app, plus a one-line OTP generator.
 */
package mirobex.india.com.Constants;

import java.util.Random;

/**
 * App-wide values: the API key every request carries as "apikey", and the OTP sent by SMS.
 */
public class Constants {

    /**
     * Static but not final, so any class may reassign it for all later requests.
     */
    public static String API_KEY = "mirobex-client-key";

    /**
     * SMS text; the OTP is appended right after it.
     */
    public static String messageString = "Your verification code is ";

    /**
     * A random 4-digit OTP, zero-padded, e.g. "0427".
     */
    public static String generateOTP() {
        // nextInt(10000) gives 0 to 9999 and %04d pads it, so 7 becomes "0007"; a fresh Random is
        // built on each call.
        return String.format("%04d", new Random().nextInt(10000));
    }
}
