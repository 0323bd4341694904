package net.pririvel.commons.api.response

import net.pririvel.commons.base.response.BaseResponse

/**
 * Trip creation: status and mess only.
 */
class CreateNodeResponse : BaseResponse<Any>()
