/*
 * Gson model for one place-autocomplete prediction, mapping description, id, place_id and
 * reference from JSON; it can also be built from a Parcel or from a bare description.
 */
package mirobex.india.com.Models.GoogleMapModels;

import android.os.Parcel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GoogleAutoCompleteDetailModel {

    @Expose

    @SerializedName("description")
    public String description;

    @Expose

    @SerializedName("id")
    public String id;


    @Expose

    @SerializedName("place_id")
    public String place_id;


    @Expose
    @SerializedName("reference")
    public String reference;


    /**
     * Reads description and then reference, so the Parcel must have been written in that same
     * order; id and place_id stay null here.
     */
    public GoogleAutoCompleteDetailModel(Parcel source) {

        description = source.readString();
        reference = source.readString();
    }

    public GoogleAutoCompleteDetailModel(String description) {
        this.description = description;

    }

    public String getDescription() {
        return description;
    }

    @Override
    public String
    toString() {
        return "GoogleAutoCompleteDetailModel{" +
                "description='" + description + '\'' +
                ", id='" + id + '\'' +
                ", place_id='" + place_id + '\'' +
                ", reference='" + reference + '\'' +
                '}';
    }


}
