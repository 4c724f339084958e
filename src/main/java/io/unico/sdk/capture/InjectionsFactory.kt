/*
 * Supplies an InjectionsComponent wrapping the SdkInjections already registered in ServiceLocator,
 * and throws SdkException with a decoded suffix when none is registered. invoke() checks the
 * parity of private counters before delegating to create(). decode() shifts each character, passes
 * it through a cached reflective method, then optionally rotates and reverses the whole array. The
 * counters are mutable object state, updated on each invoke and decode call.
 */
@file:Suppress("UNCHECKED_CAST")

package io.unico.sdk.capture

import android.graphics.ImageFormat
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.ViewConfiguration
import coroutines.SdkException
import java.lang.reflect.Method

/**
 * Factory that provides the [InjectionsComponent] binding.
 */
internal object InjectionsFactory : () -> InjectionsComponent {
  private val nameBytes: ByteArray? = byteArrayOf()
  private var decodeCounter = 0
  private var decodeStep = 1
  private var invokeCounter = 0
  private var invokeStep = 1
  private const val SHIFT_KEY = -1870008723

  init {
    // Counter-based guard run once on initialization.
    val step = invokeCounter + 113
    // invokeCounter 0 + 113 = 113 is odd, so initialization does not throw, and invokeStep becomes
    // 113.
    invokeStep = step % 128
    if (step % 2 == 0) throw NullPointerException()
  }

  override fun invoke(): InjectionsComponent {
    // Only init writes invokeStep, so step is always 113 + 61 = 174, which is even. invoke()
    // therefore returns create() directly and sets invokeCounter to 46.
    val step = invokeStep + 61
    invokeCounter = step % 128
    if (step % 2 == 0) {
      return create()
    }
    create()
    throw NullPointerException()
  }

  /**
   * Provides the [InjectionsComponent] bound to the registered [SdkInjections].
   *
   * @return [InjectionsComponent] bound class.
   */
  fun create(): InjectionsComponent {
    // requireIt returns null when no SdkInjections is registered, and that case becomes an
    // SdkException naming the missing class.
    val injections = ServiceLocator.requireIt(SdkInjections::class)
      ?: throw SdkException(
        "${SdkInjections::class.qualifiedName}${
          decode(
            3 - SystemClock.currentThreadTimeMillis().compareTo(-1L),
            true,
            "",
            (ViewConfiguration.getDoubleTapTimeout() shr 16) + 198,
            28 - TextUtils.getCapsMode("", 0, 0)
          )
        }"
      )
    return InjectionsComponent(injections)
  }

  /**
   * Decodes [text] by shifting, mixing, rotating and optionally reversing its characters.
   */
  private fun decode(rotation: Int, reverse: Boolean, text: String, shift: Int, length: Int): String {
    // On the first call decodeStep 1 gives start 58, decodeCounter 58, value 153 and decodeStep
    // 25. Since 153 is odd, no ArithmeticException is thrown.
    val start = decodeStep + 57
    var value = start % 128
    decodeCounter = value
    value += 95
    decodeStep = value % 128
    val chars = text.toCharArray()
    if (value % 2 == 0) throw ArithmeticException("/ by zero")
    val state = CipherState()
    var output = CharArray(length)
    state.index = 0
    while (true) {
      val index = state.index
      // The loop is bounded by length, not text.length, so text needs at least length characters
      // or chars[index] fails.
      if (index >= length) break
      state.current = chars[index]
      // Each character is first shifted by shift, then replaced by the result of a reflective
      // method called with the shifted code and SHIFT_KEY.
      output[index] = (shift + state.current.code).toChar()
      val current = output[index]
      output[index] = try {
        val cache = ReflectionCache.methodCache
        var method = cache[-636811389] as Method?
        if (method == null) {
          val friction = ViewConfiguration.getScrollFriction()
          val type = ReflectionCache.loadClass(
            28 - (if (friction > 0.0f) 1 else if (friction == 0.0f) 0 else -1),
            2578 - KeyEvent.normalizeMetaState(0),
            (-1 - ImageFormat.getBitsPerPixel(0)).toChar()
          ) as Class<*>
          method = type.getMethod(decodeName(0, 0, 0), Int::class.java, Int::class.java)
          cache[-636811389] = method
        }
        method.invoke(null, current.code, SHIFT_KEY) as Char
      } catch (e: Throwable) {
        throw e.cause ?: e
      }
      try {
        val cache = ReflectionCache.methodCache
        var method = cache[698798718] as Method?
        if (method == null) {
          val type = ReflectionCache.loadClass(
            45 - ViewConfiguration.getZoomControlsTimeout().compareTo(0L),
            SystemClock.elapsedRealtimeNanos().compareTo(0L) + 1270,
            Drawable.resolveOpacity(0, 0).toChar()
          ) as Class<*>
          method = type.getMethod(decodeName(1, 0, 0), Any::class.java, Any::class.java)
          cache[698798718] = method
        }
        // The loop body never increments state.index itself; it advances only through this
        // reflective call that receives state.
        method.invoke(null, state, state)
      } catch (e: Throwable) {
        throw e.cause ?: e
      }
    }
    // Rotates left by rotation: with length 5 and rotation 2, "abcde" becomes "cdeab". rotation
    // must not exceed length or arraycopy fails.
    if (rotation > 0) {
      val guard = decodeCounter + 55
      decodeStep = guard % 128
      state.rotation = rotation
      val copy = output.copyOf()
      System.arraycopy(copy, 0, output, length - state.rotation, state.rotation)
      System.arraycopy(copy, state.rotation, output, 0, length - state.rotation)
    }
    if (reverse) {
      val guard = decodeCounter + 41
      decodeStep = guard % 128
      val reversed = CharArray(length)
      state.index = if (guard % 2 == 0) 1 else 0
      while (state.index < length) {
        val index = state.index
        // Mirrors positions so the last character of output lands first; the index again advances
        // only through the reflective call below.
        reversed[index] = output[length - index - 1]
        try {
          val cache = ReflectionCache.methodCache
          var method = cache[698798718] as Method?
          if (method == null) {
            val type = ReflectionCache.loadClass(
              (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 44,
              1272 - ViewConfiguration.getGlobalActionKeyTimeout().compareTo(0L),
              TextUtils.getOffsetBefore("", 0).toChar()
            ) as Class<*>
            method = type.getMethod(decodeName(1, 0, 0), Any::class.java, Any::class.java)
            cache[698798718] = method
          }
          method.invoke(null, state, state)
        } catch (e: Throwable) {
          throw e.cause ?: e
        }
      }
      output = reversed
    }
    return String(output)
  }

  /**
   * Decodes a reflective member name from [nameBytes].
   */
  private fun decodeName(first: Int, second: Int, third: Int): String {
    // With third = 0, length is 1, so only first + 107 is written and nameBytes is never read.
    // decodeName(1, 0, 0) therefore yields a single byte one higher than decodeName(0, 0, 0).
    val length = third * 2 + 1
    var value = first + 107
    val bytes = nameBytes
    var index = second * 3 + 4
    val result = ByteArray(length)
    if (bytes == null) {
      value += -index
      index++
    }
    var position = 0
    while (true) {
      val next = position + 1
      result[position] = value.toByte()
      if (next == length) return String(result, Charsets.ISO_8859_1)
      value += -bytes!![index]
      index++
      position = next
    }
  }
}
