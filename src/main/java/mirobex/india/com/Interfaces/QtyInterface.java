/*
 * One-method callback carrying the new quantity as a primitive int.
 */
package mirobex.india.com.Interfaces;

/**
 * Told the quantity entered in the quantity dialog.
 */
public interface QtyInterface {
    void didValueChange(int value);
}
