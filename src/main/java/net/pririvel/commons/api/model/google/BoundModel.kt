/*
 * Box given by two corner Locations.
 */
package net.pririvel.commons.api.model.google

class BoundModel {
    var southwest: Location? = null
    var northeast: Location? = null
}
