/*
 * Collects a new user's details, texts them a freshly generated one-time code, and shows a dialog
 * holding that code. When the dialog reports success, it fetches a Firebase instance ID token and
 * submits the registration with it. A successful server reply saves the user, asks the host to
 * open the home screen and finishes the activity. The host activity must implement LoginCallBack,
 * because onAttach casts the context to it. When the view is created it also asks for RECEIVE_SMS
 * permission.
 */
package mirobex.india.com.Fragments;

import mirobex.india.com.Constants.Constants;
import mirobex.india.com.Custom.CustomOTPDialog;
import mirobex.india.com.Interfaces.AlertCallBack;
import mirobex.india.com.Interfaces.LoginCallBack;
import mirobex.india.com.Interfaces.RetrofitCallBack;
import mirobex.india.com.Models.CommonResponseModel;
import mirobex.india.com.Models.LocalSavedModels.CurrentUser;
import mirobex.india.com.Models.RegisterModel;
import mirobex.india.com.Models.UserDetail;
import mirobex.india.com.R;
import mirobex.india.com.Services.OtpSender;
import mirobex.india.com.View.RoundCornerButton;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

public class RegisterFragment extends BaseFragment {

    /**
     * Root view from onCreateView; initViews and every Snackbar look views up in it, so it must be
     * set before initViews runs.
     */
    View registerFragment;
    /**
     * Set in onAttach by casting the host; a host that does not implement LoginCallBack throws
     * ClassCastException there.
     */
    LoginCallBack loginCallBack;
    /**
     * Built again on every valid register tap, so it always refers to the latest dialog.
     */
    CustomOTPDialog customOTPDialog;
    /**
     * Replaced on each valid tap, so a second tap texts and shows a new code.
     */
    String otp;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        registerFragment = inflater.inflate(R.layout.register_fragment, null);
        initViews();
        // Runs after the button is wired; the request does not block, so the form is usable
        // whether or not permission is granted.
        requestSMSPermission();
        return registerFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        loginCallBack = (LoginCallBack) context;
    }

    private void initViews() {
        RoundCornerButton btnRegister = registerFragment.findViewById(R.id.rcb_register);
        final EditText etFirstName = registerFragment.findViewById(R.id.et_first_name);
        final EditText etLastName = registerFragment.findViewById(R.id.et_last_name);
        final EditText etMobileNumber = registerFragment.findViewById(R.id.et_mobile_number);
        final EditText etEmailId = registerFragment.findViewById(R.id.et_email_id);
        final EditText etPassword = registerFragment.findViewById(R.id.et_password);
        TextView tvChangePhone = registerFragment.findViewById(R.id.tv_change_phone);

        btnRegister.setOnClickListener(view -> {

            // Only a value that is exactly empty fails; a single space counts as filled, so " "
            // passes this check.
            if (!"".equals(etFirstName.getText().toString()) && !"".equals(etLastName.getText().toString()) && !"".equals(etMobileNumber.getText().toString())
                    && !"".equals(etPassword.getText().toString()) && !"".equals(etEmailId.getText().toString())) {
                final RegisterModel registerModel = new RegisterModel();
                registerModel.setApikey(Constants.API_KEY);
                registerModel.setFirstName(etFirstName.getText().toString());
                registerModel.setLastName(etLastName.getText().toString());
                registerModel.setMobileNumber(etMobileNumber.getText().toString());
                if (!TextUtils.isEmpty(etEmailId.getText().toString()))
                    registerModel.setEmailId(etEmailId.getText().toString());

                registerModel.setPassword(etPassword.getText().toString());

                // The code is generated here, texted to the entered number and also handed to the
                // dialog below.
                otp = Constants.generateOTP();
                OtpSender otpSender = new OtpSender();
                String body = Constants.messageString + otp;
                // Number and text are set before execute so the sender has both when it runs.
                otpSender.phoneNumber = etMobileNumber.getText().toString();
                otpSender.message = body;
                otpSender.execute();
                customOTPDialog = new CustomOTPDialog(getContext(), R.layout.dialog_otp_layout, otp, etMobileNumber.getText().toString(), new AlertCallBack() {
                    @Override
                    public void onResultSuccess(boolean result) {
                        // Progress stays visible through the token fetch and the request; the
                        // success, failure and token-failure paths each hide it.
                        showProgress();
                        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(new OnSuccessListener<InstanceIdResult>() {
                            @Override
                            public void onSuccess(InstanceIdResult instanceIdResult) {
                                String newToken = instanceIdResult.getToken();
                                // The token is put on the model just before it is sent, so the
                                // request carries it.
                                registerModel.setToken(newToken);
                                registerModel.callRegisterResponse(registerModel, new RetrofitCallBack() {
                                    @Override
                                    public void onSuccess(int response_code, Object responseModel) {
                                        hideProgress();
                                        // Assumes the reply is a CommonResponseModel; any other
                                        // type would throw ClassCastException.
                                        CommonResponseModel commonResponseModel = (CommonResponseModel) responseModel;
                                        String msg = null;
                                        UserDetail userDetail = commonResponseModel.getResponse();
                                        if (commonResponseModel.getStatus()) {
                                            // The user is saved before the home screen opens, and
                                            // finish() then takes this activity off the back
                                            // stack.
                                            CurrentUser.save(userDetail, getActivity());
                                            loginCallBack.startHomeActivity();
                                            getActivity().finish();
                                        } else {
                                            // The server's message is preferred; TextUtils.isEmpty
                                            // treats null and "" alike, so both fall back to the
                                            // fixed text.
                                            if (!TextUtils.isEmpty(commonResponseModel.getMessage())) {
                                                msg = commonResponseModel.getMessage();
                                            } else {
                                                msg = "Registration failed, please try again after some time";
                                            }

                                            Snackbar.make(registerFragment.findViewById(R.id.ll_parent_layout), msg, Snackbar.LENGTH_LONG).show();
                                        }
                                    }

                                    @Override
                                    public void onFailure(int response_code, Object responseModel) {
                                        // Every failure code shows the same text, including the
                                        // 400 the model classes report for transport errors.
                                        Snackbar.make(registerFragment.findViewById(R.id.ll_parent_layout), "Failure", Snackbar.LENGTH_LONG).show();
                                        hideProgress();
                                    }
                                });
                            }
                        }).addOnFailureListener(e -> hideProgress());
                    }

                    @Override
                    public void onClickResult(String result) {
                        hideProgress();
                    }
                });
                // Window features must be requested before content is added, so this comes before
                // show().
                customOTPDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                // A transparent window background lets the dialog layout's own background show.
                customOTPDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // The dialog spans the full width and its height follows its content.
                customOTPDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                customOTPDialog.show();
                // The back key and touches outside the dialog do not dismiss it.
                customOTPDialog.setCancelable(false);


            } else {
                Snackbar.make(registerFragment.findViewById(R.id.ll_parent_layout), "Please Enter All the Details.", Snackbar.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }


    /**
     * Asks only when RECEIVE_SMS is not yet granted; the request goes through the activity with
     * request code 1, so the result goes to the activity.
     */
    private void requestSMSPermission() {
        if (ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.RECEIVE_SMS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.RECEIVE_SMS}, 1);
        }
    }
}
