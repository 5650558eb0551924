/*
 * Holds the intro screen pages, a status flag plus a list of image and text pairs, and fetches
 * them. getIntroScreen sends only the API key, enqueues the call and passes the whole model to
 * onSuccess when the status is 2xx. Any other status reaches onFailure with its code.
 */
package mirobex.india.com.Models;

import mirobex.india.com.Constants.Constants;
import mirobex.india.com.Interfaces.RetrofitCallBack;
import mirobex.india.com.RetrofitService.ApiInterface;
import mirobex.india.com.RetrofitService.AppClient;

import android.util.Log;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class IntroScreenResponseModel implements Serializable{

    private boolean status;
    private List<IntroScreenResponse> response;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public List<IntroScreenResponse> getResponse() {
        return response;
    }

    public void setResponse(List<IntroScreenResponse> response) {
        this.response = response;
    }

    /**
     * One intro page, made of an image reference and its text; the field names image and content
     * double as the JSON keys.
     */
    public class IntroScreenResponse implements Serializable{
        private String image;
        private String content;

        public String getContent() {
            return content;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    /**
     * Requests the intro pages asynchronously, sending only the API key. A request that fails in
     * transport reaches apiCallBack as 400 with no body.
     */
    public static void getIntroScreen(final RetrofitCallBack apiCallBack)
    {
        ApiInterface apiInterface = AppClient.getClient().create(ApiInterface.class);
        HashMap<String,String> hashMap = new HashMap<>();
        hashMap.put("apikey", Constants.API_KEY);

        Call<IntroScreenResponseModel> call = apiInterface.getIntroScreen(hashMap);
        // A null Call skips the enqueue, so apiCallBack is never called and the caller waits with
        // no result.
        if (call != null) {
            call.enqueue(new Callback<IntroScreenResponseModel>() {
                @Override
                public void onResponse(Call<IntroScreenResponseModel> call, Response<IntroScreenResponseModel> response) {
                    if (response.isSuccessful())
                    {
                        IntroScreenResponseModel jsonResponse = response.body();
                        apiCallBack.onSuccess(response.code(), jsonResponse);
                    } else {
                        // For an unsuccessful status Retrofit's body() is null, so the callback
                        // receives the status code with no model.
                        apiCallBack.onFailure(response.code(), response.body());
                    }
                }
                @Override
                public void onFailure(Call<IntroScreenResponseModel> call, Throwable t) {
                    Log.d("JSON_DATA:::", "onResponse: " + t.getMessage());
                    call.cancel();
                    apiCallBack.onFailure(400, null);
                }
            });
        }

    }
}
