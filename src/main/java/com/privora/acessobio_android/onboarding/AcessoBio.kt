package com.privora.acessobio_android.onboarding

import android.content.Context
import android.media.AudioTrack
import android.os.Process
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import androidx.lifecycle.LifecycleOwner
import com.privora.acessobio_android.AcessoBioListener
import com.privora.acessobio_android.exceptions.UnicoCheckException
import com.privora.acessobio_android.onboarding.camera.UnicoCheckCamera
import com.privora.acessobio_android.onboarding.camera.UnicoCheckCameraImpl
import com.privora.acessobio_android.onboarding.types.OriginType
import io.unico.sdk.capture.CaptureErrors
import io.unico.sdk.capture.CaptureSession
import io.unico.sdk.capture.DefaultCaptureTheme
import io.unico.sdk.capture.ReflectionCache
import io.unico.sdk.capture.OriginTypeParser
import java.lang.reflect.Method

/**
 * Class for building UnicoCheck instance.
 */
class AcessoBio: IAcessoBioBuilder  {
    private var iAcessoBioTheme: IAcessoBioTheme? = null
    private var core: LifecycleOwner? = null

    /**
     * Constructs a new UnicoCheck Builder instance.
     *
     * @param fragment The fragment that receive the UnicoCheck events.
     */
    constructor(fragment: LifecycleOwner?) {
        // The theme starts as the default, so build() works without a call to setTheme.
        iAcessoBioTheme = DefaultCaptureTheme()
        // A null fragment is stored as is; every setter then skips the core step, and build()
        // throws when it wraps the core.
        core = fragment
    }

    /**
     * Constructs a new UnicoCheck Builder instance.
     *
     * @param activity The activity that receive the UnicoCheck events.
     * @param listener The listener for UnicoCheck callbacks.
     */
    constructor(activity: Context, listener: AcessoBioListener) {
        iAcessoBioTheme = DefaultCaptureTheme()
        val loader = UnicoCheckLoader(activity, listener)
        core = loader.load()
    }

    /**
     * Constructs a new UnicoCheck Builder instance.
     *
     * @param listener The listener for UnicoCheck callbacks; must implement AcessoBioListener.
     */
    constructor(listener: Context?) {
        iAcessoBioTheme = DefaultCaptureTheme()
        // The context must also implement the listener; otherwise this fails before anything is
        // loaded, with the LISTENER_REQUIRED message.
        if (listener !is AcessoBioListener) throw UnicoCheckException(CaptureErrors.LISTENER_REQUIRED.message)
        // The same object serves as both the context and the listener for the loader.
        core = UnicoCheckLoader(listener, listener as AcessoBioListener).load()
    }

    /**
     * Sets UnicoCheck origin and origin type.
     *
     * @param type The origin type.
     * @param origin The origin of UnicoCheck usage.
     */
    override fun setOrigin(type: OriginType, origin: String): IAcessoBioBuilder {
        val core = this.core
        if (core != null) {
            try {
                // Resolves the loaded core's method once and caches it for later calls.
                val methodCache = ReflectionCache.methodCache
                // The cache is keyed by a fixed integer; on a miss the method is resolved
                // reflectively and stored, so later calls skip resolution.
                var method = methodCache[-1890497302]
                if (method == null) {
                    method = (ReflectionCache.resolveClass(
                        (-1 - TextUtils.lastIndexOf("", '0')).toChar(),
                        ((Process.getThreadPriority(0) + 20) shr 6) + 31,
                        (Process.myTid() shr 22) + 787
                    ) as Class<*>).getMethod("getDrawableState", OriginType::class.java, String::class.java)
                    methodCache[-1890497302] = method
                }
                (method as Method).invoke(core, type, origin)
            } catch (e: Throwable) {
                // Reflective invocation wraps the target's exception, so the cause is rethrown to
                // surface the original error; the throwable itself is used when it has no cause.
                throw e.cause ?: e
            }
        }
        // This step sits outside the null check, so the session origin is recorded even when there
        // is no core.
        CaptureSession.setOrigin(
            OriginTypeParser.parse(type),
            origin
        )
        return this
    }

    /**
     * Configures the theme of UnicoCheck. You can create a new theme extending
     * IAcessoBioTheme.
     *
     * @param theme IAcessoBioTheme instance.
     */
    override fun setTheme(theme: IAcessoBioTheme?): IAcessoBioBuilder {
        // A null theme is accepted here, but build() then throws if a core exists.
        iAcessoBioTheme = theme
        return this
    }

    /**
     * Configures usage of autocapture or manual capture.
     *
     * @param isAuto Autocapture or manual capture.
     */
    override fun setAutoCapture(isAuto: Boolean): IAcessoBioBuilder {
        val core = this.core
        if (core != null) {
            try {
                val methodCache = ReflectionCache.methodCache
                var method = methodCache[1279228930]
                if (method == null) {
                    val c = (ViewConfiguration.getPressedStateDuration() shr 16).toChar()
                    val i = 79 - AndroidCharacter.getMirror('0').code
                    val maxVolume = AudioTrack.getMaxVolume()
                    method = (ReflectionCache.resolveClass(
                        c, i,
                        (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 786
                    ) as Class<*>).getMethod("setX", Boolean::class.javaPrimitiveType)
                    methodCache[1279228930] = method
                }
                (method as Method).invoke(core, isAuto)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }
        // With no core the flag is dropped without error, and the builder is still returned for
        // chaining.
        return this
    }

    /**
     * Configures the timeout of the entire capture session.
     *
     * @param timeoutSession Session timeout value.
     */
    override fun setTimeoutSession(timeoutSession: Double): IAcessoBioBuilder {
        val core = this.core
        if (core != null) {
            // The fractional part is truncated toward zero, so 40.9 becomes 40 and -1.5 becomes
            // -1; NaN becomes 0.
            val timeout = timeoutSession.toLong()
            try {
                val methodCache = ReflectionCache.methodCache
                var method = methodCache[1279228434]
                if (method == null) {
                    method = (ReflectionCache.resolveClass(
                        (ViewConfiguration.getJumpTapTimeout() shr 16).toChar(),
                        (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 31,
                        (ViewConfiguration.getFadingEdgeLength() shr 16) + 787
                    ) as Class<*>).getMethod("setX", Long::class.javaPrimitiveType)
                    methodCache[1279228434] = method
                }
                (method as Method).invoke(core, timeout)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }
        return this
    }

    /**
     * Sets the default language in UnicoCheck.
     *
     * @param localeTypes Enum to type of locale
     */
    override fun setLocale(localeTypes: LocaleTypes): IAcessoBioBuilder {
      val core = this.core
      if (core != null) {
          try {
              val methodCache = ReflectionCache.methodCache
              var method = methodCache[1448352023]
              if (method == null) {
                  val c = (ViewConfiguration.getFadingEdgeLength() shr 16).toChar()
                  val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                  method = (ReflectionCache.resolveClass(
                      c,
                      31 - (if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1),
                      787 - ExpandableListView.getPackedPositionGroup(0L)
                  ) as Class<*>).getMethod("setY", LocaleTypes::class.java)
                  methodCache[1448352023] = method
              }
              (method as Method).invoke(core, localeTypes)
          } catch (e: Throwable) {
              throw e.cause ?: e
          }
      }
      return this
    }

    /**
     * Enables or disables the smart frame.
     *
     * @param isSmartFrame Whether the smart frame is used.
     */
    override fun setSmartFrame(isSmartFrame: Boolean): IAcessoBioBuilder {
      val core = this.core
      if (core != null) {
          try {
              val methodCache = ReflectionCache.methodCache
              var method = methodCache[-592929131]
              if (method == null) {
                  val c = (TextUtils.indexOf("", '0', 0, 0) + 1).toChar()
                  val i = TextUtils.getOffsetBefore("", 0) + 31
                  val elapsedCpuTime = Process.getElapsedCpuTime()
                  method = (ReflectionCache.resolveClass(
                      c, i,
                      788 - (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1)
                  ) as Class<*>).getMethod("dispatchDisplayHint", Boolean::class.javaPrimitiveType)
                  methodCache[-592929131] = method
              }
              (method as Method).invoke(core, isSmartFrame)
          } catch (e: Throwable) {
              throw e.cause ?: e
          }
      }
      return this
    }

    /**
     * Creates a new UnicoCheck instance.
     */
    override fun build(): UnicoCheckCamera {
        val core = this.core
        if (core != null) {
            // Throws NullPointerException if setTheme(null) was called earlier; this check happens
            // only when a core exists.
            val theme = iAcessoBioTheme!!
            try {
                val methodCache = ReflectionCache.methodCache
                var method = methodCache[-553051542]
                if (method == null) {
                    method = (ReflectionCache.resolveClass(
                        KeyEvent.normalizeMetaState(0).toChar(),
                        TextUtils.indexOf("", '0', 0, 0) + 32,
                        787 - TextUtils.getOffsetAfter("", 0)
                    ) as Class<*>).getMethod("iAcessoBioSelfie", IAcessoBioTheme::class.java)
                    methodCache[-553051542] = method
                }
                (method as Method).invoke(core, theme)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }
        // When the core is null, this throws NullPointerException before the session is prepared.
        val owner = core!!
        // The session is prepared and then begun, only after the core has received the theme.
        CaptureSession.prepare()
        CaptureSession.begin()
        return UnicoCheckCameraImpl(owner)
    }
}
