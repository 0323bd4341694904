/*
 * Carries a nullable request id; the messaging service posts it for request statuses 4, 6, 7 and
 * 9.
 */
package net.pririvel.driver.eventbus

class OnPushCancelRequest(

        var requestId: String? = null
)
