/*
 * Dispatches one of nine unrelated actions on a single captured target, chosen by kind; kinds 0 to
 * 7 each cast target to a different type, and any other value runs the TaskSource branch. Most
 * branches are a single call, but kind 4 carries out a delegating worker's start: it resolves a
 * delegate by class name, checks the constraints of its work spec and starts it, reporting failure
 * or retry through NetworkConstraints.
 */
package app.background

import app.dispatch3.ActionRunnable
import android.util.Log
import androidx.media3.exoplayer.drm.DefaultDrmSession
import androidx.work.impl.workers.ConstraintTrackingWorker
import app.sets.LazyFactory
import app.work.WorkManagerRuntime
import br.com.evravik.otp.fragments.TotpHomeFragment
import com.google.firebase.perf.metrics.AppStartTrace
import com.google.firebase.perf.util.Timer
import events.ListenerEvent
import io.flutter.plugins.firebase.core.FlutterFirebasePluginRegistry
import logging.Logger
import messaging.IntentBinder
import network2.ConstraintsTracker
import state.UiStateHolder
import tasks.TaskSource
import tracing.TraceEntry
import v4.PlayerSession
import work.constraints.NetworkConstraints

// Runs the action selected by kind on the captured target.
class SwitchRunnable(private val target: Any?, private val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                // The event is sent before listeners.release, so the listeners still receive it.
                val collector = target as EventCollector
                val eventTime = collector.createEventTime()
                collector.sendEvent(eventTime, 1028, ListenerEvent(eventTime, 1))
                collector.listeners.release()
            }
            1 -> {
                val drmSession = target as DefaultDrmSession
                drmSession.b(null)
            }
            2 -> {
                val playback = target as androidx.media3.exoplayer.source.m_2
                playback.x()
            }
            3 -> {
                val session = target as PlayerSession
                val sessionPlayer = session.player
                sessionPlayer.update()
            }
            4 -> {
                val worker = target as ConstraintTrackingWorker
                // When worker.d already reports ErrorState, the run stops before any delegate is
                // created.
                if (worker.d.currentState is UiStateHolder.ErrorState) return
                val workerClassName = worker.inputData.b("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME")
                val logger = Logger.get()
                // A missing or empty class name marks failure without calling the factory.
                if (workerClassName == null || workerClassName.isEmpty()) {
                    logger.error(NetworkConstraints.TAG, "No worker to delegate to.")
                    val resultHolder = worker.d
                    NetworkConstraints.markFailure(resultHolder)
                    return
                }
                val workerFactory = worker.workerFactory
                // The delegate is stored in worker.e; a null from the factory marks failure,
                // logged at debug level with the same message as above.
                worker.e = workerFactory.a(worker.applicationContext, workerClassName, worker.a)
                if (worker.e == null) {
                    logger.debug(NetworkConstraints.TAG, "No worker to delegate to.")
                    val resultHolder = worker.d
                    NetworkConstraints.markFailure(resultHolder)
                    return
                }
                val work = WorkManagerRuntime.getInstance(worker.applicationContext)
                val workDao = work.workDatabase
                val workSpecId = worker.id.toString()
                val workSpecDao = workDao.workSpecDao()
                val workSpec = workSpecDao.getWorkSpec(workSpecId)
                // Without a stored work spec for this worker's id, no constraints can be tracked,
                // so the work fails.
                if (workSpec == null) {
                    val resultHolder = worker.d
                    NetworkConstraints.markFailure(resultHolder)
                    return
                }
                val trackers = work.trackers
                val workConstraintsTracker = ConstraintsTracker(trackers, worker)
                // Only this worker's own spec is tracked, and areConstraintsMet is asked about the
                // same id; unmet constraints mark a retry rather than a failure.
                workConstraintsTracker.track(LazyFactory.of(workSpec))
                val workId = worker.id.toString()
                val constraintsMet = workConstraintsTracker.areConstraintsMet(workId)
                if (!constraintsMet) {
                    logger.debug(NetworkConstraints.TAG, "Constraints not met for delegate $workerClassName. Requesting retry.")
                    val resultHolder = worker.d
                    NetworkConstraints.markRetry(resultHolder)
                    return
                }
                logger.debug(NetworkConstraints.TAG, "Constraints met for delegate $workerClassName")
                try {
                    val delegate = worker.e!!
                    val future = delegate.startWork()
                    // ActionRunnable with kind 7 is attached to the delegate's future and runs on
                    // the worker's background executor once that future completes.
                    future.addListener(ActionRunnable(worker, future, 7), worker.backgroundExecutor)
                } catch (throwable: Throwable) {
                    logger.logError(NetworkConstraints.TAG, "Delegated worker " + workerClassName + " threw exception in startWork.", throwable)
                    // If startWork throws, worker.c is read while holding worker.b: true marks a
                    // retry, false marks a failure.
                    val lock = worker.b
                    synchronized(lock) {
                        if (worker.c) {
                            logger.debug(NetworkConstraints.TAG, "Constraints were unmet, Retrying.")
                            val resultHolder = worker.d
                            NetworkConstraints.markRetry(resultHolder)
                        } else {
                            val resultHolder = worker.d
                            NetworkConstraints.markFailure(resultHolder)
                        }
                    }
                }
            }
            5 -> {
                val fragment = target as TotpHomeFragment
                TotpHomeFragment.startCountdownAnimation(fragment)
            }
            6 -> {
                val work = target as IntentBinder.BindRequest
                val intent = work.intent
                val action = intent.action
                val message = "Service took too long to process intent: " + action + " finishing."
                Log.w("FirebaseMessaging", message)
                // The request is finished right after the warning whatever the action; a null
                // action just prints as null in the message.
                work.finish()
            }
            7 -> {
                val trace = target as AppStartTrace
                // Once p is set, later runs return at once, so this branch adds at most one entry
                // per trace.
                if (trace.p != null) return
                trace.p = Timer()
                val record = trace.e
                val builder = TraceEntry.newBuilder()
                builder.setName("_experiment_preDrawFoQ")
                builder.setStartTime(trace.b().a)
                val count = trace.b()
                val timer = trace.p!!
                // The duration is the b field of the new Timer minus that of trace.b(); for
                // example, 1500 minus 1000 gives 500.
                builder.setDuration(timer.b - count.b)
                val info = builder.build()
                record.addChild(info)
                trace.e(trace.e)
            }
            else -> {
                val present = target as TaskSource
                FlutterFirebasePluginRegistry.b(present)
            }
        }
    }
}
