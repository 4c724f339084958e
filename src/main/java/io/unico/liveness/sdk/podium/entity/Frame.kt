/*
 * Plain data holder for three float values: start, reset and gesture.
 */
package io.unico.liveness.sdk.podium.entity

import androidx.annotation.Keep

@Keep
data class Frame(
    val start: Float,
    val reset: Float,
    val gesture: Float,
)
