/*
 * Groups the start, reset and gesture stages parsed from configuration.
 */
package io.unico.liveness.sdk.podium.entity

import androidx.annotation.Keep

@Keep
data class StageContainer(
    val start: Stage,
    val reset: Stage,
    val gesture: Stage,
)
