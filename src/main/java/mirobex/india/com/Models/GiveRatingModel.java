/*
 * One class serves as both the rating request and its reply. The order id and the engineer and
 * vendor rating values and descriptions go out, and the reply is parsed back into the same type,
 * which also has room for status and message. giveRatingApi is static and sends the model it is
 * given through a fresh ApiInterface proxy. It reports to the RetrofitCallBack: a 2xx reply goes
 * to onSuccess, any other code goes to onFailure, and a transport failure goes to onFailure as 400
 * with a null body.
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

public class GiveRatingModel implements Serializable {


    @SerializedName("apikey")
    private String apikey;

    @SerializedName("order_id")
    private String order_id;

    /**
     * Ratings are held as strings, so no numeric range is enforced here; whatever text the caller
     * sets is sent.
     */
    @SerializedName("engineer_rat_val")
    private String engineer_rat_val;

    @SerializedName("engineer_discription")
    private String engineer_discription;

    @SerializedName("vendor_rat_val")
    private String vendor_rat_val;

    @SerializedName("vendor_discription")
    private String vendor_discription;

    /**
     * This is a Boolean rather than a boolean, so an object whose status was never filled returns
     * null from getStatus rather than false.
     */
    @SerializedName("status")
    private Boolean status;

    @SerializedName("message")
    private String message;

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

    public String getEngineer_rat_val() {
        return engineer_rat_val;
    }

    public void setEngineer_rat_val(String engineer_rat_val) {
        this.engineer_rat_val = engineer_rat_val;
    }

    public String getEngineer_discription() {
        return engineer_discription;
    }

    public void setEngineer_discription(String engineer_discription) {
        this.engineer_discription = engineer_discription;
    }

    public String getVendor_rat_val() {
        return vendor_rat_val;
    }

    public void setVendor_rat_val(String vendor_rat_val) {
        this.vendor_rat_val = vendor_rat_val;
    }

    public String getVendor_discription() {
        return vendor_discription;
    }

    public void setVendor_discription(String vendor_discription) {
        this.vendor_discription = vendor_discription;
    }

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }


    public static void giveRatingApi(GiveRatingModel model, RetrofitCallBack callBack){
        Call<GiveRatingModel> call = AppClient.getClient().create(ApiInterface.class).giveRating(model);
        // A null Call means nothing is sent and neither onSuccess nor onFailure is called.
        if (call != null) {
            call.enqueue(new Callback<GiveRatingModel>() {
                @Override
                public void onResponse(Call<GiveRatingModel> call, Response<GiveRatingModel> response) {
                    if (response.isSuccessful()) {
                        // onSuccess gets a new GiveRatingModel parsed from the reply, not the
                        // model that was sent.
                        callBack.onSuccess(response.code(), response.body());
                    } else {
                        callBack.onFailure(response.code(), response.body());
                    }
                }

                @Override
                public void onFailure(Call<GiveRatingModel> call, Throwable t) {
                    Log.d("JSON_DATA:::", "onResponse: " + t.getMessage());
                    call.cancel();
                    // A genuine 400 reply also reaches onFailure with a null body, so the two
                    // cases look identical to the caller.
                    callBack.onFailure(400, null);
                }
            });
        }
    }
}
