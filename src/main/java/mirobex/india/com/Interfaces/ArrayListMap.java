/*
 * Generic one-to-one transform from type E to type T, applied per element.
 */
package mirobex.india.com.Interfaces;

/**
 * Turns one model into the value ArrayListUtil.mapList puts in its place.
 */
public interface ArrayListMap<E, T> {
    T transform(E model);
}
