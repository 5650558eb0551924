/*
 * Gson model for one order: address and coordinates, date, status, price, payment type, OTPs,
 * coupon and discount, extra charges, invoice link, and nested engineer, vendor and product lists.
 * Beyond plain accessors it derives display values: a colour resource from status, a payment label
 * from payment_type, and a reformatted date. Blank discounts and paid amounts default to "0" and
 * blank coupon codes to "". As a BaseAdapterObjectModel it gives its adapter a title and a
 * comparable object, both built from the date through AppComUtils.
 */
package mirobex.india.com.Models;

import mirobex.india.com.R;
import mirobex.india.com.Utils.AppComUtils;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class OrdersSingleModel extends BaseAdapterObjectModel implements Serializable {

    @SerializedName("order_id")
    private String order_id;
    @SerializedName("address")
    private String address;
    @SerializedName("latitude")
    private String latitude;
    @SerializedName("longitude")
    private String longitude;
    /**
     * getDateFormat expects this in the pattern yyyy-MM-dd HH:mm:ss, while getAdapterTitle and
     * getComparableObject hand it to AppComUtils instead.
     */
    @SerializedName("date")
    private String date;
    /**
     * This is a single string, separate from the products_all array that Gson maps into
     * orderedProducts.
     */
    @SerializedName("products")
    private String products;
    /**
     * getStatusColor matches this value case-sensitively against four exact labels.
     */
    @SerializedName("status")
    private String status;
    @SerializedName("price")
    private String price;
    /**
     * getPaymentMessage turns this value into a display label.
     */
    @SerializedName("payment_type")
    private String payment_type;
    @SerializedName("start_otp")
    private String start_otp;
    @SerializedName("closing_otp")
    private String closing_otp;
    @SerializedName("rating_status")
    private String rating_status;
    @SerializedName("coupon_code")
    private String coupon_code;
    @SerializedName("discount_amount")
    private String discount_amount;
    @SerializedName("invoice_url")
    private String invoice_url;
    @SerializedName("extra_charges")
    private String extra_charges;
    @SerializedName("extra_charge_des")
    private String extra_charge_des;

    public String getRating_status() {
        return rating_status;
    }

    public void setRating_status(String rating_status) {
        this.rating_status = rating_status;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ArrayList<EngineerDetailsModel> getEngineer_details() {
        return engineer_details;
    }

    public void setEngineer_details(ArrayList<EngineerDetailsModel> engineer_details) {
        this.engineer_details = engineer_details;
    }

    public ArrayList<VendorDetailsModel> getVendor_details() {
        return vendor_details;
    }

    public void setVendor_details(ArrayList<VendorDetailsModel> vendor_details) {
        this.vendor_details = vendor_details;
    }

    /**
     * These fields are package-private and declared after their accessors; Gson maps them by
     * annotation regardless of access or position.
     */
    @SerializedName("engineer_details")
    ArrayList<EngineerDetailsModel> engineer_details;
    @SerializedName("vendor_details")
    ArrayList<VendorDetailsModel> vendor_details;
    @SerializedName("products_all")
    ArrayList<Products> orderedProducts;
    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    /**
     * A null or empty discount is reported as "0", so a caller can parse it as a number without a
     * blank check.
     */
    public String getDiscount_amount() {
        if(TextUtils.isEmpty(discount_amount))
            return  "0"  ;
return discount_amount;
    }

    public void setDiscount_amount(String discount_amount) {
        this.discount_amount = discount_amount;
    }

    /**
     * A null or empty paid amount comes back as "0", the same defaulting as getDiscount_amount.
     */
    public String getPaid_amount() {
        if(TextUtils.isEmpty(paid_amount))
            return  "0"  ;
        else
        return paid_amount;
    }

    public void setPaid_amount(String paid_amount) {
        this.paid_amount = paid_amount;
    }

    /**
     * Although it is declared below its accessors, this field is still filled from the paid_amount
     * key.
     */
    @SerializedName("paid_amount")
    private String  paid_amount;

    public String getPayment_type() {
        return payment_type;
    }

    public void setPayment_type(String payment_type) {
        this.payment_type = payment_type;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getProducts() {
        return products;
    }

    public void setProducts(String products) {
        this.products = products;
    }

    public ArrayList<Products> getOrderedProducts() {
        return orderedProducts;
    }

    public void setOrderedProducts(ArrayList<Products> orderedProducts) {
        this.orderedProducts = orderedProducts;
    }

    public String getStart_otp() {
        return start_otp;
    }

    public void setStart_otp(String start_otp) {
        this.start_otp = start_otp;
    }

    public String getClosing_otp() {
        return closing_otp;
    }

    public void setClosing_otp(String closing_otp) {
        this.closing_otp = closing_otp;
    }

    /**
     * The adapter's title is the order date as rendered by AppComUtils.getDateString.
     */
    @Override
    public String getAdapterTitle() {
        return AppComUtils.getDateString(getDate());
    }

    /**
     * The raw date field is used here, which is the same value getDate() returns, so ordering and
     * title rest on the same string.
     */
    @Override
    public Object getComparableObject() {
        return AppComUtils.getDateFromPossibleFormat(date);
    }

    /**
     * This returns a colour resource id, not a colour value, so it must be resolved through
     * Android resources before drawing. Any status other than the four exact labels, including
     * "completed" in lower case, falls to status_pending.
     */
    public int getStatusColor() {
        switch(status) {
            case "On Going" :
                return R.color.status_ongoing;
            case "Processing" :
                return R.color.status_processing;
            case "Cancel" :
                return R.color.status_cancel;
            case "Completed" :
                return R.color.status_completed;
            default:
                return R.color.status_pending;
        }
    }
    /**
     * Both master_wallet and wallet read "Paid by Wallet", card reads "Paid by Card", and every
     * other value reads "Cash on Service".
     */
    public String getPaymentMessage()
    {
        switch(payment_type)
        {
            case "master_wallet":
                return "Paid by Wallet";
            case "card":
                return "Paid by Card";
                case "wallet":
                    return"Paid by Wallet";
               default:
                return "Cash on Service";

        }
    }

    /**
     * Reparses date with yyyy-MM-dd HH:mm:ss and formats it as dd MMM yyyy, h:mm a, so a time of
     * 14:07:00 shows as 2:07 PM, with month and AM/PM text in the default locale. parse(String)
     * needs only the start of the text to match, so trailing characters are ignored. On a
     * ParseException the stack trace is printed and null is returned. Both SimpleDateFormat
     * objects are built per call because the class is not thread-safe.
     */
    public String getDateFormat(){
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat formatter = new SimpleDateFormat("dd MMM yyyy, h:mm a");
        String output = null;
        try {
            output = formatter.format(format.parse(getDate()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return output;
    }

    /**
     * Unlike the discount and paid amounts, this is returned raw, so it is null when the key is
     * absent.
     */
    public String getExtra_charges() {
        return extra_charges;
    }

    public String getExtra_charge_des() {
        return extra_charge_des;
    }

    /**
     * A null or empty coupon code becomes "", so the result can be shown or compared without a
     * null check.
     */
    public String getCoupon_code() {
        if(TextUtils.isEmpty(coupon_code))
            return "";
        return coupon_code;
    }

    public String getInvoice_url() {
        return invoice_url;
    }
}
