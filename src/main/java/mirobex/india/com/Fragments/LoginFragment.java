/*
 * Shows the sign-in screen and runs a login that first fetches a Firebase instance ID token, puts
 * it on a LoginModel with the API key and both typed fields, and sends that model through
 * callLoginResponse. When the response status is true, the returned user is stored with
 * CurrentUser and the host activity is told to start the home flow through the LoginCallBack
 * captured in onAttach. Other taps open OTP sign-in or skip straight to home navigation.
 * onCreateView must run initViews before setClickListeners, because the listeners use the views
 * that initViews looks up.
 */
package mirobex.india.com.Fragments;

import mirobex.india.com.Activities.HomeNavigationActivity;
import mirobex.india.com.Activities.OtpSenderActivity;
import mirobex.india.com.Constants.Constants;
import mirobex.india.com.Interfaces.LoginCallBack;
import mirobex.india.com.Interfaces.RetrofitCallBack;
import mirobex.india.com.Interfaces.SmsListener;
import mirobex.india.com.Models.CommonResponseModel;
import mirobex.india.com.Models.LocalSavedModels.CurrentUser;
import mirobex.india.com.Models.LoginModel;
import mirobex.india.com.Models.UserDetail;
import mirobex.india.com.R;
import mirobex.india.com.View.RoundCornerButton;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

/**
 * The connection, location and SMS callbacks have empty or log-only bodies, so the login work all
 * happens inside the click listeners.
 */
public class LoginFragment extends BaseFragment implements SmsListener,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        LocationListener,
        LoginCallBack {

    RoundCornerButton rcbLogin;
    EditText etUserName, etPassword;

    View loginFragment;
    /**
     * Set in onAttach from the host context; the cast throws ClassCastException unless the hosting
     * activity implements LoginCallBack.
     */
    LoginCallBack loginCallBack;

    private TextView tv_skip;
    private TextView tvLoginOtp;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        loginCallBack = (LoginCallBack) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A null parent means the root element's layout_* attributes are not applied against any
        // container.
        loginFragment = inflater.inflate(R.layout.login_fragment, null);
        initViews();
        // The permission request goes through the activity, so its result reaches the activity's
        // onRequestPermissionsResult, not this fragment's.
        checkSmsPermission();

        setClickListeners();
        return loginFragment;
    }

    private void checkSmsPermission() {
        // The request is made only when READ_SMS is not yet granted, and it is checked again each
        // time the view is created.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_SMS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.READ_SMS}, 1);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void initViews() {
        rcbLogin = loginFragment.findViewById(R.id.rcb_login);
        etUserName = loginFragment.findViewById(R.id.et_mobile_number);
        etPassword = loginFragment.findViewById(R.id.et_password);
        tv_skip = loginFragment.findViewById(R.id.tv_skip_login);
        tvLoginOtp = loginFragment.findViewById(R.id.tv_login_otp);
    }

    private void setClickListeners() {
        rcbLogin.setOnClickListener(v -> {
            // Text is not trimmed, so a field holding only spaces, such as " ", counts as filled
            // in.
            if (!"".equals(etUserName.getText().toString()) && !"".equals(etPassword.getText().toString())) {
                final LoginModel loginModel = new LoginModel();
                loginModel.setApikey(Constants.API_KEY);
                loginModel.setUserName(etUserName.getText().toString());
                loginModel.setPassword(etPassword.getText().toString());
                showProgress();
                // Disabled while the request is in flight so repeated taps don't send more logins.
                // Both Retrofit callbacks, and a failed token fetch, turn it back on.
                rcbLogin.setClickable(false);
                // The login request is sent only from this success listener so it can carry the
                // token; if the token fetch fails, no login request is made at all.
                FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(new OnSuccessListener<InstanceIdResult>() {
                    @Override
                    public void onSuccess(InstanceIdResult instanceIdResult) {
                        String newToken = instanceIdResult.getToken();
                        loginModel.setToken(newToken);
                        loginModel.callLoginResponse(loginModel, new RetrofitCallBack() {
                            @Override
                            public void onSuccess(int responseCode, Object response) {
                                hideProgress();
                                rcbLogin.setClickable(true);
                                // The cast assumes callLoginResponse hands back a
                                // CommonResponseModel; any other type would throw
                                // ClassCastException here.
                                CommonResponseModel commonResponseModel = (CommonResponseModel) response;
                                UserDetail user = commonResponseModel.getResponse();
                                Log.e("loginresp", commonResponseModel.getResponse() + "  " + commonResponseModel.getStatus());
                                // A true status saves the returned user before the home hand-off;
                                // a false status shows the server's message, or the fixed text
                                // when that message is null or empty.
                                if (commonResponseModel.getStatus()) {
                                    CurrentUser.save(user, getActivity());
                                    loginCallBack.startHomeActivity();
                                } else {
                                    String message;
                                    if (!TextUtils.isEmpty(commonResponseModel.getMessage()))
                                        message = commonResponseModel.getMessage();
                                    else
                                        message = "Login Failed,Check your user credentials";
                                    Snackbar.make(loginFragment.findViewById(R.id.main_lay), message, Snackbar.LENGTH_LONG).show();
                                }
                            }

                            @Override
                            public void onFailure(int responseCode, Object ErrorObject) {
                                hideProgress();
                                rcbLogin.setClickable(true);
                            }
                        });
                    }
                }).addOnFailureListener(e -> {
                    hideProgress();
                    rcbLogin.setClickable(true);
                });
            } else
                Snackbar.make(loginFragment.findViewById(R.id.main_lay), "Please Enter UserName or Password", Snackbar.LENGTH_LONG).show();
        });
        // OTP sign-in opens on top of this screen, so Back returns here.
        tvLoginOtp.setOnClickListener(v -> startActivity(new Intent(getActivity(), OtpSenderActivity.class)));
        tv_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skip opens home with CLEAR_TOP and finishes the host activity, so Back from home
                // does not return to this login screen.
                Intent intent = new Intent(getActivity(), HomeNavigationActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                getActivity().finish();
            }
        });
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {

    }

    @Override
    public void startHomeActivity() {
    }

    /**
     * An incoming SMS is only logged.
     */
    @Override
    public void readSms(String message) {
        Log.e("mesage", message);
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public void onLocationChanged(Location location) {

    }
}
