/*
 * No-argument signal; nothing about the change is passed, only that one happened.
 */
package mirobex.india.com.Interfaces;

/**
 * Asks the cart screen to work out its billing again after a cart change.
 */
public interface CartUpdateBilling {
    void updateNewBilling();
}
