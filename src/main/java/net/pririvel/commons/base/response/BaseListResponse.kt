package net.pririvel.commons.base.response

/**
 * List response envelope; status defaults to 1 and data to an empty list.
 */
open class BaseListResponse<T> {
    var status = 1
    var title: String? = null
    var mess: String? = null
    var type: String? = null
    var data: MutableList<T> = ArrayList()
}
