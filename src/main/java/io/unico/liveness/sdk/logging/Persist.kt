/*
 * Keeps journal text entries in a local SQLite table and hands them out in batches.
 * takeJournalEntries reads the oldest rows by rowid and reports the last rowid read and whether
 * more remain. consumeJournalEntries then deletes up to that rowid, so a take must come before its
 * consume. Rows older than KEEP_DAYS are purged whenever the database opens.
 */
package io.unico.liveness.sdk.logging

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import io.unico.liveness.sdk.core.CoreInternal
import java.util.Calendar

object Persist {
    /**
     * Opened on first access, so CoreInternal.context must be set before any call.
     */
    private val database by lazy { Helper(CoreInternal.context).writableDatabase }

    fun putJournalEntry(timestamp: Long, entry: String) {
        database.insert("journal", null, ContentValues().apply {
            put("timestamp", timestamp)
            put("entry", entry)
        })
    }

    fun takeJournalEntries(): JournalEntries {
        // One row beyond LIMIT is fetched to tell whether more entries remain
        val entries = database.query("journal", arrayOf("rowid", "entry"), null, null, null, null, "rowid ASC", "${LIMIT + 1}")
            ?.use { cursor -> generateSequence { cursor.takeIf { cursor.moveToNext() } }.map { it.getLong(0) to it.getString(1)!! }.toList() }
            ?: emptyList()

        return JournalEntries(
            entries = entries.map { it.second },
            lastRowId = entries.lastOrNull()?.first ?: -1,
            hasMore = entries.size > LIMIT
        )
    }

    /**
     * Removes every row up to lastRowId; an empty take yields -1, which matches no inserted row.
     */
    fun consumeJournalEntries(lastRowId: Long) {
        database.delete("journal", "rowid <= ?", arrayOf(lastRowId.toString()))
    }

    class JournalEntries(val entries: List<String>, val lastRowId: Long, val hasMore: Boolean)

    class Helper(context: Context) : SQLiteOpenHelper(context, "oz-persist", null, 1) {
        override fun onOpen(db: SQLiteDatabase) {
            // The cutoff is now minus KEEP_DAYS, compared in epoch milliseconds: opening on day 20
            // deletes rows stamped before day 6 at the same time of day.
            Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -KEEP_DAYS) }.also { expireDate ->
                db.delete("journal", "timestamp < ?", arrayOf(expireDate.timeInMillis.toString()))
            }
        }

        override fun onCreate(db: SQLiteDatabase) {
            db.execSQL("CREATE TABLE journal (timestamp INTEGER NOT NULL, entry TEXT NOT NULL)")
        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
    }

    private const val KEEP_DAYS = 14
    private const val LIMIT = 100
}
