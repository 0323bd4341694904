/*
 * Marker event without fields, identified solely by its class type.
 */
package net.pririvel.commons.bus

class OnDriverFinishNode
