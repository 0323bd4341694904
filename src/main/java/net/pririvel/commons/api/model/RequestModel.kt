package net.pririvel.commons.api.model

import com.google.gson.annotations.SerializedName
import net.pririvel.commons.base.response.model.BaseModel
import java.io.Serializable

/**
 * @param id description
 * id yêu cầu
 * @param avatar description
 * avata user yêu cầu
 * @param userId description
 * id user yêu cầu
 * @param fullname description
 * tên user yêu cầu
 * @param userPhone description
 * phone user yêu cầu
 * @param price Int
 * @param status Int
 * @param busGoingState Int
 */
class RequestModel : BaseModel(), Serializable{
    var id: String? = null

    var nodeId: String? = null

    @SerializedName("created_at")
    var createAt: String? = null

    var fullname: String? = null

    var userPhone: String? = null

    var avatar: String? = null

    var latUser: Double? = null

    var longUser: Double? = null

    var startPoint: Int? = null

    var endPoint: Int? = null

    var dateGo: String? = null

    var timeGo: String? = null

    var qty: Int? = 0

    var price: Int? = 0

    var distance: Int? = 0

    var totalTime: Int? = 0

    var driver: DriverModel? = null

    var status: Int? = 0

    /**
     * JSON key is "price_off". Like price, it stays 0 only when the key is absent.
     */
    @SerializedName(value = "price_off")
    var priceOff: Int? = 0

    var payment: Int? = 0

    var discountCode: String? = null

    var busGoingState: Int? = 0

    var startpointtxt: String? = null

    var catchPoint: Int? = null

    /**
     * Kept as strings with a "0.0" default, unlike latUser and longUser, which are Doubles that
     * default to null. Parse these before any arithmetic.
     */
    var latEnd: String? = "0.0"

    var longEnd: String? = "0.0"

    var catchpointtxt: String? = null

    var despointtxt: String? = null

    var endpointtxt: String? = null

    var statustxt: String? = null

    var distancetxt: String? = null

    var userId: Int? = 0

    /**
     * Nullable, unlike NodeModel.route, so callers must handle a missing journey.
     */
    var journey:List<RouteModel>? = null

    var totaltimetxt: String? = null

    var sourceType: String? = null // source yêu cầu

    /**
     * An empty id counts as null too, matching NodeModel.isNull.
     */
    override fun isNull(): Boolean {
        return id.isNullOrEmpty()
    }

    /**
     * Statuses 4, 6, 7 and 9 all count as cancelled. A null status returns false, as does any
     * other value.
     */
    fun isCancel(): Boolean{
        return status == 4 || status == 9 || status  == 6|| status == 7
    }
}
