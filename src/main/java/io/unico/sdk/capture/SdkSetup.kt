package io.unico.sdk.capture

import android.content.Context

/** One SDK set-up: the context, settings, an optional extra and the callbacks it reports to. */
class SdkSetup(val context: Context, val settings: SdkSettings, val extra: Any?, val callbacks: SdkCallbacks)
