/*
 * Emits one DeepLinkResult per call from a launched job. A disabled feature, or a resolver that
 * returns null, emits Idle.
 */
package br.com.dorvolio.ib.deeplink

import android.net.Uri
import br.com.dorvolio.ib.commons.firebase.RemoteConfigManager
import app.deeplink.flow.DeepLink
import kotlinx.coroutines.Job
import app.event.MviViewModel

internal class DeepLinkViewModel : MviViewModel<DeepLinkResult>() {

    fun resolveDeepLink(deepLink: DeepLink, uri: Uri): Job = launch {
        if (!RemoteConfigManager.isFeatureEnabled(deepLink.feature)) {
            emit(DeepLinkResult.Idle)
            return@launch
        }
        (deepLink.resolver?.invoke(uri)).let { directions ->
            when {
                deepLink.resolver == null -> {
                    emit(DeepLinkResult.SuccessDeepLink(deepLink))
                }

                directions == null -> {
                    emit(DeepLinkResult.Idle)
                }

                else -> {
                    emit(DeepLinkResult.SuccessDirections(deepLink, directions))
                }
            }
        }
    }
}
