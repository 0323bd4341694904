package net.pririvel.commons.api.response

import net.pririvel.commons.api.model.AddFriendModel
import net.pririvel.commons.base.response.BaseResponse

/**
 * Invite code and invited drivers: data is one object.
 */
class AddFriendResponse : BaseResponse<AddFriendModel>()
