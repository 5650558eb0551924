/*
 * Replaces a missing list with an empty one on first access, so callers can iterate or add without
 * a null check.
 */
package mirobex.india.com.Models;

import java.util.ArrayList;

/**
 * Reply listing categories under "response". getResponse never returns null; it hands out the
 * stored list, so entries added to it stay.
 */
public class CategoriesResponseModel {

    private ArrayList<Categories> response;

    public ArrayList<Categories> getResponse() {
        if (response == null) {
            response = new ArrayList<>();
        }
        return response;
    }
}
