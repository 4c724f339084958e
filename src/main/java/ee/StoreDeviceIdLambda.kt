package ee

import app.prefs.PreferencesManager
import android.content.Context
import android.util.Base64
import br.com.dorvolio.ib.legacy.signIn.login.register.TermsFlow
import java.security.MessageDigest
import java.security.SecureRandom
import kotlinx.coroutines.CoroutineScope
import app.form.stripSeparators
import app.config.ConfigBackup

class StoreDeviceIdLambda(private val viewModel: TermsFlow, private val context: Context) : suspend (CoroutineScope) -> Unit {
    // Keeps the known device id, or generates and persists a new one when the known id is empty
    override suspend fun invoke(scope: CoroutineScope) {
        // Preferences come first; the backup is read only when preferences hold no id.
        var deviceId = PreferencesManager.storage.get("device_id", String::class)
        if (deviceId == null) {
            deviceId = ConfigBackup(context).readConfig()
        }
        // A non-empty id is written back, so an id recovered from the backup is restored into
        // preferences.
        if (deviceId != "") {
            PreferencesManager.put("device_id", deviceId)
        }
        if (deviceId == "") {
            // 16 random bytes, so ids are neither guessable nor likely to collide.
            val seed = ByteArray(16).also { SecureRandom().nextBytes(it) }
            val digest = MessageDigest.getInstance("MD5")
            digest.update(seed)
            // MD5 gives 16 bytes, which Base64 encodes as 24 characters.
            val encoded = Base64.encodeToString(digest.digest(), Base64.DEFAULT)
            val newDeviceId = encoded.stripSeparators()
            PreferencesManager.put("device_id", newDeviceId)
            // The new id is written to both stores so either one can recover it later.
            ConfigBackup(context).writeConfig(newDeviceId)
        }
    }
}
