package serialization

import com.google.gson.Gson

/**
 * Writes a value as JSON, under the names its SerializedName annotations give.
 */
class Serializer(private val gson: Gson) {

    fun serialize(value: Any): String = gson.toJson(value)

    companion object {
        @JvmField val DEFAULT = Serializer(Gson())
    }
}
