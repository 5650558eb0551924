/*
 * Models a category both as JSON data and as a chip: it keeps category_id and name in its own
 * fields and overrides BaseSubCategory's getters to return them. Gson fills those fields directly,
 * so the parent's id and title stay null for parsed categories and only the overrides give the
 * right values. SubCategory follows the same pattern and adds equality by id, so lists and sets
 * can match sub-categories.
 */
package mirobex.india.com.Models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;

/**
 * A category of a service, with its sub-categories. As a chip its id is category_id and its title
 * is the name.
 */
public class Categories extends BaseSubCategory implements Serializable {

    private String category_id;
    private String name;
    private ArrayList<SubCategory> sub_category_details;

    /**
     * A category made in the app, e.g. the leading ("All", "ALL", "All Items") entry of the
     * category bar.
     */
    public Categories(String category_id, String title, String name) {
        // The title argument reaches only the parent field, which getTitle ignores; new
        // Categories("0", "All", "All Items") shows "All Items".
        super(category_id, title);
        this.category_id = category_id;
        this.name = name;
    }

    public String getCategory_id() {
        return category_id;
    }

    public String getName() {
        return name;
    }

    /**
     * Null when the JSON has no sub_category_details, so callers check before iterating.
     */
    public ArrayList<SubCategory> getSub_category_details() {
        return sub_category_details;
    }

    @Override
    public String getId() {
        return category_id;
    }

    @Override
    public String getTitle() {
        return name;
    }

    /**
     * A sub-category; its id is sub_category_id and its title the name. Two sub-categories with
     * the same id are equal.
     */
    public static class SubCategory extends BaseSubCategory implements Serializable {

        private String sub_category_id;
        private String name;

        public SubCategory(String sub_category_id, String name) {
            super(sub_category_id, name);
            this.sub_category_id = sub_category_id;
            this.name = name;
        }

        public String getSub_category_id() {
            return sub_category_id;
        }

        @Override
        public String getId() {
            return sub_category_id;
        }

        @Override
        public String getTitle() {
            return name;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof SubCategory)) {
                return false;
            }
            // Compares getId, which returns sub_category_id, so two entries with different names
            // but the same id are equal; two null ids also compare equal.
            return Objects.equals(getId(), ((SubCategory) other).getId());
        }

        @Override
        public int hashCode() {
            // Hashes the same id that equals compares, keeping HashSet and HashMap lookups
            // consistent; a null id hashes to 0.
            return Objects.hashCode(getId());
        }
    }
}
