package io.unico.sdk.capture

import android.content.Context
import io.unico.liveness.dorothy.presentation.DorothyActivity
import app.sets.o_2

class DorothyLauncher(
    private val context: Context,
    private val eventReceiver: CaptureEventListener,
) {

    init {
        ModuleHolder.install(o_2.b(CaptureModuleDefinition()))
    }

    fun getDrawableState(option: CaptureOptions) {
        DorothyActivity.start(context, option, eventReceiver)
    }
}
