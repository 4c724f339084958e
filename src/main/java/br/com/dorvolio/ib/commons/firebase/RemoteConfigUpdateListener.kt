/*
 * Keeps the active Remote Config values current: on each real-time update it activates the fetched
 * values so the manager's next reads see them, and on an error it only prints the stack trace,
 * leaving the active values unchanged.
 */
package br.com.dorvolio.ib.commons.firebase

import com.google.firebase.remoteconfig.ConfigUpdate
import com.google.firebase.remoteconfig.ConfigUpdateListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException

class RemoteConfigUpdateListener : ConfigUpdateListener {
    override fun onUpdate(configUpdate: ConfigUpdate) {
        RemoteConfigManager.getRemoteConfig().activate()
    }

    override fun onError(error: FirebaseRemoteConfigException) {
        error.printStackTrace()
    }
}
