/*
 * Holds an optional display hint and three optional lists of CaptureItem, and turns them into a
 * string-keyed map or a readable string. Keys and labels are not literals: each comes from
 * decodeString, which fills slot 0 of a one-element array that the caller casts to String and
 * interns. decodeString walks its input chars, calling helper methods looked up through
 * ReflectionCache and kept in its method map under integer ids, with method names built by
 * decodeBytes from keyBytes. The companion counters are shared static state that many paths read
 * and rewrite.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.graphics.PointF
import android.media.AudioTrack
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.lang.reflect.Method

/**
 * Plain value holder in which any of the four fields may be null; equals and hashCode below
 * compare and hash all four fields.
 */
class CaptureData constructor(
  private val displayHint: Int?,
  private val primaryItems: List<CaptureItem>?,
  private val secondaryItems: List<CaptureItem>?,
  private val tertiaryItems: List<CaptureItem>?
) {

  /**
   * Builds a four-entry map: the hint under its decoded key, kept as null if null, then the
   * primary, secondary and tertiary lists, each converted by toMapList, so a null list becomes an
   * empty list rather than null.
   */
  public fun toMap(): Map<String, Any?> {
    val n = counterA + 81
    counterB = n % 128
    val key0 = arrayOfNulls<Any>(1)
    decodeString(ViewConfiguration.getScrollBarSize() shr 8, "", "", "", (4584 - TextUtils.getTrimmedLength("")).toChar(), key0)
    // The cast assumes decodeString stored a String in slot 0; intern returns the canonical
    // instance of that text.
    val pair0 = Pair((key0[0] as String).intern(), displayHint)
    val key1 = arrayOfNulls<Any>(1)
    decodeString(Color.red(0) + 1784084357, "", "", "", (17352 - (ViewConfiguration.getFadingEdgeLength() shr 16)).toChar(), key1)
    val pair1 = Pair((key1[0] as String).intern(), toMapList(primaryItems))
    val key2 = arrayOfNulls<Any>(1)
    decodeString(
      View.resolveSizeAndState(0, 0, 0), "", "", "",
      (51008 - PointF.length(0.0f, 0.0f).let { if (it > 0.0f) 1 else if (it == 0.0f) 0 else -1 }).toChar(),
      key2
    )
    val pair2 = Pair((key2[0] as String).intern(), toMapList(secondaryItems))
    val key3 = arrayOfNulls<Any>(1)
    decodeString(
      1237281030 - (ViewConfiguration.getEdgeSlop() shr 16), "", "", "",
      (28720 - AudioTrack.getMinVolume().let { if (it > 0.0f) 1 else if (it == 0.0f) 0 else -1 }).toChar(),
      key3
    )
    val pair3 = Pair((key3[0] as String).intern(), toMapList(tertiaryItems))
    // mapOf keeps insertion order; if two decoded keys were equal, the later pair's value would
    // replace the earlier one.
    val map: Map<String, Any?> = mapOf(pair0, pair1, pair2, pair3)
    // counterA stays in 0..127 from earlier modulo steps, so counterB lands in 0..127 as well.
    val n2 = counterA + 45
    counterB = n2 % 128
    if (n2 % 2 != 0) {
      return map
    }
    val crash = 72 / 0
    return map
  }

  /**
   * Appends a decoded label before each field and closes with ')'. Lists go through their own
   * toString, and a null field is appended as the text null.
   */
  public override fun toString(): String {
    val builder = StringBuilder()
    val realtime = SystemClock.elapsedRealtime()
    val label0 = arrayOfNulls<Any>(1)
    decodeString(Color.blue(0), "", "", "", ((if (realtime < 0L) -1 else if (realtime == 0L) 0 else 1) - 1).toChar(), label0)
    builder.append((label0[0] as String).intern()).append(displayHint)
    val label1 = arrayOfNulls<Any>(1)
    decodeString(-1 - KeyEvent.getModifierMetaStateMask().toByte(), "", "", "", (Color.rgb(0, 0, 0) + 16777216).toChar(), label1)
    builder.append((label1[0] as String).intern()).append(primaryItems)
    val friction = ViewConfiguration.getScrollFriction()
    val label2 = arrayOfNulls<Any>(1)
    decodeString(
      -1208945388 - (if (friction > 0.0f) 1 else if (friction == 0.0f) 0 else -1), "", "", "",
      KeyEvent.normalizeMetaState(0).toChar(),
      label2
    )
    builder.append((label2[0] as String).intern()).append(secondaryItems)
    val label3 = arrayOfNulls<Any>(1)
    decodeString(KeyEvent.getModifierMetaStateMask().toByte() + 1, "", "", "", (38817 - Color.argb(0, 0, 0, 0)).toChar(), label3)
    val s = builder.append((label3[0] as String).intern()).append(tertiaryItems).append(')').toString()
    val n = counterB + 105
    counterA = n % 128
    if (n % 2 == 0) {
      return s
    }
    throw NullPointerException()
  }

  /**
   * Checks identity first, then the type, then each field with ==, which compares lists element by
   * element in order and treats two nulls as equal; a null list and an empty list are not equal.
   */
  public override fun equals(other: Any?): Boolean {
    val n = counterA + 67
    counterB = n % 128
    if (n % 2 == 0) {
      val crash = 84 / 0
      if (this === other) {
        return true
      }
    } else if (this === other) {
      return true
    }
    if (other !is CaptureData) {
      return false
    }
    // displayHint is a boxed Int?, so != compares by value, not by reference.
    if (displayHint != other.displayHint) {
      val n1 = counterB + 9
      counterA = n1 % 128
      val n2 = counterA + 35
      counterB = n2 % 128
      return false
    }
    if (primaryItems != other.primaryItems) {
      return false
    }
    if (secondaryItems != other.secondaryItems) {
      return false
    }
    if (tertiaryItems != other.tertiaryItems) {
      val n1 = counterB + 67
      counterA = n1 % 128
      if (n1 % 2 == 0) {
        return false
      }
    }
    return true
  }

  /**
   * Folds the four fields with multiplier 31, and a null field contributes 0. Example: all null
   * gives 0; hint 1 with null lists gives h0 31, h2 961, h3 29791, result 29791. Fields that are
   * equal under equals therefore give equal hashes.
   */
  public override fun hashCode(): Int {
    val h0 = (displayHint?.hashCode() ?: 0) * 31
    val primary = primaryItems
    val h1: Int
    if (primary == null) {
      counterB = (counterA + 59) % 128
      h1 = 0
    } else {
      h1 = primary.hashCode()
    }
    val h2 = (h0 + h1) * 31
    val h3 = (h2 + (secondaryItems?.hashCode() ?: 0)) * 31
    val result = h3 + (tertiaryItems?.hashCode() ?: 0)
    val n = counterB + 121
    counterA = n % 128
    if (n % 2 == 0) {
      return result
    }
    val crash = 88 / 0
    return result
  }


  public companion object {
    /**
     * Read only in decodeString's output step, where it is xored with each of mixKey, mixLow and
     * xorConst.
     */
    private const val MIX_MASK = -0x4caf86ae08760ea7L

    /**
     * Source bytes for decodeBytes; that method adds them one by one into its running sum.
     */
    private var keyBytes: ByteArray? = null
    private var keyMarker: Int = 0

    // State counters driving the obfuscated control flow.
    private var tempIndex: Int = 0
    private var tempIndexAlt: Int = 0
    private var counterA: Int = 0
    private var counterB: Int = 0
    private var xorConst: Char = '\u0000'
    private var mixLow: Int = 0
    private var mixKey: Long = 0L

    /**
     * Runs once when the companion is first loaded, so these values are set before any
     * decodeString call reads them.
     */
    init {
      keyBytes = byteArrayOf()
      keyMarker = 105
      tempIndex = 0
      tempIndexAlt = 1
      counterA = 0
      counterB = 1
      xorConst = '\uf159'
      mixLow = -141954727
      mixKey = 8131490067045144769L
    }

    /**
     * Converts each item through its own toMap, in list order; a null input gives an empty list.
     */
    private fun toMapList(items: List<CaptureItem>?): List<Map<String, Any?>> {
      val mapped = ArrayList<Map<String, Any?>>()
      if (items != null) {
        for (activity in items) {
          val n = counterA + 27
          counterB = n % 128
          mapped.add(activity.toMap())
          if (n % 2 == 0) {
            val crash = 77 / 0
          }
        }
        counterB = (counterA + 19) % 128
      }
      // toList returns a new list, so the working ArrayList is never handed to callers.
      return mapped.toList()
    }

    /** Builds a reflective method name from [keyBytes] and stores it in dest[0]. */
    private fun decodeBytes(offset: Int, keyIndex: Byte, length: Int, dest: Array<Any?>) {
      var acc = 116 - offset
      val outLength = length * 3 + 1
      var keyPos = 3 - keyIndex * 4
      val bytes = keyBytes
      val output = ByteArray(outLength)
      if (bytes == null) {
        acc = keyPos + outLength
      }
      var outPos = 0
      while (true) {
        keyPos++
        output[outPos] = acc.toByte()
        // The return check comes before the next keyBytes read, so exactly outLength bytes are
        // written and no read happens after the last one.
        outPos++
        if (outPos == outLength) {
          // ISO-8859-1 maps each byte to the char with the same unsigned value, so the name has
          // exactly outLength chars.
          dest[0] = String(output, Charsets.ISO_8859_1)
          return
        }
        // keyPos is incremented before this read, so the first byte read is at index 4-keyIndex*4.
        acc += bytes!![keyPos]
      }
    }

    /** Decodes an obfuscated string and stores it in dest[0]. */
    private fun decodeString(
      xorKey: Int,
      part1: String,
      part2: String,
      part3: String,
      mask: Char,
      dest: Array<Any?>
    ) {
      // part3 seeds the key chars, part2 is the input whose length sets the output length, and
      // part1 is the index table.
      val data = part3.toCharArray()
      tempIndex = (tempIndexAlt + 107) % 128
      val check = tempIndexAlt + 39
      tempIndex = check % 128
      if (check % 2 != 0) {
        part2.toCharArray()
        throw NullPointerException()
      }
      val key = part2.toCharArray()
      tempIndex = (tempIndexAlt + 85) % 128
      val idx = part1.toCharArray()
      // helper carries the loop position in index, and its value field is copied back into
      // keyChars after each step.
      val helper = CipherState()

      val keyLength = data.size
      val keyChars = CharArray(keyLength)
      val indexLength = idx.size
      val indexChars = CharArray(indexLength)
      // The loop works on these copies; the perturbations below change only the copies.
      System.arraycopy(data, 0, keyChars, 0, keyLength)
      System.arraycopy(idx, 0, indexChars, 0, indexLength)
      // Needs part3 to have at least one char and part1 at least three, or these writes go out of
      // bounds.
      keyChars[0] = (keyChars[0].code xor mask.code).toChar()
      indexChars[2] = (indexChars[2].code + xorKey).toChar()
      val output = CharArray(key.size)
      helper.index = 0
      while (helper.index < key.size) {
        tempIndex = (tempIndexAlt + 7) % 128
        try {
          // getOrPut resolves each reflective Method only when its id is absent, so later chars
          // and later calls reuse the cached Method.
          val methods = ReflectionCache.methodCache
          val index1 = (methods.getOrPut(1701627852) {
            val clazz = ReflectionCache.resolveClass(
              27 - TextUtils.getOffsetAfter("", 0),
              TextUtils.lastIndexOf("", '0', 0) + 2013,
              (ExpandableListView.getPackedPositionGroup(0L) + 33769).toChar()
            ) as Class<*>
            val size = keyBytes!!.size.toByte()
            val shifted = (size - 4).toByte()
            val name = arrayOfNulls<Any>(1)
            decodeBytes(size.toInt(), shifted, shifted.toInt(), name)
            clazz.getMethod(name[0] as String, Object::class.java)
          } as Method).invoke(null, helper) as Int
          val index2 = (methods.getOrPut(1686150497) {
            val clazz = ReflectionCache.resolveClass(
              ViewConfiguration.getGlobalActionKeyTimeout().let { if (it < 0L) -1 else if (it == 0L) 0 else 1 } + 54,
              1092 - KeyEvent.normalizeMetaState(0),
              TypedValue.complexToFraction(0, 0.0f, 0.0f).let { if (it > 0.0f) 1 else if (it == 0.0f) 0 else -1 }.toChar()
            ) as Class<*>
            val name = arrayOfNulls<Any>(1)
            decodeBytes(0, 0, 0, name)
            clazz.getMethod(name[0] as String, Object::class.java)
          } as Method).invoke(null, helper) as Int

          // Needs at least four key chars; for example, position 5 reads slot 1.
          val keyMix = keyChars[helper.index % 4].code * 32718
          val indexChar = indexChars[index1]
          (methods.getOrPut(1798546916) {
            val clazz = ReflectionCache.resolveClass(
              ExpandableListView.getPackedPositionType(0L) + 28,
              2522 - KeyEvent.normalizeMetaState(0),
              (5643 - (ViewConfiguration.getKeyRepeatDelay() shr 16)).toChar()
            ) as Class<*>
            val name = arrayOfNulls<Any>(1)
            decodeBytes(3, 0, 0, name)
            clazz.getMethod(name[0] as String, Object::class.java, Integer.TYPE, Integer.TYPE)
          } as Method).invoke(null, helper, keyMix, indexChar.code)

          val keyMix2 = keyChars[index2].code * 32718
          // Reads indexChars[index1] again after the third call, using the same table entry as
          // before.
          val indexChar2 = indexChars[index1]
          val mapped = (methods.getOrPut(44862285) {
            val clazz = ReflectionCache.resolveClass(
              Color.argb(0, 0, 0, 0) + 27,
              2439 - KeyEvent.getModifierMetaStateMask().toByte(),
              Color.blue(0).toChar()
            ) as Class<*>
            val name = arrayOfNulls<Any>(1)
            decodeBytes(2, 0, 0, name)
            clazz.getMethod(name[0] as String, Integer.TYPE, Integer.TYPE)
          } as Method).invoke(null, keyMix2, indexChar2.code) as Char

          // The mapped char replaces the table entry at index2, so later positions see an updated
          // table.
          indexChars[index2] = mapped
          keyChars[index2] = helper.value

          val pos = helper.index
          // XORs the updated key char, the input char at pos and the three unmasked constants in
          // Long arithmetic, then truncates to Int and Char, so only the low 16 bits reach the
          // output.
          output[pos] = (keyChars[index2].code.toLong() xor key[pos].code.toLong() xor (mixKey xor MIX_MASK) xor (mixLow.toLong() xor MIX_MASK).toInt().toLong() xor (xorConst.code.toLong() xor MIX_MASK).toInt().toChar().code.toLong()).toInt().toChar()
          helper.index = pos + 1
          // tempIndexAlt is updated only after a char has been written.
          tempIndexAlt = (tempIndex + 115) % 128
        } catch (e: Throwable) {
          // Unwrap exceptions raised inside reflectively invoked methods.
          throw e.cause ?: e
        }
      }
      // The result has exactly as many chars as part2.
      val result = String(output)
      val n = tempIndex + 39
      tempIndexAlt = n % 128
      if (n % 2 != 0) {
        dest[0] = result
        return
      }
      throw NullPointerException()
    }
  }

}
