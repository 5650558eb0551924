/*
 * Full-screen dialog that asks for a one-time code, checks it against the expected code held in
 * memory, and lets the user request a new code after a countdown. onCreate wires the validate
 * button, the resend link and the change-phone link to onClick. It then starts a 60-second timer
 * that keeps resend disabled. A correct code reports success to the AlertCallBack and closes the
 * dialog. Resending makes a new code, replaces the stored one, sends it through OtpSender to the
 * stored number and restarts the timer.
 */
package mirobex.india.com.Custom;

import mirobex.india.com.Constants.Constants;
import mirobex.india.com.Interfaces.AlertCallBack;
import mirobex.india.com.R;
import mirobex.india.com.Services.OtpSender;
import mirobex.india.com.View.OtpLay;
import mirobex.india.com.View.RoundCornerButton;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;

public class CustomOTPDialog extends Dialog implements
        View.OnClickListener {

    private int layoutId;
    public Context context;
    private AlertCallBack callBack;
    private String mobileNumber;
    /**
     * Expected code; it is replaced on every resend, so only the most recently generated code
     * passes validation.
     */
    private String otp;
    private TextView tvResendOtp,tvRemaining,tv_change_phone;
    private OtpLay otpLayout;
    /**
     * The single live countdown, kept so that startTimer can cancel the previous one before it
     * starts another.
     */
    private CountDownTimer otpTimer;

    public CustomOTPDialog(Context context, int layoutId, String otp,String mobileNumber,
                           AlertCallBack alertCallBack) {
        super(context, R.style.full_screen_dialog);
        this.layoutId = layoutId;
        this.context = context;
        this.otp = otp;
        this.callBack = alertCallBack;
        this.mobileNumber = mobileNumber;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId);
        findViewById(R.id.main_lay).setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        otpLayout = findViewById(R.id.otp_lay);
        tvResendOtp = findViewById(R.id.tv_resend_opt);
        tvRemaining = findViewById(R.id.tv_time_remaining);
        tv_change_phone = findViewById(R.id.tv_change_phone);
        RoundCornerButton btn_validate = findViewById(R.id.rcb_validate);
        btn_validate.setOnClickListener(this);
        tvResendOtp.setOnClickListener(this);
        tv_change_phone.setOnClickListener(this);
        // Starting the countdown here keeps resend unavailable for the first 60 seconds after the
        // dialog opens.
        startTimer();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rcb_validate:
                if (validateOTP()) {
                    callBack.onResultSuccess(true);
                    dismiss();
                }
                break;
            // Dismisses without calling the callback, so the caller receives no result at all.
            case R.id.tv_change_phone:
                dismiss();
                break;
            case R.id.tv_resend_opt:
                // The new code overwrites otp before it is sent, so a code typed from an earlier
                // message no longer matches.
                otp = Constants.generateOTP();
                OtpSender otpSender = new OtpSender();
                String messageOtp = Constants.messageString + otp;
                otpSender.phoneNumber = mobileNumber;
                otpSender.message = messageOtp;
                otpSender.execute();
                startTimer();
                break;
            default:
                break;
        }
    }

    /**
     * Empty input and a mismatch each show a snackbar and return false. The match test is exact
     * string equality with the stored code.
     */
    private boolean validateOTP(){
        if (otpLayout.isOtpEmpty()){
            Snackbar.make(findViewById(R.id.main_lay),"Enter your OTP", Snackbar.LENGTH_LONG).show();;
            return false;
        }
        if (otpLayout.getOtp().equals(otp)){
            return true;
        }else{
            Snackbar.make(findViewById(R.id.main_lay),"Entered OTP is not matching", Snackbar.LENGTH_LONG).show();;
            return false;
        }
    }

    private void startTimer() {
        if (otpTimer != null) {
            otpTimer.cancel();
        }
        disableResendButton();
        otpTimer = new CountDownTimer(60000, 1000) {

            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 45700 ms remaining is shown as 45 Secs.
                tvRemaining.setText((millisUntilFinished / 1000) + " Secs");
            }

            // Runs once the 60 seconds have elapsed: it re-enables resend and clears the countdown
            // text.
            public void onFinish() {
                enableResendButton();
                tvRemaining.setText("");
            }

        };
        otpTimer.start();
    }

    private void enableResendButton() {
        tvResendOtp.setEnabled(true);
        // Red marks resend as available; disableResendButton pairs setEnabled(false) with grey.
        tvResendOtp.setTextColor(context.getResources().getColor(R.color.login_red));
    }

    private void disableResendButton() {
        tvResendOtp.setEnabled(false);
        tvResendOtp.setTextColor(context.getResources().getColor(R.color.mild_gray));
    }

}
