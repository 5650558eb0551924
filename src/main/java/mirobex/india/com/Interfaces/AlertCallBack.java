/*
 * Two callbacks, a boolean outcome and a string result; the dialog sends whichever fits.
 */
package mirobex.india.com.Interfaces;

/**
 * Result of a custom dialog: a yes/no outcome or a text result.
 */
public interface AlertCallBack {
    void onResultSuccess(boolean result);

    void onClickResult(String result);
}
