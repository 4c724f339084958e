/*
 * Runs one of six deferred jobs on an untyped target selected by kind: refresh, closed-session
 * notification, a locked update on a camera object, handler-thread shutdown, database live-data
 * recompute, or a work step. The recompute branch registers its observer once, then keeps
 * computing while the data is marked invalid. A compare-and-set flag makes sure only one thread
 * computes at a time.
 */
package app.tasks

import android.os.HandlerThread
import androidx.camera.core.g_2
import database.ChangeTracker
import database.TrackingLiveData
import java.util.LinkedHashSet

class TaskRunnable(val target: Any, val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                (target as PendingRefresh).refresh()
                return
            }
            1 -> {
                val set = target as LinkedHashSet<CaptureSessionEntry>
                // Each entry's own callback receives onClosed with that entry, in the set's
                // insertion order.
                for (entry: CaptureSessionEntry in set) {
                    entry.callback().onClosed(entry)
                }

                return
            }
            2 -> {
                val obj = target as g_2
                // Clearing w and taking v happen under the lock on u, so v is read and reset in
                // one step and passed to f at most once.
                synchronized(obj.u) {
                    obj.w = null

                    val cameraInfoData = obj.v
                    if (cameraInfoData != null) {
                        obj.v = null
                        obj.f(cameraInfoData)
                    }
                }
                return
            }
            3 -> {
                val handlerThread = target as HandlerThread
                // quitSafely lets messages that are already due be handled before the looper
                // stops, then ends the thread's loop.
                handlerThread.quitSafely()
                return
            }
            4 -> {
                val liveData = target as TrackingLiveData
                // The compare-and-set limits observer registration to the first run, even when
                // several runs race.
                if (liveData.registered.compareAndSet(false, true)) {
                    val tracker = liveData.database.invalidationTracker
                    val observer = liveData.observer
                    tracker.addObserver(ChangeTracker.WrappedObserver(tracker, observer))
                }
                var computed: Boolean
                do {
                    computed = false
                    // If another thread holds the compute flag, this run skips computing; computed
                    // stays false, so the outer loop exits.
                    if (liveData.computing.compareAndSet(false, true)) {
                        // as long as it is invalid, keep computing.
                        try {
                            var value: Any? = null
                            // Each pass clears the invalid flag before computing, so an
                            // invalidation arriving mid-computation triggers another pass; only
                            // the last value is posted.
                            while (liveData.invalid.compareAndSet(true, false)) {
                                try {
                                    value = liveData.computeFunction.call()
                                    computed = true
                                } catch (e: Exception) {
                                    // A compute failure is rethrown wrapped in a RuntimeException,
                                    // and the finally block still releases the compute flag.
                                    throw RuntimeException(
                                        "Exception while computing database live data.",
                                        e
                                    )
                                }
                            }
                            if (computed) {
                                liveData.postComputedValue(value)
                            }
                        } finally {
                            // release compute lock
                            liveData.computing.set(false)
                        }
                    }
                    // check invalid after releasing the compute lock, so an invalidation
                    // that arrived meanwhile is not left unhandled
                } while (computed && liveData.invalid.get())
            }
            else -> {
                // Kind 5, any larger kind and any negative kind all reach this branch.
                androidx.work.impl.background.systemalarm.c_2.c(target as androidx.work.impl.background.systemalarm.c_2)
            }
        }
    }

    }
