package net.pririvel.commons.api.model.socket

/**
 * Base for socket payloads; subclasses inherit the action key, which is the only field shared by
 * all of them.
 */
open class BaseSocketModel {
    var action: String? = null
}
