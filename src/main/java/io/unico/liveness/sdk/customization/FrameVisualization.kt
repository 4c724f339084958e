/*
 * Immutable frame visualization settings: an enabled flag, internal icons and a gradient color,
 * all defaulted.
 */
package io.unico.liveness.sdk.customization

import io.unico.liveness.sdk.R

data class FrameVisualization @JvmOverloads constructor(
    val enabled: Boolean = true,
    internal val icons: Icons = Icons(),
    val gradientColor: Color = Color.ColorRes(R.color.primary_color),
)
