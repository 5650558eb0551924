/*
 * One-method callback that hands the picked Coupon object to the caller.
 */
package mirobex.india.com.Interfaces;

import mirobex.india.com.Models.Coupon;

/**
 * Told which coupon was picked.
 */
public interface GetCouponInterface {
    void getCoupon(Coupon coupon);
}
