package app.deeplink.flow

import android.net.Uri
import androidx.navigation.NavDirections
import app.analytics2.LanralorReasonState

/**
 * A screen that a deep link opens: the destination in DeepLinkActivity's graph, the Remote Config
 * feature that must be on (none: always), and, when the link's URI carries arguments, the resolver
 * that turns it into directions. A link may be a class of its own (app.investments.TorneMexNavGraph
 * passes its graph and leaves the rest to the defaults).
 */
open class DeepLink(
    val destinationId: Int,
    val feature: LanralorReasonState? = null,
    val resolver: ((Uri) -> NavDirections?)? = null
)
