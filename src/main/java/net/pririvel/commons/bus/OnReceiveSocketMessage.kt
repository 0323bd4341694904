/*
 * Event holding a nullable message string as its single mutable field.
 */
package net.pririvel.commons.bus

class OnReceiveSocketMessage(var message: String?)
