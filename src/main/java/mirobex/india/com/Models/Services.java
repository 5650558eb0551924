/*
 * A Gson-filled record with read-only getters; Serializable lets it travel in an Intent extra, and
 * a missing JSON key makes its getter return null.
 */
package mirobex.india.com.Models;

import java.io.Serializable;

/**
 * A service of the home grid (e.g. a trade), with its name and image.
 */
public class Services implements Serializable {

    private String service_id;
    private String name;
    private String image;

    public String getService_id() {
        return service_id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}
