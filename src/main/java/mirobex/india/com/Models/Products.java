/*
 * Maps one product from the server's JSON and turns its price strings into integer amounts for
 * display and totals. price and actual_price are parsed again on every call. getPriceAfterDiscount
 * is the base for both add-on totals, and getDiscountAmount subtracts it from
 * getPriceWithoutDiscount. getFinalPriceWithSelectedAddon sums only the add-ons held in
 * selectedAddonDetails, while getAllAddonsTotalPrice sums every offered add-on from addonDetails.
 * The static getProductDetails fetches one product asynchronously and reports through a
 * RetrofitCallBack.
 */
package mirobex.india.com.Models;

import mirobex.india.com.Constants.Constants;
import mirobex.india.com.Interfaces.RetrofitCallBack;
import mirobex.india.com.RetrofitService.ApiInterface;
import mirobex.india.com.RetrofitService.AppClient;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Products extends ProductInfo implements Serializable {
    @SerializedName("service_id")
    private String service_id;
    @SerializedName("category_id")
    private String category_id;
    @SerializedName("sub_category_id")
    private String sub_category_id;
    @SerializedName("vendor_id")
    private String vendor_id;
    @SerializedName("category_name")
    private String category_name;
    @SerializedName("extra")
    private String extra;
    @SerializedName("description")
    private String description;
    @SerializedName("price_type")
    private String price_type;
    /**
     * Read from the JSON key addonDetails, not all_addons, and starts as an empty list;
     * getFinalPriceWithSelectedAddon sums this list.
     */
    @SerializedName("addonDetails")
    private List<AddonDetails> selectedAddonDetails = new ArrayList<>();
    /**
     * Read from the JSON key all_addons; getAllAddonsTotalPrice sums every entry of this list.
     */
    @SerializedName("all_addons")
    private List<AddonDetails> addonDetails;
    @SerializedName("type_of_discount")
    private String type_of_discount;
    @SerializedName("discount_val")
    private String discount_val;
    @SerializedName("stock")
    private String stock;
    @SerializedName("images_all")
    private ArrayList<DiscriptionSlider> images_all;
    @SerializedName("feature")
    private String feature;

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public List<AddonDetails> getAddonDetails() {
        return addonDetails;
    }

    public void setAddonDetails(List<AddonDetails> addonDetails) {
        this.addonDetails = addonDetails;
    }

    /**
     * Starts at 0 until setQty is called; no pricing method in this class multiplies by it.
     */
    private int qty = 0;

    public int getQty() {
        return qty;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public String getVendor_id() {
        return vendor_id;
    }

    public void setVendor_id(String vendor_id) {
        this.vendor_id = vendor_id;
    }

    public String getCategory_id() {
        return category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    @SerializedName("price")
    private String price;
    @SerializedName("actual_price")
    private String actual_price;
    @SerializedName("extra_service")
    private List<ExtraServices> extra_service;

    public String getPrice_type() {
        return price_type;
    }

    public String getPrice() {
        return price;
    }

    public String getType_of_discount() {
        return type_of_discount;
    }

    public String getDiscount_val() {
        return discount_val;
    }

    public String getActual_price() {
        return actual_price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setActual_price(String actual_price) {
        this.actual_price = actual_price;
    }

    public String getFeature() {
        return feature;
    }

    public ArrayList<DiscriptionSlider> getImages() {
        return images_all;
    }

    public String getDescription() {
        return description;
    }

    public String getExtra() {
        return extra;
    }

    public List<ExtraServices> getExtra_service() {
        return extra_service;
    }

    public List<AddonDetails> getSelectedAddonDetails() {
        return selectedAddonDetails;
    }

    public String getService_id() {
        return service_id;
    }

    public void setService_id(String service_id) {
        this.service_id = service_id;
    }

    public void setSelectedAddonDetails(List<AddonDetails> selectedAddonDetails) {
        this.selectedAddonDetails = selectedAddonDetails;
    }

    public String getSub_category_id() {
        return sub_category_id;
    }

    // An empty discount type is treated as a percentage discount
    private Boolean isPercentageDiscount(){
        return TextUtils.isEmpty(type_of_discount) ? true : type_of_discount.equals("1");
    }

    /**
     * Example: type_of_discount "1" with discount_val "20" gives "20% OFF", and type "2" with "50"
     * gives the rupee sign followed by "50 OFF". discount_val is joined unchecked, so a null value
     * yields "null% OFF".
     */
    public String getDiscountString() {
        if (isPercentageDiscount()) {
            return discount_val + "% OFF";
        } else {
            return "\u20B9" + discount_val + " OFF";
        }
    }

    public int getFinalPriceWithSelectedAddon() {
        // Starts from actual_price, so a missing or non-integer actual_price throws
        // NumberFormatException here, before any add-on is read.
        int finalPrice = getPriceAfterDiscount();
        List<AddonDetails> selectedAddons = getSelectedAddonDetails();
        if (selectedAddons != null && selectedAddons.size() > 0) {
            for (AddonDetails addon : selectedAddons) {
                // Each add-on price is parsed on its own, and one that fails, such as "12.5" or
                // empty, is printed and skipped. Example: actual_price "450" with add-ons "30" and
                // "abc" returns 480.
                try {
                    finalPrice = finalPrice + Integer.parseInt(addon.getPrice());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return finalPrice;
    }

    public int getAllAddonsTotalPrice() {
        int finalPrice = getPriceAfterDiscount();
        if (addonDetails != null && addonDetails.size() > 0) {
            int allAddonsPrice = 0;
            for (AddonDetails addon : addonDetails) {
                // Parsed as a double, but the compound += narrows the sum back to int at each
                // step, so 450 plus "12.5" gives 462. A non-numeric price throws here instead of
                // being skipped.
                finalPrice += Double.parseDouble(addon.getPrice());
                Log.e("alladdons single", " " + allAddonsPrice);
            }
            Log.e("alladons", " " + allAddonsPrice);
        } else {
            Log.e("alladons", " 000000000");
        }
        return finalPrice;
    }

    /**
     * Compares text, so only null, empty or exactly "0" count as no discount; "0.0" counts as a
     * discount.
     */
    public boolean isDiscountPresent() {
        return !TextUtils.isEmpty(discount_val) && !discount_val.equals("0");
    }

    public int getPriceWithoutDiscount() {
        // Throws NumberFormatException when price is null, empty or has decimals.
        return Integer.parseInt(price);
    }

    public int getPriceAfterDiscount() {
        return Integer.parseInt(actual_price);
    }

    /**
     * Example: price "500" and actual_price "450" give 50; the result is negative when
     * actual_price exceeds price.
     */
    public int getDiscountAmount() {
        return this.getPriceWithoutDiscount() - this.getPriceAfterDiscount();
    }

    /**
     * Only the first element of the response list goes to onSuccess. A null body or an empty list
     * goes to onFailure with the HTTP code. On a transport error the call is cancelled and
     * onFailure gets 400 with a null body.
     */
    public static void getProductDetails(String productId, final RetrofitCallBack retrofitCallBack) {
        ApiInterface apiService = AppClient.getClient().create(ApiInterface.class);
        // The request body carries the API key constant and the product id.
        CommonRequestModel requestModel = new CommonRequestModel();
        requestModel.setApikey(Constants.API_KEY);
        requestModel.setProduct_id(productId);
        Call<ProductResponseModel> call = apiService.getProductDetails(requestModel);
        // If the interface returns no call, nothing is sent and the callback is never invoked.
        if (call != null) {
            call.enqueue(new Callback<ProductResponseModel>() {
                @Override
                public void onResponse(Call<ProductResponseModel> call, Response<ProductResponseModel> response) {
                    if (response.isSuccessful()) {
                        ProductResponseModel responseBody = response.body();
                        if (responseBody != null && responseBody.getResponse().size() > 0) {
                            retrofitCallBack.onSuccess(response.code(), responseBody.getResponse().get(0));
                        } else {
                            retrofitCallBack.onFailure(response.code(), response.body());
                        }
                    } else {
                        // Non-2xx responses pass the HTTP code, and Retrofit leaves body null for
                        // those, so onFailure gets null.
                        retrofitCallBack.onFailure(response.code(), response.body());
                    }
                }

                @Override
                public void onFailure(Call<ProductResponseModel> call, Throwable t) {
                    call.cancel();
                    retrofitCallBack.onFailure(400, null);
                }
            });
        }
    }

}
