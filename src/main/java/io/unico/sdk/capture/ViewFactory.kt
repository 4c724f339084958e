/*
 * Supplies a ViewComponent wrapping the registered SdkInjections, throwing SdkException with a
 * decoded message suffix when it is missing. decode() first maps every keySchedule entry through a
 * cached reflective method to get round keys. It then treats each pair of data ints as a 64-bit
 * block, runs it through 16 Feistel rounds and two final key XORs, and writes four characters per
 * block. invokeCounter and decodeStep are never assigned in this object, so the parity checks that
 * read them always take the same branch.
 */
@file:Suppress("UNCHECKED_CAST")

package io.unico.sdk.capture

import android.graphics.Color
import android.graphics.PointF
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import coroutines.SdkException
import java.lang.reflect.Method

/**
 * Factory that provides the [ViewComponent] binding.
 */
internal object ViewFactory : () -> ViewComponent {
  private val nameBytes: ByteArray? = byteArrayOf()
  private var decodeCounter = 0
  private var decodeStep = 1
  private var invokeCounter = 0
  private var invokeStep = 1
  private val keySchedule: IntArray? = intArrayOf()

  init {
    // Counter-based guard run once on initialization.
    val step = invokeCounter + 73
    // 0 + 73 = 73 is odd, so initialization does not throw, and invokeStep becomes 73.
    invokeStep = step % 128
    if (step % 2 == 0) throw NullPointerException()
  }

  override fun invoke(): ViewComponent {
    // invokeCounter stays 0, so check is 75, odd, and invoke() always returns the created view.
    // The writes to invokeStep do not affect the result.
    val step = invokeCounter + 5
    invokeStep = step % 128
    val view = create()
    val check = invokeCounter + 75
    invokeStep = check % 128
    if (check % 2 != 0) {
      return view
    }
    throw NullPointerException()
  }

  /**
   * Provides the [ViewComponent] bound to the registered [SdkInjections].
   *
   * @return [ViewComponent] bound class.
   */
  fun create(): ViewComponent {
    // A null from requireIt, meaning no SdkInjections is registered, becomes an SdkException whose
    // suffix comes from decode.
    val injections = ServiceLocator.requireIt(SdkInjections::class)
      ?: throw SdkException(
        "${SdkInjections::class.qualifiedName}${decode(intArrayOf(), View.MeasureSpec.getMode(0) + 28)}"
      )
    return ViewComponent(injections)
  }

  /**
   * Decodes [data] block by block with the decoded [keySchedule].
   */
  private fun decode(data: IntArray, outputLength: Int): String {
    val state = CipherState()
    val block = CharArray(4)
    // Each block writes four characters starting at state.index * 2. The returned String keeps
    // only the first outputLength characters, so outputLength must not exceed data.size * 2.
    val output = CharArray(data.size * 2)
    var schedule = keySchedule
    if (schedule != null) {
      val decoded = IntArray(schedule.size)
      for (i in schedule.indices) {
        val entry = schedule[i]
        decoded[i] = try {
          val cache = ReflectionCache.methodCache
          var method = cache[317792223] as Method?
          if (method == null) {
            val offset = 51 - TextUtils.indexOf("", '0')
            val type = ReflectionCache.loadClass(
              offset,
              SystemClock.elapsedRealtimeNanos().compareTo(0L) + 2122,
              KeyEvent.keyCodeFromString("").toChar()
            ) as Class<*>
            method = type.getMethod(decodeName(0, 0, 0), Int::class.java)
            cache[317792223] = method
          }
          method.invoke(null, entry) as Int
        } catch (e: Throwable) {
          throw e.cause ?: e
        }
      }
      schedule = decoded
    }
    // keys is sized from the first decoded pass but filled from the second pass, which repeats the
    // same mapping over keySchedule. The rounds read keys[0] through keys[17], so at least 18
    // entries are needed.
    val keys = IntArray(schedule!!.size)
    var source = keySchedule
    if (source != null) {
      val decoded = IntArray(source.size)
      for (i in source.indices) {
        // decodeStep stays 1, so guard is always 112, even, and a missing cached method is loaded
        // through the second loadClass branch.
        val guard = decodeStep + 111
        decodeCounter = guard % 128
        val entry = source[i]
        decoded[i] = try {
          val cache = ReflectionCache.methodCache
          var method = cache[317792223] as Method?
          if (method == null) {
            val type = if (guard % 2 != 0) {
              ReflectionCache.loadClass(
                View.MeasureSpec.getMode(0) + 52,
                Color.red(0) + 2123,
                KeyEvent.keyCodeFromString("").toChar()
              )
            } else {
              ReflectionCache.loadClass(
                TextUtils.getOffsetBefore("", 0) + 52,
                2122 - TextUtils.lastIndexOf("", '0', 0),
                View.resolveSize(0, 0).toChar()
              )
            } as Class<*>
            method = type.getMethod(decodeName(0, 0, 0), Int::class.java)
            cache[317792223] = method
          }
          method.invoke(null, entry) as Int
        } catch (e: Throwable) {
          throw e.cause ?: e
        }
      }
      source = decoded
    }
    System.arraycopy(source, 0, keys, 0, keys.size)
    state.index = 0
    while (state.index < data.size) {
      var position = state.index
      // Each int is split into a high and a low 16-bit char, so data[i] and data[i + 1] give the
      // four block chars. These are then rejoined into the 32-bit left and right halves.
      block[0] = (data[position] shr 16).toChar()
      block[1] = data[position].toChar()
      block[2] = (data[position + 1] shr 16).toChar()
      position++
      block[3] = data[position].toChar()
      state.left = (block[0].code shl 16) + block[1].code
      state.right = (block[2].code shl 16) + block[3].code
      // Called once before and once after the rounds of each block, so keys is handled the same
      // way for every block.
      CipherState.reverseKeys(keys)
      var round = 0
      while (round < 16) {
        // guard is always 36, even, so the lookup takes the second branch and round advances by 1,
        // letting all 16 rounds run. An odd guard would add 113 and stop after one round.
        val guard = decodeStep + 35
        decodeCounter = guard % 128
        // Each round XORs left with its round key and passes mix(left) with state to a reflective
        // method. It then swaps: the old right becomes left and the returned value becomes right.
        state.left = state.left xor keys[round]
        val mixed = CipherState.mix(state.left)
        val result = try {
          val cache = ReflectionCache.methodCache
          var method = cache[2090314269] as Method?
          if (method == null) {
            val type = if (guard % 2 != 0) {
              ReflectionCache.loadClass(
                46 - KeyEvent.normalizeMetaState(0),
                1939 - Color.alpha(0),
                (61820 - Color.argb(0, 0, 0, 0)).toChar()
              )
            } else {
              val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
              val pointLength = PointF.length(0.0f, 0.0f)
              ReflectionCache.loadClass(
                46 - (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1),
                (if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1) + 1939,
                (61820 - Gravity.getAbsoluteGravity(0, 0)).toChar()
              )
            } as Class<*>
            method = type.getMethod(
              decodeName(0, 1, 0),
              Any::class.java,
              Int::class.java,
              Any::class.java,
              Any::class.java
            )
            cache[2090314269] = method
          }
          method.invoke(null, state, mixed, state, state) as Int
        } catch (e: Throwable) {
          throw e.cause ?: e
        }
        state.left = state.right
        state.right = result
        round += if (guard % 2 != 0) 113 else 1
      }
      // Undoes the swap from the last round, then XORs right with keys[16] and left with keys[17]
      // before splitting both back into chars.
      val left = state.left
      state.left = state.right
      val swapped = state.left
      state.right = left
      val right = left xor keys[16]
      state.right = right
      val newLeft = swapped xor keys[17]
      state.left = newLeft
      block[0] = (newLeft ushr 16).toChar()
      block[1] = newLeft.toChar()
      block[2] = (right ushr 16).toChar()
      block[3] = right.toChar()
      CipherState.reverseKeys(keys)
      val slot = state.index
      output[slot * 2] = block[0]
      output[slot * 2 + 1] = block[1]
      output[slot * 2 + 2] = block[2]
      output[slot * 2 + 3] = block[3]
      try {
        val cache = ReflectionCache.methodCache
        var method = cache[-354853043] as Method?
        if (method == null) {
          val friction = ViewConfiguration.getScrollFriction()
          val type = ReflectionCache.loadClass(
            (if (friction > 0.0f) 1 else if (friction == 0.0f) 0 else -1) + 60,
            Gravity.getAbsoluteGravity(0, 0) + 3289,
            ((ViewConfiguration.getPressedStateDuration() shr 16) + 43519).toChar()
          ) as Class<*>
          method = type.getMethod("", Any::class.java, Any::class.java)
          cache[-354853043] = method
        }
        // The block loop never changes state.index itself; progress comes only from this
        // reflective call that receives state.
        method.invoke(null, state, state)
      } catch (e: Throwable) {
        throw e.cause ?: e
      }
    }
    return String(output, 0, outputLength)
  }

  /**
   * Decodes a reflective member name from [nameBytes].
   */
  private fun decodeName(first: Int, second: Int, third: Int): String {
    // With first = 0, length is 1 and last is 0, so the loop returns after writing second * 3 +
    // 115 and never reads nameBytes. For example, decodeName(0, 1, 0) gives the single byte 118.
    var index = 3 - third * 3
    val bytes = nameBytes
    var value = second * 3 + 115
    val length = 1 - first * 3
    val result = ByteArray(length)
    val last = length - 1
    if (bytes == null) {
      value += -index
    }
    var position = 0
    while (true) {
      result[position] = value.toByte()
      if (position == last) return String(result, Charsets.ISO_8859_1)
      index++
      position++
      value += -bytes!![index]
    }
  }
}
