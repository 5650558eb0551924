/*
 * Pairs each empty-screen message with a drawable resource id, so a screen with no data can show
 * both from one place.
 */
package mirobex.india.com.Constants;

import mirobex.india.com.R;

/**
 * Messages and images of the empty-state view, each message with its _IMAGE drawable.
 */
public class EmptyStateConstants {

    /**
     * Each text goes with the _IMAGE constant that follows it; a new empty state needs both.
     */
    public static final String EMPTY_CART = "Your cart is empty";
    /**
     * These are R.drawable ids, so each drawable must exist in the app's resources or the build
     * fails.
     */
    public static final int EMPTY_CART_IMAGE = R.drawable.empty_cart;

    public static final String EMPTY_ORDERS = "No orders yet";
    public static final int EMPTY_ORDERS_IMAGE = R.drawable.empty_orders;

    public static final String EMPTY_ADDRESSES = "No saved addresses";
    public static final int EMPTY_ADDRESSES_IMAGE = R.drawable.empty_addresses;

    public static final String EMPTY_COUPON = "No coupons available";
    public static final int EMPTY_COUPON_IMAGE = R.drawable.empty_coupon;

    public static final String EMPTY_PRODUCTS = "No products found";
    public static final int EMPTY_PRODUCTS_IMAGE = R.drawable.empty_products;

    public static final String EMPTY_VENDOR = "No vendors found";
    public static final int EMPTY_VENDOR_IMAGE = R.drawable.empty_vendor;
}
