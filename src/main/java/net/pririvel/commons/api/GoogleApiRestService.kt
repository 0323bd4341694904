package net.pririvel.commons.api

import io.reactivex.Observable

import net.pririvel.commons.api.response.google.DirectionResponse
import net.pririvel.commons.api.response.google.GeoCodeResponse
import net.pririvel.commons.api.response.google.GetLocationFromPlaceIDResponse
import net.pririvel.commons.api.response.google.PlaceAutocompleteResponse

import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Directions, geocoding and place lookups in the Google Maps web service shape. The paths are
 * relative, so they go to the app's own base URL (the same Retrofit as the other services), and
 * that server answers them; no API key is sent.
 */
interface GoogleApiRestService {
    /**
     * origin and destination are "lat,lng"; waypoint is "" or "optimize:true|via:lat,lng|...".
     */
    @GET("maps/api/directions/json")
    fun getDirection(@Query("origin") origin: String,
                     @Query("destination") destination: String,
                     @Query("waypoints") waypoint: String,
                     @Query("alternatives") alternatives: Boolean = true): Observable<DirectionResponse>

    /**
     * Reverse geocoding of "lat,lng".
     */
    @GET("maps/api/geocode/json")
    fun getGeoCode(@Query("latlng") latlng: String): Observable<GeoCodeResponse>

    /**
     * Forward geocoding: the same path and response type as getGeoCode, chosen by sending address
     * instead of latlng. Retrofit URL-encodes the address text.
     */
    @GET("maps/api/geocode/json")
    fun getLatLngFromAddress(@Query("address") address: String): Observable<GeoCodeResponse>

    /**
     * location is "lat,lng" and biases the suggestions towards that point.
     */
    @GET("maps/api/place/autocomplete/json")
    fun getPlaceAutocomplete(@Query("input") input: String,
                             @Query("location") location: String): Observable<PlaceAutocompleteResponse>

    /**
     * Only placeid is sent; the Kotlin parameter name never reaches the request, the query key
     * does.
     */
    @GET("maps/api/place/details/json")
    fun getLocationFromPlaceID(@Query("placeid") placeId: String): Observable<GetLocationFromPlaceIDResponse>
}
