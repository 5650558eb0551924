/*
 * @Expose matters only when Gson is built with excludeFieldsWithoutExposeAnnotation; with plain
 * Gson the field is read anyway.
 */
package mirobex.india.com.Models.GoogleMapModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of the place details: the place under "result".
 */
public class GoogleAddress {

    @Expose
    @SerializedName("result")
    private GoogleAddressDetail result;

    public GoogleAddressDetail getResult() {
        return result;
    }
}
