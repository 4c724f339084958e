package com.privora.acessobio_android.onboarding

/**
 * Colours of the capture screens. Each value is a colour int or a colour string; null keeps the
 * screen's own colour.
 */
interface IAcessoBioTheme {
    val colorBackground: Any?
    val colorBackgroundBottomDocument: Any?
    val colorBackgroundButtonPopupError: Any?
    val colorBackgroundPopupError: Any?
    val colorBackgroundTakePictureButton: Any?
    val colorBoxMessage: Any?
    val colorIconTakePictureButton: Any?
    val colorProgressBar: Any?
    val colorSilhouetteError: Any?
    val colorSilhouetteNeutral: Any?
    val colorSilhouetteSuccess: Any?
    val colorTextBottomDocument: Any?
    val colorTextButtonPopupError: Any?
    val colorTextMessage: Any?
    val colorTextPopupError: Any?
}
