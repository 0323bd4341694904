/*
 * Holds a directions reply of geocoded waypoints, routes and a status string, each null until
 * filled.
 */
package net.pririvel.commons.api.response.google

import net.pririvel.commons.api.model.google.RouteModel
import net.pririvel.commons.api.model.google.WaypointsModel

class DirectionResponse {
    var geocoded_waypoints: List<WaypointsModel>? = null
    var routes: List<RouteModel>? = null
    var status: String? = null
}
