/*
 * Runs one deferred action on a single untyped target chosen by taskType, and each branch casts
 * target to the type it needs, so a mismatch fails with ClassCastException at run time. The
 * branches are independent of one another: syncing stored locales, finishing a capture session,
 * completing a future with null, releasing a Surface, a guarded one-time release of a DRM session
 * reference, a query callback, finishing an activity, navigating to device registration, and
 * recording app-start subtraces. No state lives in this class itself. Repeat runs are limited only
 * where the target's own fields are checked, as in the DRM and app-start branches.
 */
package app.dispatch3

import android.app.Activity
import android.content.Context
import android.view.Surface

import androidx.media3.exoplayer.drm.DefaultDrmSessionManager
import androidx.media3.exoplayer.drm.DrmSession

import br.com.evravik.otp.activities.ValidationTokenActivity
import br.com.dorvolio.ib.facerecognition.R
import br.com.dorvolio.ib.facerecognition.devicechange.view.fragments.UnidentifiedDevicesFragment

import com.google.firebase.perf.metrics.AppStartTrace
import com.google.firebase.perf.util.Timer

import java.util.Objects

import app.tasks.CaptureSessionBase

import concurrent.FutureAdapter
import metrics.TraceRecord
import navigation.NavControllerLookup

import v4.QueryInterceptor

/**
 * Runs one of several deferred tasks on [target], selected by [taskType].
 */
class TaskRunnable(
    val target: Any?,
    val taskType: Int,
) : Runnable {

    override fun run() {
        when (taskType) {
            0 -> {
                androidx.appcompat.app.AppCompatDelegate.syncRequestedAndStoredLocales(target as Context)
            }

            1 -> {
                val lifecycleTaskExecutor = target as CaptureSessionBase
                lifecycleTaskExecutor.onSessionFinished(lifecycleTaskExecutor)
            }

            // Completing with null marks the future as successful with no value.
            2 -> {
                (target as FutureAdapter.Completer).set(null)
            }

            3 -> {
                (target as Surface).release()
            }

            // The body runs only while the reference's boolean is false and sets it to true at the
            // end, so running the same task twice releases and removes the reference only once.
            4 -> {
                val drmSessionRef = target as DefaultDrmSessionManager.d_2
                if (!drmSessionRef.c) {
                    val session: DrmSession? = drmSessionRef.b
                    // With a null session the release call is skipped, but the reference is still
                    // removed from the manager's collection and marked done.
                    session?.b(drmSessionRef.a)
                    drmSessionRef.`this$0`.n.remove(drmSessionRef)
                    drmSessionRef.c = true
                }
            }

            5 -> {
                (target as QueryInterceptor).queryCallback.onQuery()
            }

            6 -> {
                val activity: Activity = target as ValidationTokenActivity
                ValidationTokenActivity.DEFAULT_CODE
                activity.finish()
            }

            7 -> {
                val unidentifiedFragment = target as UnidentifiedDevicesFragment
                // Navigation happens before the loading indicator is hidden, so the indicator
                // stays up until the navigate call returns.
                NavControllerLookup.find(unidentifiedFragment)
                    .navigate(R.id.registerDevicesFragment, null, null)
                unidentifiedFragment.hideLoading()
            }

            else -> {
                // Reached for taskType 8 and any other unmatched value.
                val appStartTraceRef = target as AppStartTrace
                // The block runs only while this field is null and assigns a new Timer to it
                // first, so a second run does nothing.
                if (appStartTraceRef.q == null) {
                    Objects.requireNonNull(appStartTraceRef.c)
                    appStartTraceRef.q = Timer()
                    val builder3 = TraceRecord.newBuilder()
                    builder3.setName("_experiment_onDrawFoQ")
                    builder3.setClientStartTimeUs(appStartTraceRef.b().a)
                    val startTime = appStartTraceRef.b()
                    val onDrawTime = appStartTraceRef.q
                    Objects.requireNonNull(startTime)
                    // Duration is the difference of the two timers' values. For example, 1,250,000
                    // minus 1,000,000 gives 250,000 microseconds.
                    builder3.setDurationUs(onDrawTime.b - startTime.b)
                    appStartTraceRef.e.addSubtrace(builder3.build())
                    // The process-start-to-class-load subtrace is added only when this field is
                    // non-null.
                    if (appStartTraceRef.h != null) {
                        val builder4 = TraceRecord.newBuilder()
                        builder4.setName("_experiment_procStart_to_classLoad")
                        builder4.setClientStartTimeUs(appStartTraceRef.b().a)
                        val processStart = appStartTraceRef.b()
                        val classLoadTime = appStartTraceRef.a()
                        Objects.requireNonNull(processStart)
                        builder4.setDurationUs(classLoadTime.b - processStart.b)
                        appStartTraceRef.e.addSubtrace(builder4.build())
                    }
                    val builder5 = appStartTraceRef.e
                    val stringValue =
                        if (appStartTraceRef.v) "true" else "false"
                    Objects.requireNonNull(builder5)
                    builder5.r()
                    @Suppress("UNCHECKED_CAST")
                    (TraceRecord.getMutableCustomAttributes(builder5.b as TraceRecord)
                            as com.google.protobuf.MapFieldLite<String, String>)
                        .put("systemDeterminedForeground", stringValue)
                    appStartTraceRef.e.putCounter("onDrawCount", appStartTraceRef.t)
                    appStartTraceRef.e.addPerfSessions(appStartTraceRef.r.a())
                    val trace = appStartTraceRef.e
                    // All subtraces, attributes, the counter and sessions are added before the
                    // finished builder is passed on.
                    appStartTraceRef.e(trace)
                }
            }
        }
    }

}
