/*
 * Runs one deferred action chosen by the integer taskType given at construction, treating target
 * and extra as untyped inputs that each branch casts to the types it needs, so a mismatched pair
 * fails with ClassCastException only when run() executes. Most branches forward the two objects to
 * a single call. The larger ones finish a serial executor step, detach camera use cases and then
 * close the camera or rebuild its capture session, route a messaging call's outcome into a
 * completion source, and settle a worker's result future under a lock. Nothing is kept between
 * runs beyond the three constructor values.
 */
package app.dispatch3

import android.app.Activity
import android.graphics.SurfaceTexture
import android.text.TextUtils

import androidx.camera.core.impl.UseCaseAttachState
import androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView
import androidx.work.impl.workers.ConstraintTrackingWorker

import br.com.dorvolio.ib.settings.term.SettingsTermsWebViewFragment

import com.privora.acessobio_android.onboarding.camera.UnicoCheckCameraImpl
import com.privora.acessobio_android.onboarding.camera.`UnicoCheckCameraImpl$prepareSelfieCamera$3`
import com.privora.acessobio_android.onboarding.camera.selfie.SelfieCameraListener
import com.google.firebase.messaging.FirebaseMessaging

import app.dispatch2.EventSource

import io.flutter.plugins.firebase.core.FlutterFirebasePluginRegistry
import io.unico.liveness.sdk.databinding.ActivityActionBinding
import io.unico.liveness.sdk.screens.LivenessAndroidView

import java.util.Objects

import app.tasks.CameraImpl
import app.tasks.CameraStates

import apps.AppReference
import concurrent.FutureAdapter
import deferred.DeferredOperation
import futures.ListenableResult
import hooks.ActivityHook
import results.SettableResult
import retry.RetryHelper
import storage.JsonStore
import tasks.CompletionSource
import text.StateLabels
import util.Checks
import v4.QueryInterceptor

/**
 * Runs one of several deferred tasks on [target] with [extra], selected by [taskType].
 */
class ActionRunnable(
    val target: Any?,
    val extra: Any?,
    val taskType: Int,
) : Runnable {

    override fun run() {
        // Values 0 to 3 and 5 to 13 have their own branch; 4 and any other unmatched value fall
        // into the else branch.
        when (taskType) {
            0 -> {
                val serialTask = target as androidx.appcompat.app.AppCompatDelegate.SerialExecutor
                val task = extra as Runnable
                // The finally block makes scheduleNext() run even when task throws. The exception still
                // propagates.
                try {
                    task.run()
                } finally {
                    serialTask.scheduleNext()
                }
            }

            1 -> {
                val camera = target as CameraImpl
                @Suppress("UNCHECKED_CAST")
                val useCaseInfos = extra as List<CameraImpl.UseCaseInfo>
                // Only ids reported as attached are collected and removed; an info whose id is not
                // attached is skipped without any log or change.
                val list = ArrayList<String>()
                var clearPreview = false
                for (info in useCaseInfos) {
                    if (camera.useCaseAttachState.isUseCaseAttached(info.getUseCaseId())) {
                        val attachState: UseCaseAttachState = camera.useCaseAttachState
                        val useCaseId = info.getUseCaseId()
                        attachState.b.remove(useCaseId)
                        list.add(info.getUseCaseId())
                        // Preview-related cleanup is needed only if a detached use case has type
                        // Preview.
                        if (info.getUseCaseType() == androidx.camera.core.Preview::class.java) {
                            clearPreview = true
                        }
                    }
                }
                // When nothing was detached the branch ends here, so the session, ZSL flag and
                // camera state stay untouched.
                if (!list.isEmpty()) {
                    camera.debugLog(
                        "Use cases [" + TextUtils.join(", ", list) + "] now DETACHED for camera",
                        null
                    )
                    if (clearPreview) {
                        camera.cameraControl.previewAspectRatio = null
                    }
                    // This runs once per batch, after all removals, so camera control sees the
                    // state with every listed use case gone.
                    camera.notifyCameraControlWithSessionConfig()
                    // With no attached use case configs left, the ZSL disable flag is reset to false.
                    // Otherwise it is recomputed from what remains.
                    if (camera.useCaseAttachState.attachedUseCaseConfigs.isEmpty()) {
                        camera.cameraControl.zslControl.disabledByUseCaseConfig = false
                    } else {
                        camera.updateZslDisabledByUseCaseConfigStatus()
                    }
                    // Once no session config is attached the camera is closed. Otherwise the session is rebuilt for
                    // the remaining use cases.
                    if (camera.useCaseAttachState.attachedSessionConfigs.isEmpty()) {
                        camera.cameraControl.clearInteropConfig()
                        camera.resetCaptureSession()
                        camera.cameraControl.setActive(false)
                        camera.captureSession = camera.newCaptureSession()
                        camera.debugLog("Closing camera.", null)
                        // The camera state is mapped to an ordinal to pick the close path. For
                        // example, ordinal 3 moves the camera to state 5 and calls closeCamera,
                        // while ordinal 1 asserts there is no camera device and keeps state 1.
                        when (CameraStates.ordinal(camera.state)) {
                            1 -> {
                                Checks.checkState(camera.cameraDevice == null, null)
                                camera.setState(1)
                            }

                            2, 5 -> {
                                // finishClose is reached only when a scheduled reopen was actually
                                // cancelled, and it first requires the session closer to be empty.
                                // Otherwise the camera is only moved to state 5.
                                val cancelled = camera.stateCallback.cancelScheduledReopen()
                                camera.setState(5)
                                if (cancelled) {
                                    Checks.checkState(camera.isSessionCloserEmpty(), null)
                                    camera.finishClose()
                                }
                            }

                            3 -> {
                                camera.setState(5)
                                camera.closeCamera()
                            }

                            else -> {
                                camera.debugLog(
                                    "close() ignored due to being in state: " +
                                            StateLabels.nameOf(camera.state),
                                    null
                                )
                            }
                        }
                    } else {
                        camera.updateCaptureSessionConfig()
                        camera.resetCaptureSession()
                        // The rebuilt session is opened right away only in state 4; in other
                        // states it is left reset.
                        if (camera.state == 4) {
                            camera.openCaptureSession()
                        }
                    }
                }
            }

            2 -> {
                (target as DeferredOperation).attachCompleter(extra as FutureAdapter.Completer)
            }

            3 -> {
                val source = target as EventSource
                val event = extra as EventSource.Event
                // The handler runs on whichever thread executes this Runnable, not on the thread
                // that created it.
                source.handler.handle(event)
            }

            5 -> {
                SphericalGLSurfaceView.b(target as SphericalGLSurfaceView, extra as SurfaceTexture)
            }

            6 -> {
                (target as QueryInterceptor).queryCallback.onQuery()
            }

            7 -> {
                val observer = target as ConstraintTrackingWorker
                val innerFuture = extra as ListenableResult
                // The flag check and the future update run while holding the worker's lock object,
                // so they cannot interleave with other code synchronizing on it. A set flag hands
                // the result future to RetryHelper.setRetry; otherwise the future is chained to
                // innerFuture.
                synchronized(observer.b) {
                    if (observer.c) {
                        val future: SettableResult<androidx.work.ListenableWorker.Result> = observer.d
                        RetryHelper.setRetry(future)
                    } else {
                        observer.d.setFuture(innerFuture)
                    }
                }
            }

            8 -> {
                SettingsTermsWebViewFragment.showTerms(
                    target as SettingsTermsWebViewFragment,
                    extra as String
                )
            }

            9 -> {
                `UnicoCheckCameraImpl$prepareSelfieCamera$3`.b(
                    target as SelfieCameraListener,
                    extra as UnicoCheckCameraImpl
                )
            }

            10 -> {
                val messaging = target as FirebaseMessaging
                val completion = extra as CompletionSource
                FirebaseMessaging.n
                // Any exception from the call goes into completion instead of propagating, so
                // waiters see a failed task and the executing thread does not throw.
                try {
                    completion.setResult(messaging.a())
                } catch (e: Exception) {
                    completion.setException(e)
                }
            }

            11 -> {
                FlutterFirebasePluginRegistry.a(target as AppReference, extra as CompletionSource)
            }

            12 -> {
                val hook = target as ActivityHook
                val activity = extra as Activity
                hook.owner.delegate.attach(activity)
            }

            // The map is handed to the store together with the fixed name tags.json.
            13 -> {
                (target as JsonStore).writeMap(extra as Map<*, *>, "tags.json")
            }

            else -> {
                // Reached for taskType 4 and for every value not matched above.
                LivenessAndroidView.DefaultImpls.j(
                    target as ActivityActionBinding,
                    extra as LivenessAndroidView
                )
            }
        }
    }
}
