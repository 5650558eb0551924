/*
 * Gson-filled, read-only record; every field, the rating included, is text.
 */
package mirobex.india.com.Models;

import java.io.Serializable;

/**
 * The engineer assigned to an order: name, rating and image, and the current position as text.
 */
public class EngineerDetailsModel implements Serializable {

    private String engineer_name;
    private String engineer_rating;
    private String engineer_image;
    /**
     * Latitude and longitude are text; parse them with Double.parseDouble before building a
     * LatLng, e.g. "12.97" gives 12.97.
     */
    private String engineer_latitude;
    private String engineer_longitude;

    public String getEngineer_name() {
        return engineer_name;
    }

    public String getEngineer_rating() {
        return engineer_rating;
    }

    public String getEngineer_image() {
        return engineer_image;
    }

    public String getEngineer_latitude() {
        return engineer_latitude;
    }

    public String getEngineer_longitude() {
        return engineer_longitude;
    }
}
