/*
 * Zero-argument function whose invoke and create both return a new DefaultLogoSource, with one
 * shared instance kept in the companion.
 */
package io.unico.sdk.capture

import kotlin.jvm.internal.Lambda

internal class LogoFactoryFunction : Lambda<LogoSource>(0), Function0<LogoSource> {

    override fun invoke(): LogoSource {
        return create()
    }

    fun create(): LogoSource {
        return DefaultLogoSource()
    }

    companion object {
        val instance: LogoFactoryFunction = LogoFactoryFunction()
    }
}
