/*
 * Defines the two-way contract for picking a place by search. The Presenter takes typed text, a
 * chosen place or coordinates and starts a lookup. The View receives each outcome through a
 * matching success callback. loadGeoCodeInfoError is the only failure callback of its own, and it
 * is used for reverse geocoding.
 */
package net.pririvel.user.view.searchplacefromcity

import com.google.android.gms.maps.model.LatLng
import net.pririvel.commons.api.model.google.GeoCodeModel
import net.pririvel.commons.api.model.google.PlaceAutocompleteModel
import net.pririvel.commons.api.response.google.GetLocationFromPlaceIDResponse
import net.pririvel.commons.api.response.google.PlaceAutocompleteResponse
import net.pririvel.commons.base.mvp.MVPView

interface SearchPlaceDriverContract {
    interface View : MVPView {
        fun getPlaceNameSuccess(response: PlaceAutocompleteResponse?)
        fun getLocationFromPlaceIDUtilSuccess(
                reponse: GetLocationFromPlaceIDResponse?,
                place: PlaceAutocompleteModel?
        )
        fun loadGeoCodeInfoSuccess(geoCodeModel: GeoCodeModel?)

        fun loadGeoCodeInfoError()
    }

    interface Presenter {
        /**
         * input is the typed text, and city and location narrow the autocomplete query.
         */
        fun getPlaceName(input: String, city: String, location: String)
        fun getLocationFromPlaceIDUtil(place: PlaceAutocompleteModel)
        fun getAddressByLocation(latLng: LatLng?)
    }
}
