package net.pririvel.commons.base.response

/**
 * Single-item response envelope; status defaults to 1 and data to null.
 */
open class BaseResponse<T> {
    var status = 1
    var title: String? = null
    var mess: String? = null
    var type: String? = null
    var data: T? = null
}
