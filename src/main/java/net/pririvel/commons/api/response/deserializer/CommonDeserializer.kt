/*
 * Turns a JSON element into a CommonResponse by full reflective mapping, falling back to a
 * response holding only mess and status when the element's shape doesn't fit the class.
 */
package net.pririvel.commons.api.response.deserializer

import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonSyntaxException

import java.lang.reflect.Type

import net.pririvel.commons.api.response.CommonResponse

class CommonDeserializer : JsonDeserializer<CommonResponse> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): CommonResponse {
        // Built per call with no adapters registered, so fromJson maps fields by reflection
        // instead of re-entering this deserializer; snake_case keys such as user_name fill
        // camelCase fields such as userName.
        val gson = GsonBuilder()
                .setLenient()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .create()

        // initially return success response
        return try {
            gson.fromJson(json, CommonResponse::class.java)
        } // on failure return a response with only mess and status
        catch (e: JsonSyntaxException) {
            val response = CommonResponse()
            val jObj = json?.asJsonObject

            response.mess = jObj?.get("mess")?.asString
            response.status = jObj?.get("status")?.asInt ?: 0
            response
        }
    }
}
