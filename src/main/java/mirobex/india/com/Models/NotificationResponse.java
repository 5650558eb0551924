/*
 * Unlike CategoriesResponseModel, the getter here returns null when the reply lacks response.
 */
package mirobex.india.com.Models;

import java.util.ArrayList;

/**
 * Reply of the home notification call: the notifications under "response".
 */
public class NotificationResponse {

    private ArrayList<NotificationModel> response;

    public ArrayList<NotificationModel> getResponse() {
        return response;
    }
}
