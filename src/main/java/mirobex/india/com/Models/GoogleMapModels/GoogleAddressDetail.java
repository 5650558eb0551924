/*
 * Gson model for one address result: formatted_address becomes address, and the coordinates sit in
 * nested geometry.location objects whose fields start at 0.0.
 */
package mirobex.india.com.Models.GoogleMapModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GoogleAddressDetail {

    /**
     * Both getters read geometry.location rather than the latitude and longitude fields, so they
     * return what Gson parsed into the nested objects.
     */
    public Double getLatitude() {
        return geometry.location.lat;
    }

    public Double getLongitude() {
        return geometry.location.lng;
    }


    private Double latitude;
    private Double longitude;

    @Expose
    @SerializedName("formatted_address")
    public String address = "";

    class Geometry{

        class Location{
            @Expose
            @SerializedName("lat")
            Double lat=0.0;
            @Expose
            @SerializedName("lng")
            Double lng=0.0;
        }
        @Expose
        @SerializedName("location")
        Location location=new Location();
    }

    @Expose
    @SerializedName("geometry")
    Geometry geometry=new Geometry();

}
