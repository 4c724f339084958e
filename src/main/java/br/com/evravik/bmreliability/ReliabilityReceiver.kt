/*
 * Handles only the first delivery. It configures BMReliability, then turns its own component off,
 * so later broadcasts no longer reach it.
 */
package br.com.evravik.bmreliability

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager

/** Receives the module configuration broadcast, installs the reliability listener and then disables itself. */
class ReliabilityReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        BMReliability.configure()
        // DONT_KILL_APP keeps the running process alive while the component is disabled.
        context.packageManager.setComponentEnabledSetting(
            ComponentName(context, ReliabilityReceiver::class.java),
            PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
            PackageManager.DONT_KILL_APP
        )
    }
}
