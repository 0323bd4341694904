package net.pririvel.commons.api.response

import net.pririvel.commons.base.response.BaseResponse

/**
 * Status, title and mess only; data, if the server sends any, is kept untyped.
 */
class CommonResponse : BaseResponse<Any>()
