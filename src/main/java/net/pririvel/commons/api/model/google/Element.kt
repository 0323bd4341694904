/*
 * One distance and duration pair with its status text.
 */
package net.pririvel.commons.api.model.google

class Element {
    var duration: InfoModel? = null
    var distance: InfoModel? = null
    var status: String? = null
}
