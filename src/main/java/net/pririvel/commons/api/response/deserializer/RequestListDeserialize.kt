/*
 * Deserializes RequestListResponse in two tiers: a lenient Gson with underscore field naming maps
 * the whole object, and on a JsonSyntaxException a fresh RequestListResponse gets just mess and
 * status, read by hand from the same element.
 */
package net.pririvel.commons.api.response.deserializer

import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonSyntaxException

import java.lang.reflect.Type

import net.pririvel.commons.api.response.RequestListResponse

class RequestListDeserialize : JsonDeserializer<RequestListResponse> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): RequestListResponse {
        // A new Gson is built on each call and registers no type adapters, so fromJson here uses
        // reflection and never loops back into this class.
        val gson = GsonBuilder()
                .setLenient()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .create()

        // initially return success response
        return try {
            gson.fromJson(json, RequestListResponse::class.java)
        }
        // on failure return a response with only mess and status
        catch (e: JsonSyntaxException) {
            val response = RequestListResponse()
            val jObj = json?.asJsonObject

            response.mess = jObj?.get("mess")?.asString
            response.status = jObj?.get("status")?.asInt ?: 0
            response
        }
    }
}
