/*
 * Holds the geometry of one result.
 */
package net.pririvel.commons.api.model.google

class Result {
    var geometry: Geometry? = null
}
