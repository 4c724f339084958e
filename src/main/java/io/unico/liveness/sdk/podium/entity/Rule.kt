/*
 * Describes one check from the podium configuration, read by Gson, and turns it into an on-screen
 * hint. Each rule names outputs, transformations, an optional operator, a threshold and nested
 * sub_rules, plus two keys used only for display. getHintOutput joins the two lookups: message_key
 * chooses a string resource and animation_key chooses an icon from the SDK customization. A hint
 * is built only when the message key is known, and its icon may be null.
 */
package io.unico.liveness.sdk.podium.entity

import androidx.annotation.Keep
import androidx.annotation.StringRes
import com.google.gson.annotations.JsonAdapter
import io.unico.liveness.sdk.R
import io.unico.liveness.sdk.core.OzLivenessSDK
import io.unico.liveness.sdk.customization.Icon
import io.unico.liveness.sdk.customization.Icons

@Keep
data class Rule(
    val output: List<String>,
    @JsonAdapter(TransformationsAdapter::class) val transformation: List<Transformation>,
    @JsonAdapter(OperatorAdapter::class) val operator: Operator?,
    val threshold: Float,
    val message_key: String,
    val animation_key: String?,
    val sub_rules: List<Rule>?
) {

    /**
     * Reads the icon set from the global OzLivenessSDK config on each call, so the result follows
     * the customization in force at that moment; an unknown or null animation_key gives null.
     */
    private fun getHintIcon() : Icon? {
        val icons: Icons = OzLivenessSDK.config.customization.faceFrameCustomization.visualization.icons
        return when (animation_key) {
            "occlusion" -> icons.accessories
            "tilt_up" -> icons.arrowUp
            "shift_up" -> icons.fadeUp
            "tilt_down" -> icons.arrowDown
            "shift_right" -> icons.fadeLeft
            "turn_left" -> icons.arrowLeft
            "zoom_in" -> icons.zoomIn
            "turn_right" -> icons.arrowRight
            "light_off" -> icons.lightOff
            "zoom_out" -> icons.zoomOut
            "light_on" -> icons.lightOn
            "no_smile" -> icons.fromSmile
            "open_eyes" -> icons.openEyeWide
            "shift_down" -> icons.fadeDown
            "shift_left" -> icons.fadeRight
            else -> null
        }
    }

    /**
     * Unknown keys give null, which getHintOutput treats as "no hint" rather than an error.
     */
    @StringRes
    fun getMessageResId(): Int? = when (message_key) {
        "nonuniform_lighting" -> R.string.action_hint_nonuniform_lightning
        "not_frontal_down" -> R.string.action_hint_not_frontal_down
        "low_confidence" -> R.string.action_hint_low_confidence
        "too_far" -> R.string.action_hint_too_far
        "overexposed_face_and_background" -> R.string.action_hint_overexposed_face_and_background
        "overexposed_face" -> R.string.action_hint_overexposed_face
        "not_central_x" -> R.string.action_hint_not_central_x
        "not_central_y" -> R.string.action_hint_not_central_y
        "too_close" -> R.string.action_hint_too_close
        "too_many_faces" -> R.string.action_hint_too_many_faces
        "not_frontal_left_right" -> R.string.action_hint_not_frontal_left_right
        "blur" -> R.string.action_hint_blur
        "blink_or_underexposed_face" -> R.string.action_hint_blink_or_underexposed_face
        "blink" -> R.string.action_hint_blink
        "smile" -> R.string.action_hint_smile
        "dark_background" -> R.string.action_hint_dark_background
        "object_on_face" -> R.string.action_hint_object_on_face
        "smile_later" -> R.string.action_hint_smile_later
        "object_or_blur" -> R.string.action_hint_object_or_blur
        "object_or_overexposed_face" -> R.string.action_hint_object_or_overexposed_face
        "not_frontal_up" -> R.string.action_hint_not_frontal_up
        "object_or_light_or_shadow_on_face" -> R.string.action_hint_object_or_light_or_shadow_on_face
        "bright_background" -> R.string.action_hint_bright_background
        "overexposed_face_and_dark_background" -> R.string.action_hint_overexposed_face_and_dark_background
        "no_face_and_dark" -> R.string.action_hint_no_face_and_dark
        "underexposed_face" -> R.string.action_hint_underexposed_face
        "object_or_underexposed_face" -> R.string.action_hint_object_or_underexposed_face
        "no_face" -> R.string.action_hint_no_face
        else -> null
    }

    /**
     * Example: message_key "blink" with animation_key "open_eyes" gives Hint(action_hint_blink,
     * openEyeWide); an unknown message_key gives null even when the animation key is known.
     */
    fun getHintOutput(): AnalysisResult.Hint? = getMessageResId()?.let { AnalysisResult.Hint(it, getHintIcon()) }
}
