/*
 * Creates a new CaptureSelector every time the provider is invoked.
 */
package com.privora.acessobio_android.onboarding

import io.unico.sdk.capture.CaptureSelector

internal object SelectorProvider : () -> CaptureSelector {
    override fun invoke(): CaptureSelector = CaptureSelector()
}
