/*
 * Rebuilds OzAbstractMedia values from Gson JSON trees by reading the "type" key and passing the
 * object to one of three builders, one per subtype. Each builder reads named keys through the Gson
 * context, so nested values such as the OzMediaTag go through whatever adapters that context has.
 * Required keys throw JsonParseException when the context is absent or yields null, while optional
 * keys pass null on. The keys and type strings match those written by OzAbstractMediaSerializer.
 */
package io.unico.liveness.sdk.core.model

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

internal class OzAbstractMediaDeserializer : JsonDeserializer<OzAbstractMedia> {

    /**
     * Anything that is not a JSON object, including null, and any type string other than "shot",
     * "photo" or "video" ends in JsonParseException; for example {"type":"audio"} reaches the
     * inner else branch.
     */
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): OzAbstractMedia =
        if (json is JsonObject)
            when (json.get("type").asString) {
                "shot" -> deserializeShot(context, json)
                "photo" -> deserializePhoto(context, json)
                "video" -> deserializeVideo(context, json)
                else -> throw JsonParseException("Cannot parse OzAbstractMedia")
            }
        else throw JsonParseException("Cannot parse OzAbstractMedia")

    /**
     * Needs tag, photoPath and additionalTags; additionalTags is read as List<String> through a
     * parameterized type token, because List::class.java alone would not carry the element type.
     */
    private fun deserializePhoto(context: JsonDeserializationContext?, json: JsonObject): OzAbstractMedia.OzDocumentPhoto {
        return OzAbstractMedia.OzDocumentPhoto(
            context?.deserialize(json.get("tag"), OzMediaTag::class.java) ?: throw JsonParseException("Cannot parse OzDocumentPhoto tag is required"),
            context?.deserialize(json.get("photoPath"), String::class.java) ?: throw JsonParseException("Cannot parse OzDocumentPhoto photoPath is required"),
            context?.deserialize(json.get("additionalTags"), TypeToken.getParameterized(List::class.java, String::class.java).type)
                ?: throw JsonParseException("Cannot parse OzDocumentPhoto additionalTags is required")
        )
    }

    /**
     * Requires the same three kinds of keys as a photo, with archivePath instead of photoPath;
     * hash is optional and stays null when the context returns nothing.
     */
    private fun deserializeShot(context: JsonDeserializationContext?, json: JsonObject): OzAbstractMedia.OzShotSet {
        return OzAbstractMedia.OzShotSet(
            context?.deserialize(json.get("tag"), OzMediaTag::class.java) ?: throw JsonParseException("Cannot parse OzShotSet tag is required"),
            context?.deserialize(json.get("archivePath"), String::class.java) ?: throw JsonParseException("Cannot parse OzShotSet archivePath is required"),
            context?.deserialize(json.get("additionalTags"), TypeToken.getParameterized(List::class.java, String::class.java).type)
                ?: throw JsonParseException("Cannot parse OzShotSet additionalTags is required"),
            context?.deserialize(json.get("hash"), String::class.java)
        )
    }

    /**
     * tag, videoPath and additionalTags are required; bestShotPath, preferredMediaPath and hash
     * may be null. hash and additionalTags are passed by name, so their position in the
     * constructor does not matter here.
     */
    private fun deserializeVideo(context: JsonDeserializationContext?, json: JsonObject): OzAbstractMedia.OzVideo {
        return OzAbstractMedia.OzVideo(
            context?.deserialize(json.get("tag"), OzMediaTag::class.java) ?: throw JsonParseException("Cannot parse OzVideo tag is required"),
            context?.deserialize(json.get("videoPath"), String::class.java) ?: throw JsonParseException("Cannot parse OzVideo videoPath is required"),
            context?.deserialize(json.get("bestShotPath"), String::class.java),
            context?.deserialize(json.get("preferredMediaPath"), String::class.java),
            hash = context?.deserialize(json.get("hash"), String::class.java),
            additionalTags = context?.deserialize(json.get("additionalTags"), TypeToken.getParameterized(List::class.java, String::class.java).type)
                ?: throw JsonParseException("Cannot parse OzVideo additionalTags is required")
        )
    }
}
