/*
 * One address part, with short and long names and its type tags.
 */
package net.pririvel.commons.api.model.google

class AddressComponent {
    var shortName: String? = null
    var longName: String? = null
    var types: MutableList<String>? = null
}
