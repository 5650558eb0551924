/*
 * Serializable, so an address can be handed between screens; its setters let an address also be
 * built or edited in the app.
 */
package mirobex.india.com.Models;

import java.io.Serializable;

/**
 * A saved delivery address of the user. Coordinates are kept as text.
 */
public class GetUserAddressModel implements Serializable {

    private String id;
    private String address;
    private String tag;
    /**
     * Text coordinates; parse them before use, e.g. Double.parseDouble("77.59").
     */
    private String latitude;
    private String longitude;
    /**
     * house_no and land_mark have setters but no getters, so they can be set and serialized but
     * not read back through this class.
     */
    private String house_no;
    private String land_mark;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setHouse_no(String house_no) {
        this.house_no = house_no;
    }

    public void setLand_mark(String land_mark) {
        this.land_mark = land_mark;
    }
}
