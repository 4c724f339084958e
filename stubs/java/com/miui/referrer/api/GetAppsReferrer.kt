// Stand-in for the GetApps store's install-referrer client, which AppsFlyer's SDK links against and
// no registry that the build reaches serves. Only the members AppsFlyer calls: this host has no
// GetApps store, so a connection finishes with the service unavailable and gives no referrer.
package com.miui.referrer.api

import android.content.Context

interface GetAppsReferrerStateListener {
    fun onGetAppsReferrerSetupFinished(state: Int)
    fun onGetAppsServiceDisconnected()
}

class GetAppsReferrerDetails(
    val installReferrer: String?,
    val referrerClickTimestampSeconds: Long,
    val installBeginTimestampSeconds: Long,
    val referrerClickTimestampServerSeconds: Long,
    val installBeginTimestampServerSeconds: Long,
    val installVersion: String?,
)

class GetAppsReferrerClient private constructor() {
    private var listener: GetAppsReferrerStateListener? = null

    fun startConnection(listener: GetAppsReferrerStateListener) {
        this.listener = listener
        listener.onGetAppsReferrerSetupFinished(SERVICE_UNAVAILABLE)
    }

    fun isReady(): Boolean = false

    fun getInstallReferrer(): GetAppsReferrerDetails = throw IllegalStateException("GetApps service unavailable")

    fun endConnection() {
        listener = null
    }

    class Builder(private val context: Context) {
        fun build(): GetAppsReferrerClient = GetAppsReferrerClient()
    }

    companion object {
        const val SERVICE_UNAVAILABLE = 1
        fun newBuilder(context: Context): Builder = Builder(context)
    }
}
