/*
 * Supplies a fresh CaptureComponent each time this no-argument function object is invoked.
 */
package com.privora.acessobio_android.onboarding

import io.unico.sdk.capture.CaptureComponent

object CaptureComponentFactory : Function0<CaptureComponent> {
    override fun invoke(): CaptureComponent = CaptureComponent()
}
