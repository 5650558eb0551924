/*
 * Maps one vendor from the server's JSON, including its contact details, location, ratings and the
 * categories it serves. Starting prices arrive as two maps keyed by id, one for categories and one
 * for sub-categories. getStarting_onwards picks the price text and prefers the sub-category entry,
 * and getStartPrice turns that text into an int, using 0 when nothing is found. toString lists
 * most fields for logging but leaves out description, banner_image and both price maps.
 */
package mirobex.india.com.Models;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import javax.annotation.Nullable;

public class Vendors implements Serializable {
    @SerializedName("vendor_id")
    private String vendor_id;
    @SerializedName("company_name")
    private String company_name;
    /**
     * Boxed, so it stays null when the JSON has no rating; callers that unbox it must check for
     * null first.
     */
    @SerializedName("rating")
    private Float rating;
    @SerializedName("address")
    private String address;
    @SerializedName("mobile")
    private String mobile;
    @SerializedName("almobile")
    private String almobile;
    @SerializedName("open_time")
    private String open_time;
    @SerializedName("close_time")
    private String close_time;
    @SerializedName("feature")
    private String feature;
    /**
     * Latitude and longitude are kept as the server's text; nothing in this class parses them.
     */
    @SerializedName("latitude")
    private String latitude;
    @SerializedName("longitude")
    private String longitude;
    @SerializedName("image")
    private String image;
    @SerializedName("banner_image")
    private String banner_image;
    /**
     * Primitive, so it reads 0 when the key is absent or null.
     */
    @SerializedName("no_of_rattings")
    private int no_of_rattings;
    @SerializedName("description")
    private String description;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setBanner_image(String banner_image) {
        this.banner_image = banner_image;
    }

    public void setVendor_id(String vendor_id) {
        this.vendor_id = vendor_id;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public void setRating(Float rating) {
        this.rating = rating;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAlmobile() {
        return almobile;
    }

    public void setAlmobile(String almobile) {
        this.almobile = almobile;
    }

    public void setOpen_time(String open_time) {
        this.open_time = open_time;
    }

    public void setClose_time(String close_time) {
        this.close_time = close_time;
    }

    public void setFeature(String feature) {
        this.feature = feature;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setNo_of_rattings(int no_of_rattings) {
        this.no_of_rattings = no_of_rattings;
    }

    public void setCategory_details(ArrayList<Categories> category_details) {
        this.category_details = category_details;
    }

    public void setSub_category_details(ArrayList<Categories.SubCategory> sub_category_details) {
        this.sub_category_details = sub_category_details;
    }

    /**
     * Neither list has an annotation, so Gson reads them from JSON keys that equal the field
     * names.
     */
    private ArrayList<Categories> category_details;
    private ArrayList<Categories.SubCategory> sub_category_details;

    /**
     * Maps a category id to its starting price text, and the next map does the same by
     * sub-category id. Both are read only through getStarting_onwards and have no setters.
     */
    private HashMap<String, String> category_starting_price;
    private HashMap<String, String> sub_category_starting_price;

    // Sub-category starting price takes precedence over the category one
    @Nullable
    public String getStarting_onwards(@Nullable String categoryId, @Nullable String subcategoryId) {
        // Example: with sub-category map {"12": "299"} and category map {"4": "499"}, the ids
        // ("4", "12") give "299", ("4", "99") give "499", and (null, null) give null. A key mapped
        // to a null value falls through to the next check.
        if (subcategoryId != null && sub_category_starting_price != null && sub_category_starting_price.get(subcategoryId) != null) {
            return sub_category_starting_price.get(subcategoryId);
        } else if (categoryId != null && category_starting_price != null && category_starting_price.get(categoryId) != null) {
            return category_starting_price.get(categoryId);
        } else {
            return null;
        }
    }

    public int getStartPrice(@Nullable String categoryId, @Nullable String subcategoryId) {
        String startPrice = getStarting_onwards(categoryId, subcategoryId);

        // Null or empty text means no starting price and yields 0, so callers cannot tell it apart
        // from a real price of zero. "299" yields 299, and text with decimals such as "299.00"
        // throws NumberFormatException.
        if (TextUtils.isEmpty(startPrice)) {
            return 0;
        } else {
            return Integer.parseInt(startPrice);
        }
    }

    public String getVendor_id() {
        return vendor_id;
    }

    public String getCompany_name() {
        return company_name;
    }

    public String getAddress() {
        return address;
    }

    public String getOpen_time() {
        return open_time;
    }

    public String getClose_time() {
        return close_time;
    }

    public String getFeature() {
        return feature;
    }

    public String getImage() {
        return image;
    }

    public String getBanner_image() {
        return banner_image;
    }

    public int getNo_of_rattings() {
        return no_of_rattings;
    }

    public Float getRating() {
        return rating;
    }

    public ArrayList<Categories> getCategory_details() {
        return category_details;
    }

    public ArrayList<Categories.SubCategory> getSub_category_details() {
        return sub_category_details;
    }

    @Override
    public String toString() {
        // Calls toString on both category lists, so their part of the output depends on how
        // Categories and its SubCategory print themselves.
        return "Vendors{" +
                "vendor_id='" + vendor_id + '\'' +
                ", company_name='" + company_name + '\'' +
                ", rating=" + rating +
                ", address='" + address + '\'' +
                ", mobile='" + mobile + '\'' +
                ", almobile='" + almobile + '\'' +
                ", open_time='" + open_time + '\'' +
                ", close_time='" + close_time + '\'' +
                ", feature='" + feature + '\'' +
                ", latitude='" + latitude + '\'' +
                ", longitude='" + longitude + '\'' +
                ", image='" + image + '\'' +
                ", no_of_rattings=" + no_of_rattings +
                ", category_details=" + category_details +
                ", sub_category_details=" + sub_category_details +
                '}';
    }
}
