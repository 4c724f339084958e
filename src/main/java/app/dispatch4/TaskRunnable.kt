/*
 * Performs one short action on a target object when run, chosen by the integer kind given at
 * construction. Kinds 0 to 3 each cast target to their own type, and any other kind treats it as
 * an InvalidationClient.
 */
package app.dispatch4

import android.os.RemoteException
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import app.room.InvalidationClient
import app.tasks.CaptureSession

/**
 * Runs one of several deferred actions on [target], selected by [kind].
 */
class TaskRunnable(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                (target as DeferredTask).execute()
            }
            1 -> {
                (target as app.dispatch2.ActionCallbacks).onStart()
            }
            2 -> {
                androidx.camera.core.impl.g_2.a((target as CaptureSession).surfaces)
            }
            3 -> {
                with(target as ProcessLifecycleOwner) {
                    val companion: ProcessLifecycleOwner.b_2 = ProcessLifecycleOwner.i
                    // ON_PAUSE is dispatched only when b is 0, and that also sets c. ON_STOP then
                    // needs a to be 0 and c to be true, and c may already be true from before, so
                    // ON_STOP can fire in a run that skipped ON_PAUSE.
                    if (b == 0) {
                        c = true
                        f.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                    }
                    if (a == 0 && c) {
                        f.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
                        d = true
                    }

                }
            }
            else -> {
                with(target as InvalidationClient) {
                    try {
                        // A null service registers nothing. If registerCallback throws
                        // RemoteException, clientId is not updated and the observer is not added;
                        // only a warning is logged.
                        service?.let { iMultiInstanceInvalidationService ->
                            clientId = iMultiInstanceInvalidationService.registerCallback(callback, name)
                            val invalidationTracker = tracker
                            val invalidationObserver = observer
                            invalidationTracker.addObserver(invalidationObserver)
                        }
                    } catch (e: RemoteException) {
                        Log.w("ROOM", "Cannot register multi-instance invalidation callback", e)
                    }
                }
            }
        }
    }
}
