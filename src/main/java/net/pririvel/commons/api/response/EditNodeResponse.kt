package net.pririvel.commons.api.response

import net.pririvel.commons.base.response.BaseResponse

/**
 * Trip edit or delete: status and mess only.
 */
class EditNodeResponse : BaseResponse<Any>()
