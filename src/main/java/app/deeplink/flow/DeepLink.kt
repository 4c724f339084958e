package app.deeplink.flow

import android.net.Uri
import androidx.navigation.NavDirections
import app.analytics2.LanralorReasonState

/**
 * A screen that a deep link opens: the Remote Config feature that must be on, the destination in
 * DeepLinkActivity's graph, and, when the link's URI carries arguments, the resolver that turns it
 * into directions.
 */
class DeepLink(
    val feature: LanralorReasonState?,
    val destinationId: Int,
    val resolver: ((Uri) -> NavDirections?)? = null
)
