/*
 * Builds a two-entry map from two optional payload sections and gives the class value equality and
 * a text form over the same two sections. The map keys and text pieces come from decode at run
 * time. decode turns pairs of ints into characters through a keyed sixteen-round block transform.
 * Its helper functions are found by reflection and cached in ReflectionCache.methodCache, and
 * decodeName builds their method names from methodNameData. The companion init must run
 * initNameData before any decode call. The step counters live in the companion, so every instance
 * shares them, and decode reads their parity to pick branches.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.graphics.ImageFormat
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.lang.reflect.Method
import app.sets.MapUtils

class CapturePayload(
  private val callback: FirstPayloadSection?,
  private val loader: SecondPayloadSection?
) {
  /**
   * Each value is that section's own toMap result, or null when the section is absent. Both keys
   * are interned decoded strings, and the loader branch changes only the counter step, not the
   * entries.
   */
  fun toMap(): Map<String, Any?> {
    val firstKey = arrayOfNulls<Any>(1)
    // View.getDefaultSize(0, 0) returns 0 for an unspecified measure spec, so the length is 4: the
    // two ints form one block of four chars, and all four are kept.
    decode(intArrayOf(-995912172, 2085483415), View.getDefaultSize(0, 0) + 4, firstKey)
    val first = (firstKey[0] as String).intern()
    val firstMap = callback?.toMap()
    val secondKey = arrayOfNulls<Any>(1)
    decode(intArrayOf(), (ViewConfiguration.getEdgeSlop() shr 16) + 6, secondKey)
    val second = (secondKey[0] as String).intern()
    val secondMap: Any?
    val step: Int
    if (loader != null) {
      secondMap = loader.toMap()
      step = stateStepMirror + 41
    } else {
      secondMap = null
      step = stateStepMirror + 23
    }
    // The modulo keeps the shared counter in 0..127.
    stateStep = step % 128
    return MapUtils.fromPairs(
      arrayOf(
        Pair<String, Any?>(first, firstMap),
        Pair<String, Any?>(second, secondMap)
      )
    )
  }

  /**
   * Compares both sections with ==, so two payloads with null in the same slots are equal. The
   * counter writes in the branches do not affect the result.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) {
      stateStep = (stateStepMirror + 17) % 128
      return true
    }
    if (other !is CapturePayload) {
      stateStep = (stateStepMirror + 117) % 128
      return false
    }
    if (callback != other.callback) {
      stateStepMirror = (stateStep + 109) % 128
      return false
    }
    return loader == other.loader
  }

  /**
   * A null section contributes 0, so a null callback and a loader hashing to 7 give 0 * 31 + 7 =
   * 7. Both fields are used, which keeps hashCode consistent with equals.
   */
  override fun hashCode(): Int {
    val first = if (callback == null) {
      stateStepMirror = (stateStep + 75) % 128
      0
    } else {
      callback.hashCode()
    }
    val second = if (loader != null) {
      loader.hashCode()
    } else {
      stateStepMirror = (stateStep + 3) % 128
      0
    }
    return first * 31 + second
  }

  /**
   * The text is the decoded prefix, then callback.toString() (which is "null" when the callback is
   * absent), the decoded separator, the loader's string form and a closing parenthesis.
   */
  override fun toString(): String {
    val prefix = arrayOfNulls<Any>(1)
    decode(intArrayOf(), 15 - TextUtils.indexOf("", "", 0), prefix)
    val callbackText = callback.toString()
    val separator = arrayOfNulls<Any>(1)
    decode(intArrayOf(), 9 - TextUtils.getCapsMode("", 0, 0), separator)
    val text = "${(prefix[0] as String).intern()}$callbackText${(separator[0] as String).intern()}$loader)"
    stateStep = (stateStepMirror + 9) % 128
    return text
  }

  companion object {
    /**
     * These are the bytes decodeName reads after the first one. The low bit of methodNameSeed
     * becomes the seed for the round helper's name.
     */
    private var methodNameData: ByteArray? = null
    private var methodNameSeed: Int = 0

    // Branch counters updated while decoding and in the object methods
    private var decodeStep: Int = 0
    private var decodeStepMirror: Int = 0
    private var stateStep: Int = 0
    private var stateStepMirror: Int = 0
    /**
     * This is the base key. Each decode call derives its round keys from it through local copies
     * and never writes it back.
     */
    private var cipherKey: IntArray? = null

    init {
      methodNameSeed = 0
      initNameData()
      decodeStep = 0
      decodeStepMirror = 1
      stateStep = 0
      stateStepMirror = 1
      cipherKey = intArrayOf()
    }

    // Decodes an encoded string two ints at a time; the round helpers are resolved by reflection
    @JvmStatic
    private fun decode(encoded: IntArray, length: Int, out: Array<Any?>) {
      val state = CipherState()
      val block = CharArray(4)
      val chars = CharArray(encoded.size * 2)
      var key = cipherKey
      // Each element goes through the reflected int-to-int helper. After this pass only the
      // array's size is used, as keyLength.
      if (key != null) {
        val transformed = IntArray(key.size)
        for (index in key.indices) {
          decodeStepMirror = (decodeStep + 1) % 128
          transformed[index] = try {
            val args = arrayOf<Any?>(key[index])
            val cache = ReflectionCache.methodCache
            // The method is resolved once and stored under a fixed id, so later calls skip class
            // loading and name decoding.
            var method = cache[317792223]
            if (method == null) {
              val elapsedRealtime = SystemClock.elapsedRealtime()
              val type = ReflectionCache.loadClass(
                (ViewConfiguration.getWindowTouchSlop() shr 8) + 52,
                2124 - (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1),
                TextUtils.indexOf("", "").toChar()
              ) as Class<*>
              val name = arrayOfNulls<Any>(1)
              decodeName(0, 0, 0, name)
              method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType)
              cache[317792223] = method
            }
            (method as Method).invoke(null, *args) as Int
          } catch (e: Throwable) {
            // Unwraps the reflective wrapper so the caller sees the helper's own exception.
            throw e.cause ?: e
          }
        }
        key = transformed
      }
      val keyLength = key!!.size
      val roundKey = IntArray(keyLength)
      // A second pass over cipherKey produces the values that are actually copied into roundKey.
      var source = cipherKey
      if (source != null) {
        val copy = IntArray(source.size)
        var index = 0
        while (index < source.size) {
          val step = decodeStep + 35
          decodeStepMirror = step % 128
          // The index advances only in the odd branch. In the even branch the same element is
          // transformed again on the next pass.
          if (step % 2 == 0) {
            copy[index] = try {
              val args = arrayOf<Any?>(source[index])
              val cache = ReflectionCache.methodCache
              var method = cache[317792223]
              if (method == null) {
                val type = ReflectionCache.loadClass(
                  View.MeasureSpec.makeMeasureSpec(0, 0) + 52,
                  ImageFormat.getBitsPerPixel(0) + 2124,
                  TextUtils.indexOf("", "", 0, 0).toChar()
                ) as Class<*>
                val name = arrayOfNulls<Any>(1)
                decodeName(0, 0, 0, name)
                method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                cache[317792223] = method
              }
              (method as Method).invoke(null, *args) as Int
            } catch (e: Throwable) {
              throw e.cause ?: e
            }
            index = index ushr 0
          } else {
            copy[index] = try {
              val args = arrayOf<Any?>(source[index])
              val cache = ReflectionCache.methodCache
              var method = cache[317792223]
              if (method == null) {
                val packedPosition = ExpandableListView.getPackedPositionForChild(0, 0)
                val type = ReflectionCache.loadClass(
                  TextUtils.getOffsetBefore("", 0) + 52,
                  (if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1) + 2124,
                  (ViewConfiguration.getDoubleTapTimeout() shr 16).toChar()
                ) as Class<*>
                val name = arrayOfNulls<Any>(1)
                decodeName(0, 0, 0, name)
                method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                cache[317792223] = method
              }
              (method as Method).invoke(null, *args) as Int
            } catch (e: Throwable) {
              throw e.cause ?: e
            }
            index++
          }
        }
        source = copy
      }
      // roundKey needs at least 18 entries: the rounds read indices 0..15 and the final step reads
      // 16 and 17.
      System.arraycopy(source, 0, roundKey, 0, keyLength)
      state.position = 0
      while (true) {
        val position = state.position
        if (position >= encoded.size) {
          out[0] = String(chars, 0, length)
          return
        }
        decodeStepMirror = (decodeStep + 85) % 128
        // Each int is split into high and low 16-bit chars and then rejoined. For example,
        // 0x00010002 gives chars 0x0001 and 0x0002, which rebuild left = 0x00010002.
        block[0] = (encoded[position] shr 16).toChar()
        block[1] = encoded[position].toChar()
        block[2] = (encoded[position + 1] shr 16).toChar()
        block[3] = encoded[position + 1].toChar()
        state.left = (block[0].code shl 16) + block[1].code
        state.right = (block[2].code shl 16) + block[3].code
        CipherState.shuffleKey(roundKey)
        var round = 0
        while (round < 16) {
          val roundStep = decodeStepMirror + 125
          decodeStep = roundStep % 128
          // The parity of roundStep picks the branch. Both branches do the same xor, mix, helper
          // call and swap, and they differ only in how far round advances.
          if (roundStep % 2 == 0) {
            state.left = state.left xor roundKey[round]
            val mixed = CipherState.mix(state.left)
            val result = try {
              // The helper receives the state and the mixed value, and its int result becomes the
              // new right half.
              val args = arrayOf<Any?>(state, mixed, state, state)
              val cache = ReflectionCache.methodCache
              var method = cache[2090314269]
              if (method == null) {
                val type = ReflectionCache.loadClass(
                  46 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24),
                  View.getDefaultSize(0, 0) + 1939,
                  (-16715396 - Color.rgb(0, 0, 0)).toChar()
                ) as Class<*>
                // methodNameSeed is 151 after initNameData, so its low bit makes the seed 1 and
                // the name length 0.
                val seed = (methodNameSeed and 1).toByte()
                val seedNext = (seed - 1).toByte()
                val name = arrayOfNulls<Any>(1)
                decodeName(seed.toShort(), seedNext, seedNext, name)
                method = type.getMethod(
                  name[0] as String, Any::class.java, Int::class.javaPrimitiveType, Any::class.java, Any::class.java
                )
                cache[2090314269] = method
              }
              (method as Method).invoke(null, *args) as Int
            } catch (e: Throwable) {
              throw e.cause ?: e
            }
            state.left = state.right
            state.right = result
            round++
          } else {
            state.left = state.left xor roundKey[round]
            val mixed = CipherState.mix(state.left)
            val result = try {
              val args = arrayOf<Any?>(state, mixed, state, state)
              val cache = ReflectionCache.methodCache
              var method = cache[2090314269]
              if (method == null) {
                val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                val type = ReflectionCache.loadClass(
                  (ViewConfiguration.getFadingEdgeLength() shr 16) + 46,
                  (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1) + 1938,
                  (KeyEvent.getModifierMetaStateMask().toByte() + 61821).toChar()
                ) as Class<*>
                val seed = (methodNameSeed and 1).toByte()
                val seedNext = (seed - 1).toByte()
                val name = arrayOfNulls<Any>(1)
                decodeName(seed.toShort(), seedNext, seedNext, name)
                method = type.getMethod(
                  name[0] as String, Any::class.java, Int::class.javaPrimitiveType, Any::class.java, Any::class.java
                )
                cache[2090314269] = method
              }
              (method as Method).invoke(null, *args) as Int
            } catch (e: Throwable) {
              throw e.cause ?: e
            }
            state.left = state.right
            state.right = result
            round += 35
          }
        }
        // Undoes the swap from the last round, then xors the halves with roundKey[16] and
        // roundKey[17].
        val previousLeft = state.left
        state.left = state.right
        val swappedLeft = state.left
        state.right = previousLeft
        val newRight = previousLeft xor roundKey[16]
        state.right = newRight
        val newLeft = swappedLeft xor roundKey[17]
        state.left = newLeft
        // The output halves are split back into four chars at chars[position * 2] through
        // chars[position * 2 + 3], so position counts ints and each int yields two chars.
        block[0] = (newLeft ushr 16).toChar()
        block[1] = newLeft.toChar()
        block[2] = (newRight ushr 16).toChar()
        block[3] = newRight.toChar()
        CipherState.shuffleKey(roundKey)
        val offset = state.position
        chars[offset * 2] = block[0]
        chars[offset * 2 + 1] = block[1]
        chars[offset * 2 + 2] = block[2]
        chars[offset * 2 + 3] = block[3]
        // The state is handed to this helper. No other code in the loop changes state.position, so
        // this call is what moves decoding on to the next block.
        try {
          val args = arrayOf<Any?>(state, state)
          val cache = ReflectionCache.methodCache
          var method = cache[-354853043]
          if (method == null) {
            method = (ReflectionCache.loadClass(
              (Process.myPid() shr 22) + 61,
              TextUtils.lastIndexOf("", '0', 0, 0) + 3290,
              ((ViewConfiguration.getTapTimeout() shr 16) + 43519).toChar()
            ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
            cache[-354853043] = method
          }
          (method as Method).invoke(null, *args)
        } catch (e: Throwable) {
          throw e.cause ?: e
        }
        // Updates the shared counter that the next block's round parity reads.
        decodeStep = (decodeStepMirror + 7) % 128
      }
    }

    /**
     * Produces length * 2 + 1 bytes. The first byte is seed * 3 + 115, or last minus that when
     * methodNameData is null. Each later byte subtracts the next methodNameData entry, starting at
     * index 4 - offset * 2. With length 0 a single byte is produced and the data is never read.
     * The bytes become chars through the high-byte constructor with high byte 0.
     */
    @JvmStatic
    private fun decodeName(seed: Short, length: Byte, offset: Byte, out: Array<Any?>) {
      val source = methodNameData
      var index = 3 - offset * 2
      var value = seed * 3 + 115
      val size = length * 2 + 1
      val result = ByteArray(size)
      val last = size - 1
      var position: Int
      if (source == null) {
        value = -value + last
        position = 0
      } else {
        position = 0
      }
      while (true) {
        result[position] = value.toByte()
        if (position == last) {
          out[0] = java.lang.String(result, 0).toString()
          return
        }
        index++
        position++
        value = -source!![index] + value
      }
    }

    /**
     * Sets the name data and the seed that decodeName and decode depend on. The companion init
     * calls it before any decode runs.
     */
    @JvmStatic
    fun initNameData() {
      methodNameData = byteArrayOf()
      methodNameSeed = 151
    }
  }
}
