package com.privora.acessobio_android.onboarding

import app.sets.EmptyLists
import io.unico.sdk.capture.ChildCache

internal object ChildCacheProvider : () -> ChildCache {
    override fun invoke(): ChildCache = ChildCache(EmptyLists.EMPTY)
}
