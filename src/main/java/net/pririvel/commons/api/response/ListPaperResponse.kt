package net.pririvel.commons.api.response

import net.pririvel.commons.api.model.ListPaperModel
import net.pririvel.commons.base.response.BaseListResponse

/**
 * Registration papers in their fixed order (banglai, dky, dkiem, bhiem, cmtnd, avatar).
 */
class ListPaperResponse : BaseListResponse<ListPaperModel>()
