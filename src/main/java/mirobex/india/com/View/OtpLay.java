/*
 * Vertical wrapper inflated from the otp_lay layout around the et_otp field. The OTP is read back
 * as the field's text, and code can fill the field in.
 */
package mirobex.india.com.View;

import mirobex.india.com.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Entry for the OTP: one number field holding all its digits.
 */
public class OtpLay extends LinearLayout {

    private final EditText otpField;

    public OtpLay(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.otp_lay, this, true);
        otpField = findViewById(R.id.et_otp);
    }

    /**
     * Only a zero-length text counts as empty; a text of spaces alone is not empty.
     */
    public boolean isOtpEmpty() {
        return otpField.getText().toString().isEmpty();
    }

    public String getOtp() {
        // Returns the text exactly as typed, with no trimming and no length check.
        return otpField.getText().toString();
    }

    /**
     * Fills the field, e.g. with an OTP read from an SMS.
     */
    public void assignOtp(String otp) {
        otpField.setText(otp);
    }
}
