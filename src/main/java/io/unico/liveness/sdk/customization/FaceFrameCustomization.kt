/*
 * Mutable settings for the face frame: geometry, stroke width, padding, alpha, and separate stroke
 * colors for aligned and unaligned faces.
 */
package io.unico.liveness.sdk.customization

import io.unico.liveness.sdk.R

data class FaceFrameCustomization @JvmOverloads constructor(
    var geometryType: GeometryType = GeometryType.Oval,
    var strokeWidth: Int = 5,
    var strokeFaceNotAlignedColor: Color = Color.ColorRes(R.color.oval_stroke_color),
    var strokeFaceAlignedColor: Color = Color.ColorRes(R.color.primary_color),
    var strokeAlpha: Int = 100,
    var strokePadding: Int = 5
) {

    /**
     * Declared in the body, so equals, hashCode, toString and copy ignore it.
     */
    var visualization: FrameVisualization = FrameVisualization()

}
