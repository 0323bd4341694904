/*
 * Event whose only payload is a nullable, mutable message string.
 */
package net.pririvel.commons.bus

class OnEditNodeResultUri(var message: String?)
