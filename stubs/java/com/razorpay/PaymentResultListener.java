// Stand-in for the card payment gateway's result listener (billing stand-in).
package com.razorpay;

/**
 * Told how a payment ended; the paying activity implements it.
 */
public interface PaymentResultListener {
    void onPaymentSuccess(String paymentId);

    void onPaymentError(int code, String message);
}
