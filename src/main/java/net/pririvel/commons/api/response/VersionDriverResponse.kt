package net.pririvel.commons.api.response

import net.pririvel.commons.api.model.VersionDataModel
import net.pririvel.commons.base.response.BaseResponse

/**
 * Driver app version check: data is one object holding version.
 */
class VersionDriverResponse : BaseResponse<VersionDataModel>()
