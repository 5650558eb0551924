/*
 * Generic predicate returning a boxed Boolean per model; true keeps it.
 */
package mirobex.india.com.Interfaces;

/**
 * Decides for ArrayListUtil.filterList whether a model stays in the filtered list.
 */
public interface ArrayListFilter<E> {
    Boolean needToAddInFilter(E model);
}
