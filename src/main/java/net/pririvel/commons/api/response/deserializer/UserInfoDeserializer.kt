/*
 * Produces a UserInfoResponse from a JSON element. It prefers a complete reflective mapping and
 * otherwise returns a response whose only populated fields are mess and status, taken directly
 * from the top-level object.
 */
package net.pririvel.commons.api.response.deserializer

import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonSyntaxException

import java.lang.reflect.Type

import net.pririvel.commons.api.response.UserInfoResponse

class UserInfoDeserializer : JsonDeserializer<UserInfoResponse> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): UserInfoResponse {
        // Under LOWER_CASE_WITH_UNDERSCORES, a field named errorCode would be read from the key
        // error_code; the lenient flag relaxes Gson's parsing rules.
        val gson = GsonBuilder()
                .setLenient()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .create()

        // initially return success response
        return try {
            gson.fromJson(json, UserInfoResponse::class.java)
        } // on failure return a response with only mess and status
        catch (e: JsonSyntaxException) {
            val response = UserInfoResponse()

            val jObj = json?.asJsonObject

            response.mess = jObj?.get("mess")?.asString
            response.status = jObj?.get("status")?.asInt ?: 0

            response
        }
    }
}
