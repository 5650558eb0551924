/*
 * Gson-filled, read-only reply; status is a boxed Boolean, so it is null when absent and unboxing
 * it directly would throw.
 */
package mirobex.india.com.Models;

/**
 * Generic reply: a status, a message and, for login and registration, the user.
 */
public class CommonResponseModel {

    private Boolean status;
    private String message;
    private UserDetail response;

    public Boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public UserDetail getResponse() {
        return response;
    }
}
