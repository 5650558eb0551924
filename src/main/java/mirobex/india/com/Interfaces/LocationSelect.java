/*
 * One-method callback carrying the tapped prediction, a GoogleAutoCompleteDetailModel from
 * GoogleAutoCompleteModel's predictions list.
 */
package mirobex.india.com.Interfaces;

import mirobex.india.com.Models.GoogleMapModels.GoogleAutoCompleteDetailModel;

/**
 * Told which place search result was tapped.
 */
public interface LocationSelect {
    void onLocationSelect(GoogleAutoCompleteDetailModel locationSelect);
}
