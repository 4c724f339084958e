/*
 * Content provider used only for its startup hook: Android creates providers when the app process
 * starts, so onCreate turns on ReliabilityReceiver then; every data operation is a stub returning
 * null or zero.
 */
package br.com.evravik.bmreliability

import android.content.ComponentName
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri

class ReliabilityProvider : ContentProvider() {
    override fun onCreate(): Boolean {
        // Enables ReliabilityReceiver when the provider is created, without killing the app.
        val componentName = context?.let {
            ComponentName(it,
                ReliabilityReceiver::class.java)
        }
        val packageManager = context?.packageManager

        if (componentName != null && packageManager != null) {
            // State 1 is COMPONENT_ENABLED_STATE_ENABLED and flag 1 is DONT_KILL_APP.
            packageManager.setComponentEnabledSetting(componentName,
                1,
                1)
        }
        return false
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?,
    ): Cursor? {
        return null
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?,
    ): Int {
        return 0
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }

    override fun getType(uri: Uri): String? {
        return null
    }
}
