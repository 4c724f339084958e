/*
 * Holds a stage's positive and negative callback lists, each decoded from JSON by
 * PodiumCallbacksAdapter.
 */
package io.unico.liveness.sdk.podium.entity

import androidx.annotation.Keep
import com.google.gson.annotations.JsonAdapter

@Keep
data class StageActions(
    @JsonAdapter(PodiumCallbacksAdapter::class) val positive: List<PodiumCallback>,
    @JsonAdapter(PodiumCallbacksAdapter::class) val negative: List<PodiumCallback>,
)
