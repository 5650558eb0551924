/*
 * Wraps Kotlin's filter and map so callers pass interface callbacks and get fresh ArrayLists back.
 */
package mirobex.india.com.Utils

import mirobex.india.com.Interfaces.ArrayListFilter
import mirobex.india.com.Interfaces.ArrayListMap

class ArrayListUtil<E> {

    fun filterList(listCutom: ArrayList<E>, filter: ArrayListFilter<E>): ArrayList<E> {

        val listFiltered = listCutom.filter { filter.needToAddInFilter(it) }

        // Copies filter's read-only result into a new ArrayList, keeping input order.
        return ArrayList(listFiltered)

    }


    /**
     * The out projection lets a list of any E subtype use this E-typed transform.
     */
    fun <T> mapList(listCutom: ArrayList<out E>, mapInterface: ArrayListMap<E, T>): ArrayList<T> {

        val listMapped = listCutom.map { mapInterface.transform(it) }
        return ArrayList(listMapped)

    }
}
