package net.pririvel.commons.api.model

import net.pririvel.commons.base.response.model.BaseModel
import java.io.Serializable

/**
 * @param subId description
 * id điểm đón của chuyến xe
 * @param subName description
 * tên điểm đón của chuyến xe
 * @param stationId description
 * id trạm đón của chuyến xe
 * @param stationName description
 * tên trạm đón của chuyến xe
 */

class RouteModel : BaseModel(), Serializable {
    /**
     * subId defaults to 0, while stationId defaults to null. A check for "no id" must treat the
     * two fields differently.
     */
    var subId: Int? = 0

    var subName: String? = null

    var stationId: Int? = null

    var stationName: String? = null

    var latitude: Double? = null

    var longitude: Double? = null

    /**
     * Not given a JSON key of its own. It stays false unless the payload has an isOutRange field
     * or code sets it.
     */
    var isOutRange: Boolean = false

}
