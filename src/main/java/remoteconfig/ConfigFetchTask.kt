package remoteconfig

import com.google.android.gms.tasks.Tasks
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.util.concurrent.Callable

/**
 * Fetches Remote Config with the given minimum interval (0 forces a fetch) and waits for it, so it
 * must run off the main thread. A failed fetch throws, failing the task that runs it.
 */
class ConfigFetchTask(
    private val remoteConfig: FirebaseRemoteConfig,
    private val minimumFetchIntervalInSeconds: Long
) : Callable<Boolean> {
    override fun call(): Boolean {
        Tasks.await(remoteConfig.fetch(minimumFetchIntervalInSeconds))
        return true
    }
}
