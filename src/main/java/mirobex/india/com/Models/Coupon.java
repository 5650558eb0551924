/*
 * Gson-filled coupon record whose numeric fields arrive as text; the two int helpers parse them on
 * every call instead of caching. isCashback ignores case and tolerates null, so a missing
 * coupon_type counts as an instant discount.
 */
package mirobex.india.com.Models;

import java.io.Serializable;

/**
 * A coupon. A "cashback" coupon_type gives the amount back later; any other type is an instant
 * discount. percentage and max_discount_price are whole-number text.
 */
public class Coupon implements Serializable {

    private String id;
    private String coupon_code;
    private String coupon_type;
    private String title;
    private String how_many_time_used;
    private String percentage;
    private String max_discount_price;
    private String expire_date;

    public String getId() {
        return id;
    }

    public String getCoupon_code() {
        return coupon_code;
    }

    public String getCoupon_type() {
        return coupon_type;
    }

    public String getTitle() {
        return title;
    }

    public String getHow_many_time_used() {
        return how_many_time_used;
    }

    public String getPercentage() {
        return percentage;
    }

    public String getMax_discount_price() {
        return max_discount_price;
    }

    public String getExpire_date() {
        return expire_date;
    }

    public boolean isCashback() {
        // Calling equalsIgnoreCase on the literal keeps a null coupon_type from throwing;
        // "CashBack" matches, null does not.
        return "cashback".equalsIgnoreCase(coupon_type);
    }

    /**
     * The percentage as an int; throws NumberFormatException when it is not a whole number.
     */
    public int getPercentageInInt() {
        // A null percentage also throws NumberFormatException, as do "12.5" and " 10", while "10"
        // gives 10.
        return Integer.parseInt(percentage);
    }

    /**
     * The discount cap as an int; throws NumberFormatException when it is not a whole number.
     */
    public int getMaxPrice() {
        // Same parsing rule as getPercentageInInt, e.g. "150" gives 150.
        return Integer.parseInt(max_discount_price);
    }
}
