/*
 * Creates a device ID only when the repository returns an empty one. It hashes 16 random bytes
 * with MD5, Base64-encodes the digest, strips separators, then saves the result under device_id
 * and writes it to ConfigBackup.
 */
package app.login.support

import android.content.Context
import android.util.Base64

import app.config.ConfigBackup
import app.form.stripSeparators
import app.prefs.PreferencesManager

import br.com.dorvolio.ib.legacy.signIn.login.LoginReducer

import java.security.MessageDigest
import java.security.SecureRandom


internal suspend fun deviceIdCoroutine(repository: LoginReducer, context: Context) {
    if (repository.getDeviceId(context) == "") {
        // The value is 16 random bytes.
        val uuidMD5 = ByteArray(16).also { SecureRandom().nextBytes(it) }
        val md = MessageDigest.getInstance("MD5")
        val content = uuidMD5

        md.update(content)
        val digest = md.digest()
        // A 16-byte digest encodes to 24 characters with padding, and Base64.DEFAULT adds a
        // trailing newline.
        val deviceId = Base64.encodeToString(digest, Base64.DEFAULT).stripSeparators()
        PreferencesManager.put("device_id", deviceId)
        ConfigBackup(context).writeConfig(deviceId)
    }
}
