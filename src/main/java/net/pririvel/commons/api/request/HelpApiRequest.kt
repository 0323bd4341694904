/*
 * Open payload holding only opt; it has no access token field.
 */
package net.pririvel.commons.api.request

open class HelpApiRequest {
    var opt: String? = null
}
