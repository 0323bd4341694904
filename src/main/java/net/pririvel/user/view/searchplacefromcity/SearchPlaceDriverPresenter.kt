/*
 * Runs Google place lookups for the search screen on an IO thread and hands the results to the
 * view on the main thread. Autocomplete results go straight through. A chosen place is resolved by
 * its place_id and returned together with that place. Coordinates are reverse-geocoded, and only
 * the first result is passed on. Every subscription joins BasePresenter's compositeDisposable, and
 * every callback goes through view?, so nothing is delivered while no view is attached.
 */
package net.pririvel.user.view.searchplacefromcity

import com.google.android.gms.maps.model.LatLng
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import net.pririvel.commons.api.GoogleApiRestService
import net.pririvel.commons.api.UserRestService
import net.pririvel.commons.api.model.google.PlaceAutocompleteModel
import net.pririvel.commons.api.response.google.GeoCodeResponse
import net.pririvel.commons.api.response.google.PlaceAutocompleteResponse
import net.pririvel.commons.base.mvp.BasePresenter
import net.pririvel.commons.util.UserManager

class SearchPlaceDriverPresenter
@Inject constructor(
        var userService: UserRestService,
        private val googleApiRestService: GoogleApiRestService,
        var userManager: UserManager
) : BasePresenter<SearchPlaceDriverContract.View>(), SearchPlaceDriverContract.Presenter {
    override fun getPlaceName(input: String, city: String, location: String) {
        // The city is folded into the query text, so city Hue and input "cafe" give "(Hue, vn,
        // )cafe".
        val keyword = "($city, vn, )$input"
        val disposable = googleApiRestService.getPlaceAutocomplete(keyword, location)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        ::getPlaceNameSuccess,
                        ::getPlaceNameError
                )
        compositeDisposable.add(disposable)
    }

    private fun getPlaceNameSuccess(response: PlaceAutocompleteResponse?) {
        view?.getPlaceNameSuccess(response)
    }

    private fun getPlaceNameError(throwable: Throwable) {
        view?.onError("Có lỗi xảy ra")
    }

    override fun getLocationFromPlaceIDUtil(place: PlaceAutocompleteModel) {
        // Progress shown here is hidden again in both the success branch and the error branch
        // below.
        view?.showProgress()
        val disposable = googleApiRestService.getLocationFromPlaceID(
                place.place_id.toString()
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            // The original place travels with the lookup result so the view can
                            // pair the coordinates with the suggestion the user picked.
                            view?.getLocationFromPlaceIDUtilSuccess(it, place)
                            view?.hideProgress()
                        },
                        {
                            view?.hideProgress()
                            view?.onError("Có lỗi xảy ra")
                        }
                )
        compositeDisposable.add(disposable)
    }

    override fun getAddressByLocation(latLng: LatLng?) {
        view?.showProgress(1)
        // Builds "lat,lng", for example "10.5,106.7". A null latLng gives "null,null" through
        // string concatenation.
        val latLngString = "" + latLng?.latitude + "," + latLng?.longitude

        val disposable = googleApiRestService
                .getGeoCode(latLngString)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleGeoCodeResponseSuccess, {
                    // The shared handleResponseError runs first, then the view is told that
                    // geocoding failed.
                    handleResponseError(it)
                    handleGeoCodeResponseError()
                })
        compositeDisposable.add(disposable)
    }

    private fun handleGeoCodeResponseSuccess(response: GeoCodeResponse?) {
        view?.hideProgress()
        // Only a non-null response with status "OK" and at least one result counts as success.
        // Every other case, like a transport error, ends in loadGeoCodeInfoError.
        if (response != null && response.status == "OK") {
            if (response.results.isNotEmpty()) {
                val geoCodeModel = response.results.get(0)
                view?.loadGeoCodeInfoSuccess(geoCodeModel)
            } else {
                view?.loadGeoCodeInfoError()
            }
        } else {
            view?.loadGeoCodeInfoError()
        }
    }

    private fun handleGeoCodeResponseError() {
        view?.hideProgress()
        view?.loadGeoCodeInfoError()
    }

}
