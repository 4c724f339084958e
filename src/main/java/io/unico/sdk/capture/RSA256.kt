/*
 * Forwards capture outcomes either straight to a BioCallback or, by numeric result code, to a
 * method called reflectively on a LifecycleOwner. invokeByCode maps each known code to a method
 * name, an optional ErrorBio argument built from a BioErrorCode, and a cache key.
 * invokeSelfieRequest and invokeSelfieResponse pass a wrapper the same way. Every reflective call
 * goes through invokeMethod, which checks ReflectionCache.methodCache first and runs the branch's
 * resolve lambda and name lookup only on a miss. Branches that share a key share one cached
 * Method, so whichever of them misses first fixes the class it was found on for all the rest.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import androidx.lifecycle.LifecycleOwner
import com.privora.acessobio_android.services.dto.ErrorBio
import java.lang.reflect.Method

/**
 * Routes capture results to callbacks, either directly or through methods
 * looked up reflectively on the supplied [LifecycleOwner].
 */
object RSA256 {

    /**
     * These keys index ReflectionCache.methodCache. Each must stay distinct from every other key
     * stored there, because a hit returns the cached Method without checking its name or parameter
     * type.
     */
    private const val DISPATCH_ERROR_KEY = -1951325851
    /**
     * Cache slot for the one-argument setX(ErrorBio) lookup used by codes 30 to 38 and 71 to 75.
     */
    private const val SET_ERROR_KEY = -1294410024
    /**
     * Cache slot for the no-argument getDrawableState lookup shared by codes 40, 41, 42 and 70;
     * once the first of them fills it, all four make the identical call.
     */
    private const val NO_ARG_STATE_KEY = -938502235
    /**
     * Kept apart from SET_ERROR_KEY because code 61 looks up setX with no parameter type, which
     * yields a different Method from setX(ErrorBio).
     */
    private const val NO_ARG_SET_KEY = 734002110
    /**
     * Used only by code 50, for the no-argument iAcessoBioSelfie lookup.
     */
    private const val SELFIE_KEY = -1115447069
    /**
     * Shared by invokeSelfieRequest and invokeSelfieResponse, so both reuse whichever
     * getDrawableState(SelfieListener) Method the first of them resolves.
     */
    private const val LISTENER_KEY = 1145768260

    /**
     * Reports an [ErrorBio] built from [error] to the supplied [callback] synchronously.
     */
    @JvmStatic
    fun reportError(callback: BioCallback, error: BioErrorCode) {
        // Copies the code and message of the BioErrorCode into a fresh ErrorBio; nothing on this
        // path is reflective or cached, and any exception from onError propagates to the caller.
        callback.onError(ErrorBio(error.code(), error.message()))
    }

    /**
     * Reports a success to the supplied [callback] synchronously.
     */
    @JvmStatic
    fun reportSuccess(callback: BioCallback) {
        // Unlike invokeByCode, this path involves neither the LifecycleOwner nor the method cache.
        callback.onSuccess()
    }

    /**
     * Invokes, on [obj], the method matching the result code [k]; unknown codes are ignored.
     */
    @JvmStatic
    fun invokeByCode(obj: LifecycleOwner, k: Int) {
        // Codes fall into five groups: 8 to 11, 20 and 21 call dispatchDisplayHint(ErrorBio) under
        // DISPATCH_ERROR_KEY; 30 to 38 and 71 to 75 call setX(ErrorBio); 40 to 42 and 70 call
        // getDrawableState(); 50 calls iAcessoBioSelfie(); 61 calls setX(). Every other value,
        // including 39 and any negative code, reaches else and does nothing.
        when (k) {
            // Example: k = 20 copies ERROR_20's code and message into an ErrorBio, which becomes
            // the single argument passed to dispatchDisplayHint on obj.
            20 -> {
                val error = BioErrorCode.ERROR_20
                // The ErrorBio is built before the cache lookup, so a new one is created on every
                // call, even when the Method is already cached.
                val bio = ErrorBio(error.code(), error.message())
                // The trailing lambda runs only on a cache miss, so its clock and platform calls
                // are evaluated only the first time this key is resolved. Later calls with any
                // dispatchDisplayHint code reuse the cached Method without running their own
                // lambdas.
                invokeMethod(obj, DISPATCH_ERROR_KEY, "dispatchDisplayHint", ErrorBio::class.java, arrayOf(bio)) {
                    val c = KeyEvent.normalizeMetaState(0).toChar()
                    val elapsedRealtime = SystemClock.elapsedRealtime()
                    ReflectionCache.resolveClass(
                        c, elapsedRealtime.compareTo(0L) + 30, TextUtils.lastIndexOf("", '0') + 788
                    )
                }
            }
            21 -> {
                val error = BioErrorCode.ERROR_21
                val bio = ErrorBio(error.code(), error.message())
                invokeMethod(obj, DISPATCH_ERROR_KEY, "dispatchDisplayHint", ErrorBio::class.java, arrayOf(bio)) {
                    val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                    ReflectionCache.resolveClass(
                        (packedPositionForChild.compareTo(0L) + 1).toChar(),
                        31 - (android.os.Process.myPid() shr 22),
                        TextUtils.lastIndexOf("", '0', 0) + 788
                    )
                }
            }
            // Called with an empty argument array, and the lookup passes no parameter type, so
            // only a public no-argument iAcessoBioSelfie can match.
            50 -> invokeMethod(obj, SELFIE_KEY, "iAcessoBioSelfie", null, emptyArray()) {
                ReflectionCache.resolveClass(
                    (TextUtils.lastIndexOf("", '0') + 1).toChar(),
                    ExpandableListView.getPackedPositionType(0L) + 31,
                    View.MeasureSpec.makeMeasureSpec(0, 0) + 787
                )
            }
            // Despite the shared name, this no-argument setX lookup is cached separately from the
            // setX(ErrorBio) used by the codes in the 30s and 70s.
            61 -> invokeMethod(obj, NO_ARG_SET_KEY, "setX", null, emptyArray()) {
                val c = (ViewConfiguration.getKeyRepeatTimeout() shr 16).toChar()
                val i = 31 - View.combineMeasuredStates(0, 0)
                val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                ReflectionCache.resolveClass(c, i, degrees.compareTo(0.0) + 787)
            }
            8 -> {
                val error = BioErrorCode.ERROR_8
                val bio = ErrorBio(error.code(), error.message())
                invokeMethod(obj, DISPATCH_ERROR_KEY, "dispatchDisplayHint", ErrorBio::class.java, arrayOf(bio)) {
                    ReflectionCache.resolveClass(
                        (ViewConfiguration.getFadingEdgeLength() shr 16).toChar(),
                        31 - KeyEvent.keyCodeFromString(""),
                        Drawable.resolveOpacity(0, 0) + 787
                    )
                }
            }
            9 -> {
                val error = BioErrorCode.ERROR_9
                val bio = ErrorBio(error.code(), error.message())
                invokeMethod(obj, DISPATCH_ERROR_KEY, "dispatchDisplayHint", ErrorBio::class.java, arrayOf(bio)) {
                    val c = (-1 - TextUtils.lastIndexOf("", '0', 0)).toChar()
                    val uptimeMillis = SystemClock.uptimeMillis()
                    val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
                    ReflectionCache.resolveClass(
                        c, 32 - uptimeMillis.compareTo(0L), 788 - elapsedCpuTime.compareTo(0L)
                    )
                }
            }
            10 -> {
                val error = BioErrorCode.ERROR_10
                val bio = ErrorBio(error.code(), error.message())
                invokeMethod(obj, DISPATCH_ERROR_KEY, "dispatchDisplayHint", ErrorBio::class.java, arrayOf(bio)) {
                    ReflectionCache.resolveClass(
                        (-1 - TextUtils.indexOf("", '0', 0, 0)).toChar(),
                        (KeyEvent.getMaxKeyCode() shr 16) + 31,
                        (ViewConfiguration.getWindowTouchSlop() shr 8) + 787
                    )
                }
            }
            11 -> {
                val error = BioErrorCode.ERROR_11
                val bio = ErrorBio(error.code(), error.message())
                invokeMethod(obj, DISPATCH_ERROR_KEY, "dispatchDisplayHint", ErrorBio::class.java, arrayOf(bio)) {
                    ReflectionCache.resolveClass(
                        View.combineMeasuredStates(0, 0).toChar(),
                        (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 31,
                        (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 787
                    )
                }
            }
            // From here through code 38, and again for 71 to 75, each branch differs only in the
            // BioErrorCode it wraps and in its resolve lambda. All of them share SET_ERROR_KEY, so
            // only the lambda of the first branch that misses decides the class.
            30 -> {
                val error = BioErrorCode.ERROR_30
                val bio = ErrorBio(error.code(), error.message())
                // Example: k = 30 builds an ErrorBio from ERROR_30 and calls setX with it on obj.
                // If code 35 had filled the cache earlier, that Method is reused and this lambda
                // never runs.
                invokeMethod(obj, SET_ERROR_KEY, "setX", ErrorBio::class.java, arrayOf(bio)) {
                    val c = Color.argb(0, 0, 0, 0).toChar()
                    val i = Color.alpha(0) + 31
                    val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
                    ReflectionCache.resolveClass(c, i, 788 - elapsedCpuTime.compareTo(0L))
                }
            }
            31 -> {
                val error = BioErrorCode.ERROR_31
                val bio = ErrorBio(error.code(), error.message())
                invokeMethod(obj, SET_ERROR_KEY, "setX", ErrorBio::class.java, arrayOf(bio)) {
                    val length = PointF.length(0.0f, 0.0f)
                    ReflectionCache.resolveClass(
                        length.compareTo(0.0f).toChar(),
                        30 - TextUtils.lastIndexOf("", '0', 0, 0),
                        Color.argb(0, 0, 0, 0) + 787
                    )
                }
            }
            32 -> {
                val error = BioErrorCode.ERROR_32
                val bio = ErrorBio(error.code(), error.message())
                invokeMethod(obj, SET_ERROR_KEY, "setX", ErrorBio::class.java, arrayOf(bio)) {
                    val c = TextUtils.indexOf("", "", 0, 0).toChar()
                    val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                    ReflectionCache.resolveClass(
                        c, 31 - degrees.compareTo(0.0), 787 - (android.os.Process.myTid() shr 22)
                    )
                }
            }
            33 -> {
                val error = BioErrorCode.ERROR_33
                val bio = ErrorBio(error.code(), error.message())
                invokeMethod(obj, SET_ERROR_KEY, "setX", ErrorBio::class.java, arrayOf(bio)) {
                    val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                    val c = (-1 - packedPositionForChild.compareTo(0L)).toChar()
                    val i = 31 - Color.green(0)
                    val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                    ReflectionCache.resolveClass(c, i, degrees.compareTo(0.0) + 787)
                }
            }
            34 -> {
                val error = BioErrorCode.ERROR_34
                val bio = ErrorBio(error.code(), error.message())
                invokeMethod(obj, SET_ERROR_KEY, "setX", ErrorBio::class.java, arrayOf(bio)) {
                    ReflectionCache.resolveClass(
                        (ViewConfiguration.getKeyRepeatTimeout() shr 16).toChar(),
                        30 - MotionEvent.axisFromString(""),
                        787 - Color.argb(0, 0, 0, 0)
                    )
                }
            }
            35 -> {
                val error = BioErrorCode.ERROR_35
                val bio = ErrorBio(error.code(), error.message())
                invokeMethod(obj, SET_ERROR_KEY, "setX", ErrorBio::class.java, arrayOf(bio)) {
                    val c = (android.os.Process.myTid() shr 22).toChar()
                    val complexToFloat = TypedValue.complexToFloat(0)
                    ReflectionCache.resolveClass(
                        c, complexToFloat.compareTo(0.0f) + 31, TextUtils.indexOf("", "", 0) + 787
                    )
                }
            }
            36 -> {
                val error = BioErrorCode.ERROR_36
                val bio = ErrorBio(error.code(), error.message())
                invokeMethod(obj, SET_ERROR_KEY, "setX", ErrorBio::class.java, arrayOf(bio)) {
                    val c = (MotionEvent.axisFromString("") + 1).toChar()
                    val minVolume = AudioTrack.getMinVolume()
                    ReflectionCache.resolveClass(
                        c,
                        minVolume.compareTo(0.0f) + 31,
                        (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 787
                    )
                }
            }
            37 -> {
                val error = BioErrorCode.ERROR_37
                val bio = ErrorBio(error.code(), error.message())
                invokeMethod(obj, SET_ERROR_KEY, "setX", ErrorBio::class.java, arrayOf(bio)) {
                    val c = (ViewConfiguration.getLongPressTimeout() shr 16).toChar()
                    val complexToFloat = TypedValue.complexToFloat(0)
                    ReflectionCache.resolveClass(
                        c, 31 - complexToFloat.compareTo(0.0f), TextUtils.indexOf("", "") + 787
                    )
                }
            }
            38 -> {
                val error = BioErrorCode.ERROR_38
                val bio = ErrorBio(error.code(), error.message())
                invokeMethod(obj, SET_ERROR_KEY, "setX", ErrorBio::class.java, arrayOf(bio)) {
                    val c = TextUtils.getOffsetBefore("", 0).toChar()
                    val minVolume = AudioTrack.getMinVolume()
                    ReflectionCache.resolveClass(
                        c,
                        minVolume.compareTo(0.0f) + 31,
                        (ViewConfiguration.getFadingEdgeLength() shr 16) + 787
                    )
                }
            }
            // The call takes no arguments, and its return value is discarded because invokeMethod
            // ignores what Method.invoke returns.
            40 -> invokeMethod(obj, NO_ARG_STATE_KEY, "getDrawableState", null, emptyArray()) {
                val c = (ViewConfiguration.getMinimumFlingVelocity() shr 16).toChar()
                val i = 30 - TextUtils.indexOf("", '0', 0, 0)
                val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
                ReflectionCache.resolveClass(c, i, currentThreadTimeMillis.compareTo(-1L) + 786)
            }
            41 -> invokeMethod(obj, NO_ARG_STATE_KEY, "getDrawableState", null, emptyArray()) {
                val scrollFriction = ViewConfiguration.getScrollFriction()
                ReflectionCache.resolveClass(
                    (scrollFriction.compareTo(0.0f) - 1).toChar(),
                    31 - (ViewConfiguration.getMaximumFlingVelocity() shr 16),
                    787 - KeyEvent.keyCodeFromString("")
                )
            }
            42 -> invokeMethod(obj, NO_ARG_STATE_KEY, "getDrawableState", null, emptyArray()) {
                ReflectionCache.resolveClass(
                    (ViewConfiguration.getPressedStateDuration() shr 16).toChar(),
                    31 - View.resolveSize(0, 0),
                    787 - (ViewConfiguration.getPressedStateDuration() shr 16)
                )
            }
            70 -> invokeMethod(obj, NO_ARG_STATE_KEY, "getDrawableState", null, emptyArray()) {
                val uptimeMillis = SystemClock.uptimeMillis()
                ReflectionCache.resolveClass(
                    (uptimeMillis.compareTo(0L) - 1).toChar(),
                    31 - View.MeasureSpec.getMode(0),
                    (ViewConfiguration.getDoubleTapTimeout() shr 16) + 787
                )
            }
            71 -> {
                val error = BioErrorCode.ERROR_71
                val bio = ErrorBio(error.code(), error.message())
                invokeMethod(obj, SET_ERROR_KEY, "setX", ErrorBio::class.java, arrayOf(bio)) {
                    ReflectionCache.resolveClass(
                        Color.argb(0, 0, 0, 0).toChar(),
                        TextUtils.getOffsetBefore("", 0) + 31,
                        KeyEvent.normalizeMetaState(0) + 787
                    )
                }
            }
            72 -> {
                val error = BioErrorCode.ERROR_72
                val bio = ErrorBio(error.code(), error.message())
                invokeMethod(obj, SET_ERROR_KEY, "setX", ErrorBio::class.java, arrayOf(bio)) {
                    val c = View.resolveSize(0, 0).toChar()
                    val uptimeMillis = SystemClock.uptimeMillis()
                    ReflectionCache.resolveClass(
                        c, 32 - uptimeMillis.compareTo(0L), View.MeasureSpec.getSize(0) + 787
                    )
                }
            }
            73 -> {
                val error = BioErrorCode.ERROR_73
                val bio = ErrorBio(error.code(), error.message())
                invokeMethod(obj, SET_ERROR_KEY, "setX", ErrorBio::class.java, arrayOf(bio)) {
                    ReflectionCache.resolveClass(
                        View.MeasureSpec.getSize(0).toChar(),
                        (KeyEvent.getMaxKeyCode() shr 16) + 31,
                        View.getDefaultSize(0, 0) + 787
                    )
                }
            }
            74 -> {
                val error = BioErrorCode.ERROR_74
                val bio = ErrorBio(error.code(), error.message())
                invokeMethod(obj, SET_ERROR_KEY, "setX", ErrorBio::class.java, arrayOf(bio)) {
                    val c = TextUtils.getOffsetAfter("", 0).toChar()
                    val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                    ReflectionCache.resolveClass(
                        c, zoomControlsTimeout.compareTo(0L) + 30, 787 - TextUtils.getTrimmedLength("")
                    )
                }
            }
            75 -> {
                val error = BioErrorCode.ERROR_75
                val bio = ErrorBio(error.code(), error.message())
                invokeMethod(obj, SET_ERROR_KEY, "setX", ErrorBio::class.java, arrayOf(bio)) {
                    ReflectionCache.resolveClass(
                        (TextUtils.lastIndexOf("", '0', 0) + 1).toChar(),
                        Color.argb(0, 0, 0, 0) + 31,
                        786 - ImageFormat.getBitsPerPixel(0)
                    )
                }
            }
            else -> Unit
        }
    }

    /**
     * Looks up [name] (cached under [key]) on the class produced by [resolve] and invokes it on [obj],
     * rethrowing the cause of any failure when there is one.
     */
    private inline fun invokeMethod(
        obj: LifecycleOwner,
        key: Int,
        name: String,
        parameterType: Class<*>?,
        args: Array<Any?>,
        resolve: () -> Any?
    ) {
        // The try covers the cache read, the class cast, getMethod and invoke alike, so a failure
        // in any of them leaves through the single rethrow below.
        try {
            val methodCache = ReflectionCache.methodCache
            // On a hit, resolve is skipped entirely and the stored Method is used as is, with name
            // and parameterType never compared against it.
            var method = methodCache[key]
            if (method == null) {
                // The lambda's result must be a Class; any other value fails this cast, and the
                // error leaves through the catch below.
                val cls = resolve() as Class<*>
                // getMethod finds only public methods, inherited ones included. A missing method
                // throws NoSuchMethodException before anything is cached, so the next call tries
                // the lookup again.
                method = if (parameterType == null) cls.getMethod(name) else cls.getMethod(name, parameterType)
                // The Method is stored only after a successful lookup, so a failing resolve never
                // leaves an entry behind.
                methodCache[key] = method
            }
            (method as Method).invoke(obj, *args)
        } catch (e: Throwable) {
            // Method.invoke wraps an exception thrown by the target in InvocationTargetException.
            // Rethrowing its cause hands the target's own exception to the caller, while
            // exceptions without a cause are rethrown unchanged.
            throw e.cause ?: e
        }
    }

    /**
     * Invokes a selfie request through the reflective wrapper.
     */
    @JvmStatic
    fun invokeSelfieRequest(obj: LifecycleOwner, wrapper: SelfieRequest) {
        // The wrapper is the single argument, so it must fit the SelfieListener parameter of the
        // method that was looked up; otherwise Method.invoke throws IllegalArgumentException.
        invokeMethod(obj, LISTENER_KEY, "getDrawableState", SelfieListener::class.java, arrayOf(wrapper)) {
            val c = (ViewConfiguration.getFadingEdgeLength() shr 16).toChar()
            val i = (ViewConfiguration.getTouchSlop() shr 8) + 31
            val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
            ReflectionCache.resolveClass(c, i, 788 - elapsedRealtimeNanos.compareTo(0L))
        }
    }

    /**
     * Invokes a selfie response through the reflective wrapper.
     */
    @JvmStatic
    fun invokeSelfieResponse(obj: LifecycleOwner, wrapper: SelfieResponse) {
        // Same name, parameter type and cache slot as invokeSelfieRequest, so this lambda runs
        // only if that slot is still empty. Here a SelfieResponse is passed in place of the
        // request.
        invokeMethod(obj, LISTENER_KEY, "getDrawableState", SelfieListener::class.java, arrayOf(wrapper)) {
            ReflectionCache.resolveClass(
                (ViewConfiguration.getJumpTapTimeout() shr 16).toChar(),
                31 - (KeyEvent.getMaxKeyCode() shr 16),
                View.MeasureSpec.makeMeasureSpec(0, 0) + 787
            )
        }
    }
}
