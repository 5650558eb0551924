/*
 * One-method callback passing the tapped Vendors entry to its implementer.
 */
package mirobex.india.com.Interfaces;

import mirobex.india.com.Models.Vendors;

/**
 * Told which vendor was tapped, to open its products.
 */
public interface VendorSelection {
    void startProductActivity(Vendors vendors);
}
