/*
 * Holds one route point: its coordinates, a start point ID and its address text.
 */
package net.pririvel.driver.model

import com.google.android.gms.maps.model.LatLng

class ItemRoutePlace( var latLngStart: LatLng?, var startPointID: Int?, var addresss: String?){
}
