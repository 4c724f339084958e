/*
 * A content provider that exists only for onCreate, which Android runs when the app process
 * starts: it switches SecurityReceiver to the enabled state. It serves no data, so each query,
 * insert, update, delete and type lookup returns null or 0.
 */
package br.com.evravik.bmsecurity

import android.content.ComponentName
import android.content.ContentProvider
import android.content.ContentValues
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri

class SecurityProvider : ContentProvider() {
    override fun onCreate(): Boolean {
        // The receiver is only enabled when both context and package manager are present.
        // DONT_KILL_APP keeps the running process alive while the component state changes.
        val securityReceiver = context?.let { ComponentName(it, SecurityReceiver::class.java) }
        val context = context
        val pm = context?.packageManager

        if (securityReceiver != null && pm != null) {
            pm.setComponentEnabledSetting(
                securityReceiver,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP
            )
        }
        return false
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? = null

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int = 0

}
