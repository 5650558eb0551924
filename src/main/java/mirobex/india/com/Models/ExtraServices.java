/*
 * Top of a three-level tree: ExtraServices holds AddonService groups, each listing AddonDetails
 * items.
 */
package mirobex.india.com.Models;

import java.io.Serializable;
import java.util.List;

/**
 * Extra services of a product, holding its add-on groups.
 */
public class ExtraServices implements Serializable {

    private List<AddonService> addon_service;

    public List<AddonService> getAddon_service() {
        return addon_service;
    }
}
