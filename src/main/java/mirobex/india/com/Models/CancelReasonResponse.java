package mirobex.india.com.Models;

/**
 * One reason for cancelling an order.
 */
public class CancelReasonResponse {

    private String id;
    private String reason;

    public String getId() {
        return id;
    }

    public String getReason() {
        return reason;
    }
}
