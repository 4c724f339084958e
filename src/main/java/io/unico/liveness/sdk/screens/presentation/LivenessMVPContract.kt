/*
 * The two sides of the liveness screen. The Presenter is bound to the screen's binding and runs,
 * restarts and stops the action sequence. The View, a LifecycleOwner, receives hints, face-fit
 * state, scan animation, bounds and log text, and ends the session through shutDown.
 */
package io.unico.liveness.sdk.screens.presentation

import android.content.Context
import android.graphics.RectF
import android.util.Size
import androidx.annotation.StringRes
import androidx.lifecycle.LifecycleOwner
import io.unico.liveness.sdk.core.model.OzAbstractMedia
import io.unico.liveness.sdk.core.model.OzAction
import io.unico.liveness.sdk.customization.Icon
import io.unico.liveness.sdk.databinding.ActivityActionBinding

/** The liveness screen (activity or fragment) and the presenter that drives its camera and actions. */
interface LivenessMVPContract {

    interface View : LifecycleOwner {
        fun getContext(): Context?
        fun updateFrameRelativeHeight(relativeHeight: Float)
        fun lowLightDetected(level: Float)
        fun updateHint(@StringRes messageResId: Int, icon: Icon? = null)
        fun updateLogText(log: String)
        fun updateBounds(analyzedSize: Size, boundingBox: RectF)
        fun setFaceFitted(value: Boolean)
        fun startScan()
        fun stopScan()
        /**
         * Codes used by BasePresenter: -1 with media on success, 5 with the error message, 6 for
         * an empty action list, 7 on cancel, 12 on preparing timeout.
         */
        fun shutDown(resultCode: Int, result: List<OzAbstractMedia>? = null, errorMessage: String? = null)
        fun showActionTimeoutDialog()
    }

    interface Presenter {
        var shutDowned: Boolean
        val previewSize: Size?
        fun bind(binding: ActivityActionBinding, context: Context)
        fun startLiveness(context: Context, actions: List<OzAction>)
        fun stopLiveness()
        fun restartCurrentAction()
        fun onDestroy()
    }
}
