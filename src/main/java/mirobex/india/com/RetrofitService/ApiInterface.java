/*
 * Declares the app's HTTP endpoints for Retrofit. AppClient builds the implementation, each method
 * returns a Call that has not started, and callers enqueue it and read the typed reply through
 * Gson. Some model classes serve as both body and reply, and several list calls share one reply
 * type, so their screens read the same "response" shape.
 */
package mirobex.india.com.RetrofitService;

import mirobex.india.com.Models.AddAddressRequestModel;
import mirobex.india.com.Models.AddAddressResponseModel;
import mirobex.india.com.Models.AddMoneyToWallet;
import mirobex.india.com.Models.AddMoneyToWalletResponse;
import mirobex.india.com.Models.AdResponseModel;
import mirobex.india.com.Models.AddressDeleteResponse;
import mirobex.india.com.Models.CancelReasonModel;
import mirobex.india.com.Models.CancelReasonResponseModel;
import mirobex.india.com.Models.CancelServiceModel;
import mirobex.india.com.Models.CartCheckRequest;
import mirobex.india.com.Models.CartCheckRespose;
import mirobex.india.com.Models.CategoriesResponseModel;
import mirobex.india.com.Models.CommonRequestModel;
import mirobex.india.com.Models.CommonResponseModel;
import mirobex.india.com.Models.CouponResponse;
import mirobex.india.com.Models.GetCoupon;
import mirobex.india.com.Models.GetCouponResponseModel;
import mirobex.india.com.Models.GetUserAddressResponseModel;
import mirobex.india.com.Models.GiveRatingModel;
import mirobex.india.com.Models.GoogleMapModels.GoogleAddress;
import mirobex.india.com.Models.GoogleMapModels.GoogleAutoCompleteModel;
import mirobex.india.com.Models.HomeNotificationRequest;
import mirobex.india.com.Models.HomeResponseModel;
import mirobex.india.com.Models.IntroScreenResponseModel;
import mirobex.india.com.Models.LoginModel;
import mirobex.india.com.Models.MasterWalletBalanceRequest;
import mirobex.india.com.Models.MasterWalletBalanceResponse;
import mirobex.india.com.Models.NotificationResponse;
import mirobex.india.com.Models.OrderResponseModel;
import mirobex.india.com.Models.OrderSingle;
import mirobex.india.com.Models.ProductRequestModel;
import mirobex.india.com.Models.ProductResponseModel;
import mirobex.india.com.Models.RegisterModel;
import mirobex.india.com.Models.ServiceResponseModel;
import mirobex.india.com.Models.SliderResponseModel;
import mirobex.india.com.Models.StateResponse;
import mirobex.india.com.Models.SubCategoriesResponse;
import mirobex.india.com.Models.VendorResponseModel;
import mirobex.india.com.Models.WalletBalanceRequest;
import mirobex.india.com.Models.WalletBalanceResponse;
import mirobex.india.com.Utils.GoogleMapNavigation.GoogleMapNavigationExtractor;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * The backend calls. Each path is the method name, relative to the base URL (the map web calls at the
 * end keep their own paths). Map arguments go as query parameters of a GET; model arguments go as
 * the JSON body of a POST.
 */
public interface ApiInterface {

    /**
     * Paths have no leading slash, so they resolve below the base URL's path; a leading slash
     * would drop that path. Each map entry becomes one query parameter, and Retrofit rejects a
     * null key or value in the map when it builds the request.
     */
    @GET("getHomeModels")
    Call<HomeResponseModel> getHomeModels(@QueryMap Map<String, String> params);

    @GET("getIntroScreen")
    Call<IntroScreenResponseModel> getIntroScreen(@QueryMap Map<String, String> params);

    @GET("getCategories")
    Call<SubCategoriesResponse> getCategories(@QueryMap Map<String, String> params);

    @GET("getSingleOrderDetails")
    Call<OrderSingle> getSingleOrderDetails(@QueryMap Map<String, String> params);

    /**
     * Both login calls send a LoginModel and share CommonResponseModel with the register, cancel,
     * booking and position calls.
     */
    @POST("loginPassword")
    Call<CommonResponseModel> loginPassword(@Body LoginModel loginModel);

    @POST("loginOtp")
    Call<CommonResponseModel> loginOtp(@Body LoginModel loginModel);

    /**
     * RegisterModel.callRegisterResponse enqueues this call and maps its outcome onto a
     * RetrofitCallBack.
     */
    @POST("register")
    Call<CommonResponseModel> register(@Body RegisterModel registerModel);

    @POST("cancelOrder")
    Call<CommonResponseModel> cancelOrder(@Body CancelServiceModel model);

    @POST("postBooking")
    Call<CommonResponseModel> postBooking(@Body ProductRequestModel model);

    @POST("updateLatLng")
    Call<CommonResponseModel> updateLatLng(@Body CommonRequestModel model);

    @POST("getCancelReason")
    Call<CancelReasonResponseModel> getCancelReason(@Body CancelReasonModel model);

    @POST("addMoneyToWallet")
    Call<AddMoneyToWalletResponse> addMoneyToWallet(@Body AddMoneyToWallet model);

    @POST("addAddress")
    Call<AddAddressResponseModel> addAddress(@Body AddAddressRequestModel model);

    /**
     * The same class is both the request body and the reply here, as with giveRating and
     * getStateDistrict.
     */
    @POST("deleteAddress")
    Call<AddressDeleteResponse> deleteAddress(@Body AddressDeleteResponse model);

    /**
     * From here on most lookups share the CommonRequestModel body type and differ only in path and
     * reply type; ServiceResponseModel has no fields, so Gson discards the whole reply.
     */
    @POST("serviceDetails")
    Call<ServiceResponseModel> serviceDetails(@Body CommonRequestModel model);

    /**
     * Both vendor calls share VendorResponseModel, whose getResponse turns a missing list into an
     * empty one.
     */
    @POST("vendorDetails")
    Call<VendorResponseModel> vendorDetails(@Body CommonRequestModel model);

    @POST("popularVendorDetails")
    Call<VendorResponseModel> popularVendorDetails(@Body CommonRequestModel model);

    @POST("categoryDetails")
    Call<CategoriesResponseModel> categoryDetails(@Body CommonRequestModel model);

    /**
     * These product calls all answer with ProductResponseModel, so an absent list reads as empty
     * rather than null.
     */
    @POST("productDetails")
    Call<ProductResponseModel> productDetails(@Body CommonRequestModel model);

    @POST("homeproductDetails")
    Call<ProductResponseModel> homeproductDetails(@Body CommonRequestModel model);

    @POST("newArrivals")
    Call<ProductResponseModel> newArrivals(@Body CommonRequestModel model);

    @POST("productCategoryDetails")
    Call<ProductResponseModel> productCategoryDetails(@Body CommonRequestModel model);

    @POST("getProductDetails")
    Call<ProductResponseModel> getProductDetails(@Body CommonRequestModel model);

    /**
     * Short product entries for the product search; the same answer shape as the product calls.
     */
    @POST("getProductInfos")
    Call<ProductResponseModel> getProductInfos(@Body CommonRequestModel model);

    /**
     * SliderResponseModel has no fields either, so nothing of this reply is kept.
     */
    @POST("sliderDetails")
    Call<SliderResponseModel> sliderDetails(@Body CommonRequestModel model);

    @POST("advertisementDetails")
    Call<AdResponseModel> advertisementDetails(@Body CommonRequestModel model);

    @POST("getAllAddress")
    Call<GetUserAddressResponseModel> getAllAddress(@Body CommonRequestModel model);

    @POST("getOrderHistory")
    Call<OrderResponseModel> getOrderHistory(@Body CommonRequestModel model);

    @POST("getAllCoupons")
    Call<CouponResponse> getAllCoupons(@Body CommonRequestModel model);

    @POST("applyCoupon")
    Call<GetCouponResponseModel> applyCoupon(@Body GetCoupon model);

    @POST("giveRating")
    Call<GiveRatingModel> giveRating(@Body GiveRatingModel model);

    @POST("homeNotification")
    Call<NotificationResponse> homeNotification(@Body HomeNotificationRequest model);

    @POST("getStateDistrict")
    Call<StateResponse> getStateDistrict(@Body StateResponse model);

    @POST("masterBalance")
    Call<MasterWalletBalanceResponse> masterBalance(@Body MasterWalletBalanceRequest model);

    /**
     * The reply's nested balance object may be absent, so read it through a null check.
     */
    @POST("getWalletBalance")
    Call<WalletBalanceResponse> getWalletBalance(@Body WalletBalanceRequest model);

    @POST("cartcheck")
    Call<CartCheckRespose> cartcheck(@Body CartCheckRequest model);

    // The map web calls of GoogleAutoCompleteHelper and GoogleMapNavigationExtractor.

    @GET("place/autocomplete")
    Call<GoogleAutoCompleteModel> placeAutocomplete(@Query("input") String input);

    /**
     * Retrofit URL-encodes the place id and appends it as place_id, as it does with the search
     * text above; a null argument leaves the parameter out.
     */
    @GET("place/details")
    Call<GoogleAddress> placeDetails(@Query("place_id") String placeId);

    /**
     * Each end is sent as "lat,lng" text, e.g. "12.5,77.25", built by
     * GoogleMapNavigationExtractor; Gson reads the reply's point list into its Route class.
     */
    @GET("directions")
    Call<GoogleMapNavigationExtractor.Route> directions(@Query("origin") String origin, @Query("destination") String destination);
}
