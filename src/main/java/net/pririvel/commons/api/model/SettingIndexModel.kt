package net.pririvel.commons.api.model

import net.pririvel.commons.base.response.model.BaseModel

/**
 * @param version description
 * version
 * @param seats description
* list số ghế
* @param kmprice description
* list giá tiền theo km
* @param configapp description
 * list cấu hình ứng dụng
 */
class SettingIndexModel : BaseModel() {
    var version: VersionModel? = null

    /**
     * These lists default to empty, so a missing key yields an empty list. An explicit JSON null
     * can still make them null.
     */
    var seats: List<DataModel> = arrayListOf()

    var kmprice: List<KmpriceModel> = arrayListOf()

    var configapp: List<ConfigappModel> = arrayListOf()
}
