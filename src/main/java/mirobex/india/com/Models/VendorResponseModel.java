/*
 * Wraps a vendor list reply; a missing list becomes an empty one, stored and reused on later
 * calls.
 */
package mirobex.india.com.Models;

import java.util.ArrayList;

/**
 * Reply listing vendors under "response". getResponse never returns null.
 */
public class VendorResponseModel {

    private ArrayList<Vendors> response;

    public ArrayList<Vendors> getResponse() {
        if (response == null) {
            response = new ArrayList<>();
        }
        return response;
    }
}
