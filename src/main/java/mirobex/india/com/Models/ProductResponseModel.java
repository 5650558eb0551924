/*
 * Wraps a product list reply for Gson; a missing list becomes an empty one that is stored on first
 * read.
 */
package mirobex.india.com.Models;

import java.util.ArrayList;

/**
 * Reply listing products under "response". getResponse never returns null.
 */
public class ProductResponseModel {

    private ArrayList<Products> response;

    public ArrayList<Products> getResponse() {
        if (response == null) {
            response = new ArrayList<>();
        }
        return response;
    }
}
