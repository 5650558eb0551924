/*
 * Sent as JSON under its field names; every value is text, e.g. price "250" and qty "2", and the
 * add-on list is kept by reference, not copied.
 */
package mirobex.india.com.Models;

import java.io.Serializable;
import java.util.List;

/**
 * One line of a booking: product, unit price, quantity and the chosen add-ons.
 */
public class SingleProductRequest implements Serializable {

    private String product_id;
    private String price;
    private String qty;
    /**
     * Serializing this object also needs each AddonDetails in the list to be Serializable.
     */
    private List<AddonDetails> addonDetails;

    public SingleProductRequest(String product_id, String price, String qty, List<AddonDetails> addonDetails) {
        this.product_id = product_id;
        this.price = price;
        this.qty = qty;
        this.addonDetails = addonDetails;
    }
}
