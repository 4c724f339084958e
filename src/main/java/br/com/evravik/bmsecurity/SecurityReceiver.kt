package br.com.evravik.bmsecurity

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import br.com.evravik.bmsecurity.models.BMClientKeysDefined

/**
 * Receives the module configuration that BMEvraVik broadcasts (SecurityProvider enables it),
 * configures BMSecurity with the client keys, then disables itself.
 */
class SecurityReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        BMSecurity.configure(context, intent.getParcelableExtra("CLIENT_KEYS", BMClientKeysDefined::class.java))
        context.packageManager.setComponentEnabledSetting(
            ComponentName(context, SecurityReceiver::class.java),
            PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
            PackageManager.DONT_KILL_APP
        )
    }
}
