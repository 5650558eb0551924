/*
 * Request to cancel an order for a chosen reason. cancelService sends apikey, order_id and
 * reason_id, and the CommonResponseModel reply goes to a RetrofitCallBack as an Object.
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

public class CancelServiceModel implements Serializable {

    /**
     * apikey
     * order_id
     * reason_id
     */
    @SerializedName("apikey")
    private String apikey;

    /**
     * Ids are held and sent as strings under the keys given in SerializedName.
     */
    @SerializedName("order_id")
    private String order_id;

    @SerializedName("reason_id")
    private String reason_id;

    public String getApikey() {
        return apikey;
    }

    public void setApikey(String apikey) {
        this.apikey = apikey;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getReason_id() {
        return reason_id;
    }

    public void setReason_id(String reason_id) {
        this.reason_id = reason_id;
    }

    /**
     * Uses the model argument rather than this instance; a new ApiInterface is built per call.
     */
    public void cancelService(CancelServiceModel model, final RetrofitCallBack callBack) {
        ApiInterface apiInterface = AppClient.getClient().create(ApiInterface.class);
        Call<CommonResponseModel> call = apiInterface.cancelOrder(model);
        // When cancelOrder returns null, nothing is sent and the caller is never called back.
        if (call != null) {
            call.enqueue(new Callback<CommonResponseModel>() {
                                 @Override
                                 public void onResponse(Call<CommonResponseModel> call, Response<CommonResponseModel> response) {
                                     // Only codes 200 to 299 count as success; for other codes
                                     // Retrofit's body() is null, so onFailure receives the real
                                     // code and null.
                                     if (response.isSuccessful()) {
                                         callBack.onSuccess(response.code(), response.body());
                                     } else {
                                         callBack.onFailure(response.code(), response.body());

                                     }
                                 }

                                 @Override
                                 public void onFailure(Call<CommonResponseModel> call, Throwable t) {
                                     // Transport and parsing errors are logged, then reported with
                                     // the fixed code 400 and a null body, the same as an HTTP
                                     // 400.
                                     Log.d("JSON_DATA:::", "onResponse: " + t.getMessage());
                                     call.cancel();
                                     callBack.onFailure(400, null);
                                 }
                             }
            );
        }
    }

}
