/*
 * Bundles the UI appearance settings into one immutable value; each nested part defaults to its
 * own no-argument instance, the status bar is hidden by default, and the last three fields stay
 * null unless given.
 */
package io.unico.liveness.sdk.customization

/**
 * JvmOverloads lets Java callers omit trailing arguments only, while Kotlin callers can use named
 * arguments or copy() to change single fields.
 */
data class UICustomization @JvmOverloads constructor(
    val toolbarCustomization: ToolbarCustomization = ToolbarCustomization(),
    val centerHintCustomization: CenterHintCustomization = CenterHintCustomization(),
    val hintAnimation: HintAnimation = HintAnimation(),
    val faceFrameCustomization: FaceFrameCustomization = FaceFrameCustomization(),
    val versionLabelCustomization: VersionLabelCustomization = VersionLabelCustomization(),
    val backgroundCustomization: BackgroundCustomization = BackgroundCustomization(),
    val hideStatusBar: Boolean = true,
    val dialogStyle: Int? = null,
    val antiScamCustomization: AntiScamCustomization? = null,
    val logoCustomization: LogoCustomization? = null,
)
