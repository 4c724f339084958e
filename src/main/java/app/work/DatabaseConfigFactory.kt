/*
 * Builds SQLite open helpers whose database lives in the no-backup directory and may be lost on
 * recovery, after checking the configuration it is given.
 */
package app.work

import android.content.Context
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory

class DatabaseConfigFactory(private val context: Context): SupportSQLiteOpenHelper.Factory {
    override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper = with(configuration) {
        requireNotNull(callback) { "Must set a callback to create the configuration." }
        // An empty name fails here just as a null one does.
        require(!name.isNullOrEmpty()) {
            "Must set a non-null database name to a configuration that uses the no " +
                    "backup directory."
        }

        // The factory's own context replaces the configuration's, while the name and callback are
        // reused.
        val backupConfig = SupportSQLiteOpenHelper.Configuration(this@DatabaseConfigFactory.context, name, callback, true , true )
        FrameworkSQLiteOpenHelperFactory().create(backupConfig)
    }
}
