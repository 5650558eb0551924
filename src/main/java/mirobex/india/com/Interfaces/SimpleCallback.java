/*
 * No-argument callback; it carries no data about which button fired.
 */
package mirobex.india.com.Interfaces;

/**
 * Told that a button was pressed.
 */
public interface SimpleCallback {
    void buttonClicked();
}
