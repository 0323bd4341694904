/*
 * Payload sending id_list as a single string with the access token.
 */
package net.pririvel.commons.api.request

import com.google.gson.annotations.SerializedName

class GetDriverListByNodeRequest : BaseApiRequest() {
    @SerializedName("id_list")
    var idList: String? = null
}
