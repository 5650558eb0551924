/*
 * Gson fills the image field by name; it stays null when the key is absent.
 */
package mirobex.india.com.Models;

import java.io.Serializable;

/**
 * One image of the home screen slider.
 */
public class Slider implements Serializable {

    private String image;

    public String getImage() {
        return image;
    }
}
