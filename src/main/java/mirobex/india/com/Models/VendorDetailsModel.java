/*
 * Gson fills the four vendor fields by name; Serializable lets it be passed in an Intent extra,
 * and an absent key reads as null.
 */
package mirobex.india.com.Models;

import java.io.Serializable;

/**
 * The vendor of an order.
 */
public class VendorDetailsModel implements Serializable {

    private String vendor_id;
    private String vendor_name;
    private String vendor_address;
    private String vendor_company_name;

    public String getVendor_id() {
        return vendor_id;
    }

    public String getVendor_name() {
        return vendor_name;
    }

    public String getVendor_address() {
        return vendor_address;
    }

    public String getVendor_company_name() {
        return vendor_company_name;
    }
}
