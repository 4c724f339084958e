/*
 * Supplies a new ChildCache built from an empty list on each call.
 */
package com.privora.acessobio_android.onboarding

import io.unico.sdk.capture.ChildCache

internal object ChildCacheProvider : () -> ChildCache {
    override fun invoke(): ChildCache = ChildCache(emptyList())
}
