/*
 * Two-field record built through its constructor; only the name has a getter, so the id is stored
 * but not read through this class.
 */
package mirobex.india.com.Models;

/**
 * A district of a state.
 */
public class DistrictModel {

    private String distict_id;
    private String distict_name;

    public DistrictModel(String distict_id, String distict_name) {
        this.distict_id = distict_id;
        this.distict_name = distict_name;
    }

    public String getDistict_name() {
        return distict_name;
    }
}
