/*
 * Keeps one StartStopToken per WorkGenerationalId and guards every read and change with a single
 * lock.
 */
package app.work

import androidx.work.impl.StartStopToken
import androidx.work.impl.model.WorkGenerationalId

class RunningWorkRegistry {

    val lock = Any()
    val entries = LinkedHashMap<WorkGenerationalId, StartStopToken>()

    fun contains(id: WorkGenerationalId): Boolean =
        synchronized(lock) { entries.containsKey(id) }

    fun getOrCreate(id: WorkGenerationalId): StartStopToken = synchronized(lock) {
        // A repeated id returns the token already stored instead of creating a new one.
        entries.getOrPut(id) { StartStopToken(id) }
    }

    fun remove(id: WorkGenerationalId): StartStopToken? =
        synchronized(lock) { entries.remove(id) }

    fun removeAllForWorkSpec(workSpecId: String): List<StartStopToken> =
        synchronized(lock) {
            // filterKeys makes a separate map, so removing its keys from entries does not change
            // the map being iterated.
            val removed = entries.filterKeys { it.workSpecId == workSpecId }
            removed.keys.forEach(entries::remove)
            removed.values.toList()
        }
}
