/*
 * Holds one state name given at construction; the class exposes no getter for it.
 */
package mirobex.india.com.Models;

/**
 * A state name of the app's own state list.
 */
public class RegisterStateList {

    private String state_name;

    public RegisterStateList(String state_name) {
        this.state_name = state_name;
    }
}
