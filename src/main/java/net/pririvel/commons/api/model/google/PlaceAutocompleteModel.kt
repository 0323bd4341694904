/*
 * One place suggestion with its description, place id and split text.
 */
package net.pririvel.commons.api.model.google

class PlaceAutocompleteModel {
    var description: String? = null
    var place_id: String? = null
    var structured_formatting: PlaceAutocompleteDetailModel? = null
}
