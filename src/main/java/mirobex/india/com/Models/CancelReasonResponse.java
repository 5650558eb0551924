/*
 * Gson-filled pair; the id, not the reason text, is what ReasonCancelOrder.cancelBooking takes.
 */
package mirobex.india.com.Models;

import java.io.Serializable;

/**
 * One reason for cancelling an order.
 */
public class CancelReasonResponse implements Serializable {

    private String id;
    private String reason;

    public String getId() {
        return id;
    }

    public String getReason() {
        return reason;
    }
}
