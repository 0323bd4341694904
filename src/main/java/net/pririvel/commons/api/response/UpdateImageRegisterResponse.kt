package net.pririvel.commons.api.response

import net.pririvel.commons.api.model.UpdateImageRegisterModel
import net.pririvel.commons.base.response.BaseListResponse

/**
 * Image upload: data.first().img is the stored image's address.
 */
class UpdateImageRegisterResponse : BaseListResponse<UpdateImageRegisterModel>()
