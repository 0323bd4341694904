package net.pririvel.commons.api.response

import net.pririvel.commons.api.model.NewsModel
import net.pririvel.commons.base.response.BaseListResponse

/**
 * News, help and reason lists.
 */
class NewsListResponse : BaseListResponse<NewsModel>()
