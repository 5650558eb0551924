/*
 * Holds the result of a state and district lookup and also serves as the request body sent for it.
 * getstatedistrict posts the StateResponse it is given and forwards the HTTP outcome to a
 * RetrofitCallBack.
 */
package mirobex.india.com.Models;

import mirobex.india.com.Interfaces.RetrofitCallBack;
import mirobex.india.com.RetrofitService.ApiInterface;
import mirobex.india.com.RetrofitService.AppClient;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StateResponse {

    @SerializedName("status")
    public Boolean status;
    @SerializedName("apikey")
    public String apikey;
    /**
     * Has no annotation, so Gson reads it from the JSON key that matches the field name, response.
     */
    public ArrayList<StateModel> response;

    @SerializedName("response")
    public boolean isStatus() {
        return status;
    }

    public String getApikey() {
        return apikey;
    }

    public void setApikey(String apikey) {
        this.apikey = apikey;
    }

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public ArrayList<StateModel> getResponse() {
        return response;
    }

    public void setResponse(ArrayList<StateModel> response) {
        this.response = response;
    }

    /**
     * Sends the stateResponse argument, not this instance. On a transport error the call is not
     * cancelled, and onFailure gets 400 with a null body.
     */
    public void getstatedistrict(StateResponse stateResponse, final RetrofitCallBack retrofitCallBack) {
        ApiInterface apiService = AppClient.getClient().create(ApiInterface.class);

        Call<StateResponse> call = apiService.getStateDistrict(stateResponse);

        if (call != null) {
            call.enqueue(new Callback<StateResponse>() {
                @Override
                public void onResponse(Call<StateResponse> call, Response<StateResponse> response) {
                    if (response.isSuccessful()) {
                        // A success with an empty body passes null to onSuccess.
                        retrofitCallBack.onSuccess(response.code(), response.body());
                    } else {
                        retrofitCallBack.onFailure(response.code(), response.body());
                    }
                }

                @Override
                public void onFailure(Call<StateResponse> call, Throwable t) {
                    retrofitCallBack.onFailure(400, null);
                }
            });
        }
    }

}
