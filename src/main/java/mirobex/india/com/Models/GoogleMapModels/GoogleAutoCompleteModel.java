/*
 * Holds only the predictions list, null when the answer lacks the key, so callers check before
 * iterating; each entry is what LocationSelect receives.
 */
package mirobex.india.com.Models.GoogleMapModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of the place search: the matching places under "predictions".
 */
public class GoogleAutoCompleteModel {

    @Expose
    @SerializedName("predictions")
    private List<GoogleAutoCompleteDetailModel> predictions;

    public List<GoogleAutoCompleteDetailModel> getPredictions() {
        return predictions;
    }
}
