/*
 * Holds a list of autocomplete predictions and a status, both initially null.
 */
package net.pririvel.commons.api.response.google

import net.pririvel.commons.api.model.google.PlaceAutocompleteModel

class PlaceAutocompleteResponse
{
    var predictions: List<PlaceAutocompleteModel>? = null
    var status: String? = null
}
