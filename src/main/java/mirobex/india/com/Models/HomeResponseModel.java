/*
 * Deserializes the home screen payload with Gson and fetches it through callHomeApi. The payload
 * holds a status flag, a last-modified date, and lists of sliders, services, ads and popular
 * vendors. callHomeApi builds the query map, enqueues the Retrofit call and routes the outcome to
 * a RetrofitCallBack. A 2xx status goes to onSuccess with the parsed model; any other status or a
 * transport error goes to onFailure.
 */
package mirobex.india.com.Models;

import mirobex.india.com.Constants.Constants;
import mirobex.india.com.Interfaces.RetrofitCallBack;
import mirobex.india.com.RetrofitService.ApiInterface;
import mirobex.india.com.RetrofitService.AppClient;

import android.util.Log;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeResponseModel implements Serializable {

    /**
     * This is a boxed Boolean, so it stays null when the JSON omits the key, and unboxing it
     * unchecked throws a NullPointerException.
     */
    @SerializedName("status")
    private Boolean status;

    @SerializedName("last_modified_date")
    private String last_modified_date;

    @SerializedName("all_slider")
    private List<Slider> sliders;

    @SerializedName("all_service")
    private List<Services> services;

    @SerializedName("all_ad")
    private List<Advertisement> ads;

    @SerializedName("all_popular_vendor")
    private List<Vendors> vendors;

    public Boolean getStatus() {
        return status;
    }

    public String getLast_modified_date() {
        return last_modified_date;
    }

    public List<Slider> getSliders() {
        return sliders;
    }

    public List<Services> getServices() {
        return services;
    }

    public List<Advertisement> getAds() {
        return ads;
    }

    public List<Vendors> getVendors() {
        return vendors;
    }

    /**
     * user_id is optional: when it is null the key is left out of the map, so only apikey is sent.
     * When the ApiInterface returns a null Call, neither callback method is ever invoked.
     */
    public static void callHomeApi(String user_id, final RetrofitCallBack apiCallBack) {
        ApiInterface apiInterface = AppClient.getClient().create(ApiInterface.class);
        HashMap<String,String> hashMap = new HashMap<>();
        hashMap.put("apikey", Constants.API_KEY);
        if (user_id!=null) hashMap.put("user_id", user_id);
        Call<HomeResponseModel> getHomeEntries = apiInterface.getHomeModels(hashMap);
        if (getHomeEntries != null) {
            getHomeEntries.enqueue(new Callback<HomeResponseModel>() {
                @Override
                public void onResponse(Call<HomeResponseModel> call, Response<HomeResponseModel> response) {
                    if (response.isSuccessful()) {
                        apiCallBack.onSuccess(response.code(), response.body());
                    } else {
                        // Retrofit leaves body() null for non-2xx responses, keeping the payload
                        // in errorBody() instead, so onFailure here receives the real status code
                        // and a null model.
                        apiCallBack.onFailure(response.code(), response.body());
                    }
                }
                @Override
                public void onFailure(Call<HomeResponseModel> call, Throwable t) {
                    Log.d("JSON_DATA:::", "onResponse: " + t.getMessage());
                    call.cancel();
                    // A transport error, such as no connection, a timeout or an unparseable body,
                    // has no HTTP status, so it is reported as 400 with a null model.
                    apiCallBack.onFailure(400,null);
                }
            });
        }
    }
}
