/*
 * Lists the outcomes an analysis pass can report: singleton objects for states that carry no data,
 * and data classes carrying a hint message resource with an optional icon, a failure cause, an
 * optional restart rule, or a captured bitmap.
 */
package io.unico.liveness.sdk.podium.entity

import android.graphics.Bitmap
import androidx.annotation.Keep
import io.unico.liveness.sdk.customization.Icon

@Keep
sealed class AnalysisResult {
    object NoAction : AnalysisResult()
    object PreparingTimeOut : AnalysisResult()
    object Flare : AnalysisResult()
    object GestureSuccess : AnalysisResult()
    object Success : AnalysisResult()
    object StartCapture : AnalysisResult()
    object NoFace : AnalysisResult()
    object ActionTimeOut : AnalysisResult()

    data class Hint(val messageResId: Int, val icon: Icon? = null) : AnalysisResult()
    data class Failure(val throwable: Throwable) : AnalysisResult()

    /**
     * @param rule Optional Rule value adding context to this state
     */
    data class Restart(val rule: Rule? = null) : AnalysisResult()
    data class OneShotSuccess(val bitmap: Bitmap) : AnalysisResult()
}
