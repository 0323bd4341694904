/*
 * Holds a nullable ids string and an isEndPoint flag, both of which stay mutable after
 * construction.
 */
package net.pririvel.commons.bus.driver

class OnEndPointInRange(var ids: String?, var isEndPoint: Boolean)
