/*
 * Event with a request id and a user id; the three-argument constructor also sets message, which
 * is otherwise null.
 */
package net.pririvel.commons.bus

class OnCancelRequestFinish(var requestId: String?, var userId: Int?) {
    var message: String? = null
    constructor(requestId: String?, userId: Int?, message: String?) : this(requestId, userId) {
        this.message = message
    }
}
