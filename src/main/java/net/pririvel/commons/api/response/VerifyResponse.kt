package net.pririvel.commons.api.response

import net.pririvel.commons.api.model.VerifyModel
import net.pririvel.commons.base.response.BaseListResponse

/**
 * OTP verification: data[0] carries the token used for the paper uploads.
 */
class VerifyResponse : BaseListResponse<VerifyModel>()
