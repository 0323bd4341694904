/*
 * Persists the signed-in user, a bus type, a settings index and the current request id and time in
 * shared preferences through SharedPreUtils, storing objects as Gson JSON strings. Nothing is
 * cached, so every getter reads and parses the stored value again. The settings index supplies
 * per-key integer values, and isRequestTimeout uses one of them together with the stored request
 * time. Clearing the user also drops the request data.
 */
package net.pririvel.commons.util

import com.google.gson.Gson
import net.pririvel.commons.api.model.SettingIndexModel
import net.pririvel.commons.api.model.UserModel
import net.pririvel.commons.extensions.isTimeout

class UserManager(var prefsUtil: SharedPreUtils, var gson: Gson) {


    companion object {
        @JvmStatic
        val KEY_USER_INFO = "key_user_info"
        @JvmStatic
        val KEY_BUS_TYPE = "key_bus_type"
        @JvmStatic
        val SETTING_INDEX = "setting_index"
        @JvmStatic
        val CURRENT_REQUEST_ID = "current_request_id"
        @JvmStatic
        val CURRENT_REQUEST_TIME = "CURRENT_REQUEST_TIME"
    }

    fun setBusType(type: Int) {
        prefsUtil.putDataToSharedPref(type, Int::class.java, KEY_BUS_TYPE)
    }

    /**
     * Falls back to 0 when nothing is stored or the stored value is not an Int.
     */
    fun getBusType() = prefsUtil.getDataFromSharedPref(Int::class.java, KEY_BUS_TYPE) as? Int ?: 0

    fun getCurrentUser(): UserModel? {
        var userInfo: UserModel? = null
        val userInfoGsonString: String? = prefsUtil.getDataFromSharedPref(String::class.java, KEY_USER_INFO) as? String
        // A missing or blank string yields null; clearUserInfo writes an empty string, so a
        // logged-out state reads as no user.
        if (!userInfoGsonString.isNullOrBlank()) {
            userInfo = gson.fromJson(userInfoGsonString, UserModel::class.java)
        }
        return userInfo
    }

    /**
     * Exposed to Java as currentUser(); each access parses the JSON again.
     */
    val currentUser: UserModel? @JvmName("currentUser") get() = getCurrentUser()

    fun setUserInfo(userModel: UserModel) {
        val userInfoGsonString = gson.toJson(userModel)
        prefsUtil.putDataToSharedPref(userInfoGsonString, String::class.java, KEY_USER_INFO)
    }

    fun clearUserInfo() {
        // Overwrites with an empty string instead of removing the key, relying on the blank check
        // in getCurrentUser.
        prefsUtil.putDataToSharedPref("", String::class.java, KEY_USER_INFO)
        clearRequestId()
    }

    private fun getSettingIndex(): SettingIndexModel? {
        val settingIndexGsonString: String? = prefsUtil.getDataFromSharedPref(String::class.java, SETTING_INDEX) as? String
        return if (!settingIndexGsonString.isNullOrBlank()) {
            gson.fromJson(settingIndexGsonString, SettingIndexModel::class.java)
        } else {
            null
        }
    }

    fun setSettingIndex(settingIndexModel: SettingIndexModel?) {
        val settingIndexGsonString = gson.toJson(settingIndexModel)
        prefsUtil.putDataToSharedPref(settingIndexGsonString, String::class.java, SETTING_INDEX)
    }

    fun getSettingValueByKey(key: String): Int? {
        // The first entry with a matching key wins; the result is null if there is no index,
        // configapp is null, no key matches, or the value is null.
        return getSettingIndex()?.configapp?.firstOrNull { it.key == key }?.value?.toInt()
    }

    fun setCurrentRequestId(requestId: String?, requestTime: Long) {
        prefsUtil.putDataToSharedPref(requestId, String::class.java, CURRENT_REQUEST_ID)
        prefsUtil.putDataToSharedPref(requestTime, Long::class.java, CURRENT_REQUEST_TIME)
    }

    fun clearRequestId() {
        prefsUtil.removeKey(CURRENT_REQUEST_ID)
        prefsUtil.removeKey(CURRENT_REQUEST_TIME)
    }

    fun getCurrentRequestId(): String? {
        return prefsUtil.getDataFromSharedPref(String::class.java, CURRENT_REQUEST_ID) as? String
    }

    /**
     * Hàm kiểm tra request đã timeout hay chưa
     * true: timeout, false not
     */
    fun isRequestTimeout(inputTime: Long): Boolean? {
        // Returns null rather than false when no request time is stored, for example after
        // clearRequestId.
        val requestTime = prefsUtil.getDataFromSharedPref(Long::class.java, CURRENT_REQUEST_TIME) as? Long ?: return null
        // The limit comes from the "user_request_timeout" setting, or 60 when that setting is
        // absent.
        return isTimeout(requestTime, inputTime, getSettingValueByKey("user_request_timeout") ?: 60)
    }
}
