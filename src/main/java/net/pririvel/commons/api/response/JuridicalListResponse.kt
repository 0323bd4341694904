package net.pririvel.commons.api.response

import net.pririvel.commons.api.model.JuridicalModel
import net.pririvel.commons.base.response.BaseListResponse

/**
 * Legal help entries, each with an url and child items.
 */
class JuridicalListResponse : BaseListResponse<JuridicalModel>()
