/*
 * Mutable holder for one nullable place_id string, null until assigned.
 */
package net.pririvel.commons.api.model.google

class WaypointsModel {
    var place_id :String? = null
}
