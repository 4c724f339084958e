/*
 * Installs CaptureModuleDefinition into ModuleHolder on construction, then opens DorothyActivity
 * with the given options and listener whenever getDrawableState is called.
 */
package io.unico.sdk.capture

import android.content.Context
import io.unico.liveness.dorothy.presentation.DorothyActivity

class DorothyLauncher(
    private val context: Context,
    private val eventReceiver: CaptureEventListener,
) {

    init {
        ModuleHolder.install(listOf(CaptureModuleDefinition()))
    }

    fun getDrawableState(option: CaptureOptions) {
        DorothyActivity.start(context, option, eventReceiver)
    }
}
