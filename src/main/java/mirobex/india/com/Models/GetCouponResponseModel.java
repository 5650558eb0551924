/*
 * Read-only reply; status is a boxed Boolean, null when absent.
 */
package mirobex.india.com.Models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Reply of the apply-coupon call: whether the coupon applies, a message, and the coupon under
 * "response".
 */
public class GetCouponResponseModel {

    private Boolean status;
    private String message;

    /**
     * Maps the JSON key response onto a list, so a reply with one coupon still arrives as a
     * one-element list.
     */
    @SerializedName("response")
    private ArrayList<Coupon> getCouponResponses;

    public Boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<Coupon> getGetCouponResponses() {
        return getCouponResponses;
    }
}
