/*
 * Supplies a new default LoaderConfig each time it is invoked.
 */
package com.privora.acessobio_android.onboarding

import io.unico.sdk.capture.LoaderConfig

internal object ConfigProvider : () -> LoaderConfig {
    override fun invoke(): LoaderConfig = LoaderConfig()
}
