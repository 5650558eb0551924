/*
 * Carries the user id and API key for a wallet balance query and sends it. getWalletBalance posts
 * a WalletBalanceRequest and forwards either the WalletBalanceResponse or the HTTP failure to a
 * RetrofitCallBack.
 */
package mirobex.india.com.Models;

import mirobex.india.com.Interfaces.RetrofitCallBack;
import mirobex.india.com.RetrofitService.ApiInterface;
import mirobex.india.com.RetrofitService.AppClient;

import android.util.Log;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WalletBalanceRequest {
    /**
     * Plain fields with getters and setters. Set both on the object passed to getWalletBalance
     * before the call, since that object is the one sent.
     */
    private String user_id;
    private String apikey;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getApikey() {
        return apikey;
    }

    public void setApikey(String apikey) {
        this.apikey = apikey;
    }

    /**
     * Sends the walletBalanceRequest argument, not this instance. A success with an empty body
     * passes null to onSuccess. On a transport error the call is logged and cancelled, and
     * onFailure gets 400 with a null body.
     */
    public void getWalletBalance(WalletBalanceRequest walletBalanceRequest, final RetrofitCallBack retrofitCallBack) {
        ApiInterface apiService = AppClient.getClient().create(ApiInterface.class);

        Call<WalletBalanceResponse> call = apiService.getWalletBalance(walletBalanceRequest);

        // If the interface returns no call, nothing is sent and the callback never fires.
        if (call != null) {
            call.enqueue(new Callback<WalletBalanceResponse>() {
                @Override
                public void onResponse(Call<WalletBalanceResponse> call, Response<WalletBalanceResponse> response) {
                    if (response.isSuccessful()) {
                        WalletBalanceResponse responseBody = response.body();
                        retrofitCallBack.onSuccess(response.code(), responseBody);
                    } else {
                        // Non-2xx responses pass the status code, and Retrofit leaves body null
                        // for those, so onFailure gets null.
                        retrofitCallBack.onFailure(response.code(), response.body());
                    }
                }

                @Override
                public void onFailure(Call<WalletBalanceResponse> call, Throwable t) {
                    Log.d("JSON_DATA:::", "onResponse: " + t.getMessage());
                    call.cancel();
                    retrofitCallBack.onFailure(400, null);

                }
            });
        }
    }

}
