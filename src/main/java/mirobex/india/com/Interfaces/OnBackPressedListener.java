/*
 * No-argument hook invoked on a back press; implementers supply their own navigation.
 */
package mirobex.india.com.Interfaces;

/**
 * A screen part that handles the back press itself.
 */
public interface OnBackPressedListener {
    void doBack();
}
