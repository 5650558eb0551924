/*
 * Gson-filled and read-only; vendor_id is kept as text, like the ids of the other models.
 */
package mirobex.india.com.Models;

import java.io.Serializable;

/**
 * A home screen advert: its image and the vendor it opens.
 */
public class Advertisement implements Serializable {

    private String image;
    private String vendor_id;

    public String getImage() {
        return image;
    }

    public String getVendor_id() {
        return vendor_id;
    }
}
