/*
 * Builds the capture screen's UICustomization from a ColorScheme. Each color is read through the
 * scheme's accessor methods and wrapped as a ColorInt by colorOf. Sizes, opacities, corner radius
 * and margins are fixed literals, and the toolbar title is always empty.
 */
@file:JvmName("UICustomizationFactory")

package io.unico.sdk.capture

import io.unico.liveness.sdk.customization.BackgroundCustomization
import io.unico.liveness.sdk.customization.CenterHintCustomization
import io.unico.liveness.sdk.customization.Color
import io.unico.liveness.sdk.customization.FaceFrameCustomization
import io.unico.liveness.sdk.customization.ToolbarCustomization
import io.unico.liveness.sdk.customization.UICustomization
import io.unico.liveness.sdk.customization.VersionLabelCustomization

fun createUICustomization(colors: ColorScheme): UICustomization {
    // with(colors) lets accessors such as toolbarColor() and frameColor() resolve against the
    // given scheme without repeating the receiver.
    return with(colors) {
        UICustomization(
            toolbarCustomization = ToolbarCustomization(
                backgroundColor = colorOf(toolbarColor()),
                title = ""
            ),
            faceFrameCustomization = FaceFrameCustomization(
                iconColor = colorOf(frameColor()),
                textColor = colorOf(frameSecondaryColor())
            ),
            centerHintCustomization = CenterHintCustomization(
                textColor = colorOf(hintTextColor()),
                cornerRadius = 50,
                borderColor = colorOf(hintBorderColor()),
                backgroundOpacity = 50,
                borderOpacity = 100
            ),
            versionLabelCustomization = VersionLabelCustomization(
                textSize = 12,
                textColor = colorOf(backgroundColor()),
                bottomMargin = 20
            ),
            backgroundCustomization = BackgroundCustomization(
                colorOf(backgroundColor()),
                100
            )
        )
    }
}

/**
 * Wraps the raw Int unchanged, so the value keeps whatever Int color encoding the scheme's
 * accessors return.
 */
private fun colorOf(color: Int): Color.ColorInt {
    return Color.ColorInt(color)
}
