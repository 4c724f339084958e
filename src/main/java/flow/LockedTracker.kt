/*
 * Implements WindowInfoTracker by delegation: each windowLayoutInfo request for an activity goes
 * to the wrapped tracker, and that tracker's layout-info flow is returned unchanged.
 */
package flow

import android.app.Activity
import java.util.concurrent.locks.ReentrantLock
import kotlinx.coroutines.flow.Flow
import androidx.window.layout.WindowLayoutInfo
import androidx.window.layout.WindowInfoTracker

class LockedTracker(
    private val tracker: WindowInfoTracker
) : WindowInfoTracker {
    private val lock = ReentrantLock()
    private val cache = mutableMapOf<Activity?, Any?>()
    override fun windowLayoutInfo(activity: Activity): Flow<WindowLayoutInfo> =
        tracker.windowLayoutInfo(activity)
}
