/*
 * Primitive status reads false when the field is absent.
 */
package mirobex.india.com.Models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Reply of the order history call: a status and the orders under "response".
 */
public class OrderResponseModel {

    private boolean status;

    /**
     * Maps the JSON key response to a differently named field; without it Gson would look for
     * ordersSingleModels.
     */
    @SerializedName("response")
    private ArrayList<OrdersSingleModel> ordersSingleModels;

    public boolean isStatus() {
        return status;
    }

    public ArrayList<OrdersSingleModel> getOrdersSingleModels() {
        return ordersSingleModels;
    }
}
