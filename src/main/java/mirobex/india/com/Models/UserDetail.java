/*
 * A read-only record that only Gson fills; with no setters, a changed profile needs a new object.
 */
package mirobex.india.com.Models;

/**
 * The signed-in user as the login and register calls return it; kept locally by CurrentUser.
 */
public class UserDetail {

    /**
     * GetCurrentLocation sends this id as user_id when it stores the device position.
     */
    private String user_id;
    private String firstName;
    private String lastName;
    private String mobile;
    private String alMobile;
    private String email;

    public String getUser_id() {
        return user_id;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAlMobile() {
        return alMobile;
    }

    public String getEmail() {
        return email;
    }
}
