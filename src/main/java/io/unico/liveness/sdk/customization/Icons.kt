package io.unico.liveness.sdk.customization

import io.unico.liveness.sdk.R
import io.unico.liveness.sdk.customization.Orientation.BOTTOM
import io.unico.liveness.sdk.customization.Orientation.LEFT
import io.unico.liveness.sdk.customization.Orientation.RIGHT

/**
 * Set that defines all the customizable [Icon]'s.
 * There is a default implementation, but you can customize it using this class.
 */
data class Icons(
    val accessories: Icon = Icon.AnimatedIcon(R.raw.accessories),
    val arrowDown: Icon = Icon.AnimatedIcon(R.raw.arrow_down, BOTTOM),
    val arrowLeft: Icon = Icon.AnimatedIcon(R.raw.arrow_left, LEFT),
    val arrowRight: Icon = Icon.AnimatedIcon(R.raw.arrow_right, RIGHT),
    val arrowUp: Icon = Icon.AnimatedIcon(R.raw.arrow_up),
    val closeEye: Icon = Icon.AnimatedIcon(R.raw.close_eye),
    val fadeDown: Icon = Icon.AnimatedIcon(R.raw.fade_down),
    val fadeLeft: Icon = Icon.AnimatedIcon(R.raw.fade_left),
    val fadeRight: Icon = Icon.AnimatedIcon(R.raw.fade_right),
    val fadeUp: Icon = Icon.AnimatedIcon(R.raw.fade_up),
    val fromSmile: Icon = Icon.AnimatedIcon(R.raw.from_smile),
    val lightOff: Icon = Icon.AnimatedIcon(R.raw.light_off),
    val lightOn: Icon = Icon.AnimatedIcon(R.raw.light_on),
    val openEye: Icon = Icon.AnimatedIcon(R.raw.open_eye),
    val openEyeWide: Icon = Icon.AnimatedIcon(R.raw.open_eye_wide),
    val toSmile: Icon = Icon.AnimatedIcon(R.raw.to_smile),
    val zoomIn: Icon = Icon.AnimatedIcon(R.raw.zoom_in),
    val zoomOut: Icon = Icon.AnimatedIcon(R.raw.zoom_out),
)
