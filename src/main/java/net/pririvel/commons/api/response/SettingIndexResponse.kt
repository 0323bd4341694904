package net.pririvel.commons.api.response

import net.pririvel.commons.api.model.SettingIndexModel
import net.pririvel.commons.base.response.BaseResponse

/**
 * App settings: data is one object, stored whole by UserManager.
 */
class SettingIndexResponse : BaseResponse<SettingIndexModel>()
