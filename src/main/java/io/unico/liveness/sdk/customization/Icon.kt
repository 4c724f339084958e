/*
 * Describes an icon as either a drawable with a shadow value or an animation resource id, each
 * defaulting to 24x24 and TOP.
 */
package io.unico.liveness.sdk.customization

import android.graphics.drawable.Drawable
import android.util.Size

sealed class Icon(
    val _size: Size,
    val _orientation: Orientation,
) {

    data class DrawableIcon @JvmOverloads constructor(
        val icon: Drawable,
        val shadow: Int,
        val orientation: Orientation = Orientation.TOP,
        val size: Size = Size(24, 24),
    ) : Icon(size, orientation)

    data class AnimatedIcon @JvmOverloads constructor(
        val animationRes: Int,
        val orientation: Orientation = Orientation.TOP,
        val size: Size = Size(24, 24),
    ) : Icon(size, orientation)

}
