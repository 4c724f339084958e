package io.unico.liveness.sdk.network.model

import androidx.annotation.Keep
import iv.b_2

/**
 * The two timestamps stay plain strings; nothing here parses them.
 */
@Keep
data class OnlineLicenseFeatures (
    @field:b_2("key") val key: String,
    @field:b_2("value") val value: String,
    @field:b_2("id") val id: String,
    @field:b_2("createdAt") val createdAt: String,
    @field:b_2("updatedAt") val updatedAt: String
)
