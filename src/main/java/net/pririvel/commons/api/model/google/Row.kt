/*
 * One row of elements, starting as an empty list.
 */
package net.pririvel.commons.api.model.google

class Row {
    var elements: MutableList<Element>? = arrayListOf()
}
