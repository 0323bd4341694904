package net.pririvel.commons.api.response

import net.pririvel.commons.api.model.TxtRegisterModel
import net.pririvel.commons.base.response.BaseListResponse

/**
 * Registration terms: data.first().description is Base64 HTML.
 */
class TxtRegisterResponse : BaseListResponse<TxtRegisterModel>()
