/*
 * Serializable base that gives every socket message subclass a nullable action string.
 */
package net.pririvel.commons.api.model.socket

import java.io.Serializable

open class BaseSocketModel : Serializable {
    var action: String? = null
}
