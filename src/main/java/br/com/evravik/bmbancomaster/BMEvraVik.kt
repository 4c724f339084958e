/*
 * Keeps two interaction objects for internal use, then sends network and client-key parcelables to
 * every broadcast receiver in the app's own package that handles the CONFIGURATION_MODULE action.
 */
package br.com.evravik.bmbancomaster

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Parcelable

object BMEvraVik {

    internal var networkInteract: Any?      = null
    internal var reliabilityInteract: Any?  = null

    fun <BMApiGateway : Parcelable, BMClientKeysDefined : Parcelable, BMNetworkInteract , BMReliabilityInteract > configure(
        network: BMApiGateway,
        clientKeys: BMClientKeysDefined,
        networkInteract: BMNetworkInteract,
        reliabilityInteract: BMReliabilityInteract,
        context: Context

    ) {
        this.networkInteract = networkInteract
        this.reliabilityInteract = reliabilityInteract

        val context = context.applicationContext
        Intent("CONFIGURATION_MODULE").apply {
            setPackage(context.packageName)
            // The query is limited to this package, so only the app's own receivers match. Each
            // matching receiver gets the same intent, retargeted and sent as its own broadcast.
            context.packageManager?.queryBroadcastReceivers(this, 0)?.filterNotNull()?.let { resolveInfoList ->
                resolveInfoList.forEach {
                    with(it.activityInfo) {
                        val cn =
                            ComponentName(applicationInfo.packageName, it.activityInfo.name)
                        putExtra("NETWORK", network)
                        putExtra("CLIENT_KEYS", clientKeys)

                        // Setting the component makes each broadcast explicit to one receiver. The
                        // extras are put again on every pass, but the values are the same each
                        // time.
                        component = cn
                        context.sendBroadcast(this@apply)
                    }
                }
            }
        }
    }
}
