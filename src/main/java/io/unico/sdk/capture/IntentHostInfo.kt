package io.unico.sdk.capture

import android.content.Intent

/** The host information that the capture screen was started with, read from its intent. */
class IntentHostInfo(val intent: Intent) : AcessoBioConfigJsonHostInfo {
    override fun hostInfo(): HostInfo = HostInfo()
}
