/*
 * Chooses which liveness presenter drives a view, reading the CameraX flag from the passed config,
 * which defaults to the SDK-wide config when the caller gives none.
 */
package io.unico.liveness.sdk.screens.presentation

import io.unico.liveness.sdk.core.OzLivenessSDK
import io.unico.liveness.sdk.customization.OzConfig
import kotlinx.coroutines.CoroutineScope

object LivenessPresenterFactory {

    /**
     * Picks the CameraX presenter when the config enables CameraX, the legacy one otherwise.
     */
    fun create(
        livenessView: LivenessMVPContract.View,
        coroutineScope: CoroutineScope,
        config: OzConfig = OzLivenessSDK.config,
    ): LivenessMVPContract.Presenter =
        if (config.cameraXEnabled) {
            // Both branches receive the same view and coroutine scope, so callers depend only on
            // the shared Presenter contract.
            LivenessXPresenter.create(livenessView, coroutineScope)
        } else {
            LivenessPresenter.create(livenessView, coroutineScope)
        }
}
