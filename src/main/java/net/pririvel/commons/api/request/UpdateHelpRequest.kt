/*
 * Plain holder for a help update; help_id defaults to 0, not null.
 */
package net.pririvel.commons.api.request

class UpdateHelpRequest : BaseApiRequest() {
    var help_id: Int? = 0
    var helptxt: String? = null
    var long_user: String? = null
    var lat_user: String? = null
    var request_id: String? = null
}
