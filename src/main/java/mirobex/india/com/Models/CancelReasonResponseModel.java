/*
 * Wraps the reasonlist array; the getter returns null, not an empty list, when the reply lacks it.
 */
package mirobex.india.com.Models;

import java.util.ArrayList;

/**
 * Reply of the cancel-reason call: the reasons a customer can pick.
 */
public class CancelReasonResponseModel {

    private ArrayList<CancelReasonResponse> reasonlist;

    public ArrayList<CancelReasonResponse> getReasonlist() {
        return reasonlist;
    }
}
