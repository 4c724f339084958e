package io.unico.liveness.sdk.network.model

import androidx.annotation.Keep
import iv.b_2

@Keep
data class MeterAttribute(
    @field:b_2("id") val id: String,
    @field:b_2("name") val name: String?,
    @field:b_2("allowedUses") val allowedUses: Int,
    @field:b_2("totalUses") val totalUses: Int,
    @field:b_2("floating") val floating: Boolean?
) {

    @Keep
    enum class Type {
        /**
         * Renaming a constant changes which name strings map to it.
         */
        DEVICES,
        TRANSACTIONS
    }

    // The Type constant whose name equals the upper-cased name, or null if none matches
    val type: Type?
        get() {
            // A null name never matches, so it yields null, as does any name outside the enum. For
            // example, "devices" gives DEVICES.
            for (type in Type.values()) {
                if (type.name == name?.uppercase()) {
                    return type
                }
            }

            return null
        }
}
