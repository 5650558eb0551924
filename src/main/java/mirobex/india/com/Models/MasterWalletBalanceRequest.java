/*
 * Request body for the master wallet balance endpoint, holding an API key and an account code,
 * together with the call that sends it. masterBalance enqueues the request and reports the
 * MasterWalletBalanceResponse to onSuccess on a 2xx status, or the status code to onFailure
 * otherwise. A transport error becomes onFailure(400, null).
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

public class MasterWalletBalanceRequest {

	@SerializedName("apikey")
	String apikey;
	@SerializedName("account_code")
	String account_code;

	public String getApikey() {
		return apikey;
	}

	public void setApikey(String apikey) {
		this.apikey = apikey;
	}

	public String getAccount_code() {
		return account_code;
	}

	public void setAccount_code(String account_code) {
		this.account_code = account_code;
	}

	/**
	 * The request argument is what gets sent, not this, and the Call returned by masterBalance is
	 * enqueued directly.
	 */
	public void masterBalance(MasterWalletBalanceRequest request, RetrofitCallBack retrofitCallBack) {
		AppClient.getClient().create(ApiInterface.class).masterBalance(request).enqueue(new Callback<MasterWalletBalanceResponse>() {
			@Override
			public void onResponse(Call<MasterWalletBalanceResponse> call, Response<MasterWalletBalanceResponse> response) {

				if (response.isSuccessful()) {

					retrofitCallBack.onSuccess(response.code(), response.body());
				} else {
					// For a non-2xx status Retrofit's body() is null, so the callback receives the
					// code only.
					retrofitCallBack.onFailure(response.code(), response.body());
				}
			}

			@Override
			public void onFailure(Call<MasterWalletBalanceResponse> call, Throwable t) {
				Log.d("JSON_DATA:::", "onResponse: " + t.getMessage());
				call.cancel();
				retrofitCallBack.onFailure(400, null);
			}
		});

	}
}
