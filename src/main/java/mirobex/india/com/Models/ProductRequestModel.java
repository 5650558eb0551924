/*
 * Request body for posting a booking: user, vendor, address, total price, coupon and discount
 * details, paid amount, payment type, wallet id, booking date and the product list. The
 * constructor fills every field except booking_date, which only setBooking_date sets. postCart
 * then sends this object asynchronously. It reports a CommonResponseModel to onSuccess on a 2xx
 * status, or the code to onFailure otherwise.
 */
package mirobex.india.com.Models;

import mirobex.india.com.Interfaces.RetrofitCallBack;
import mirobex.india.com.RetrofitService.ApiInterface;
import mirobex.india.com.RetrofitService.AppClient;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProductRequestModel implements Serializable {


    @SerializedName("user_id")
    private String userId;

    @SerializedName("payment_type")
    private String payment_type;

    @SerializedName("wallet_id")
    private String wallet_id;

    public String getPayment_type() {
        return payment_type;
    }

    public void setPayment_type(String payment_type) {
        this.payment_type = payment_type;
    }

    /**
     * The product list is sent under the key products, not under the field name.
     */
    @SerializedName("products")

    private ArrayList<SingleProductRequest> productRequests;

    private String apikey;
    private String address_id;
    private String vendor_id;
private String total_price;
    private String coupon_code_id;
    private String coupon_type;
    private String discount_amount;
    private String booking_date;
    private String paid_amount;

    /**
     * The argument order differs from the field order: paymentType and wallet_id come after
     * paid_amount, just before the product list. Because most of the arguments are Strings,
     * swapping two of them still compiles, so check each call site against this order.
     * booking_date is not a parameter and stays null unless setBooking_date is called before
     * postCart.
     */
    public ProductRequestModel(String apikey, String userId, String vendor_id, String address_id, String total_price, String coupon_code_id, String coupon_type, String discount_amount, String paid_amount,String paymentType,String wallet_id, ArrayList<SingleProductRequest> productRequests) {
        this.apikey = apikey;
        this.userId = userId;
        this.vendor_id = vendor_id;
        this.address_id = address_id;
        this.total_price = total_price;
        this.coupon_code_id = coupon_code_id;
        this.coupon_type = coupon_type;
        this.discount_amount = discount_amount;
        this.paid_amount = paid_amount;
        this.productRequests = productRequests;
        this.payment_type = paymentType;
        this.wallet_id  = wallet_id;
    }

    public String getWallet_id() {
        return wallet_id;
    }

    public void setWallet_id(String wallet_id) {
        this.wallet_id = wallet_id;
    }

    public String getApikey() {
        return apikey;
    }

    public String getUserId() {
        return userId;
    }



    public String getVendor_id() {
        return vendor_id;
    }

    public String getAddress_id() {
        return address_id;
    }

    public String getTotal_price() {
        return total_price;
    }

    public String getCoupon_code_id() {
        return coupon_code_id;
    }

    public String getCoupon_type() {
        return coupon_type;
    }

    public String getDiscount_amount() {
        return discount_amount;
    }

    public String getPaid_amount() {
        return paid_amount;
    }

    public ArrayList<SingleProductRequest> getProductRequests() {
        return productRequests;
    }

    /**
     * This object itself is the body, so every field, booking_date included, must be set before
     * the call; no field is checked here.
     */
    public void postCart(final RetrofitCallBack apiCallBack) {
        ApiInterface apiInterface = AppClient.getClient().create(ApiInterface.class);
        Call<CommonResponseModel> call = apiInterface.postBooking(this);
        if (call != null) {
            call.enqueue(new Callback<CommonResponseModel>() {
                @Override
                public void onResponse(Call<CommonResponseModel> call, Response<CommonResponseModel> response) {

                    if (response.isSuccessful()) {
                        CommonResponseModel jsonModel = response.body();
                        apiCallBack.onSuccess(response.code(), jsonModel);
                    } else {
                        apiCallBack.onFailure(response.code(), response.body());
                    }
                }

                @Override
                public void onFailure(Call<CommonResponseModel> call, Throwable t) {
                    call.cancel();
                    // A transport failure reaches the callback as 404 with no body.
                    apiCallBack.onFailure(404,null);
                }


            });
        }

    }

    /**
     * This is the only way to set booking_date; no getter exists for it.
     */
    public void setBooking_date(String booking_date) {
        this.booking_date = booking_date;
    }
}
