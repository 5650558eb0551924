package mirobex.india.com.Models;

import java.io.Serializable;

/**
 * One image of a product'\''s picture slider.
 */
public class DiscriptionSlider implements Serializable {

    private String image;

    public String getImage() {
        return image;
    }
}
