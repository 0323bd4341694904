package net.pririvel.commons.api.response

import net.pririvel.commons.api.model.UserModel
import net.pririvel.commons.base.response.BaseListResponse

/**
 * Login and verifyforgotpass: data[0] is the signed-in user, whose type also marks the
 * otp/waitting cases.
 */
class UserInfoResponse : BaseListResponse<UserModel>()
