/*
 * Serves both as the body and as the sender of the add-address request: callers fill the fields
 * through setters, then call callAddAddressApi. The call runs through Retrofit's enqueue, so the
 * result comes back later through the RetrofitCallBack, not as a return value. Fields never set
 * stay null and, under Gson's default settings, are left out of the JSON.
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
 * Request body of the add-address call. Gson sends the fields under their own names.
 */
public class AddAddressRequestModel {

    /**
     * Carries the value of Constants.API_KEY, which every request sends under this name.
     */
    private String apikey;
    private String user_id;
    private String house_no;
    private String tag;
    /**
     * Coordinates are text, so callers convert doubles themselves, e.g. String.valueOf(12.97)
     * gives "12.97".
     */
    private String latitude;
    private String longitude;
    private String address;

    public void setApikey(String apikey) {
        this.apikey = apikey;
    }

    public void setHouse_no(String house_no) {
        this.house_no = house_no;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Sends the model argument. A 2xx reply reaches onSuccess with the AddAddressResponseModel, a
     * non-2xx reply reaches onFailure with a null body, and a transport failure reaches onFailure
     * as code 400 with a null body.
     */
    public void callAddAddressApi(AddAddressRequestModel model, final RetrofitCallBack callBack) {
        // A fresh ApiInterface proxy is created from AppClient's Retrofit on every call.
        ApiInterface apiInterface = AppClient.getClient().create(ApiInterface.class);
        // The model argument is sent, not this instance; calling a.callAddAddressApi(b, cb) sends
        // only b's fields.
        Call<AddAddressResponseModel> call = apiInterface.addAddress(model);
        // When the Call is null, neither callback method runs, so the caller never hears back.
        if (call != null) {
            call.enqueue(new Callback<AddAddressResponseModel>() {
                @Override
                public void onResponse(Call<AddAddressResponseModel> call, Response<AddAddressResponseModel> response) {
                    if (response.isSuccessful()) {
                        callBack.onSuccess(response.code(), response.body());
                    } else {
                        // The error body is not read, so onFailure gets only the status code.
                        callBack.onFailure(response.code(), response.body());
                    }
                }

                @Override
                public void onFailure(Call<AddAddressResponseModel> call, Throwable t) {
                    Log.d("JSON_DATA:::", "onResponse: " + t.getMessage());
                    call.cancel();
                    // A real HTTP 400 reply also reaches onFailure with 400, so the code alone
                    // does not separate the two cases.
                    callBack.onFailure(400, null);
                }
            });
        }
    }
}
