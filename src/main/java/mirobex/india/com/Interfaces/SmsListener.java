/*
 * One-method callback receiving an SMS body as a plain string.
 */
package mirobex.india.com.Interfaces;

/**
 * Receives the text of an incoming SMS.
 */
public interface SmsListener {
    void readSms(String message);
}
