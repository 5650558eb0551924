/*
 * Wraps the order-details response, whose response key holds a list of OrdersSingleModel, and
 * fetches it. getSingleOrderDetails sends the caller's map as the request parameters and enqueues
 * the call. It reports the OrderSingle to onSuccess on a 2xx status, or the status code to
 * onFailure otherwise.
 */
package mirobex.india.com.Models;

import mirobex.india.com.Interfaces.RetrofitCallBack;
import mirobex.india.com.RetrofitService.ApiInterface;
import mirobex.india.com.RetrofitService.AppClient;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderSingle implements Serializable {

    @SerializedName("response")
    private ArrayList<OrdersSingleModel> ordersSingleModels;

    /**
     * Returns the first order in the list, or null when the list is empty; any further entries are
     * not exposed.
     */
    public OrdersSingleModel getSingleModel() {
        if (ordersSingleModels.size()>0)
            return ordersSingleModels.get(0);
        else
        return null;
    }


    /**
     * The caller builds the whole parameter map. Nothing is added here, not even apikey, unlike
     * callHomeApi, which inserts the key itself.
     */
    public static void getSingleOrderDetails(HashMap<String, String> hashMap, final RetrofitCallBack apiCallBack)
    {
        ApiInterface apiInterface = AppClient.getClient().create(ApiInterface.class);
        Call<OrderSingle> call = apiInterface.getSingleOrderDetails(hashMap);
        if (call != null)
        {
            call.enqueue(new Callback<OrderSingle>() {
                @Override
                public void onResponse(Call<OrderSingle> call, Response<OrderSingle> response) {
                    if (response.isSuccessful()) {
                        OrderSingle jsonModel = response.body();
                        apiCallBack.onSuccess(response.code(), jsonModel);
                    } else {
                        apiCallBack.onFailure(response.code(), response.body());
                    }
                }

                @Override
                public void onFailure(Call<OrderSingle> call, Throwable t) {
                    call.cancel();
                    // Transport errors are reported as 404 with a null body, whereas the other
                    // fetches in these models use 400.
                    apiCallBack.onFailure(404,null);
                }
            });
        }
    }
}
