/*
 * Callback pairing a list position with the stepper's new int value.
 */
package mirobex.india.com.Interfaces;

/**
 * Told the new value of a quantity stepper at a list position.
 */
public interface StepperInterFace {
    void didChanged(int position, int value);
}
