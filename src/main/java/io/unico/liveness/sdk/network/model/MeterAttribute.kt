/*
 * Gson-mapped record of a metered allowance, holding an id, an optional name, allowed and total
 * use counts, and a floating flag. The name is matched against Type to classify the record.
 */
package io.unico.liveness.sdk.network.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MeterAttribute(
    @field:SerializedName("id") val id: String,
    @field:SerializedName("name") val name: String?,
    @field:SerializedName("allowedUses") val allowedUses: Int,
    @field:SerializedName("totalUses") val totalUses: Int,
    @field:SerializedName("floating") val floating: Boolean?
) {

    @Keep
    enum class Type {
        DEVICES,
        TRANSACTIONS
    }

    // The Type constant whose name equals the upper-cased name, or null if none matches
    val type: Type?
        get() {
            for (type in Type.values()) {
                // Only the name is upper-cased, so a null name never equals a constant. The getter
                // runs again on each read rather than being stored.
                if (type.name == name?.uppercase()) {
                    return type
                }
            }

            return null
        }
}
