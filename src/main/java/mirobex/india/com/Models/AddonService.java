/*
 * Holds one list of AddonDetails; the getter returns it as stored, null when the JSON lacks
 * addon_details.
 */
package mirobex.india.com.Models;

import java.io.Serializable;
import java.util.List;

/**
 * A group of add-ons of a product.
 */
public class AddonService implements Serializable {

    private List<AddonDetails> addon_details;

    public List<AddonDetails> getAddon_details() {
        return addon_details;
    }
}
