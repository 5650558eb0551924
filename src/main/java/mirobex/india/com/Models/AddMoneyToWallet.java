/*
 * Request body for adding money to a wallet: Gson writes each field under its SerializedName key.
 * addMoney sends a model through Retrofit asynchronously and reports the outcome to a
 * RetrofitCallBack.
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

public class AddMoneyToWallet implements Serializable {

    /**
     * apikey
     * user_id
     * amount
     */

    @SerializedName("payment_type")
    private String payment_type;

    /**
     * Both payment fields are sent with the request as well, along with the three keys listed
     * above.
     */
    @SerializedName("payment_status")
    private String payment_status;

    @SerializedName("apikey")
    private String apikey;


    @SerializedName("user_id")
    private String user_id;

    @SerializedName("amount")
    private String amount;


    public String getPayment_type() {
        return payment_type;
    }

    public String getPayment_status() {
        return payment_status;
    }

    public void setPayment_status(String payment_status) {
        this.payment_status = payment_status;
    }

    public void setPayment_type(String payment_type) {
        this.payment_type = payment_type;
    }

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

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    /**
     * Sends the model passed in, not necessarily this instance. A new ApiInterface is created on
     * every call.
     */
    public void addMoney(AddMoneyToWallet model, final RetrofitCallBack callBack) {
        ApiInterface apiInterface = AppClient.getClient().create(ApiInterface.class);
        Call<AddMoneyToWalletResponse> call = apiInterface.addMoneyToWallet(model);
        // If the interface returns no Call, nothing is sent and the callback is never invoked.
        if (call != null) {
            call.enqueue(new Callback<AddMoneyToWalletResponse>() {
                                 @Override
                                 public void onResponse(Call<AddMoneyToWalletResponse> call, Response<AddMoneyToWalletResponse> response) {
                                     // isSuccessful means an HTTP code from 200 to 299. For other
                                     // codes Retrofit leaves body() null, so onFailure receives
                                     // the real code with a null body.
                                     if (response.isSuccessful()) {
                                         callBack.onSuccess(response.code(), response.body());
                                     } else {
                                         callBack.onFailure(response.code(), response.body());
                                     }
                                 }

                                 @Override
                                 public void onFailure(Call<AddMoneyToWalletResponse> call, Throwable t) {
                                     // On a network or parsing error, the message is logged and
                                     // 400 is reported with a null body. A transport failure
                                     // therefore looks the same by code as an HTTP 400 reply.
                                     Log.d("JSON_DATA:::", "onResponse: " + t.getMessage());
                                     call.cancel();
                                     callBack.onFailure(400, null);
                                 }
                             }
            );
        }
    }
}
