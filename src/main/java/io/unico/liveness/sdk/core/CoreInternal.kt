/*
 * Holds the SDK's process-wide context and shared on-device helpers. `init` stores the application
 * context only on its first call. Every call then clears files, loads the native library and
 * preloads the on-device analyzer. Other code reads `context`, which throws until a context has
 * been stored by `init` or by the `applicationContext` setter.
 */
package io.unico.liveness.sdk.core

import android.content.Context
import io.unico.liveness.sdk.analysis.ondevice.OnDeviceAnalyzer
import io.unico.liveness.sdk.analysis.ondevice.analyzers.PodiumAnalyzer
import io.unico.liveness.sdk.system.FileHelper
import java.util.concurrent.Executors

internal object CoreInternal {

    private var appContext: Context? = null

    internal var applicationContext: Context?
        get() = appContext
        set(value) {
            appContext = value
        }

    val context: Context
        get() = appContext ?: throw RuntimeException("SDK is not initialized. Call the OzLivenessSDK.init method first")

    /**
     * Created on first access, then shared by every caller.
     */
    val podiumAnalyzer: PodiumAnalyzer by lazy { PodiumAnalyzer() }

    fun init(context: Context) {
        if (appContext == null) {
            appContext = context.applicationContext
            // On first init the files are also cleared on a background thread
            Executors.newSingleThreadExecutor().execute {
                FileHelper.clearFiles(context)
            }
        }

        FileHelper.clearFiles(context)
        NativeLibWrapper.init()
        OnDeviceAnalyzer.preload()
    }
}
