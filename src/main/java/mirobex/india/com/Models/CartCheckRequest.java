/*
 * Write-only body with setters and no getters; qty is a primitive int, so it is sent as 0 when
 * never set.
 */
package mirobex.india.com.Models;

/**
 * Request body of the cart check: a product and the quantity wanted.
 */
public class CartCheckRequest {

    private String apikey;
    private int qty;
    private String product_id;

    public void setApikey(String apikey) {
        this.apikey = apikey;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }
}
