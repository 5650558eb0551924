/*
 * Serves both as a Gson-filled product summary and as the sender of the product search.
 * getProductInfos runs asynchronously through Retrofit's enqueue and unwraps the
 * ProductResponseModel itself, so onSuccess gets a plain list rather than the reply object. The
 * three fields have getters only.
 */
package mirobex.india.com.Models;

import mirobex.india.com.Interfaces.RetrofitCallBack;
import mirobex.india.com.RetrofitService.ApiInterface;
import mirobex.india.com.RetrofitService.AppClient;

import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The short form of a product (id, name, image), as the product search lists it; Products adds
 * the rest.
 */
public class ProductInfo implements Serializable {

    private String product_id;
    private String name;
    private String image;

    public String getProduct_id() {
        return product_id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    /**
     * Fetches the products matching the request and gives onSuccess their list as an
     * ArrayList of ProductInfo (an empty list when the reply has none). A non-2xx reply reaches
     * onFailure with a null body, and a transport failure reaches onFailure as code 400.
     */
    public static void getProductInfos(CommonRequestModel requestModel, final RetrofitCallBack retrofitCallBack) {
        // A fresh ApiInterface proxy is created on every call.
        ApiInterface apiService = AppClient.getClient().create(ApiInterface.class);
        Call<ProductResponseModel> call = apiService.getProductInfos(requestModel);
        // When the Call is null, neither callback runs and the caller never hears back.
        if (call != null) {
            call.enqueue(new Callback<ProductResponseModel>() {
                @Override
                public void onResponse(Call<ProductResponseModel> call, Response<ProductResponseModel> response) {
                    if (response.isSuccessful()) {
                        // Always a new list, so callers may change it without touching the reply
                        // object.
                        ArrayList<ProductInfo> productInfos = new ArrayList<>();
                        if (response.body() != null) {
                            productInfos.addAll(response.body().getResponse());
                        }
                        // Passed as Object, so receivers cast it back to ArrayList<ProductInfo>.
                        retrofitCallBack.onSuccess(response.code(), productInfos);
                    } else {
                        // The error body is not read, so onFailure gets only the status code.
                        retrofitCallBack.onFailure(response.code(), response.body());
                    }
                }

                @Override
                public void onFailure(Call<ProductResponseModel> call, Throwable t) {
                    Log.d("JSON_DATA:::", "onResponse: " + t.getMessage());
                    call.cancel();
                    // Transport failures use the fixed code 400, which a real HTTP 400 reply also
                    // produces.
                    retrofitCallBack.onFailure(400, null);
                }
            });
        }
    }
}
