// Stand-in for the card payment gateway (billing stand-in): no gateway is here, so a payment
// is never made and open() answers unpaid (onPaymentError, cancelled). Only a test's own call to
// answerPaidForTest makes the next open() answer paid.
package com.razorpay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

/**
 * Opens the payment sheet for an activity that implements PaymentResultListener; the answer
 * comes later, on the main thread.
 */
public class Checkout {
    private static final int PAYMENT_CANCELED = 0;

    private static String nextPaymentId;

    /**
     * For tests only: the next open() answers paid with this payment id, once.
     */
    public static void answerPaidForTest(String paymentId) {
        nextPaymentId = paymentId;
    }

    /**
     * No sheet is shown here, so the image is not kept.
     */
    public void setImage(int drawableResource) {
    }

    /**
     * The options are never read, so bad or missing options still get a paid or cancelled answer,
     * while the real gateway reports them as an error.
     */
    public void open(Activity activity, JSONObject options) {
        String paymentId = nextPaymentId;
        nextPaymentId = null;
        PaymentResultListener listener = (PaymentResultListener) activity;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (paymentId != null) {
                listener.onPaymentSuccess(paymentId);
            } else {
                listener.onPaymentError(PAYMENT_CANCELED, "Payment cancelled");
            }
        });
    }
}
