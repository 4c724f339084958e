package io.unico.sdk.capture

import com.google.gson.Gson

/** The [CoroutineHandle] over the registered [AutoSizeMaxTextSize] and [Gson]. */
class Invalidate(private val autoSize: AutoSizeMaxTextSize, private val gson: Gson) : CoroutineHandle
