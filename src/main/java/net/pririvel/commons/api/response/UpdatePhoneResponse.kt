package net.pririvel.commons.api.response

import net.pririvel.commons.base.response.BaseResponse

/**
 * Phone change request: status and mess only.
 */
class UpdatePhoneResponse : BaseResponse<Any>()
