/*
 * Creates a new ErrorHandler every time the provider is invoked.
 */
package com.privora.acessobio_android.onboarding

import io.unico.sdk.capture.ErrorHandler

internal object ErrorProvider : () -> ErrorHandler {
    override fun invoke(): ErrorHandler = ErrorHandler()
}
