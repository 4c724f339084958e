/*
 * Prepares a selfie, document or general camera by calling a capture method, found through
 * reflection, on a background thread, and reports the result to a listener on the main thread.
 * Each prepare method puts a new PrepareCallback for its own listener into iPrepareCamera, keeps a
 * local copy of it, and queues a task. The task reads the Method from ReflectionCache.methodCache,
 * or resolves and stores it if it is absent. It then invokes the Method on unicoCheck with the
 * config, the callback and a flag that only the selfie variants set to true.
 */
package com.privora.acessobio_android.onboarding.camera

import android.graphics.Color
import android.os.AsyncTask
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import androidx.lifecycle.LifecycleOwner
import com.privora.acessobio_android.onboarding.AcessoBioConfigDataSource
import com.privora.acessobio_android.onboarding.camera.document.DocumentCameraListener
import com.privora.acessobio_android.onboarding.camera.document.DocumentCameraOpener
import com.privora.acessobio_android.onboarding.camera.selfie.SelfieCameraListener
import com.privora.acessobio_android.onboarding.camera.selfie.SelfieCameraOpener
import com.privora.acessobio_android.services.dto.ErrorBio
import io.unico.sdk.capture.ReflectionCache
import io.unico.sdk.capture.PrepareCallback
import java.lang.reflect.Method

/**
 * unicoCheck is both the object the reflected method is invoked on and the value each opener is
 * built around.
 */
class UnicoCheckCameraImpl(internal val unicoCheck: LifecycleOwner) : UnicoCheckCamera {
    /**
     * Holds the callback of the most recent prepare call of any kind. It is assigned on the
     * caller's thread before the task is queued, and only this class can set it.
     */
    var iPrepareCamera: PrepareCallback? = null
        private set

    override fun prepareCamera(config: AcessoBioConfigDataSource, cameraListener: CameraListener) {
        iPrepareCamera = object : PrepareCallback {
            override fun onSuccess() {
                // The catch block below calls onError on the background thread, so both outcomes
                // are posted to the main looper before any listener method runs.
                Handler(Looper.getMainLooper()).post(Runnable {
                    cameraListener.onCameraReady(CameraOpener(unicoCheck))
                })
            }

            override fun onError(error: ErrorBio) {
                Handler(Looper.getMainLooper()).post(Runnable {
                    cameraListener.onCameraFailed(error)
                })
            }
        }
        // The callback is captured when the task is queued, so a later prepare call that lands
        // before this task starts does not change what this invocation receives.
        val callback = iPrepareCamera!!
        // AsyncTask.execute hands the block to AsyncTask's shared serial executor, so the lookup
        // and the capture call run off the caller's thread, one queued task after another.
        AsyncTask.execute {
            val owner = unicoCheck
            // Resolves the hidden capture class reflectively, caching the looked-up Method
            try {
                // The third argument is false here and in both document variants, and true in both
                // selfie variants.
                val args = arrayOf<Any?>(config, callback, false)
                // This cache key is also used by the prepareDocumentCamera and prepareSelfieCamera
                // overloads that take AcessoBioConfigDataSource. Whichever of them runs first
                // stores the Method, and the others reuse it without their own lookup.
                var method = ReflectionCache.methodCache[-779936067]
                if (method == null) {
                    val elapsedRealtime = SystemClock.elapsedRealtime()
                    val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                    val zoomControlsTimeout1 = ViewConfiguration.getZoomControlsTimeout()
                    // getMethod matches parameter types exactly, and Boolean::class.javaObjectType
                    // is java.lang.Boolean, so the target must declare the boxed type and not a
                    // primitive boolean. A failed resolution or lookup, or a failed cast to Class,
                    // throws into the catch below.
                    method = (ReflectionCache.resolveClass(
                        (elapsedRealtime.compareTo(0L) - 1).toChar(),
                        32 - zoomControlsTimeout.compareTo(0L),
                        zoomControlsTimeout1.compareTo(0L) + 786
                    ) as Class<*>)
                        .getMethod("setY", AcessoBioConfigDataSource::class.java, PrepareCallback::class.java, Boolean::class.javaObjectType)
                    // The Method is stored only after a successful lookup, so after a failure the
                    // next call tries the lookup again.
                    ReflectionCache.methodCache[-779936067] = method
                }
                (method as Method).invoke(owner, *args)
            } catch (e: Throwable) {
                // Method.invoke wraps the target's own exception in InvocationTargetException, so
                // the cause is the original. It goes to the listener as a failure (code 101, which
                // the selfie channel reports for a camera that failed to prepare), instead of being
                // thrown on the background thread, where it would crash the app.
                callback.onError(ErrorBio(101, (e.cause ?: e).toString()))
            }
        }
    }

    /**
     * Follows the same steps as prepareCamera, but with a String config and the flag set to true.
     * Success gives a SelfieCameraOpener, and failure goes to onSelfieFailed.
     */
    override fun prepareSelfieCamera(config: String, selfieCameraListener: SelfieCameraListener) {
        iPrepareCamera = object : PrepareCallback {
            override fun onSuccess() {
                Handler(Looper.getMainLooper()).post(Runnable {
                    selfieCameraListener.onCameraReady(SelfieCameraOpener(unicoCheck))
                })
            }

            override fun onError(error: ErrorBio) {
                Handler(Looper.getMainLooper()).post(Runnable {
                    selfieCameraListener.onSelfieFailed(error)
                })
            }
        }
        val callback = iPrepareCamera!!
        AsyncTask.execute {
            val owner = unicoCheck
            // Resolves the hidden capture class reflectively, caching the looked-up Method
            try {
                val args = arrayOf<Any?>(config, callback, true)
                // This key is shared with the String overload of prepareDocumentCamera, which asks
                // getMethod for the same parameter types. A Method stored by either method is
                // reused by the other.
                var method = ReflectionCache.methodCache[2128059767]
                if (method == null) {
                    method = (ReflectionCache.resolveClass(
                        ExpandableListView.getPackedPositionGroup(0L).toChar(),
                        31 - View.MeasureSpec.makeMeasureSpec(0, 0),
                        786 - TextUtils.indexOf("", '0', 0, 0)
                    ) as Class<*>)
                        .getMethod("setY", String::class.java, PrepareCallback::class.java, Boolean::class.javaObjectType)
                    ReflectionCache.methodCache[2128059767] = method
                }
                (method as Method).invoke(owner, *args)
            } catch (e: Throwable) {
                // Example: if the invoked method throws IllegalStateException("busy"), invoke
                // wraps it and the cause is unwrapped. The listener then gets ErrorBio(101,
                // "java.lang.IllegalStateException: busy") through onSelfieFailed on the main
                // thread.
                callback.onError(ErrorBio(101, (e.cause ?: e).toString()))
            }
        }
    }

    /**
     * Prepares the document camera from a String config with the flag false. Success gives a
     * DocumentCameraOpener, and failure goes to onDocumentFailed.
     */
    override fun prepareDocumentCamera(config: String, documentCameraListener: DocumentCameraListener) {
        iPrepareCamera = object : PrepareCallback {
            override fun onSuccess() {
                Handler(Looper.getMainLooper()).post(Runnable {
                    documentCameraListener.onCameraReady(DocumentCameraOpener(unicoCheck))
                })
            }

            override fun onError(error: ErrorBio) {
                Handler(Looper.getMainLooper()).post(Runnable {
                    documentCameraListener.onDocumentFailed(error)
                })
            }
        }
        val callback = iPrepareCamera!!
        AsyncTask.execute {
            val owner = unicoCheck
            // Resolves the hidden capture class reflectively, caching the looked-up Method
            try {
                val args = arrayOf<Any?>(config, callback, false)
                var method = ReflectionCache.methodCache[2128059767]
                if (method == null) {
                    method = (ReflectionCache.resolveClass(
                        TextUtils.getTrimmedLength("").toChar(),
                        31 - Color.green(0),
                        787 - (ViewConfiguration.getScrollBarFadeDuration() shr 16)
                    ) as Class<*>)
                        .getMethod("setY", String::class.java, PrepareCallback::class.java, Boolean::class.javaObjectType)
                    ReflectionCache.methodCache[2128059767] = method
                }
                (method as Method).invoke(owner, *args)
            } catch (e: Throwable) {
                callback.onError(ErrorBio(101, (e.cause ?: e).toString()))
            }
        }
    }

    /**
     * This overload shares its cache entry and its false flag with prepareCamera. It differs from
     * prepareCamera only in the listener methods it reports to and the opener type it passes.
     */
    override fun prepareDocumentCamera(config: AcessoBioConfigDataSource,documentCameraListener: DocumentCameraListener) {
        iPrepareCamera = object : PrepareCallback {
            override fun onSuccess() {
                Handler(Looper.getMainLooper()).post(Runnable {
                    documentCameraListener.onCameraReady(DocumentCameraOpener(unicoCheck))
                })
            }

            override fun onError(error: ErrorBio) {
                Handler(Looper.getMainLooper()).post(Runnable {
                    documentCameraListener.onDocumentFailed(error)
                })
            }
        }
        val callback = iPrepareCamera!!
        AsyncTask.execute {
            val owner = unicoCheck
            // Resolves the hidden capture class reflectively, caching the looked-up Method
            try {
                val args = arrayOf<Any?>(config, callback, false)
                var method = ReflectionCache.methodCache[-779936067]
                if (method == null) {
                    val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                    method = (ReflectionCache.resolveClass(
                        (1 - globalActionKeyTimeout.compareTo(0L)).toChar(),
                        KeyEvent.getDeadChar(0, 0) + 31,
                        TextUtils.indexOf("", '0') + 788
                    ) as Class<*>)
                        .getMethod("setY", AcessoBioConfigDataSource::class.java, PrepareCallback::class.java, Boolean::class.javaObjectType)
                    ReflectionCache.methodCache[-779936067] = method
                }
                (method as Method).invoke(owner, *args)
            } catch (e: Throwable) {
                // An exception thrown by the lookup itself, such as NoSuchMethodException, has no
                // cause, so its own toString becomes the message.
                callback.onError(ErrorBio(101, (e.cause ?: e).toString()))
            }
        }
    }
    /**
     * Passes true and shares its cache entry with prepareCamera, so only the flag and the listener
     * differ from that call.
     */
    override fun prepareSelfieCamera(config: AcessoBioConfigDataSource, selfieCameraListener: SelfieCameraListener) {
        iPrepareCamera = object : PrepareCallback {
            override fun onSuccess() {
                Handler(Looper.getMainLooper()).post(Runnable {
                    selfieCameraListener.onCameraReady(SelfieCameraOpener(unicoCheck))
                })
            }

            override fun onError(error: ErrorBio) {
                Handler(Looper.getMainLooper()).post(Runnable {
                    selfieCameraListener.onSelfieFailed(error)
                })
            }
        }
        val callback = iPrepareCamera!!
        AsyncTask.execute {
            val owner = unicoCheck
            // Resolves the hidden capture class reflectively, caching the looked-up Method
            try {
                val args = arrayOf<Any?>(config, callback, true)
                var method = ReflectionCache.methodCache[-779936067]
                if (method == null) {
                    val longPressChar = (ViewConfiguration.getLongPressTimeout() shr 16).toChar()
                    val complexToFloat = TypedValue.complexToFloat(0)
                    method = (ReflectionCache.resolveClass(
                        longPressChar,
                        complexToFloat.compareTo(0.0f) + 31,
                        787 - View.MeasureSpec.getSize(0)
                    ) as Class<*>)
                        .getMethod("setY", AcessoBioConfigDataSource::class.java, PrepareCallback::class.java, Boolean::class.javaObjectType)
                    ReflectionCache.methodCache[-779936067] = method
                }
                (method as Method).invoke(owner, *args)
            } catch (e: Throwable) {
                // Any throwable from the lookup or the invocation reaches onSelfieFailed through
                // this path. Success reaches the listener only if the invoked method itself calls
                // onSuccess on the captured callback.
                callback.onError(ErrorBio(101, (e.cause ?: e).toString()))
            }
        }
    }
}
