/*
 * Request holding only the API key, used to fetch cancellation reasons. cancelReason sends it and
 * hands the CancelReasonResponseModel reply to a RetrofitCallBack as an Object.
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

public class CancelReasonModel implements Serializable {

    /**
     * apikey
     */
    @SerializedName("apikey")
    private String apikey;

    public String getApikey() {
        return apikey;
    }

    public void setApikey(String apikey) {
        this.apikey = apikey;
    }


    /**
     * Sends the model argument asynchronously; if getCancelReason returns null, no callback ever
     * runs.
     */
    public void cancelReason(CancelReasonModel model, final RetrofitCallBack callBack) {
        ApiInterface apiInterface = AppClient.getClient().create(ApiInterface.class);
        Call<CancelReasonResponseModel> call = apiInterface.getCancelReason(model);
        if (call != null) {
            call.enqueue(new Callback<CancelReasonResponseModel>() {
                                 @Override
                                 public void onResponse(Call<CancelReasonResponseModel> call, Response<CancelReasonResponseModel> response) {
                                     // A 2xx reply passes the parsed body; other codes pass the
                                     // code with the null body Retrofit gives for errors.
                                     if (response.isSuccessful()) {
                                         callBack.onSuccess(response.code(), response.body());
                                     } else {
                                         callBack.onFailure(response.code(), response.body());
                                     }
                                 }

                                 @Override
                                 public void onFailure(Call<CancelReasonResponseModel> call, Throwable t) {
                                     // Network or parsing errors are logged, then reported as 400
                                     // with a null body.
                                     Log.d("JSON_DATA:::", "onResponse: " + t.getMessage());
                                     call.cancel();
                                     callBack.onFailure(400, null);
                                 }
                             }
            );
        }
    }
}
