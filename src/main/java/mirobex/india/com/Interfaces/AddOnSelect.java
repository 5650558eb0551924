/*
 * Callback pair for add-on checkboxes: one call per tick, one per untick, each carrying the
 * toggled AddonDetails.
 */
package mirobex.india.com.Interfaces;

import mirobex.india.com.Models.AddonDetails;

/**
 * Told when an add-on is ticked or unticked in the add-on list.
 */
public interface AddOnSelect {
    void didSelectAddOn(AddonDetails addonDetails);

    void didDeSelectAddOn(AddonDetails addonDetails);
}
