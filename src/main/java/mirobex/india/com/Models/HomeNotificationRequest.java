/*
 * Wraps the API key for the home notification request. homeNotification builds a fresh
 * ApiInterface proxy and enqueues the Call, then gives the callback a NotificationResponse on a
 * 2xx reply, or the status code and a null body on any other reply.
 */
package mirobex.india.com.Models;

import mirobex.india.com.Interfaces.RetrofitCallBack;
import mirobex.india.com.RetrofitService.ApiInterface;
import mirobex.india.com.RetrofitService.AppClient;

import android.util.Log;

import com.google.gson.annotations.SerializedName;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeNotificationRequest {
    /**
     * The field has no access modifier, so classes in this package can read and set it directly
     * without going through the accessors.
     */
    @SerializedName("apikey")
    String apikey;

    public String getApikey() {
        return apikey;
    }

    public void setApikey(String apikey) {
        this.apikey = apikey;
    }

    /**
     * Sends the argument, not this instance. The dotted Log lines grow by one step to show how far
     * the flow got. A transport failure reaches onFailure as 400 with a null body.
     */
    public void homeNotification(HomeNotificationRequest homeNotificationRequest, RetrofitCallBack callBack){
        ApiInterface ai = AppClient.getClient().create(ApiInterface.class);
        Log.d("Notification","-------------->notify.");
        Call<NotificationResponse> call = ai.homeNotification(homeNotificationRequest);
        Log.d("Notification","-------------->notify..");

        // If the Call is null, the log stops after two dots and the callback is never invoked.
        if (call!=null){
            Log.d("Notification","-------------->notify...");

            call.enqueue(new Callback<NotificationResponse>() {
                @Override
                public void onResponse(Call<NotificationResponse> call, Response<NotificationResponse> response) {
                    Log.d("Notification","-------------->notify....");

                    if (response.isSuccessful()){
                        Log.d("Notification","-------------->notify.....");

                        callBack.onSuccess(response.code(), response.body());
                    }else{
                        callBack.onFailure(response.code(), response.body());
                    }
                }

                @Override
                public void onFailure(Call<NotificationResponse> call, Throwable t) {
                    Log.d("JSON_DATA:::", "onResponse: " + t.getMessage());
                    call.cancel();
                    callBack.onFailure(400, null);
                }
            });
        }
    }
}
