/*
 * Holds one capture configuration read through Gson; TransformationsAdapter parses the
 * transformation list, and length defaults to 10 when built in Kotlin without it.
 */
package io.unico.liveness.sdk.podium.entity

import androidx.annotation.Keep
import com.google.gson.annotations.JsonAdapter

@Keep
data class CaptureValue(
    val output: String,
    val length: Int = 10,
    val insert_policy: String,
    @JsonAdapter(TransformationsAdapter::class)
    val transformation: List<Transformation>
)
