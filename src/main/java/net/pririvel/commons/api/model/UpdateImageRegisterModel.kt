/*
 * Holds one image value, null until set.
 */
package net.pririvel.commons.api.model

class UpdateImageRegisterModel{
    var img: String? = null
}
