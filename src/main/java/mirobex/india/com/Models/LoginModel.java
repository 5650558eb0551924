/*
 * Carries login credentials, a mobile number, password, API key and token, as the request body for
 * two login endpoints. callLoginResponse uses the password endpoint and callLoginOTPResponse uses
 * the OTP endpoint. Each takes the model to send as a parameter, enqueues it asynchronously and
 * maps the outcome onto a RetrofitCallBack. A 2xx status gives onSuccess with a
 * CommonResponseModel, any other status gives onFailure with its code, and a transport error gives
 * onFailure(400, null).
 */
package mirobex.india.com.Models;

import mirobex.india.com.Interfaces.RetrofitCallBack;
import mirobex.india.com.RetrofitService.ApiInterface;
import mirobex.india.com.RetrofitService.AppClient;

import android.util.Log;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginModel {
    /**
     * The field is named mobile, but it is read and written only through getUserName and
     * setUserName.
     */
    private String mobile;
    private String password;
    private String apikey;
    /**
     * There is a setter but no getter, so within this class the token is only ever written.
     */
    private String token;

    public String getUserName() {
        return mobile;
    }

    public void setUserName(String userName) {
        this.mobile = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getApikey() {
        return apikey;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setApikey(String apikey) {
        this.apikey = apikey;
    }

    /**
     * The body sent is the loginModel argument, not this, so the method can be called on any
     * instance as long as the argument holds the credentials.
     */
    public void callLoginResponse(LoginModel loginModel, final RetrofitCallBack apiCallBack)
    {
        ApiInterface apiInterface = AppClient.getClient().create(ApiInterface.class);
        Call<CommonResponseModel> call = apiInterface.loginPassword(loginModel);
        if (call != null) {
            call.enqueue(new Callback<CommonResponseModel>() {
                @Override
                public void onResponse(Call<CommonResponseModel> call, Response<CommonResponseModel> response) {
                    if (response.isSuccessful())
                    {
                        CommonResponseModel jsonResponse = response.body();
                        apiCallBack.onSuccess(response.code(), jsonResponse);
                    } else {
                        apiCallBack.onFailure(response.code(), response.body());
                    }
                }

                @Override
                public void onFailure(Call<CommonResponseModel> call, Throwable t) {
                    Log.d("JSON_DATA:::", "onResponse: " + t.getMessage());
                    call.cancel();
                    // A transport failure has no HTTP status, so it reaches the caller as 400 with
                    // a null body.
                    apiCallBack.onFailure(400, null);
                }
            });
        }

    }

    /**
     * The request body and the callback mapping match callLoginResponse exactly; only the
     * ApiInterface method, loginOtp, differs.
     */
    public void callLoginOTPResponse(LoginModel loginModel, final RetrofitCallBack apiCallBack)
    {
        ApiInterface apiInterface = AppClient.getClient().create(ApiInterface.class);
        Call<CommonResponseModel> call = apiInterface.loginOtp(loginModel);
        if (call != null) {
            call.enqueue(new Callback<CommonResponseModel>() {
                @Override
                public void onResponse(Call<CommonResponseModel> call, Response<CommonResponseModel> response) {
                    if (response.isSuccessful())
                    {
                        CommonResponseModel jsonResponse = response.body();
                        apiCallBack.onSuccess(response.code(), jsonResponse);
                    } else {
                        apiCallBack.onFailure(response.code(), response.body());
                    }
                }

                @Override
                public void onFailure(Call<CommonResponseModel> call, Throwable t) {
                    Log.d("JSON_DATA:::", "onResponse: " + t.getMessage());
                    call.cancel();
                    // As in the password flow, a network-level error is surfaced as status 400
                    // with no model.
                    apiCallBack.onFailure(400, null);
                }
            });
        }

    }
}
