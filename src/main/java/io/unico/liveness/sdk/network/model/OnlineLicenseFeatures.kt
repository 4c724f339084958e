/*
 * Gson-mapped feature entry that pairs a key with a value and carries an id plus creation and
 * update times, all declared as non-null strings.
 */
package io.unico.liveness.sdk.network.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class OnlineLicenseFeatures (
    @field:SerializedName("key") val key: String,
    @field:SerializedName("value") val value: String,
    @field:SerializedName("id") val id: String,
    @field:SerializedName("createdAt") val createdAt: String,
    @field:SerializedName("updatedAt") val updatedAt: String
)
