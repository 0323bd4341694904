/*
 * Declares an empty class with no constructor parameters or state of its own.
 */
package net.pririvel.commons.bus.customer

class OnUserEndPoint
