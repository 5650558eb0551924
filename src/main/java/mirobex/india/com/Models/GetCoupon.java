/*
 * Carries the coupon-check request (API key, user id, total price and coupon code) under the JSON
 * names given by SerializedName. callGetCoupon sends such a request to applyCoupon and returns a
 * GetCouponResponseModel through the RetrofitCallBack: a 2xx reply goes to onSuccess, and anything
 * else goes to onFailure.
 */
package mirobex.india.com.Models;

import mirobex.india.com.Interfaces.RetrofitCallBack;
import mirobex.india.com.RetrofitService.ApiInterface;
import mirobex.india.com.RetrofitService.AppClient;

import android.util.Log;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetCoupon implements Serializable {

    @SerializedName("apikey")
    private String apikey;

    @SerializedName("user_id")
    private String user_id;

    @SerializedName("total_price")
    private String total_price;

    @SerializedName("coupon_code")
    private String coupon_code;

    public String getApikey() {
        return apikey;
    }

    public void setApikey(String apikey) {
        this.apikey = apikey;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getTotal_price() {
        return total_price;
    }

    /**
     * The total is a string, so it is neither formatted nor checked as a number here; the server
     * receives exactly the text that is set.
     */
    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }

    public String getCoupon_code() {
        return coupon_code;
    }

    public void setCoupon_code(String coupon_code) {
        this.coupon_code = coupon_code;
    }


    /**
     * Sends the getCoupon argument, not this instance. A non-2xx reply reaches onFailure with a
     * null body, and a transport failure reaches it as 400 with a null body.
     */
    public void callGetCoupon(GetCoupon getCoupon,RetrofitCallBack callBack) {
        // A new ApiInterface proxy is created for every request. Nothing from this instance is
        // used unless getCoupon is this same object.
        Call<GetCouponResponseModel> call = AppClient.getClient().create(ApiInterface.class).applyCoupon(getCoupon);
        // When the proxy returns null, no request goes out and the callback never runs.
        if (call != null) {
            call.enqueue(new Callback<GetCouponResponseModel>() {
                @Override
                public void onResponse(Call<GetCouponResponseModel> call, Response<GetCouponResponseModel> response) {
                    if (response.isSuccessful()) {
                        // The parsed body can be null even on a 2xx reply when the reply has no
                        // content.
                        callBack.onSuccess(response.code(), response.body());
                    } else {
                        callBack.onFailure(response.code(), response.body());
                    }
                }

                @Override
                public void onFailure(Call<GetCouponResponseModel> call, Throwable t) {
                    Log.d("JSON_DATA:::", "onResponse: " + t.getMessage());

                    call.cancel();
                    // The same code and null body also arrive for a genuine 400 reply, so a caller
                    // cannot tell the two cases apart.
                    callBack.onFailure(400, null);
                }
            });
        }
    }
}
