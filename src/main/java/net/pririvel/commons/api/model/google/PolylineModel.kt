/*
 * Holds a route's encoded points string.
 */
package net.pririvel.commons.api.model.google

class PolylineModel {
    var points: String? = null

    override fun toString(): String {
        return "{\npoints=$points\n }"
    }
}
