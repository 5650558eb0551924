/*
 * Carries the sign-up fields as a JSON body and sends a registration request without blocking,
 * reporting the result to a RetrofitCallBack on the main thread through the AppClient executor.
 * Callers fill the fields with the setters, then pass the filled object to callRegisterResponse;
 * the instance the method is called on is not sent.
 */
package mirobex.india.com.Models;

import mirobex.india.com.Interfaces.RetrofitCallBack;
import mirobex.india.com.RetrofitService.ApiInterface;
import mirobex.india.com.RetrofitService.AppClient;

import android.util.Log;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Request body of the registration call. Gson sends the fields under their own names.
 */
public class RegisterModel {

    /**
     * Every field goes out under its own name; a field never set stays null, and Gson's default
     * settings leave null fields out of the body.
     */
    private String apikey;
    private String firstName;
    private String lastName;
    private String mobileNumber;
    private String emailId;
    private String password;
    private String token;

    public void setApikey(String apikey) {
        this.apikey = apikey;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Sends the registerModel argument. A 2xx reply reaches onSuccess with the CommonResponseModel,
     * a non-2xx reply reaches onFailure with a null body, and a transport failure reaches
     * onFailure as code 400 with a null body.
     */
    public void callRegisterResponse(RegisterModel registerModel, final RetrofitCallBack apiCallBack) {
        // A fresh service proxy is made on each call, but AppClient reuses one Retrofit instance
        // per base URL.
        ApiInterface apiInterface = AppClient.getClient().create(ApiInterface.class);
        Call<CommonResponseModel> call = apiInterface.register(registerModel);
        if (call != null) {
            // enqueue returns at once, and exactly one of the two callbacks runs later.
            call.enqueue(new Callback<CommonResponseModel>() {
                @Override
                public void onResponse(Call<CommonResponseModel> call, Response<CommonResponseModel> response) {
                    if (response.isSuccessful()) {
                        apiCallBack.onSuccess(response.code(), response.body());
                    } else {
                        apiCallBack.onFailure(response.code(), response.body());
                    }
                }

                @Override
                public void onFailure(Call<CommonResponseModel> call, Throwable t) {
                    Log.d("JSON_DATA:::", "onResponse: " + t.getMessage());
                    // Cancelling the already failed call only marks it cancelled; the callback
                    // still receives the fixed 400.
                    call.cancel();
                    apiCallBack.onFailure(400, null);
                }
            });
        }
    }
}
