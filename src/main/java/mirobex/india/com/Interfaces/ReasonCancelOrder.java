/*
 * One-method callback passing the id of the chosen cancel reason as text.
 */
package mirobex.india.com.Interfaces;

/**
 * Asked to cancel the order for the chosen reason.
 */
public interface ReasonCancelOrder {
    void cancelBooking(String reasonId);
}
