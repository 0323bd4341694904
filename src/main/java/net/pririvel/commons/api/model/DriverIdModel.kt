/*
 * Carries a single nullable driver id, zero by default.
 */
package net.pririvel.commons.api.model

class DriverIdModel {

    var driverId: Int? = 0

}
