/*
 * Holds one description string, null until set.
 */
package net.pririvel.commons.api.model

class TxtRegisterModel{
    var description: String? = null
}
