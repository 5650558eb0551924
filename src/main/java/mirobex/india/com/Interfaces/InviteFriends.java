/*
 * One-method callback passing the chosen invite option as a plain string.
 */
package mirobex.india.com.Interfaces;

/**
 * Told which invite option was tapped.
 */
public interface InviteFriends {
    void invite(String invite);
}
