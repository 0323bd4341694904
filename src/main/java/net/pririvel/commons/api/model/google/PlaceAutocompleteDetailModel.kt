/*
 * Main and secondary text of a place suggestion.
 */
package net.pririvel.commons.api.model.google

class PlaceAutocompleteDetailModel {
    var main_text: String? = null
    var secondary_text: String? = null
}
