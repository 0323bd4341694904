/*
 * Extends KmpriceModel with one optional description text, null until set.
 */
package net.pririvel.commons.api.model

class ConfigappModel : KmpriceModel() {
    var description: String? = null
}
