/*
 * Serializable wrapper around the list of saved addresses.
 */
package mirobex.india.com.Models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The user's saved addresses, under "response".
 */
public class GetUserAddressResponseModel implements Serializable {

    /**
     * The annotation ties the field to the JSON key response, so the field can be renamed without
     * changing the mapping while the annotation stays.
     */
    @SerializedName("response")
    private ArrayList<GetUserAddressModel> getUserAddressModels;

    /**
     * Never null; it hands out the stored list, so addresses added to it stay.
     */
    public ArrayList<GetUserAddressModel> getGetUserAddressModels() {
        // The first call on an instance whose reply lacked response creates the list; later calls
        // return that same list.
        if (getUserAddressModels == null) {
            getUserAddressModels = new ArrayList<>();
        }
        return getUserAddressModels;
    }
}
