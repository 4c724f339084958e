/*
 * Holds a mutable prefix and suffix whose text form places them around two strings rebuilt at run
 * time by the companion's decrypt routine. decrypt derives a length and a start index from
 * XOR-masked tables, then emits one character at a time, each as the previous character plus a
 * shifted, masked table entry. The helper methods it needs are found by reflection, named through
 * decodeName and cached in ReflectionCache.methodCache. The companion's counters are shared by
 * every instance and are updated by toString, equals and hashCode.
 */
package io.unico.sdk.capture

import strings.TextJoiner

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.Process
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration

import java.lang.reflect.Method

/**
 * Both fields are mutable, so changing either after the object is stored in a hash-based
 * collection changes its hash and equality.
 */
class StringPair(
    @JvmField var prefix: String = "",
    @JvmField var suffix: String = "",
) {

    /**
     * Builds head string, prefix and middle string in one builder, then hands that builder, suffix
     * and ')' to TextJoiner.join and returns its result.
     */
    override fun toString(): String {
        val builder = StringBuilder()
        // The five decrypt arguments come only from framework calls and constant offsets, never
        // from prefix or suffix.
        val headMask = (-1 - MotionEvent.axisFromString("")).toByte()
        val headKey = View.MeasureSpec.getSize(0) + 580111437
        val headOffset = KeyEvent.getDeadChar(0, 0) + 1340441824
        val headLength = (ViewConfiguration.getMaximumFlingVelocity() shr 16) - 101
        val headShift = (ViewConfiguration.getScrollDefaultDelay() shr 16).toShort()
        // decrypt hands back its string through this one-element array, filling slot 0 on every
        // normal return, so the cast on the next line relies on that.
        val head = arrayOfNulls<Any>(1)
        decrypt(headMask, headKey, headOffset, headLength, headShift, head)
        // intern() keeps one shared copy of each rebuilt string; append returns the same builder,
        // so withPrefix is builder itself.
        val withPrefix = builder.append((head[0] as String).intern()).append(prefix)
        val elapsedCpuTime = Process.getElapsedCpuTime()
        // Maps the CPU time's sign to -1, 0 or 1 and subtracts 1: a positive time such as 5000 ms
        // gives mask 0, and zero gives -1.
        val middleMask = ((if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1) - 1).toByte()
        val middleKey = MotionEvent.axisFromString("") + 580111406
        val middleOffset = 1340441851 - TextUtils.indexOf("", "", 0, 0)
        val middleLength = TextUtils.lastIndexOf("", '0') - 100
        val middleShift = Drawable.resolveOpacity(0, 0).toShort()
        val middle = arrayOfNulls<Any>(1)
        decrypt(middleMask, middleKey, middleOffset, middleLength, middleShift, middle)
        // join is given the builder after the middle string is appended, so both rebuilt strings
        // and prefix precede suffix in what it receives.
        val result = TextJoiner.join(withPrefix.append((middle[0] as String).intern()), suffix, ')')
        // Advances the shared counter; % 128 keeps callCount in 0..127, e.g. callSeed 100 gives
        // 135 % 128 = 7.
        val next = callSeed + 35
        callCount = next % 128
        return result
    }

    /**
     * True for the same reference or for another StringPair with equal prefix and suffix; null and
     * other types give false, and the counter updates never change the outcome.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            val next = callCount + 9
            callSeed = next % 128
            return true
        }
        if (other is StringPair) {
            if (prefix != other.prefix) {
                return false
            }
            if (suffix != other.suffix) {
                val next = callSeed + 5
                callCount = next % 128
                return false
            }
            return true
        }
        return false
    }

    override fun hashCode(): Int {
        // callSeed stays odd, so the odd-parity branches below are never taken.
        val next = callSeed + 15
        callCount = next % 128
        val result = if (next % 2 != 0) {
            (prefix.hashCode() + 7) / suffix.hashCode()
        } else {
            // Combines the field hashes in the usual way: prefix hash 1 and suffix hash 2 give 1 *
            // 31 + 2 = 33.
            prefix.hashCode() * 31 + suffix.hashCode()
        }
        val after = callSeed + 83
        callCount = after % 128
        if (after % 2 != 0) {
            @Suppress("DIVISION_BY_ZERO", "UNUSED_VARIABLE")
            val trap = 48 / 0
        }
        return result
    }

    companion object {
        /**
         * Every table entry and cipher field is XORed with this mask before use, and only the low
         * bits survive the toInt, toShort or toByte that follows.
         */
        private const val CIPHER_MASK = 0x7b7b95aab8e3683dL

        /**
         * Tables and counters live in the companion, so every instance shares them.
         */
        private var nameTable: ByteArray? = null
        private var nameSeed = 0
        private var shortTable: ShortArray? = null
        /**
         * decryptCount and decryptSeed are rewritten with % 128 inside decrypt, keeping them in
         * 0..127; decryptSeed's parity later chooses the byte or short table.
         */
        private var decryptCount = 0
        private var decryptSeed = 1
        /**
         * callCount and callSeed are rewritten with % 128 by toString, equals and hashCode,
         * keeping them in 0..127.
         */
        private var callCount = 0
        private var callSeed = 1
        private var cipherKey = 1703893954
        private var cipherSalt = -1193056167
        private var cipherOffset = 150541085
        /**
         * byteTable starts as an empty, non-null array, so the byte-table copy loops in decrypt
         * have nothing to copy.
         */
        private var byteTable: ByteArray? = byteArrayOf()

        /**
         * Runs when the companion is first loaded, so nameTable is already set before any
         * decodeName call.
         */
        init {
            initTables()
        }

        /**
         * Sets nameTable to an empty array and resets nameSeed, so any later call puts the name
         * state back to these values.
         */
        @JvmStatic
        fun initTables() {
            nameTable = byteArrayOf()
            nameSeed = 219
        }

        // Rebuilds an obfuscated string literal and stores it in out[0].
        private fun decrypt(mask: Byte, key: Int, offset: Int, lengthSeed: Int, shift: Short, out: Array<Any?>) {
            // state carries the read index, character count and current and previous characters
            // between the reflected helper and the loop below.
            val state = CipherState()
            val builder = StringBuilder()
            val salt = cipherSalt
            // length comes from a static two-int method found by reflection and cached under a
            // fixed key, so the class lookup and decodeName run only on the first call; a result
            // of -1 sends the length lookup to a table instead.
            var length = try {
                val args = arrayOf<Any?>(lengthSeed, salt)
                val methods = ReflectionCache.methodCache
                var method = methods[-788997336]
                if (method == null) {
                    val scrollFriction = ViewConfiguration.getScrollFriction()
                    // The class is located through ReflectionCache.loadClass from two ints and a
                    // char built from framework calls, and the method name is the one-character
                    // output of decodeName.
                    val type = ReflectionCache.loadClass(
                        (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) + 54,
                        1037 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24),
                        Color.alpha(0).toChar()
                    ) as Class<*>
                    val names = arrayOfNulls<Any>(1)
                    decodeName(0, 0, 0, names)
                    method = type.getMethod(names[0] as String, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                    methods[-788997336] = method
                }
                (method as Method).invoke(null, *args) as Int
            } catch (e: Throwable) {
                // Reflective failures arrive wrapped, so the cause is rethrown to surface the
                // helper's own exception; a Throwable without a cause is rethrown as is.
                throw e.cause ?: e
            }
            val fromBytes = length == -1
            if (fromBytes) {
                // Each byte of byteTable goes through another reflected one-int method into a
                // fresh copy; byteTable itself is left unchanged, and the copy only decides below
                // which table holds the length.
                var table = byteTable
                if (table != null) {
                    val size = table.size
                    val copy = ByteArray(size)
                    for (index in 0 until size) {
                        val value = table[index]
                        val decoded = try {
                            val args = arrayOf<Any?>(value.toInt())
                            val methods = ReflectionCache.methodCache
                            var method = methods[1731179746]
                            if (method == null) {
                                val classIndex = 28 - TextUtils.getOffsetAfter("", 0)
                                val maxVolume = AudioTrack.getMaxVolume()
                                val type = ReflectionCache.loadClass(
                                    classIndex,
                                    2689 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1),
                                    (KeyEvent.getMaxKeyCode() shr 16).toChar()
                                ) as Class<*>
                                val names = arrayOfNulls<Any>(1)
                                decodeName(0, 0, 1, names)
                                method = type.getMethod(names[0] as String, Int::class.javaPrimitiveType)
                                methods[1731179746] = method
                            }
                            (method as Method).invoke(null, *args) as Byte
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        copy[index] = decoded
                    }
                    table = copy
                }
                if (table == null) {
                    // With no byte table, the length is the shortTable entry at offset plus the
                    // unmasked cipherOffset, itself unmasked, shifted by the unmasked cipherSalt
                    // and truncated to a short.
                    length = ((shortTable!![offset + (cipherOffset.toLong() xor CIPHER_MASK).toInt()].toLong() xor CIPHER_MASK)
                        .toInt().toShort() + (cipherSalt.toLong() xor CIPHER_MASK).toInt()).toShort().toInt()
                } else {
                    val source = byteTable
                    val offsetKey = cipherOffset
                    // The byte-table index is computed from offset and cipherOffset through the
                    // same cached two-int method used for the length.
                    val index = try {
                        val args = arrayOf<Any?>(offset, offsetKey)
                        val methods = ReflectionCache.methodCache
                        var method = methods[-788997336]
                        if (method == null) {
                            val type = ReflectionCache.loadClass(
                                55 - ((Process.getThreadPriority(0) + 20) shr 6),
                                (ViewConfiguration.getScrollBarSize() shr 8) + 1037,
                                View.combineMeasuredStates(0, 0).toChar()
                            ) as Class<*>
                            val names = arrayOfNulls<Any>(1)
                            decodeName(0, 0, 0, names)
                            method = type.getMethod(names[0] as String, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                            methods[-788997336] = method
                        }
                        (method as Method).invoke(null, *args) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    // The length byte is unmasked, shifted by the unmasked cipherSalt and
                    // truncated to a byte, so it lies in -128..127.
                    length = ((source!![index].toLong() xor CIPHER_MASK).toInt().toByte()
                        + (cipherSalt.toLong() xor CIPHER_MASK).toInt()).toByte().toInt()
                }
            }
            // A length of 0 or below skips decoding, and out[0] gets an empty string.
            if (length > 0) {
                // Reading starts at the end of the span and moves toward lower indexes; the
                // table-length path starts one slot further on.
                val start = offset + length - 2 + (cipherOffset.toLong() xor CIPHER_MASK).toInt()
                val extra: Int
                if (fromBytes) {
                    extra = 1
                } else {
                    val next = decryptCount + 29
                    decryptSeed = next % 128
                    extra = 0
                }
                state.index = start + extra
                val cipher = cipherKey
                // A reflected four-argument method receives state, key, cipherKey and builder;
                // state.current is then appended to the StringBuilder it returns, giving the first
                // character.
                val target = try {
                    val args = arrayOf<Any?>(state, key, cipher, builder)
                    val methods = ReflectionCache.methodCache
                    var method = methods[-1387297828]
                    if (method == null) {
                        val type = ReflectionCache.loadClass(
                            TextUtils.lastIndexOf("", '0', 0, 0) + 29,
                            (Process.myTid() shr 22) + 3029,
                            (32615 - MotionEvent.axisFromString("")).toChar()
                        ) as Class<*>
                        val names = arrayOfNulls<Any>(1)
                        decodeName(0, 0, 2, names)
                        method = type.getMethod(
                            names[0] as String,
                            Any::class.java,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType,
                            Any::class.java
                        )
                        methods[-1387297828] = method
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                (target as StringBuilder).append(state.current)
                state.previous = state.current
                // This masked copy is only checked for null; the loop below reads byteTable
                // directly.
                var table = byteTable
                if (table != null) {
                    val size = table.size
                    val copy = ByteArray(size)
                    for (index in 0 until size) {
                        val next = decryptSeed + 1
                        decryptCount = next % 128
                        copy[index] = (table[index].toLong() xor CIPHER_MASK).toInt().toByte()
                    }
                    table = copy
                }
                // Characters come from byteTable only when a table exists and decryptSeed + 47 is
                // even, e.g. decryptSeed 1 gives 48 and selects bytes; otherwise shortTable is
                // read.
                val useBytes = if (table != null) {
                    val next = decryptSeed + 47
                    decryptCount = next % 128
                    next % 2 == 0
                } else {
                    false
                }
                state.count = 1
                // Adds length - 1 more characters, each the previous code plus the masked entry
                // after adding shift, truncating and XOR with mask, stepping the index down by
                // one; e.g. previous code 100, entry 3, shift 0, mask 0 gives code 103.
                while (state.count < length) {
                    if (useBytes) {
                        val value = (byteTable!![state.index--].toLong() xor CIPHER_MASK).toInt().toByte()
                        state.current = (state.previous.code + ((value + shift).toByte().toInt() xor mask.toInt())).toChar()
                    } else {
                        val value = (shortTable!![state.index--].toLong() xor CIPHER_MASK).toInt().toShort()
                        state.current = (state.previous.code + ((value + shift).toShort().toInt() xor mask.toInt())).toChar()
                    }
                    builder.append(state.current)
                    state.previous = state.current
                    state.count++
                }
            }
            // Set on every normal return, including the empty case, so callers can cast out[0] to
            // String.
            out[0] = builder.toString()
        }

        // Builds a reflective method name from nameTable and stores it in out[0].
        private fun decodeName(seed: Int, step: Byte, offset: Byte, out: Array<Any?>) {
            // Every caller here passes seed 0 and step 0, so start is 4 and size is 1: one byte,
            // 105 - offset, is written and the loop returns before reading nameTable.
            val start = 4 - step * 2
            val table = nameTable
            var value = 105 - offset
            val size = 1 - seed * 3
            val chars = ByteArray(size)
            val last = size - 1
            var index: Int
            var position: Int
            // A null nameTable changes the first byte to start - last and moves reading to start +
            // 1.
            if (table == null) {
                position = start + 1
                index = 0
                value = -last + start
            } else {
                index = 0
                position = start
            }
            // Each later byte is the previous one minus the next nameTable entry, and ISO_8859_1
            // maps each byte directly to one char.
            while (true) {
                chars[index] = value.toByte()
                val next = index + 1
                if (index == last) {
                    out[0] = String(chars, Charsets.ISO_8859_1)
                    return
                }
                val delta = table!![position]
                position++
                index = next
                value = -delta + value
            }
        }
    }
}
