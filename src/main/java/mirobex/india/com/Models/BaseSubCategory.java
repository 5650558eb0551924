/*
 * Keeps its own id and title, but subclasses override both getters, so the constructor values are
 * seen only when the class itself is used as a chip.
 */
package mirobex.india.com.Models;

import java.io.Serializable;

/**
 * A selectable chip: an id and the title shown on it. Categories and sub-categories extend it and
 * answer from their own JSON fields.
 */
public class BaseSubCategory implements Serializable {

    private String id;
    private String title;

    public BaseSubCategory(String id, String title) {
        this.id = id;
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
