/*
 * When the app starts, this provider enables NetworkReceiver so it can receive the gateway
 * broadcast, which that receiver later turns off again. The provider serves no data: every query,
 * type, insert, delete and update call returns null or zero.
 */
package br.com.evravik.bmnetwork

import android.content.ComponentName
import android.content.ContentProvider
import android.content.ContentValues
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri

class NetworkProvider : ContentProvider() {
    override fun onCreate(): Boolean {
        val component: ComponentName? = context?.let {
            ComponentName(it, NetworkReceiver::class.java)
        }
        val pm: PackageManager? = context?.packageManager
        // Both values are null only when no context is attached, and then nothing is enabled.
        if (component != null && pm != null) {
            // DONT_KILL_APP changes the component state without stopping the running process.
            pm.setComponentEnabledSetting(
                component,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP
            )
        }
        // Returning false tells the platform the provider did not load successfully. The data
        // methods below do nothing either way.
        return false
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
        return null
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }
}
