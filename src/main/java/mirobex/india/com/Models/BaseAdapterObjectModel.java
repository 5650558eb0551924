/*
 * Abstract and stateless; every subclass must supply both the group title and the sort key.
 */
package mirobex.india.com.Models;

/**
 * An object shown by BaseAdapter: grouped under getAdapterTitle and ordered by
 * getComparableObject, which must be a Comparable.
 */
public abstract class BaseAdapterObjectModel {

    public abstract String getAdapterTitle();

    public abstract Object getComparableObject();
}
