/*
 * Holds an optional CaptureItem and a private boolean flag, with equality, hashing and text form
 * all built from both fields. toString places the two values between text pieces produced at
 * runtime by decodeString. decodeString runs a 16-round Feistel-style loop over pairs of ints,
 * using transformKey, applyRound and advanceBlock. Each of those helpers finds a static method by
 * reflection on first use, keeps it in ReflectionCache.methodCache under a fixed integer key, and
 * rethrows the underlying cause of any failure. The companion initializer fills nameBytes through
 * initTables before any decoding, and decodeName builds reflective method names from nameBytes.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import java.lang.reflect.Method

@SuppressWarnings(
    "CyclomaticComplexMethod",
    "ForbiddenComment",
    "LargeClassCount",
    "LongMethod",
    "LongParameterList",
    "MagicNumber",
    "MethodOverloading",
    "MethodParameterNamingConvention",
    "MethodWithMultipleLoops",
    "NestedBlockDepth",
    "UnusedPrivateMember",
    "VariableNaming"
)
/**
 * Because equals, hashCode and toString are declared here, Kotlin uses them instead of generating
 * its own, while copy and component functions are still generated. Both properties are mutable and
 * feed equals and hashCode, so changing one while an instance is a HashMap key or in a HashSet
 * leaves it in the wrong bucket.
 */
data class CaptureItemState(
    var item: CaptureItem?,
    private var flag: Boolean
) {
    /**
     * Each decoded piece is interned, so repeated calls share one String per distinct text, and a
     * null item is appended as "null".
     */
    override fun toString(): String = StringBuilder().append(decodeString(intArrayOf(),
        23 - KeyEvent.keyCodeFromString("")).intern()).append(this.item).append(decodeString(intArrayOf(),
        12 - View.MeasureSpec.makeMeasureSpec(0, 0)).intern()).append(this.flag).append(')').toString()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CaptureItemState) return false
        // Item equality goes through ==, which handles a null item on either side before calling
        // the item's equals.
        return this.item == other.item && this.flag == other.flag
    }

    override fun hashCode(): Int {
        var result = this.item?.hashCode() ?: 0
        // With a null item and flag true the hash is 31*0+1 = 1, and with an item hash of 5 and
        // flag false it is 155.
        result = 31 * result + (if (flag) 1 else 0)
        return result
    }

    companion object {
        private var nameBytes: ByteArray = byteArrayOf()
        private var nameKey = 0
        private val keyTable = intArrayOf()

        /**
         * Runs once when the companion is first loaded, so nameBytes is already set when toString
         * first decodes.
         */
        init {
            initTables()
        }

        @JvmStatic
        fun initTables() {
            nameBytes = byteArrayOf()
            nameKey = 96
        }

        // Decrypts an encoded string block by block with a 16-round Feistel cipher over the key table.
        private fun decodeString(encoded: IntArray, length: Int): String {
            // block carries position, left and right, and the reflective helpers read or change
            // this shared state.
            val block = CipherState()
            val chars = CharArray(4)
            // Each encoded int yields two chars, so length must not exceed twice encoded.size or
            // the final String constructor throws.
            val output = CharArray(encoded.size * 2)
            // Only the size of this array is used afterwards, and loadOwner runs only when the
            // cached method is missing.
            val sizedKeys = IntArray(keyTable.size) { index ->
                transformKey(keyTable[index]) {
                    val complexToFloat = TypedValue.complexToFloat(0)
                    val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                    ReflectionCache.loadClass(
                        (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1) + 52,
                        (ViewConfiguration.getDoubleTapTimeout() shr 16) + 2123,
                        ((if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1) - 1).toChar()
                    )
                }
            }
            val keyCount = sizedKeys.size
            val roundKeys = IntArray(keyCount)
            val copiedKeys = IntArray(keyTable.size) { index ->
                transformKey(keyTable[index]) {
                    ReflectionCache.loadClass(
                        TextUtils.indexOf("", '0', 0) + 53,
                        2123 - TextUtils.indexOf("", "", 0),
                        Color.blue(0).toChar()
                    )
                }
            }
            // Both arrays have keyTable.size entries, so the copy moves every transformed key into
            // roundKeys.
            System.arraycopy(copiedKeys, 0, roundKeys, 0, keyCount)
            block.position = 0
            // Each pass reads encoded[position] and encoded[position + 1], so encoded needs an
            // even length, and the loop ends only if advanceBlock moves position forward.
            while (block.position < encoded.size) {
                val position = block.position
                // Splits each int into its high and low 16 bits, so 0x00010002 gives chars 1 and
                // 2, and recombining below restores the same int.
                chars[0] = (encoded[position] shr 16).toChar()
                chars[1] = encoded[position].toChar()
                chars[2] = (encoded[position + 1] shr 16).toChar()
                chars[3] = encoded[position + 1].toChar()
                block.left = (chars[0].code shl 16) + chars[1].code
                block.right = (chars[2].code shl 16) + chars[3].code
                // mixKeys runs before and after every block, so the key schedule depends on how
                // many blocks came before, and rounds read indexes 0 through 17.
                CipherState.mixKeys(roundKeys)
                for (round in 0 until 16) {
                    block.left = block.left xor roundKeys[round]
                    val roundValue = applyRound(block, CipherState.roundFunction(block.left))
                    block.left = block.right
                    block.right = roundValue
                }
                // Undoes the last half swap, then mixes in keys 16 and 17 on the two halves.
                val oldLeft = block.left
                val newLeft = block.right
                block.left = newLeft
                block.right = oldLeft
                val right = oldLeft xor roundKeys[16]
                block.right = right
                val left = newLeft xor roundKeys[17]
                block.left = left
                // ushr shifts without sign extension, so a negative half still splits into two
                // unsigned 16-bit chars.
                chars[0] = (left ushr 16).toChar()
                chars[1] = left.toChar()
                chars[2] = (right ushr 16).toChar()
                chars[3] = right.toChar()
                CipherState.mixKeys(roundKeys)
                // The block at position 2 fills output slots 4 through 7.
                val offset = block.position * 2
                output[offset] = chars[0]
                output[offset + 1] = chars[1]
                output[offset + 2] = chars[2]
                output[offset + 3] = chars[3]
                advanceBlock(block)
            }
            return String(output, 0, length)
        }

        private fun transformKey(value: Int, loadOwner: () -> Any?): Int {
            try {
                // The lookup happens once per process, and later calls reuse the cached Method.
                var method = ReflectionCache.methodCache[317792223]
                if (method == null) {
                    val owner = loadOwner() as Class<*>
                    // Reading nameBytes[0] requires nameBytes to hold at least one byte.
                    val start = (nameBytes[0] - 1).toByte()
                    method = owner.getMethod(decodeName(start.toInt(), start, start.toShort()), Int::class.javaPrimitiveType)
                    ReflectionCache.methodCache.put(317792223, method)
                }
                return (method as Method).invoke(null, value) as Int
            } catch (e: Throwable) {
                // Reflective calls wrap errors in InvocationTargetException, so the cause is
                // thrown when present, otherwise the caught throwable itself.
                throw e.cause ?: e
            }
        }

        private fun applyRound(block: CipherState, roundValue: Int): Int {
            try {
                var method = ReflectionCache.methodCache[2090314269]
                if (method == null) {
                    val owner = ReflectionCache.loadClass(
                        (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 46,
                        1939 - ((android.os.Process.getThreadPriority(0) + 20) shr 6),
                        (61820 - KeyEvent.normalizeMetaState(0)).toChar()
                    ) as Class<*>
                    val bytes = nameBytes
                    val index = (bytes[0] - 1).toByte()
                    val start = bytes[0]
                    method = owner.getMethod(
                        decodeName(index.toInt(), start, (start - 1).toByte().toShort()),
                        Any::class.java, Int::class.javaPrimitiveType, Any::class.java, Any::class.java
                    )
                    ReflectionCache.methodCache.put(2090314269, method)
                }
                // The same block object fills all three object parameters, next to the round
                // value.
                return (method as Method).invoke(null, block, roundValue, block, block) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }

        private fun advanceBlock(block: CipherState) {
            try {
                var method = ReflectionCache.methodCache[-354853043]
                if (method == null) {
                    val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                    val scrollFriction = ViewConfiguration.getScrollFriction()
                    method = (ReflectionCache.loadClass(
                        62 - (if (globalActionKeyTimeout < 0L) -1 else if (globalActionKeyTimeout == 0L) 0 else 1),
                        3290 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1),
                        (43519 - KeyEvent.getDeadChar(0, 0)).toChar()
                    ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                    ReflectionCache.methodCache.put(-354853043, method)
                }
                (method as Method).invoke(null, block, block)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }

        // Rebuilds a reflective method name from the name table.
        private fun decodeName(index: Int, start: Byte, length: Short): String {
            // The first char is start*3+115, and each later char adds the next byte of nameBytes.
            // For index 0 and length -2, size is 1+4 = 5 and the deltas come from bytes[4] through
            // bytes[7], because position is incremented before each read. Size is positive only
            // when length is zero or negative.
            var value = start * 3 + 115
            val size = 1 - length * 2
            val bytes = nameBytes
            var position = 3 - index * 3
            val result = ByteArray(size)
            var count = 0
            while (true) {
                result[count++] = value.toByte()
                position++
                if (count == size) {
                    // Masking with 0xff maps each byte to a char from 0 to 255 rather than a
                    // negative value.
                    return String(CharArray(size) { (result[it].toInt() and 0xff).toChar() })
                }
                value += bytes[position]
            }
        }
    }
}
