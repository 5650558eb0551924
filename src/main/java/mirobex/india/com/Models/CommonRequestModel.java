/*
 * Holds the request fields and sends them to the server through a set of near-identical
 * asynchronous Retrofit requests, one method per endpoint. Each method builds a fresh ApiInterface
 * proxy from AppClient.getClient(), gets that endpoint's Call for the model passed in, and
 * enqueues it. No method reads the fields of the instance it is called on. Results come back only
 * through the RetrofitCallBack. A 2xx reply goes to onSuccess with its code and parsed body, any
 * other reply goes to onFailure with its code, and a transport failure goes to onFailure as 400
 * with a null body.
 */
package mirobex.india.com.Models;

import mirobex.india.com.Interfaces.RetrofitCallBack;
import mirobex.india.com.RetrofitService.ApiInterface;
import mirobex.india.com.RetrofitService.AppClient;

import android.util.Log;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommonRequestModel {

    /**
     * Like most fields here this one is write-only from outside, since only user_id and product_id
     * have getters.
     */
    private String apikey;

    private String category_id;

    private String vendor_id;

    private String product_id;

    private String service_id;

    private String user_id;

    /**
     * Latitude and longitude are kept as strings, so nothing here parses, rounds or range-checks
     * them; the text the caller sets is what goes out.
     */
    private String latitude;

    private String longitude;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public void setApikey(String apikey) {
        this.apikey = apikey;
    }

    public void setService_id(String service_id) {
        this.service_id = service_id;
    }

    public void setVendor_id(String vendor_id) {
        this.vendor_id = vendor_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    /*service_api*/

    public void callServiceResponse(CommonRequestModel model, RetrofitCallBack callBack) {
        // A new proxy is created on every call rather than cached. The Call is built from the
        // model argument, so fields set on this instance are sent only when model is this same
        // object.
        Call<ServiceResponseModel> call = AppClient.getClient().create(ApiInterface.class).serviceDetails(model);
        // If the proxy hands back null, nothing is enqueued and neither callback method runs, so a
        // caller waiting on callBack gets no signal at all.
        if (call != null) {
            // enqueue returns at once; the request runs in the background and the result arrives
            // later through exactly one of the two overrides below.
            call.enqueue(new Callback<ServiceResponseModel>() {
                @Override
                public void onResponse(Call<ServiceResponseModel> call, Response<ServiceResponseModel> response) {
                    // isSuccessful is true only for codes 200 to 299. For other codes Retrofit
                    // leaves body() null and keeps the payload in errorBody(), which is not read
                    // here, so onFailure gets the real code with a null body.
                    if (response.isSuccessful()) {
                        // The parsed body can still be null on success when the reply has no
                        // content, for example a 204.
                        callBack.onSuccess(response.code(), response.body());
                    } else {
                        callBack.onFailure(response.code(), response.body());
                    }
                }

                @Override
                public void onFailure(Call<ServiceResponseModel> call, Throwable t) {
                    // Only the exception message is logged, and the Throwable itself is not handed
                    // on to callBack.
                    Log.d("JSON_DATA:::", "onResponse: " + t.getMessage());
                    call.cancel();
                    // A transport failure has no HTTP status, so 400 stands in for it. A caller
                    // cannot tell this from a real 400 reply, since both arrive with a null body.
                    callBack.onFailure(400, null);
                }
            });
        }
    }

    /*vendor_api*/

    public void callVendorResponse(CommonRequestModel model, RetrofitCallBack callBack) {
        // Same flow as callServiceResponse, against vendorDetails, with the body parsed into a
        // VendorResponseModel.
        Call<VendorResponseModel> call = AppClient.getClient().create(ApiInterface.class).vendorDetails(model);
        if (call != null) {
            call.enqueue(new Callback<VendorResponseModel>() {
                @Override
                public void onResponse(Call<VendorResponseModel> call, Response<VendorResponseModel> response) {
                    if (response.isSuccessful()) {
                        callBack.onSuccess(response.code(), response.body());
                    } else {
                        callBack.onFailure(response.code(), response.body());
                    }
                }

                @Override
                public void onFailure(Call<VendorResponseModel> call, Throwable t) {
                    Log.d("JSON_DATA:::", "onResponse: " + t.getMessage());
                    call.cancel();
                    callBack.onFailure(400, null);
                }
            });
        }
    }

    /*category_api*/

    public void callCategoryResponse(CommonRequestModel model, RetrofitCallBack callBack) {
        // Same flow against categoryDetails; onSuccess receives a CategoriesResponseModel.
        Call<CategoriesResponseModel> call = AppClient.getClient().create(ApiInterface.class).categoryDetails(model);
        if (call != null) {
            call.enqueue(new Callback<CategoriesResponseModel>() {
                @Override
                public void onResponse(Call<CategoriesResponseModel> call, Response<CategoriesResponseModel> response) {
                    if (response.isSuccessful()) {
                        callBack.onSuccess(response.code(), response.body());
                    } else {
                        callBack.onFailure(response.code(), response.body());
                    }
                }

                @Override
                public void onFailure(Call<CategoriesResponseModel> call, Throwable t) {
                    Log.d("JSON_DATA:::", "onResponse: " + t.getMessage());
                    call.cancel();
                    callBack.onFailure(400, null);
                }
            });
        }
    }

    /**
     * Same flow against productDetails, with HomeFragment log lines that number each stage: 1 once
     * the Call exists, 2 on any reply, 3 on a 2xx, 4 on any other code, plus an onFailure line for
     * transport errors.
     */
    public void callProductResponse(CommonRequestModel model, RetrofitCallBack callBack) {
        Log.d("HomeFragment", "callProductResponse");
        Call<ProductResponseModel> call = AppClient.getClient().create(ApiInterface.class).productDetails(model);
        if (call != null) {
            Log.d("HomeFragment", "callProductResponse 1");
            call.enqueue(new Callback<ProductResponseModel>() {
                @Override
                public void onResponse(Call<ProductResponseModel> call, Response<ProductResponseModel> response) {
                    Log.d("HomeFragment", "callProductResponse 2");
                    if (response.isSuccessful()) {
                        Log.d("HomeFragment", "callProductResponse 3");
                        callBack.onSuccess(response.code(), response.body());
                    } else {
                        Log.d("HomeFragment", "callProductResponse 4");
                        callBack.onFailure(response.code(), response.body());
                    }
                }

                @Override
                public void onFailure(Call<ProductResponseModel> call, Throwable t) {
                    Log.d("JSON_DATA:::", "onResponse: " + t.getMessage());
                    call.cancel();
                    callBack.onFailure(400, null);
                    // This is logged after callBack.onFailure returns, so an exception thrown
                    // inside the callback skips it.
                    Log.d("HomeFragment", "callProductResponse onFailure");

                }
            });
        }
    }

    /**
     * Same as callProductResponse but against homeproductDetails. It writes the identical log
     * text, so the HomeFragment lines alone cannot show which product method produced them.
     */
    public void callhomeProductResponse(CommonRequestModel model, RetrofitCallBack callBack) {
        Log.d("HomeFragment", "callProductResponse");
        Call<ProductResponseModel> call = AppClient.getClient().create(ApiInterface.class).homeproductDetails(model);
        if (call != null) {
            Log.d("HomeFragment", "callProductResponse 1");
            call.enqueue(new Callback<ProductResponseModel>() {
                @Override
                public void onResponse(Call<ProductResponseModel> call, Response<ProductResponseModel> response) {
                    Log.d("HomeFragment", "callProductResponse 2");
                    if (response.isSuccessful()) {
                        Log.d("HomeFragment", "callProductResponse 3");
                        callBack.onSuccess(response.code(), response.body());
                    } else {
                        Log.d("HomeFragment", "callProductResponse 4");
                        callBack.onFailure(response.code(), response.body());
                    }
                }

                @Override
                public void onFailure(Call<ProductResponseModel> call, Throwable t) {
                    Log.d("JSON_DATA:::", "onResponse: " + t.getMessage());
                    call.cancel();
                    callBack.onFailure(400, null);
                    Log.d("HomeFragment", "callProductResponse onFailure");

                }
            });
        }
    }

    /*new_arrivals_api*/

    public void getNewArrivals(CommonRequestModel model, RetrofitCallBack callBack) {
        Log.d("HomeFragment", "callProductResponse");
        // A third product-list request, against newArrivals, that shares ProductResponseModel and
        // the callProductResponse log text with the two methods above.
        Call<ProductResponseModel> call = AppClient.getClient().create(ApiInterface.class).newArrivals(model);
        if (call != null) {
            Log.d("HomeFragment", "callProductResponse 1");
            call.enqueue(new Callback<ProductResponseModel>() {
                @Override
                public void onResponse(Call<ProductResponseModel> call, Response<ProductResponseModel> response) {
                    Log.d("HomeFragment", "callProductResponse 2");
                    if (response.isSuccessful()) {
                        Log.d("HomeFragment", "callProductResponse 3");
                        callBack.onSuccess(response.code(), response.body());
                    } else {
                        Log.d("HomeFragment", "callProductResponse 4");
                        callBack.onFailure(response.code(), response.body());
                    }
                }

                @Override
                public void onFailure(Call<ProductResponseModel> call, Throwable t) {
                    Log.d("JSON_DATA:::", "onResponse: " + t.getMessage());
                    call.cancel();
                    callBack.onFailure(400, null);
                    Log.d("HomeFragment", "callProductResponse onFailure");

                }
            });
        }
    }

    /*slider_api*/

    public void callSliderResponse(CommonRequestModel model, RetrofitCallBack callBack) {
        // Same flow against sliderDetails; the parsed body is a SliderResponseModel.
        Call<SliderResponseModel> call = AppClient.getClient().create(ApiInterface.class).sliderDetails(model);
        if (call != null) {
            call.enqueue(new Callback<SliderResponseModel>() {
                @Override
                public void onResponse(Call<SliderResponseModel> call, Response<SliderResponseModel> response) {
                    if (response.isSuccessful()) {
                        callBack.onSuccess(response.code(), response.body());
                    } else {
                        callBack.onFailure(response.code(), response.body());
                    }
                }

                @Override
                public void onFailure(Call<SliderResponseModel> call, Throwable t) {
                    Log.d("JSON_DATA:::", "onResponse: " + t.getMessage());
                    call.cancel();
                    callBack.onFailure(400, null);
                }
            });
        }
    }

    /**
     * Same flow against advertisementDetails; onSuccess receives an AdResponseModel.
     */
    public void callAdvertisementResponse(CommonRequestModel model, RetrofitCallBack callBack) {
        Call<AdResponseModel> call = AppClient.getClient().create(ApiInterface.class).advertisementDetails(model);
        if (call != null) {
            call.enqueue(new Callback<AdResponseModel>() {
                @Override
                public void onResponse(Call<AdResponseModel> call, Response<AdResponseModel> response) {
                    if (response.isSuccessful()) {
                        callBack.onSuccess(response.code(), response.body());
                    } else {
                        callBack.onFailure(response.code(), response.body());
                    }
                }

                @Override
                public void onFailure(Call<AdResponseModel> call, Throwable t) {
                    Log.d("JSON_DATA:::", "onResponse: " + t.getMessage());
                    call.cancel();
                    callBack.onFailure(400, null);
                }
            });
        }
    }

    /**
     * Same flow against popularVendorDetails, with the reply parsed into the same
     * VendorResponseModel type that callVendorResponse uses.
     */
    public void callPopularVendor(CommonRequestModel model, RetrofitCallBack callBack) {
        Call<VendorResponseModel> call = AppClient.getClient().create(ApiInterface.class).popularVendorDetails(model);
        if (call != null) {
            call.enqueue(new Callback<VendorResponseModel>() {
                @Override
                public void onResponse(Call<VendorResponseModel> call, Response<VendorResponseModel> response) {
                    if (response.isSuccessful()) {
                        callBack.onSuccess(response.code(), response.body());
                    } else {
                        callBack.onFailure(response.code(), response.body());
                    }
                }

                @Override
                public void onFailure(Call<VendorResponseModel> call, Throwable t) {
                    Log.d("JSON_DATA:::", "onResponse: " + t.getMessage());
                    call.cancel();
                    callBack.onFailure(400, null);
                }
            });
        }
    }

    /**
     * Same flow against productCategoryDetails, returning a ProductResponseModel like the other
     * product requests.
     */
    public void callProductByCategoryResponse(CommonRequestModel model, RetrofitCallBack callBack) {
        Call<ProductResponseModel> call = AppClient.getClient().create(ApiInterface.class).productCategoryDetails(model);
        if (call != null) {
            call.enqueue(new Callback<ProductResponseModel>() {
                @Override
                public void onResponse(Call<ProductResponseModel> call, Response<ProductResponseModel> response) {
                    if (response.isSuccessful()) {
                        callBack.onSuccess(response.code(), response.body());
                    } else {

                        callBack.onFailure(response.code(), response.body());
                    }
                }

                @Override
                public void onFailure(Call<ProductResponseModel> call, Throwable t) {
                    Log.d("JSON_DATA:::", "onResponse: " + t.getMessage());
                    call.cancel();
                    callBack.onFailure(400, null);
                }
            });
        }
    }

    /*updateLatLng*/

    public void callUpdateLatLng(CommonRequestModel model, RetrofitCallBack callBack) {
        // Same flow against updateLatLng, with a CommonResponseModel reply. The coordinates go out
        // as the unparsed strings set on model.
        Call<CommonResponseModel> call = AppClient.getClient().create(ApiInterface.class).updateLatLng(model);
        if (call != null) {
            call.enqueue(new Callback<CommonResponseModel>() {
                @Override
                public void onResponse(Call<CommonResponseModel> call, Response<CommonResponseModel> response) {
                    if (response.isSuccessful()) {
                        callBack.onSuccess(response.code(), response.body());
                    } else {
                        callBack.onFailure(response.code(), response.body());
                    }
                }

                @Override
                public void onFailure(Call<CommonResponseModel> call, Throwable t) {
                    Log.d("JSON_DATA:::", "onResponse: " + t.getMessage());
                    call.cancel();
                    callBack.onFailure(400, null);
                }
            });
        }
    }

    /**
     * Same flow against getAllAddress; the reply type is GetUserAddressResponseModel.
     */
    public void getUserAddress(CommonRequestModel model, RetrofitCallBack callBack) {
        Call<GetUserAddressResponseModel> call = AppClient.getClient().create(ApiInterface.class).getAllAddress(model);
        if (call != null) {
            call.enqueue(new Callback<GetUserAddressResponseModel>() {
                @Override
                public void onResponse(Call<GetUserAddressResponseModel> call, Response<GetUserAddressResponseModel> response) {
                    if (response.isSuccessful()) {
                        callBack.onSuccess(response.code(), response.body());
                    } else {
                        callBack.onFailure(response.code(), response.body());
                    }
                }

                @Override
                public void onFailure(Call<GetUserAddressResponseModel> call, Throwable t) {
                    Log.d("JSON_DATA:::", "onResponse: " + t.getMessage());
                    call.cancel();
                    callBack.onFailure(400, null);
                }
            });
        }
    }

    /**
     * Same flow against the endpoint of the same name, with an OrderResponseModel reply.
     */
    public void getOrderHistory(CommonRequestModel model, RetrofitCallBack callBack) {
        Call<OrderResponseModel> call = AppClient.getClient().create(ApiInterface.class).getOrderHistory(model);
        if (call != null) {
            call.enqueue(new Callback<OrderResponseModel>() {
                @Override
                public void onResponse(Call<OrderResponseModel> call, Response<OrderResponseModel> response) {
                    if (response.isSuccessful()) {
                        callBack.onSuccess(response.code(), response.body());
                    } else {
                        callBack.onFailure(response.code(), response.body());
                    }
                }

                @Override
                public void onFailure(Call<OrderResponseModel> call, Throwable t) {
                    Log.d("JSON_DATA:::", "onResponse: " + t.getMessage());
                    call.cancel();
                    callBack.onFailure(400, null);
                }
            });
        }
    }
}
