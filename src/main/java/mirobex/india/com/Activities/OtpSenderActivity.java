/*
 * Runs a phone-number sign-in screen. A typed mobile number gets a locally generated OTP sent to
 * it through OtpSender, and the OTP entry row then slides into view. The code the user enters is
 * compared with the stored one before the number is passed to the login call. The field otp
 * carries the code from the continue click to validateOTP, and mobileNumber carries the number to
 * validateUser, so continue must run before validate; onCreate shows only the continue button to
 * keep that order. A code delivered through readSms fills the entry row without typing.
 */
package mirobex.india.com.Activities;

import mirobex.india.com.BroadCastReceiver.SmsReceiver;
import mirobex.india.com.Constants.Constants;
import mirobex.india.com.Interfaces.RetrofitCallBack;
import mirobex.india.com.Interfaces.SmsListener;
import mirobex.india.com.Models.CommonResponseModel;
import mirobex.india.com.Models.LocalSavedModels.CurrentUser;
import mirobex.india.com.Models.LoginModel;
import mirobex.india.com.R;
import mirobex.india.com.Services.OtpSender;
import mirobex.india.com.Utils.ConstrainSetUtil;
import mirobex.india.com.View.OtpLay;
import mirobex.india.com.View.RoundCornerButton;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.transition.ChangeBounds;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.HintRequest;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;

public class OtpSenderActivity extends BaseActivity implements SmsListener {

    private final int inital = 1;
    /**
     * Code made on the last continue click; validateOTP compares the entered code against it, and
     * each new click replaces it so only the latest sent code can match.
     */
    private String otp;
    /**
     * Number captured when the OTP was sent, used later as the login user name even if the text
     * field is edited afterwards.
     */
    private String mobileNumber;
    private int state;
    private RoundCornerButton continueBtn;
    private OtpLay otpLay;
    private TextView otpLabel;
    private EditText mobile_number;
    private RoundCornerButton validateBtn;
    private ConstraintLayout contentView;
    /**
     * Request code used for the phone number hint picker.
     */
    int RESOLVE_HINT = 123;

    GoogleApiClient mGoogleApiClient;

    SmsReceiver smsReceiver;

    public OtpSenderActivity() {
        this.state = inital;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requested before setContentView, since window features must be set before any content is
        // added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.otp_request_screen);
        initLay();
        // First step: only continue is visible until an OTP has been sent, and the click handler
        // swaps the two buttons.
        validateBtn.setVisibility(View.GONE);
        continueBtn.setVisibility(View.VISIBLE);
        initListener();
    }

    private void initLay() {
        continueBtn = findViewById(R.id.continueBtn);
        otpLay = findViewById(R.id.otp_lay);
        otpLabel = findViewById(R.id.otpLabel);
        mobile_number = findViewById(R.id.mobile_number);
        validateBtn = findViewById(R.id.validateBtn);
        contentView = findViewById(R.id.contentView);
    }


    private void initListener() {
        continueBtn.setOnClickListener(view -> {

            // Only a completely empty field is rejected; any other text, including spaces alone,
            // is sent as the number.
            if (!"".equals(mobile_number.getText().toString())) {
                mobileNumber = mobile_number.getText().toString();
                OtpSender otpSender = new OtpSender();
                // A fresh code on every click, so a code from an earlier send stops matching.
                otp = Constants.generateOTP();
                String message = Constants.messageString + otp;
                otpSender.phoneNumber = mobileNumber;
                otpSender.message = message;
                // The screen switches to OTP entry right after execute returns, with no send
                // result checked here.
                otpSender.execute();
                showOtpLay();
                validateBtn.setVisibility(View.VISIBLE);
                continueBtn.setVisibility(View.GONE);
            } else
                Snackbar.make(findViewById(R.id.main_lay), "Please enter the Mobile Number", Snackbar.LENGTH_LONG).show();
        });
        validateBtn.setOnClickListener(v ->{
            // validateUser, and so the network login, runs only when the entered code equals the
            // stored one.
            if (validateOTP())
                validateUser();
        });
    }

    private boolean validateOTP() {
        // The empty check comes first so a blank row gets its own message rather than the mismatch
        // one.
        if (otpLay.isOtpEmpty()) {
            Snackbar.make(findViewById(R.id.main_lay), "Enter your OTP", Snackbar.LENGTH_LONG).show();
            return false;
        } else if (otpLay.getOtp().equals(otp)) {
            return true;
        } else {
            Snackbar.make(findViewById(R.id.main_lay), "Entered OTP is not matching", Snackbar.LENGTH_LONG).show();

            return false;
        }
    }

    private void validateUser(){
        showProgress();
        LoginModel loginModel = new LoginModel();
        loginModel.setApikey(Constants.API_KEY);
        loginModel.setUserName(mobileNumber);
        // On a true status the user response is saved and HomeNavigationActivity replaces this
        // screen; on a false status the server message is shown; on failure only the progress is
        // hidden, so validate can be pressed again.
        loginModel.callLoginOTPResponse(loginModel, new RetrofitCallBack() {
            @Override
            public void onSuccess(int responseCode, Object responseObject) {
                CommonResponseModel commonResponseModel = (CommonResponseModel) responseObject;

                if (commonResponseModel.getStatus()) {
                    // Saved before navigation, so the user data is already stored when
                    // HomeNavigationActivity starts.
                    CurrentUser.save(commonResponseModel.getResponse(), getApplicationContext());
                    Intent intent = new Intent(OtpSenderActivity.this, HomeNavigationActivity.class);
                    startActivity(intent);
                    // finish removes this screen, so going back from the home screen does not
                    // return to OTP entry.
                    finish();
                    hideProgress();
                }else {
                    hideProgress();
                    Snackbar.make(findViewById(R.id.main_lay), commonResponseModel.getMessage(), Snackbar.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(int responseCode, Object ErrorObject) {
                Log.e("validateinside","success");
                hideProgress();
            }
        });
    }

    private void showOtpLay() {
        otpLabel.setVisibility(View.VISIBLE);
        otpLay.setVisibility(View.VISIBLE);

        // ChangeBounds animates the move over 1200 ms; the AnticipateOvershoot interpolator with
        // tension 1.0 pulls back slightly before moving and overshoots a little at the end.
        Transition transition = new ChangeBounds();
        transition.setDuration(1200L);
        transition.setInterpolator(new AnticipateOvershootInterpolator(1.0f));
        // beginDelayedTransition must run before applyTo so the constraint changes below are
        // captured and animated rather than applied at once.
        TransitionManager.beginDelayedTransition(contentView, transition);

        // The clone starts from the layout's current constraints, so only the label and OTP row
        // are re-anchored to contentView with the Ending_margin.
        ConstraintSet set = new ConstraintSet();
        set.clone(contentView);
        ConstrainSetUtil.clearLeftRightConstraint(set, otpLabel.getId());
        ConstrainSetUtil.clearLeftRightConstraint(set, otpLay.getId());
        ConstrainSetUtil.assignLeftAndRightToMain(set, contentView.getId(), otpLabel.getId(),
                getResources().getDimensionPixelSize(R.dimen.Ending_margin));
        ConstrainSetUtil.assignLeftAndRightToMain(set, contentView.getId(), otpLay.getId(),
                getResources().getDimensionPixelSize(R.dimen.Ending_margin));

        set.applyTo(contentView);
    }

    private  void smsRetreiver(){
        Log.e("sms retrives start","started");
        // The Play services SMS Retriever waits a limited time for one matching SMS; the message
        // arrives as a broadcast, not through these listeners, and a start failure is only
        // printed.
        SmsRetrieverClient client = SmsRetriever.getClient(this);

        // Starts SmsRetriever, which waits for a matching SMS message
        Task<Void> task = client.startSmsRetriever();

        // Listen for success/failure of the start Task
        task.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                // Successfully started retriever, expect broadcast intent
            }
        });

        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the hint picker's reply is handled; with RESULT_OK the chosen credential's id, the
        // picked phone number, is logged.
        if (requestCode == RESOLVE_HINT) {
            if (resultCode == Activity.RESULT_OK) {
                Credential cred =
                        data.getParcelableExtra(Credential.EXTRA_KEY);
                Log.e("phone",cred.getId());
            }
        }
    }

    private void hintRequest() {

        // The Credentials API is added so getHintPickerIntent can build the picker;
        // setPhoneNumberIdentifierSupported below asks it to offer phone numbers.
        mGoogleApiClient = new GoogleApiClient.Builder(getApplicationContext())
                .addApi(LocationServices.API)
                .addApi(Auth.CREDENTIALS_API)
                .build();
        if (mGoogleApiClient != null) {
            mGoogleApiClient.connect();
        }

        // Construct a request for phone numbers and show the picker
        HintRequest hintRequest = new HintRequest.Builder()
                .setPhoneNumberIdentifierSupported(true)
                .build();
        PendingIntent intent = Auth.CredentialsApi.getHintPickerIntent(
                mGoogleApiClient, hintRequest);
        try {
            // The picker's choice comes back through onActivityResult tagged with RESOLVE_HINT.
            startIntentSenderForResult(intent.getIntentSender(),
                    RESOLVE_HINT, null, 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Callback when OTP is recieved
     * @param otp OTP recieved
     */
    @Override
    public void readSms(String otp) {
        Log.e("Otpseder",otp);
        // Only fills the OTP row; the user still presses validate, which compares this code with
        // the stored otp.
        otpLay.assignOtp(otp);
    }
}
