/*
 * One type serves as both request and reply for deleting an address. apikey and address_id are
 * sent, and the server's status and message are read back into a new instance. deleteaddress
 * enqueues the call and passes the result to a RetrofitCallBack.
 */
package mirobex.india.com.Models;

import mirobex.india.com.Interfaces.RetrofitCallBack;
import mirobex.india.com.RetrofitService.ApiInterface;
import mirobex.india.com.RetrofitService.AppClient;

import com.google.gson.annotations.SerializedName;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddressDeleteResponse {


    @SerializedName("apikey")
    public String apikey;

    @SerializedName("address_id")
    public String address_id;

    /**
     * Kept as a Boolean object, so a reply without "status" leaves it null, and unboxing
     * getStatus() would then throw NullPointerException.
     */
    @SerializedName("status")
    public Boolean status;

    @SerializedName("message")
    public String message;

    public String getApikey() {
        return apikey;
    }

    public void setApikey(String apikey) {
        this.apikey = apikey;
    }

    public String getAddress_id() {
        return address_id;
    }

    public void setAddress_id(String address_id) {
        this.address_id = address_id;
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


    /**
     * Posts the model argument; on success the callback receives a parsed AddressDeleteResponse as
     * an Object.
     */
    public void deleteaddress(AddressDeleteResponse model, final RetrofitCallBack callBack) {
        ApiInterface apiInterface = AppClient.getClient().create(ApiInterface.class);
        Call<AddressDeleteResponse> call = apiInterface.deleteAddress(model);
        // If no Call is returned, the callback never fires.
        if (call != null) {
            call.enqueue(new Callback<AddressDeleteResponse>() {
                                 @Override
                                 public void onResponse(Call<AddressDeleteResponse> call, Response<AddressDeleteResponse> response) {
                                     // For codes outside 200 to 299, body() is null, so onFailure
                                     // gets the code and null.
                                     if (response.isSuccessful()) {
                                         callBack.onSuccess(response.code(), response.body());
                                     } else {
                                         callBack.onFailure(response.code(), response.body());
                                     }
                                 }

                                 @Override
                                 public void onFailure(Call<AddressDeleteResponse> call, Throwable t) {
                                     // Any network or parsing error is reported as code 400 with
                                     // no body and nothing is logged.
                                     callBack.onFailure(400, null);
                                 }
                             }
            );
        }
    }


}
