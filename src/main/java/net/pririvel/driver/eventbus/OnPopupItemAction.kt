/*
 * Holds a nullable integer type, defaulting to 0, and an optional request id.
 */
package net.pririvel.driver.eventbus

class OnPopupItemAction(

        var type: Int? = 0,
        var requestId: String? = null
)
