/*
 * Performs one short action on a target object each time it runs, with the action chosen by the
 * integer caseId fixed at construction. Each branch casts target to the type it expects and calls
 * into it. Values 0 to 9 have their own branches, and every other value falls to the last one. No
 * state is kept beyond the two constructor values, so posting the runnable again repeats the same
 * action.
 */
package app.dispatch4

import androidx.core.widget.ContentLoadingProgressBar
import androidx.media3.transformer.ExportException
import androidx.media3.transformer.z_2
import app.dispatch2.StateSource
import app.export.ExportSession
import app.items.ItemHost
import app.log.Logger
import app.room.QueryLiveData
import app.runtime.ObjectHandler
import app.tasks.StatefulTask
import app.timer.DelayTimer
import br.com.dorvolio.ib.facerecognition.devicechange.view.fragments.SuccessDeviceChangeFragment
import br.com.dorvolio.ib.splash.SplashActivity
import io.flutter.plugin.platform.PlatformViewsController

/**
 * Runs one of several deferred actions on [target], selected by [caseId].
 */
class DispatchRunnable(
    val target: Any,
    val caseId: Int
) : Runnable {
    override fun run() {
        // The caller must pair each caseId with a matching target type, since a mismatch throws
        // ClassCastException from that branch's cast.
        when (caseId) {
            0 -> {
                val c = target as androidx.appcompat.widget.Toolbar
                c.invalidateMenu()
            }
            1 -> {
                with(target as StateSource.Listener as StatefulTask.Callback) {
                    // close(false) runs only when state equals 2, and any other state leaves the
                    // outer object untouched.
                    if (outer.state == 2) {
                        outer.close(false)
                    }
                }
            }
            2 -> {
                with(target as ItemHost) {
                    // Reading group once into a local lets the null check and the loop see the
                    // same value, and a null group updates no items.
                    val itemGroup = group

                    if (itemGroup != null) {
                        itemGroup.items.forEach { item ->
                            item.update()
                        }
                    }
                }
            }
            3 -> {
                val d = target as androidx.core.widget.ContentLoadingProgressBar
                ContentLoadingProgressBar.d(d)
            }
            4 -> {
                with(target as ExportSession.Callback as z_2.a) {
                    outer.current = value
                    // current is assigned before start, so it stays set even if start fails. An
                    // ExportException goes to onError instead of leaving run, but any other
                    // exception still propagates.
                    try {
                        outer.exporter.start()
                    } catch (e: ExportException) {
                        onError.accept(e)
                    }
                }
            }
            5 -> {
                ObjectHandler.handle(target)
            }
            6 -> {
                val c = target as QueryLiveData
                val d = QueryLiveData.MODE
                val active = c.hasObservers()
                // compareAndSet is evaluated first, so invalidated becomes true even with no
                // observers, and then no refresh is queued. When runs race, only the one that
                // flips the flag from false can queue refreshRunnable.
                if (c.invalidated.compareAndSet(false, true) && active) {
                    c.queryExecutor().execute(c.refreshRunnable)
                }
            }
            7 -> {
                val c = target as androidx.work.impl.background.systemalarm.c_2
                // g acts as a one-time guard here: only a value of 0 is moved to 1 and lets the
                // work proceed, and later runs only log.
                if (c.g == 0) {
                    c.g = 1
                    Logger.get().debug(
                        androidx.work.impl.background.systemalarm.c_2.m,
                        "onAllConstraintsMet for ${c.c}"
                    )

                    if (c.d.d.h(c.l, null)) {
                        val timer = c.d.c
                        val workId = c.c

                        // Stopping any earlier timer for the id, recording the new runnable and
                        // listener, and posting it all happen as one step under the timer's lock.
                        synchronized(timer.lock) {
                            Logger.get().debug(DelayTimer.TAG, "Starting timer for $workId")
                            timer.stopTimer(workId)
                            val runnable = DelayTimer.TimerRunnable(timer, workId)
                            timer.timers[workId] = runnable
                            timer.listeners[workId] = c
                            // The delay is 600000 ms, so the runnable fires ten minutes later on
                            // the scheduler's handler unless it is stopped first.
                            timer.scheduler.handler.postDelayed(runnable, 600000L)
                        }
                    } else {
                        c.d()
                    }
                } else {
                    Logger.get().debug(
                        androidx.work.impl.background.systemalarm.c_2.m,
                        "Already started work for ${c.c}"
                    )
                }
            }
            8 -> {
                SuccessDeviceChangeFragment.hideLoadingOnUi(target as SuccessDeviceChangeFragment)
            }
            9 -> {
                (target as SplashActivity).continueStart()
            }
            else -> {
                val controller = target as PlatformViewsController
                PlatformViewsController.a(controller)
            }
        }
    }
}
