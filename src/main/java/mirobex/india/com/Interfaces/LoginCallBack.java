/*
 * No-argument callback; the implementer decides how to open the home screen.
 */
package mirobex.india.com.Interfaces;

/**
 * Host of the login screens, asked to go on to the home screen.
 */
public interface LoginCallBack {
    void startHomeActivity();
}
