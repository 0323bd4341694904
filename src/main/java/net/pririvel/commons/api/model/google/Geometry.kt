/*
 * Holds the Location of a result.
 */
package net.pririvel.commons.api.model.google

class Geometry {
    var location: Location? = null
}
