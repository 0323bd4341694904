/*
 * Flat account record whose properties are all read-only and start null, so Kotlin code can only
 * read them.
 */
package net.pririvel.commons.api.model

class VerifyModel {
    /**
     * Properties typed Any? take whatever JSON value appears; Gson turns an object into a map, an
     * array into a list and a number into a Double.
     */
    val lastLoginIp: Any? = null
    val deviceToken: String? = null
    val carNo: String? = null
    val createdAt: String? = null
    val introductionCode: Any? = null
    val logo: Any? = null
    val id: Int? = null
    val sex: Any? = null
    val accessToken: String? = null
    val updatedAt: String? = null
    val verifyStatus: Int? = null
    val onlineStatus: String? = null
    val logoPath: Any? = null
    val verifyUpdatedAt: String? = null
    val verifyCode: String? = null
    val email: String? = null
    val companyId: Any? = null
    val point: Any? = null
    val status: String? = null
    val deviceType: String? = null
    val fullname: String? = null
    val carId: Int? = null
    val username: String? = null
    val forgotPassCode: Any? = null
    val seatId: Int? = null
    val lastLoginTime: Any? = null
    val type: String? = null
}
