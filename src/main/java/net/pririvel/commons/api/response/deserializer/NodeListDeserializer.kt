/*
 * Maps a JSON element onto NodeListResponse with a private Gson. When that mapping throws
 * JsonSyntaxException, it returns a bare response filled only from the top-level mess and status
 * keys.
 */
package net.pririvel.commons.api.response.deserializer

import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonSyntaxException

import java.lang.reflect.Type

import net.pririvel.commons.api.response.NodeListResponse

class NodeListDeserializer : JsonDeserializer<NodeListResponse> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): NodeListResponse {
        val gson = GsonBuilder()
                .setLenient()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .create()

        // initially return success response
        return try {
            gson.fromJson(json, NodeListResponse::class.java)
        } // on failure return a response with only mess and status
        catch (e: JsonSyntaxException) {
            val response = NodeListResponse()
            val jObj = json?.asJsonObject

            response.mess = jObj?.get("mess")?.asString
            // If the object has no status key, the elvis fallback stores 0; mess simply stays null
            // when its key is absent.
            response.status = jObj?.get("status")?.asInt ?: 0
            response
        }
    }

}
