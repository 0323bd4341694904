package net.pririvel.commons.api.model

/**
 * @param requestId description
* id yêu cầu
* @param requestData description
* data yêu cầu
 */

class RequestIdModel {
    /**
     * Pairs a request id with its full payload. Both may be null independently.
     */
    var requestId: String? = null
    var requestData: RequestModel? = null
}
