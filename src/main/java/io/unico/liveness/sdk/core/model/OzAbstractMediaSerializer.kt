/*
 * Turns OzAbstractMedia values into Gson JSON objects by choosing a writer for each subtype. Each
 * writer first adds a "type" discriminator and then adds one key per field, serializing the values
 * through the context. The type strings and keys match what OzAbstractMediaDeserializer reads, so
 * renaming a key on one side alone breaks round trips.
 */
package io.unico.liveness.sdk.core.model

import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

internal class OzAbstractMediaSerializer : JsonSerializer<OzAbstractMedia> {

    /**
     * The when has no else branch, so a new OzAbstractMedia subtype needs a branch here; a null
     * source becomes JsonNull.
     */
    override fun serialize(src: OzAbstractMedia?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement =
        when (src) {
            is OzAbstractMedia.OzVideo -> serializeVideo(context, src)
            is OzAbstractMedia.OzDocumentPhoto -> serializePhoto(context, src)
            is OzAbstractMedia.OzShotSet -> serializeShot(context, src)
            null -> JsonNull.INSTANCE
        }

    private fun serializePhoto(context: JsonSerializationContext?, photo: OzAbstractMedia.OzDocumentPhoto): JsonElement =
        JsonObject().apply {
            addProperty("type", "photo")
            add("tag", context?.serialize(photo.tag))
            add("photoPath", context?.serialize(photo.photoPath))
            add("additionalTags", context?.serialize(photo.additionalTags))
        }

    private fun serializeShot(context: JsonSerializationContext?, shot: OzAbstractMedia.OzShotSet): JsonElement =
        JsonObject().apply {
            addProperty("type", "shot")
            add("tag", context?.serialize(shot.tag))
            add("archivePath", context?.serialize(shot.archivePath))
            add("additionalTags", context?.serialize(shot.additionalTags))
            // A null hash, or a missing context, reaches JsonObject.add as null, which stores
            // JsonNull under the key instead of leaving the key out.
            add("hash", context?.serialize(shot.hash))
        }

    private fun serializeVideo(context: JsonSerializationContext?, video: OzAbstractMedia.OzVideo): JsonElement =
        JsonObject().apply {
            addProperty("type", "video")
            add("tag", context?.serialize(video.tag))
            add("videoPath", context?.serialize(video.videoPath))
            // bestShotPath and preferredMediaPath may be null and are written the same way, as
            // JsonNull.
            add("bestShotPath", context?.serialize(video.bestShotPath))
            add("preferredMediaPath", context?.serialize(video.preferredMediaPath))
            add("additionalTags", context?.serialize(video.additionalTags))
            add("hash", context?.serialize(video.hash))
        }
}
