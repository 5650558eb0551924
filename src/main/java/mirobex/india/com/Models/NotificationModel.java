/*
 * Gson-filled, read-only record of four strings; the date arrives as text and is not parsed here,
 * and an absent image stays null.
 */
package mirobex.india.com.Models;

/**
 * One notification of the notifications tab.
 */
public class NotificationModel {

    private String title;
    private String date;
    private String message;
    private String image;

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    public String getMessage() {
        return message;
    }

    public String getImage() {
        return image;
    }
}
