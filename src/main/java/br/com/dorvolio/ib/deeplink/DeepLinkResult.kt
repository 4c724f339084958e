/*
 * These are the outcomes of resolving a deep link: Idle opens nothing, and the success cases carry
 * the link or computed directions.
 */
package br.com.dorvolio.ib.deeplink

import androidx.navigation.NavDirections
import app.deeplink.flow.DeepLink

internal sealed class DeepLinkResult {
    object Idle : DeepLinkResult()
    data class SuccessDeepLink(val deepLink: DeepLink) : DeepLinkResult()
    data class SuccessDirections(
        val deepLink: DeepLink,
        val directions: NavDirections
    ) : DeepLinkResult()
}
