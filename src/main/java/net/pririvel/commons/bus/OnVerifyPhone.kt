/*
 * Event wrapping a nullable DriverInfoResponse as its only mutable field.
 */
package net.pririvel.commons.bus

import net.pririvel.commons.api.response.DriverInfoResponse

class OnVerifyPhone(var response: DriverInfoResponse?)
