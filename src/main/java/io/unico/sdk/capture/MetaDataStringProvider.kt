/*
 * Reads a string from application metadata under the key's name, returning the key's value when
 * missing.
 */
package io.unico.sdk.capture

import android.content.pm.ApplicationInfo

class MetaDataStringProvider(private val appInfo: ApplicationInfo) : ConfigValueReader {
    override fun read(key: ConfigKey): String {
        return appInfo.metaData?.getString(key.name, key.value) ?: key.value
    }
}
