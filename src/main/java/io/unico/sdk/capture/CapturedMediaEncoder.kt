/*
 * Turns a list of captured media into Base64 strings: a face image string plus a map of per-media
 * entries, each holding one video's content. toWindowContext walks the medias in order, encodes
 * video files under keys built by the companion's decode, and calls onErrorCallback for any other
 * media type. decode assembles a string by passing characters through static methods found by
 * reflection and cached in ReflectionCache, then optionally rotating, reversing and shifting them.
 * Its tables must be filled by initNameData and initCipherChars first, which the companion's init
 * does before its own decode call, while the counters modulo 128 are static state shared by every
 * instance and call.
 */
package io.unico.sdk.capture

import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.view.ViewConfiguration
import files.FileUtils
import io.unico.liveness.sdk.core.model.OzAbstractMedia
import java.io.File
import java.lang.reflect.Method
import kotlin.math.sign
import util.ArrayCopier

/**
 * Keeps the media list and error callback as given; toWindowContext reads them and never replaces
 * them.
 */
class CapturedMediaEncoder(
  private val medias: List<OzAbstractMedia>,
  private val onErrorCallback: () -> Unit
) {

  /**
   * Returns the face string, left at its initial value unless the first media is a video with a
   * best-shot path, and a map from per-media keys to one-entry maps holding each video's Base64
   * content.
   */
  fun toWindowContext(): EncodedMediaResult {
    var capturedFaceBitmapBase64 = ""
    val webViewBundle = mutableMapOf<String, Map<String, String>>()

    // Encodes all bytes that FileUtils.readBytes returns for the path, and also advances the
    // shared instanceStep counter from instanceTurn.
    fun encodeFile(path: String): String {
      val encoded: String = Base64Encoder.encode(FileUtils.readBytes(File(path)))
      instanceStep = (instanceTurn + 39) % 128
      return encoded
    }

    // It's expected that the first media in the list is the face media
    medias.forEachIndexed { index, media ->
      instanceTurn = (instanceStep + 21) % 128
      when (media) {
        is OzAbstractMedia.OzVideo -> {
          // Only index 0 can supply the face image, and only when bestShotPath is non-null; best
          // shots of later videos are never encoded.
          if (index == 0) {
            media.bestShotPath?.let {
              instanceTurn = (instanceStep + 39) % 128
              capturedFaceBitmapBase64 = encodeFile(it)
            }
          }

          val mediaKeyOut = arrayOfNulls<Any>(1)
          decode("", intArrayOf(), true, mediaKeyOut)
          // The suffix is the 1-based position, so the media at index 2 gets the decoded prefix
          // followed by 3; since the prefix is the same for every entry, each video lands under a
          // distinct key.
          val mediaKey = (mediaKeyOut[0] as String).intern() + (index + 1)

          val videoKeyOut = arrayOfNulls<Any>(1)
          decode("", intArrayOf(), true, videoKeyOut)
          val videoKey = (videoKeyOut[0] as String).intern()
          // Each video gets its own single-entry map, so videoKey is the only key inside it.
          val videoMap = mutableMapOf(videoKey to encodeFile(media.videoPath))

          webViewBundle[mediaKey] = videoMap
        }
        else -> {
          // Fires once per non-video entry, but the loop goes on, so later videos are still
          // encoded and a result is still returned.
          onErrorCallback.invoke()
          instanceStep = (instanceTurn + 19) % 128
        }
      }
      // Reducing modulo 128 keeps each counter in the range 0 to 127, since every operand here is
      // non-negative.
      instanceStep = (instanceTurn + 59) % 128
    }

    return EncodedMediaResult(capturedFaceBitmapBase64, webViewBundle)
  }

  companion object {
    private var methodNameData: ByteArray? = null
    private var methodNameSeed: Int = 0
    private var cipherChars: CharArray? = null
    private var decodeTurn: Int = 0
    private var decodeStep: Int = 1
    private var instanceTurn: Int = 0
    private var instanceStep: Int = 1

    /**
     * Assigned once, in init, from a decode call with the reverse flag set.
     */
    lateinit var label: String

    /**
     * Order matters: initNameData must fill methodNameData for decodeMethodName, and
     * initCipherChars must fill cipherChars for decode, before decode runs to produce label.
     */
    init {
      initNameData()
      decodeTurn = 0
      decodeStep = 1
      instanceTurn = 0
      instanceStep = 1
      initCipherChars()
      val labelOut = arrayOfNulls<Any>(1)
      decode("", intArrayOf(), true, labelOut)
      label = (labelOut[0] as String).intern()
      instanceTurn = (instanceStep + 29) % 128
    }

    /**
     * Decodes an encoded string into out[0], using reflectively loaded char transforms.
     */
    private fun decode(text: String?, keys: IntArray, reverse: Boolean, out: Array<Any?>) {
      val textBytes: ByteArray? = if (text != null) (text as java.lang.String).getBytes("") else null
      val cursor = CipherState()
      val offset = keys[0]
      val length = keys[1]
      val shift = keys[2]
      val rotation = keys[3]
      // When cipherChars is set, each character is mapped through a one-argument static method
      // into a fresh array, so cipherChars itself is never modified.
      var source = cipherChars
      if (source != null) {
        val turn = decodeStep + 41
        decodeTurn = turn % 128
        val sourceLength = source.size
        val mapped = CharArray(sourceLength)
        var index = if (turn % 2 != 0) 1 else 0
        while (index < sourceLength) {
          val raw = source[index]
          val value = try {
            var method = ReflectionCache.methods[192865687]
            // The Method is looked up once and cached under a fixed key in ReflectionCache, so
            // later calls skip the class load and name decoding.
            if (method == null) {
              val first = 28 - TextUtils.indexOf("", "", 0)
              val second = 2762 - TextUtils.getCapsMode("", 0, 0)
              val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
              val owner = ReflectionCache.loadClass(
                first,
                second,
                (1 - globalActionKeyTimeout.sign).toChar()
              ) as Class<*>
              val nameOut = arrayOfNulls<Any>(1)
              decodeMethodName(55, 0, 0, nameOut)
              method = owner.getMethod(nameOut[0] as String, Int::class.javaPrimitiveType)
              ReflectionCache.methods[192865687] = method
            }
            (method as Method).invoke(null, raw.code) as Char
          } catch (e: Throwable) {
            // Method.invoke wraps failures in InvocationTargetException, so unwrapping the cause
            // rethrows the reflected method's own exception.
            throw e.cause ?: e
          }
          mapped[index] = value
          index++
        }
        source = mapped
      }
      var chars = CharArray(length)
      // Takes length characters starting at offset; offset plus length must not exceed the source
      // size or arraycopy throws.
      System.arraycopy(source, offset, chars, 0, length)
      // A byte equal to 1 at a position selects one two-argument method, any other value selects
      // the other, and both also receive the previous decoded character, so each output depends on
      // the one before it, starting from the null character.
      if (textBytes != null) {
        val turn = decodeTurn + 59
        decodeStep = turn % 128
        val decoded = CharArray(length)
        var previous = '\u0000'
        cursor.position = 0
        while (cursor.position < length) {
          val position = cursor.position
          if (textBytes[position] == 1.toByte()) {
            val raw = chars[position]
            val value = try {
              var method = ReflectionCache.methods[-906496827]
              if (method == null) {
                val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                val owner = ReflectionCache.loadClass(
                  elapsedRealtimeNanos.sign + 52,
                  ((Process.getThreadPriority(0) + 20) shr 6) + 2387,
                  (TextUtils.getOffsetAfter("", 0) + 38561).toChar()
                ) as Class<*>
                val nameOut = arrayOfNulls<Any>(1)
                decodeMethodName(56, 0, 0, nameOut)
                method = owner.getMethod(
                  nameOut[0] as String,
                  Int::class.javaPrimitiveType,
                  Int::class.javaPrimitiveType
                )
                ReflectionCache.methods[-906496827] = method
              }
              (method as Method).invoke(null, raw.code, previous.code) as Char
            } catch (e: Throwable) {
              throw e.cause ?: e
            }
            decoded[position] = value
          } else {
            val raw = chars[position]
            val value = try {
              var method = ReflectionCache.methods[1875659467]
              if (method == null) {
                val owner = ReflectionCache.loadClass(
                  TextUtils.indexOf("", '0') + 30,
                  3113 - (Process.myTid() shr 22),
                  (26766 - (ViewConfiguration.getMaximumFlingVelocity() shr 16)).toChar()
                ) as Class<*>
                val nameOut = arrayOfNulls<Any>(1)
                decodeMethodName(54, 0, 0, nameOut)
                method = owner.getMethod(
                  nameOut[0] as String,
                  Int::class.javaPrimitiveType,
                  Int::class.javaPrimitiveType
                )
                ReflectionCache.methods[1875659467] = method
              }
              (method as Method).invoke(null, raw.code, previous.code) as Char
            } catch (e: Throwable) {
              throw e.cause ?: e
            }
            decoded[position] = value
          }
          // Each output becomes the previous-character input for the next position.
          previous = decoded[cursor.position]
          try {
            var method = ReflectionCache.methods[266633811]
            if (method == null) {
              val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
              val minVolume = AudioTrack.getMinVolume()
              val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
              val owner = ReflectionCache.loadClass(
                zoomControlsTimeout.sign + 27,
                (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 2095,
                (1 - elapsedRealtimeNanos.sign).toChar()
              ) as Class<*>
              val nameOut = arrayOfNulls<Any>(1)
              decodeMethodName(0, 0, 0, nameOut)
              method = owner.getMethod(nameOut[0] as String, Any::class.java, Any::class.java)
              ReflectionCache.methods[266633811] = method
            }
            // Advances the cursor
            (method as Method).invoke(null, cursor, cursor)
          } catch (e: Throwable) {
            throw e.cause ?: e
          }
          val step = decodeTurn + 95
          decodeStep = step % 128
        }
        chars = decoded
      }
      if (rotation > 0) {
        val turn = decodeTurn + 119
        decodeStep = turn % 128
        val buffer = CharArray(length)
        ArrayCopier.copy(chars, 0, buffer, 0, length, length, rotation, buffer, 0, chars, rotation, buffer, rotation, chars, 0)
      }
      // Position i receives the character from length - 1 - i, so with length 4 the character at 0
      // ends up at 3.
      if (reverse) {
        val reversed = CharArray(length)
        var index = 0
        while (true) {
          cursor.position = index
          index = cursor.position
          if (index >= length) {
            break
          }
          reversed[index] = chars[length - index - 1]
          index++
        }
        chars = reversed
      }
      if (shift > 0) {
        var position = 0
        while (true) {
          cursor.position = position
          position = cursor.position
          if (position >= length) {
            break
          }
          val turn = decodeTurn + 67
          decodeStep = turn % 128
          if (turn % 2 == 0) {
            chars[position] = (chars[position].code + keys[4]).toChar()
            continue
          }
          chars[position] = (chars[position].code - keys[2]).toChar()
          position++
        }
      }
      // The result is delivered through out[0] instead of a return value, and callers cast it to
      // String.
      out[0] = String(chars)
    }

    /**
     * Builds a reflective method name from methodNameData into out[0].
     */
    private fun decodeMethodName(start: Int, halfLength: Short, offsetSeed: Int, out: Array<Any?>) {
      // Builds halfLength * 2 + 1 bytes: the first is start + 65, and each later one adds the next
      // methodNameData byte, reading from index 4 - 2 * offsetSeed onward. Every call here passes
      // halfLength 0, so the name is the single byte start + 65, for example 120 for start 55, and
      // the table is never read.
      val data = methodNameData
      var index = 3 - offsetSeed * 2
      var value = start + 65
      val size = halfLength * 2 + 1
      val bytes = ByteArray(size)
      var position = 0
      // A null table adds index to the first value, so with offsetSeed 0 the first byte becomes
      // start + 68.
      if (data == null) {
        value += index
      }
      while (true) {
        val next = position + 1
        bytes[position] = value.toByte()
        if (next == size) {
          // The high-byte String constructor puts zero in each char's upper byte, so a negative
          // byte such as -1 becomes char code 255 rather than a sign-extended value.
          out[0] = java.lang.String(bytes, 0).toString()
          return
        }
        index++
        value += data!![index]
        position = next
      }
    }

    @JvmStatic
    fun initCipherChars() {
      cipherChars = charArrayOf()
    }

    @JvmStatic
    fun initNameData() {
      methodNameData = byteArrayOf()
      methodNameSeed = 245
    }
  }
}
