/*
 * Holds three strings and exposes them as a map, a labelled string, accessors and a value-based
 * equality check, building the map keys and the labels at runtime with the companion's decode
 * routine instead of storing them as literals. Every member reads and updates the shared companion
 * counters callCounter and callMirror, and several members return or throw depending on whether
 * such a sum is even. decode turns pairs of packed ints into chars through a 16-round Feistel
 * loop. It reaches its key transform and round function by reflection through ReflectionCache,
 * finding them by a name built in decodeName and caching them by integer id. The companion init
 * runs initTables before any decode, so nameBytes and nameSeed are set first.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.media.AudioTrack
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.lang.reflect.Method

/**
 * The three values are fixed at construction, and hashCode, toString and toMap each read all three
 * in the order first, second, third.
 */
class CaptureParameters(
  private val first: String,
  private val second: String,
  private val third: String
) {

  /**
   * Decodes three keys, each from its own int array and computed length, and pairs them with
   * first, second and third. Two packed ints decode to four chars, so a length of 4 -
   * Color.alpha(0) = 4 keeps the whole block.
   */
  fun toMap(): Map<String, Any> {
    val step = callMirror + 43
    callCounter = step % 128
    val firstKey = arrayOfNulls<Any>(1)
    decode(intArrayOf(1567170111, -506282996), 4 - KeyEvent.normalizeMetaState(0), firstKey)
    val secondKey = arrayOfNulls<Any>(1)
    decode(intArrayOf(), (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 7, secondKey)
    val thirdKey = arrayOfNulls<Any>(1)
    decode(intArrayOf(1073735369, -438708447), 4 - Color.alpha(0), thirdKey)
    // mapOf keeps insertion order, so entries come out as first, second, third; if two decoded
    // keys were equal, the later pair would replace the earlier one.
    val map = mapOf(
      (firstKey[0] as String).intern() to first,
      (secondKey[0] as String).intern() to second,
      (thirdKey[0] as String).intern() to third,
    )
    // The map is returned only when callMirror + 17 is even, for example callMirror = 1 gives 18;
    // an odd sum reaches the throw below.
    val check = callMirror + 17
    callCounter = check % 128
    if (check % 2 == 0) {
      return map
    }
    throw NullPointerException()
  }

  /**
   * Computes ((h1 * 31) + h2) * 31 + h3 with Int wraparound over the same three fields that equals
   * compares. For example, hashes 1, 2 and 3 give (31 + 2) * 31 + 3 = 1026.
   */
  override fun hashCode(): Int {
    // Both counter writes are side effects only, and the returned hash does not depend on them.
    callMirror = (callCounter + 31) % 128
    val firstHash = first.hashCode() * 31
    val combined = (firstHash + second.hashCode()) * 31
    val result = third.hashCode() + combined
    callCounter = (callMirror + 39) % 128
    return result
  }

  /**
   * Builds label + first + label + second + label + third + ')', decoding each label at call time.
   */
  override fun toString(): String {
    val builder = StringBuilder()
    val prefix = arrayOfNulls<Any>(1)
    // Color.blue(0) is 0, so the prefix is decoded with length 14.
    decode(intArrayOf(), Color.blue(0) + 14, prefix)
    builder.append((prefix[0] as String).intern()).append(first)
    val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
    val secondLabel = arrayOfNulls<Any>(1)
    // The sign of degrees picks the length: 10 when it is zero, 9 when it is positive and 11 when
    // it is negative.
    decode(intArrayOf(), 10 - (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1), secondLabel)
    builder.append((secondLabel[0] as String).intern()).append(second)
    val thirdLabel = arrayOfNulls<Any>(1)
    // The thread id shifted right by 22 is subtracted from 7, so the length is 7 for any id below
    // 2^22.
    decode(intArrayOf(), 7 - (android.os.Process.myTid() shr 22), thirdLabel)
    val text = builder.append((thirdLabel[0] as String).intern()).append(third).append(')').toString()
    val check = callMirror + 49
    callCounter = check % 128
    if (check % 2 == 0) {
      return text
    }
    throw NullPointerException()
  }

  /**
   * Reads callMirror once into mirror, so both counter writes start from the same snapshot and the
   * second write replaces the first. The value comes back only when mirror + 69 is even.
   */
  fun third(): String {
    val mirror = callMirror
    callCounter = (mirror + 119) % 128
    val value = third
    val check = mirror + 69
    callCounter = check % 128
    if (check % 2 == 0) {
      return value
    }
    throw ArithmeticException("/ by zero")
  }

  /**
   * The field checks are reached only when callMirror + 81 is even; an odd sum throws before
   * identity is even tested.
   */
  override fun equals(other: Any?): Boolean {
    var mirror = callMirror
    val step = mirror + 81
    callCounter = step % 128
    if (step % 2 == 0) {
      if (this === other) {
        return true
      }
    } else {
      throw ArithmeticException("/ by zero")
    }
    // Any object that is not a CaptureParameters, null included, gives false.
    if (other !is CaptureParameters) {
      mirror += 41
      callCounter = mirror % 128
      return false
    }
    if (first != other.first) {
      val check = callCounter + 57
      callMirror = check % 128
      return check % 2 == 0
    }
    // The remaining fields are compared in order, and the first difference ends the check.
    if (second != other.second) {
      return false
    }
    if (third != other.third) {
      return false
    }
    return true
  }

  /**
   * Returns first only when callCounter + 117 is odd, that is when callCounter is even. For
   * example, 0 gives 117, and 117 % 128 is stored in callMirror.
   */
  fun first(): String {
    val step = callCounter + 117
    callMirror = step % 128
    if (step % 2 != 0) {
      return first
    }
    throw NullPointerException()
  }

  /**
   * Same parity rule as first(), with an offset of 3, so second is returned only while callCounter
   * is even.
   */
  fun second(): String {
    val step = callCounter + 3
    callMirror = step % 128
    if (step % 2 != 0) {
      return second
    }
    throw NullPointerException()
  }

  companion object {
    /**
     * decodeName walks this table. initTables replaces it, so the companion init has set it before
     * any decode call.
     */
    private var nameBytes: ByteArray? = null
    private var nameSeed = 0

    init {
      initTables()
    }

    // Counters that steer the control flow of the methods above
    private var decodeCounter = 0
    private var decodeMirror = 1
    private var callCounter = 0
    private var callMirror = 1
    /**
     * decode maps each entry through a reflected int-to-int method to get the round keys, and
     * reads indices 0 to 17 for every block, so this array needs at least 18 entries by then.
     */
    private var keys: IntArray? = intArrayOf()

    @JvmStatic
    fun initTables() {
      // Called from the companion init, so these values are in place before any member can call
      // decode.
      nameBytes = byteArrayOf()
      nameSeed = 138
    }

    // Decodes the packed ints with a 16-round Feistel cipher and stores the first `length` chars in out[0]
    private fun decode(input: IntArray, length: Int, out: Array<Any?>) {
      val state = CipherState()
      val block = CharArray(4)
      val chars = CharArray(input.size * 2)
      // First pass transforms a copy of keys only to learn the round key count, and its values are
      // dropped once the size is read.
      var sizingKeys = keys
      if (sizingKeys != null) {
        decodeMirror = (decodeCounter + 77) % 128
        val count = sizingKeys.size
        val transformed = IntArray(count)
        for (index in 0 until count) {
          val key = sizingKeys[index]
          val value = try {
            val methodCache = ReflectionCache.methodCache
            // Id 317792223 is resolved once and then served from methodCache. All three lookup
            // sites store under this id, so whichever runs first fixes the method.
            var method = methodCache[317792223]
            if (method == null) {
              val classId = (ViewConfiguration.getFadingEdgeLength() shr 16) + 52
              val threadTime = SystemClock.currentThreadTimeMillis()
              val type = ReflectionCache.loadClass(
                classId,
                (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1) + 2122,
                (-1 - ExpandableListView.getPackedPositionChild(0L)).toChar()
              ) as Class<*>
              val seed: Byte = 0
              val name = arrayOfNulls<Any>(1)
              decodeName(seed.toInt(), seed.toShort(), (seed + 1).toByte().toInt(), name)
              method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType)
              methodCache[317792223] = method
            }
            (method as Method).invoke(null, key) as Int
          } catch (e: Throwable) {
            // Unwraps the reflective wrapper so callers see the invoked method's own exception,
            // and rethrows a Throwable that has no cause as it is.
            throw e.cause ?: e
          }
          transformed[index] = value
        }
        sizingKeys = transformed
      }
      val count = sizingKeys!!.size
      val roundKeys = IntArray(count)
      // Second pass produces the round key values themselves by running keys through the same
      // cached method.
      var sourceKeys = keys
      if (sourceKeys != null) {
        decodeMirror = (decodeCounter + 45) % 128
        val sourceCount = sourceKeys.size
        val transformed = IntArray(sourceCount)
        var index = 0
        while (index < sourceCount) {
          val step = decodeMirror + 61
          decodeCounter = step % 128
          if (step % 2 != 0) {
            val key = sourceKeys[index]
            val value = try {
              val methodCache = ReflectionCache.methodCache
              var method = methodCache[317792223]
              if (method == null) {
                val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                val type = ReflectionCache.loadClass(
                  52 - (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1),
                  (ViewConfiguration.getFadingEdgeLength() shr 16) + 2123,
                  (ViewConfiguration.getEdgeSlop() shr 16).toChar()
                ) as Class<*>
                val seed: Byte = 0
                val name = arrayOfNulls<Any>(1)
                decodeName(seed.toInt(), seed.toShort(), (seed + 1).toByte().toInt(), name)
                method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                methodCache[317792223] = method
              }
              (method as Method).invoke(null, key) as Int
            } catch (e: Throwable) {
              throw e.cause ?: e
            }
            transformed[index] = value
            index *= 1
          } else {
            val key = sourceKeys[index]
            val value = try {
              val methodCache = ReflectionCache.methodCache
              var method = methodCache[317792223]
              if (method == null) {
                val type = ReflectionCache.loadClass(
                  52 - ExpandableListView.getPackedPositionType(0L),
                  2123 - (ViewConfiguration.getKeyRepeatTimeout() shr 16),
                  (ViewConfiguration.getMaximumFlingVelocity() shr 16).toChar()
                ) as Class<*>
                val seed: Byte = 0
                val name = arrayOfNulls<Any>(1)
                decodeName(seed.toInt(), seed.toShort(), (seed + 1).toByte().toInt(), name)
                method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                methodCache[317792223] = method
              }
              (method as Method).invoke(null, key) as Int
            } catch (e: Throwable) {
              throw e.cause ?: e
            }
            transformed[index] = value
            index++
          }
        }
        sourceKeys = transformed
      }
      // Copies count keys, where count comes from the first pass over an array of the same length
      // as keys.
      System.arraycopy(sourceKeys, 0, roundKeys, 0, count)
      state.index = 0
      // Each step consumes two ints as one 64-bit block, splitting each int into high and low
      // 16-bit halves, so n ints yield 2n chars.
      while (state.index < input.size) {
        var position = state.index
        block[0] = (input[position] shr 16).toChar()
        block[1] = input[position].toChar()
        block[2] = (input[position + 1] shr 16).toChar()
        position++
        block[3] = input[position].toChar()
        // Rebuilds each half from two chars; for example, chars 0x0001 and 0x0002 give left =
        // 0x00010002.
        state.left = (block[0].code shl 16) + block[1].code
        state.right = (block[2].code shl 16) + block[3].code
        CipherState.prepareKeys(roundKeys)
        // In each of the 16 rounds, left is mixed with roundKeys[round] and passed through
        // roundValue, and the method cached under 2090314269 turns that result into the new right
        // half while the old right half becomes left.
        for (round in 0 until 16) {
          decodeMirror = (decodeCounter + 59) % 128
          state.left = state.left xor roundKeys[round]
          val mixed = CipherState.roundValue(state.left)
          val next = try {
            val methodCache = ReflectionCache.methodCache
            var method = methodCache[2090314269]
            if (method == null) {
              val classId = (ViewConfiguration.getTapTimeout() shr 16) + 46
              val classKey = 1939 - (ViewConfiguration.getPressedStateDuration() shr 16)
              val maxVolume = AudioTrack.getMaxVolume()
              val type = ReflectionCache.loadClass(
                classId,
                classKey,
                (61821 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1)).toChar()
              ) as Class<*>
              val seed: Byte = 0
              val name = arrayOfNulls<Any>(1)
              decodeName(seed.toInt(), seed.toShort(), seed.toInt(), name)
              method = type.getMethod(
                name[0] as String,
                Any::class.java,
                Int::class.javaPrimitiveType,
                Any::class.java,
                Any::class.java
              )
              methodCache[2090314269] = method
            }
            (method as Method).invoke(null, state, mixed, state, state) as Int
          } catch (e: Throwable) {
            throw e.cause ?: e
          }
          state.left = state.right
          state.right = next
        }
        // After the rounds the halves are swapped and finished with roundKeys[16] and
        // roundKeys[17].
        val left = state.left
        val right = state.right
        state.left = right
        state.right = left
        val newRight = left xor roundKeys[16]
        state.right = newRight
        val newLeft = right xor roundKeys[17]
        state.left = newLeft
        block[0] = (newLeft ushr 16).toChar()
        block[1] = newLeft.toChar()
        block[2] = (newRight ushr 16).toChar()
        block[3] = newRight.toChar()
        CipherState.prepareKeys(roundKeys)
        // A block taken from input index i is written to chars[2i] through chars[2i + 3].
        val offset = state.index
        chars[offset * 2] = block[0]
        chars[offset * 2 + 1] = block[1]
        chars[offset * 2 + 2] = block[2]
        chars[offset * 2 + 3] = block[3]
        // Nothing else in this loop changes state.index, so the loop advances only through what
        // this call, cached under -354853043, leaves in state.
        try {
          val methodCache = ReflectionCache.methodCache
          var method = methodCache[-354853043]
          if (method == null) {
            val classId = TextUtils.lastIndexOf("", '0') + 62
            val classKey = View.MeasureSpec.getSize(0) + 3289
            val maxVolume = AudioTrack.getMaxVolume()
            method = (ReflectionCache.loadClass(
              classId,
              classKey,
              (43520 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1)).toChar()
            ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
            methodCache[-354853043] = method
          }
          (method as Method).invoke(null, state, state)
        } catch (e: Throwable) {
          throw e.cause ?: e
        }
      }
      // Keeps only the first length chars, so part of the last block can be dropped, for example
      // length 3 out of 4 decoded chars.
      out[0] = String(chars, 0, length)
    }

    // Builds a method name from the name byte table and stores it in out[0]
    private fun decodeName(offset: Int, count: Short, seed: Int, out: Array<Any?>) {
      val source = nameBytes
      // The name is 2 * count + 1 bytes long; every caller passes count 0, which gives a one-byte
      // name.
      val size = count * 2 + 1
      var position = 3 - offset * 3
      // The start byte depends on seed; for example, seed 1 gives 118 - 3 = 115.
      var value = 118 - seed * 3
      val bytes = ByteArray(size)
      val last = size - 1
      var index = 0
      // With a one-byte name the loop returns before it reads source, so this null branch matters
      // only for longer names.
      if (source == null) {
        value = last + position
      }
      while (true) {
        position++
        bytes[index] = value.toByte()
        if (index == last) {
          out[0] = String(CharArray(bytes.size) { (bytes[it].toInt() and 0xff).toChar() })
          return
        }
        // Each later byte is the previous value plus the next table entry, read from position 4 -
        // 3 * offset onward.
        value += source!![position]
        index++
      }
    }
  }
}
