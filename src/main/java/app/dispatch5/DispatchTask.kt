/*
 * Packs one of several unrelated actions into a single Runnable: the constructor stores a
 * receiver, an argument and an integer type, and run() switches on type, casts both objects to
 * what that branch expects and makes one call. The branches forward camera and media events,
 * process an image capture, throw a strict-mode violation, schedule a delayed task, cancel a
 * camera binding, load a page, hand over a provider once, run a task, and write or clear a trace.
 */
package app.dispatch5

import android.content.Context
import android.hardware.camera2.CameraCaptureSession
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.util.Pair
import androidx.camera.core.ImageCaptureException
import androidx.fragment.app.strictmode.Violation
import androidx.profileinstaller.ProfileInstallerInitializer
import br.com.dorvolio.ib.commons.ui.terms_web_view.TermsWebViewFragment
import player.PlayerHolder
import uistate.UiStateHolder
import binder.CameraBinder
import lazyprovider.LazyProvider
import lazyprovider.UninitializedSentinel
import tasks.TaskExecutor
import imagecapture.CaptureProcessor
import tracing.TraceSession
import executors.ExecutorProvider
import executors.SerialExecutor
import io.unico.liveness.sdk.databinding.ActivityActionBinding
import io.unico.liveness.sdk.screens.LivenessAndroidView
import java.util.Random
import strictmode.StrictModeLevel
import app.work.ViewStateHolder
import tracestore.TraceStorage
import tracestore.TraceWriter
import profile.DelayedContextTask
import providers.Provider

/**
 * receiver and argument are cast only inside run(), so a type paired with the wrong objects is
 * accepted here and fails with ClassCastException when run() executes.
 */
class DispatchTask(@JvmField val receiver: Any?, @JvmField val argument: Any?, @JvmField val type: Int) : java.lang.Runnable {
  override fun run() {
    // Any type without its own branch, such as 2 or anything above 11, falls to else.
    when (type) {
      0 -> SessionCallbackCompat.dispatch((receiver as SessionStateCallbacks.CaptureRequestInfo).callback, argument as CameraCaptureSession)
      1 -> {
        val captureProcessor = receiver as CaptureProcessor
        val captureRequest2 = argument as CaptureProcessor.CaptureRequest2
        // Taken once before the try so the success action and both failure actions get the same
        // request object.
        val resolvableFuture = captureRequest2.request()
        try {
          if (captureRequest2.request().outputOptions != null) {
            // The on-disk path always ends in an exception here.
            captureProcessor.processOnDisk(captureRequest2)
            throw NullPointerException()
          }
          val process = captureProcessor.processInMemory(captureRequest2)
          // The cast requires mainThreadExecutor() to return a SerialExecutor, and every outcome
          // of this branch is posted through it.
          val executorService = ExecutorProvider.mainThreadExecutor()
          (executorService as SerialExecutor).execute(FetchProfileAction(resolvableFuture, process, 2))
        } catch (imageCaptureException: ImageCaptureException) {
          val executorService = ExecutorProvider.mainThreadExecutor()
          (executorService as SerialExecutor).execute(UpdateProfileAction(resolvableFuture, imageCaptureException, 1))
        } catch (runtimeException: RuntimeException) {
          // Any other RuntimeException is wrapped with error code 0 and reported through the same
          // failure action as a capture error.
          val exception = ImageCaptureException(0, "Processing failed.", runtimeException)
          val executorService = ExecutorProvider.mainThreadExecutor()
          (executorService as SerialExecutor).execute(UpdateProfileAction(resolvableFuture, exception, 1))
        }
      }
      3 -> {
        val str = receiver as String
        val violation = argument as Violation
        val strictMode = StrictModeLevel.INSTANCE
        // Logged before the throw so str and the stack trace reach the log. Violation is
        // unchecked, so it leaves run() on the calling thread.
        Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in $str", violation)
        throw violation
      }
      4 -> {
        val playerListenerTask = receiver as PlayerHolder.PlayerListenerTask
        val trackSelection = argument as Pair<Int, androidx.media3.exoplayer.source.i_2.b_2>
        playerListenerTask.playerHolder.listener.onPeriodEvent(trackSelection.first, trackSelection.second)
      }
      // After the cast, a smart cast lets mediaPeriodId be read from receiver directly.
      5 -> (argument as androidx.media3.exoplayer.drm.DrmSessionEventListener).B((receiver as androidx.media3.exoplayer.drm.DrmSessionEventListener.EventDispatcher).windowIndex, receiver.mediaPeriodId)
      6 -> {
        val context = argument as Context
        val handler = if (Build.VERSION.SDK_INT >= 28) ProfileInstallerInitializer.b_2.a(Looper.getMainLooper()) else Handler(Looper.getMainLooper())
        // Random jitter on top of a fixed delay.
        val nextInt = Random().nextInt(Math.max(1000, 1))
        // Math.max(1000, 1) is 1000, so nextInt gives 0 to 999 and the task is posted 5000 to 5999
        // ms later.
        handler.postDelayed(DelayedContextTask(context, 0), (nextInt + 5000).toLong())
      }
      7 -> {
        val viewStateHolder = receiver as ViewStateHolder
        val cameraBinder = argument as CameraBinder
        // Any state other than ErrorState leaves the binding untouched.
        if (viewStateHolder.resultFuture.value is UiStateHolder.ErrorState) {
          cameraBinder.cancel(true)
        }
      }
      8 -> TermsWebViewFragment.loadUrl(receiver as TermsWebViewFragment, argument as String)
      9 -> {
        val lazyProvider = receiver as LazyProvider
        val provider = argument as Provider
        // After a first provide(), delegate no longer holds EMPTY, so a repeat call throws.
        if (lazyProvider.delegate !== UninitializedSentinel.EMPTY) {
          throw IllegalStateException("provide() can be called only once.")
        }
        // The handler is taken and cleared and delegate is set under one lock. onProviderAvailable
        // runs after the lock is released.
        val handler = synchronized(lazyProvider) {
          val pending = lazyProvider.handler
          lazyProvider.handler = null
          lazyProvider.delegate = provider
          pending
        }
        handler.onProviderAvailable(provider)
      }
      10 -> {
        val runnable = receiver as Runnable
        val taskCallbackHandle = argument as TaskExecutor.TaskCallbackHandle
        // A normal return completes the executor with null. An Exception goes to fail() instead,
        // and an Error is not caught here.
        try {
          runnable.run()
          (taskCallbackHandle as TaskExecutor.TaskCompletionCallback).taskExecutor.complete(null)
        } catch (exception: Exception) {
          (taskCallbackHandle as TaskExecutor.TaskCompletionCallback).fail(exception)
        }
      }
      11 -> {
        val traceWriter = receiver as TraceWriter
        // A null session passes baseDir with .scope-cache and trace.json to TraceStorage.clear.
        // Otherwise the session is written to trace.json.
        val traceSession = argument as TraceSession?
        if (traceSession == null) TraceStorage.clear(traceWriter.baseDir, ".scope-cache", "trace.json")
        else traceWriter.write(traceSession, "trace.json")
      }
      else -> LivenessAndroidView.DefaultImpls.a(receiver as LivenessAndroidView, argument as ActivityActionBinding)
    }
  }
}
