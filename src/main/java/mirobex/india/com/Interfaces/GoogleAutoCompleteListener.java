/*
 * Two callbacks for the two place lookups: search results arrive as a GoogleAutoCompleteModel, the
 * details of one chosen place as a GoogleAddress.
 */
package mirobex.india.com.Interfaces;

import mirobex.india.com.Models.GoogleMapModels.GoogleAddress;
import mirobex.india.com.Models.GoogleMapModels.GoogleAutoCompleteModel;

/**
 * Receives the answers of the place search and of the place details.
 */
public interface GoogleAutoCompleteListener {
    void doGetGooglePlace(GoogleAutoCompleteModel placesModel);

    void doGetAddressDetail(GoogleAddress address);
}
