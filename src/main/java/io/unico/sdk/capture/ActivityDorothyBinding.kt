/*
 * Wraps a DorothyRetryBinding and gives its views the names DorothyActivity uses. inflate creates
 * the wrapped binding, and getRoot returns its root. Each field is read once at construction, so
 * it always refers to the view of that one inflation.
 */
package io.unico.sdk.capture

import android.view.LayoutInflater
import android.view.View

/** DorothyActivity's names for the views of activity_dorothy, which DorothyRetryBinding binds. */
class ActivityDorothyBinding private constructor(private val views: DorothyRetryBinding) {
    val container = views.rootLayout
    val titleText = views.retryWaitMessage
    val messageText = views.retryMessage
    val tryAgainButton = views.retryTryAgainButton
    val captureProgress = views.unicoProgressBar
    val predictProgress = views.retryProgress
    val alertIcon = views.retryIcon
    val tryAgainLayout = views.retryTryAgainContainer
    val predictLoadingLayout = views.retryLoadingContainer

    fun getRoot(): View = views.root

    companion object {
        fun inflate(inflater: LayoutInflater) = ActivityDorothyBinding(DorothyRetryBinding.inflate(inflater))
    }
}
