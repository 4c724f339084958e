/*
 * Reads a BMApiGateway parcelable from the "NETWORK" extra and passes it to BMNetwork.configure.
 * It then disables itself, undoing NetworkProvider's enable.
 */
package br.com.evravik.bmnetwork

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager

import br.com.evravik.bmnetwork.models.BMApiGateway

/**
 * [BroadcastReceiver] que recebe a configuração de rede ([BMApiGateway]), configura o [BMNetwork] e em seguida se desativa
 */
class NetworkReceiver: BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // If the extra is missing or of another type, the result is null and configure is skipped,
        // but the receiver is still disabled below.
        intent.getParcelableExtra("NETWORK", BMApiGateway::class.java)?.let {
                BMNetwork.configure(it, context)
        }
        val component = ComponentName(context, NetworkReceiver::class.java)

        context.packageManager.setComponentEnabledSetting(
            component,
            PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
            PackageManager.DONT_KILL_APP
        )
    }
}
