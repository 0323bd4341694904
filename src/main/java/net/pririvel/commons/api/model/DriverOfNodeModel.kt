/*
 * Driver position relative to a node, with distance and duration as numbers plus display text,
 * ordered by distance so that sorting puts the nearest first.
 */
package net.pririvel.commons.api.model

import net.pririvel.commons.base.response.model.BaseModel

class DriverOfNodeModel : BaseModel(), Comparable<DriverOfNodeModel> {

    var driverId: Int? = null
    var nodeId: String? = null
    var latitude: Double? = null
    var longitude: Double? = null
    var distance: Int? = 0
    var distanceText: String? = null
    var duration: Int? = 0
    var durationText: String? = null


    /**
     * compareValues puts null before any number, so a null distance ranks ahead of 0; equal
     * distances compare as 0.
     */
    override fun compareTo(other: DriverOfNodeModel): Int {
        return compareValues(this.distance, other.distance)
    }

}
