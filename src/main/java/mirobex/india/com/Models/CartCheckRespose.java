/*
 * Read-only reply; status is primitive and defaults to false when the field is missing, so a
 * missing status reads as out of stock.
 */
package mirobex.india.com.Models;

/**
 * Reply of the cart check. status is true when the quantity is in stock; the current prices and
 * the available quantity are whole-number text.
 */
public class CartCheckRespose {

    private boolean status;
    private String price;
    private String actual_price;
    /**
     * Text, e.g. "3"; parse it before comparing with the requested quantity.
     */
    private String available_qty;

    public boolean isStatus() {
        return status;
    }

    public String getPrice() {
        return price;
    }

    public String getActual_price() {
        return actual_price;
    }

    public String getAvailable_qty() {
        return available_qty;
    }
}
