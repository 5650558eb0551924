/*
 * Gson fills address_id from the reply; it stays null when the field is absent.
 */
package mirobex.india.com.Models;

/**
 * Reply of the add-address call: the id given to the new address.
 */
public class AddAddressResponseModel {

    private String address_id;

    public String getAddress_id() {
        return address_id;
    }
}
