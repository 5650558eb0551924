/*
 * Serializable, so it can be passed in a Bundle; Gson fills the three fields and nothing here
 * changes them.
 */
package mirobex.india.com.Models;

import java.io.Serializable;

/**
 * An add-on that can be taken with a product. The price is whole-number text, e.g. "30".
 */
public class AddonDetails implements Serializable {

    private String addon_details_id;
    private String name;
    /**
     * Text, not a number type: parse it with Integer.parseInt before summing.
     */
    private String price;

    public String getAddon_details_id() {
        return addon_details_id;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }
}
