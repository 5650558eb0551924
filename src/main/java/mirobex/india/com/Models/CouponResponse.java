/*
 * Holds the coupon-list reply and fetches it. getAllCoupons sends a CommonRequestModel that
 * carries Constants.API_KEY through a fresh ApiInterface proxy and hands the parsed CouponResponse
 * to the callback. getResponse never returns null.
 */
package mirobex.india.com.Models;

import mirobex.india.com.Constants.Constants;
import mirobex.india.com.Interfaces.RetrofitCallBack;
import mirobex.india.com.RetrofitService.ApiInterface;
import mirobex.india.com.RetrofitService.AppClient;

import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CouponResponse implements Serializable {
    private ArrayList<Coupon> response;
    private Boolean status;

    public Boolean getStatus() {
        return status;
    }

    public ArrayList<Coupon> getResponse() {
        // A missing list becomes a new empty list each time, and it is not stored, so adding to it
        // leaves this object unchanged. Once the field is set, the stored list itself is returned,
        // and the caller's changes to it show up here.
        if (response == null) {
            return new ArrayList<>();
        }
        return response;
    }

    /**
     * Builds its own request that carries only the API key. Non-2xx replies reach onFailure with a
     * null body, and so does a transport failure, as 400.
     */
    public static void getAllCoupons(RetrofitCallBack callBack){
        ApiInterface ai = AppClient.getClient().create(ApiInterface.class);
        CommonRequestModel model=new CommonRequestModel();
        model.setApikey(Constants.API_KEY);
        Call<CouponResponse> allCoupons = ai.getAllCoupons(model);
        // A null Call means no request is sent and the callback is never invoked.
        if (allCoupons != null) {
            allCoupons.enqueue(new Callback<CouponResponse>() {
                @Override
                public void onResponse(Call<CouponResponse> call, Response<CouponResponse> response) {
                    if (response.isSuccessful()) {
                        callBack.onSuccess(response.code(), response.body());
                    } else {
                        callBack.onFailure(response.code(), response.body());
                    }
                }

                @Override
                public void onFailure(Call<CouponResponse> call, Throwable t) {
                    Log.d("JSON_DATA:::", "onResponse: " + t.getMessage());

                    call.cancel();
                    callBack.onFailure(400, null);
                }
            });
        }
    }

}
