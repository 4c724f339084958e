package io.unico.sdk.capture

/** The capture screen's services, resolved together by [CaptureComponentsProvider]. */
class CaptureComponents(
    val sessionStore: CaptureSessionStore,
    val textProvider: CaptureTextProvider,
    val styleProvider: CaptureStyleProvider,
    val imageProcessor: CaptureImageProcessor,
    val buildConfig: CaptureBuildConfig,
)
