/*
 * Event carrying a nullable request id string as its sole field.
 */
package net.pririvel.commons.bus

class OnRemoveCustomerMarker(var requestId: String?)
