/*
 * FlaggedTarget pairs an arbitrary target object with a boolean flag and gives that pair
 * value-style equals, hashCode and toString, plus getters. toString builds its text from two
 * fragments produced by decryptString around the target. decryptString maps a shared char table
 * through methods found by reflection, then optionally rotates, reverses and shifts the result.
 * Methods are looked up once and kept in ReflectionCache.methodCache, and decodeString supplies
 * their names. Every instance shares the companion's counters: each public method updates
 * sequenceA/B or stateA/B as it runs, and in equals, getFlag and hashCode the counter's parity
 * picks the branch, so results depend on the order of earlier calls.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.media.AudioTrack
import android.os.SystemClock
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import util.ArrayCopier
import java.lang.reflect.Method
import strings.TextJoiner

class FlaggedTarget(
    private val target: Any,
    private val flag: Boolean
) {

    /**
     * State here is shared by all instances and is not synchronized, so concurrent calls
     * interleave their counter updates.
     */
    companion object {
        /**
         * Byte source that decodeString reads after its first output byte; it is set in
         * initCipher.
         */
        private var cipherBytes: ByteArray? = null
        private var cipherKey = 0
        /**
         * sequenceA/B are advanced only by decryptString; each update keeps the value in 0..127
         * through % 128.
         */
        private var sequenceA = 0
        private var sequenceB = 1
        /**
         * stateA/B are advanced by the instance methods; starting from stateA = 0 and stateB = 1,
         * the first equals computes 1 + 43 = 44.
         */
        private var stateA = 0
        private var stateB = 1
        /**
         * Starts empty and non-null, so decryptString's mapping loop runs zero times until the
         * table is filled.
         */
        private var charTable: CharArray? = CharArray(0)

        /**
         * Runs once when the companion is first initialized, so cipherBytes is set before any
         * decode.
         */
        init {
            initCipher()
        }

        @JvmStatic
        fun initCipher() {
            cipherBytes = byteArrayOf()
            cipherKey = 203
        }

        /**
         * Writes its bytes into result[0] rather than returning them. The output length is 1 -
         * lengthFactor * 3, so a lengthFactor of 0 gives one byte, and the loop stores it and
         * returns before reading source.
         */
        private fun decodeString(base: Int, offset: Byte, lengthFactor: Int, result: Array<Any?>) {
            val length = 1 - lengthFactor * 3
            val source = cipherBytes
            var value = base + 65
            var position = offset + 4
            val bytes = ByteArray(length)
            var index = 0
            // When source is null the starting value is replaced by length minus value; any later
            // read of source would then throw.
            if (source == null) {
                value = -value + length
            }
            while (true) {
                position++
                val next = index + 1
                // Each step stores the running value, then subtracts the next source byte from it,
                // so every byte depends on all the earlier ones.
                bytes[index] = value.toByte()
                if (next == length) {
                    // Each byte becomes one char with a zero high byte.
                    result[0] = String(CharArray(length) { (bytes[it].toInt() and 0xff).toChar() })
                    return
                }
                value = -source!![position] + value
                index = next
            }
        }

        /**
         * params holds, in order, the start offset into the char table, the output length, a
         * per-char subtraction and a rotation count. The input bytes choose, per position, which
         * transform is applied. The finished string is placed in result[0].
         */
        private fun decryptString(
            input: String?,
            params: IntArray,
            reverse: Boolean,
            result: Array<Any?>
        ) {
            // ISO-8859-1 maps each char in 0..255 to one byte, so encoded[i] lines up with input
            // char i.
            val encoded = input?.toByteArray(charset("ISO-8859-1"))
            val cursor = CipherState()
            val offset = params[0]
            val length = params[1]
            val shift = params[2]
            val rotation = params[3]
            var table = charTable
            // Before the table is used, every char is replaced by the result of a cached
            // reflective call taking its code.
            if (table != null) {
                val counter = sequenceA + 79
                sequenceB = counter % 128
                counter % 2
                val size = table.size
                val converted = CharArray(size)
                var index = 0
                while (index < size) {
                    val item = table[index]
                    // Each table char is mapped through a reflectively resolved, cached method.
                    val value = try {
                        val cache = ReflectionCache.methodCache
                        // The integer key identifies this method in the shared cache, so the class
                        // load and name lookup happen only on the first call.
                        var method = cache[192865687]
                        if (method == null) {
                            val uptimeMillis = SystemClock.uptimeMillis()
                            val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                            val loaded = ReflectionCache.loadClass(
                                ExpandableListView.getPackedPositionChild(0L) + 29,
                                2763 - (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1),
                                ((if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1) - 1).toChar()
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            decodeString(55, (-1).toByte(), 0, name)
                            method = loaded.getMethod(name[0] as String, Int::class.java)
                            cache[192865687] = method
                        }
                        (method as Method).invoke(null, item.code) as Char
                    } catch (exception: Throwable) {
                        // Reflection wraps failures in InvocationTargetException; rethrowing the
                        // cause surfaces the invoked method's own exception.
                        throw exception.cause ?: exception
                    }
                    converted[index] = value
                    index++
                }
                table = converted
            }

            var output = CharArray(length)
            // Copies length chars starting at offset; arraycopy throws if offset + length exceeds
            // the table size.
            System.arraycopy(table, offset, output, 0, length)

            if (encoded != null) {
                val counter = sequenceA + 53
                sequenceB = counter % 128
                val decoded: CharArray
                if (counter % 2 == 0) {
                    decoded = CharArray(length)
                    cursor.position = 1
                } else {
                    decoded = CharArray(length)
                    cursor.position = 0
                }
                var previous = '\u0000'
                while (true) {
                    val position = cursor.position
                    if (position >= length) {
                        output = decoded
                        break
                    }
                    val current = output[position]
                    // A byte equal to 1 selects one two-argument transform and any other byte
                    // selects the second. Both receive the current char and the previously decoded
                    // char, which chains the output.
                    if (encoded[position].toInt() == 1) {
                        decoded[position] = try {
                            val cache = ReflectionCache.methodCache
                            var method = cache[-906496827]
                            if (method == null) {
                                val minVolume = AudioTrack.getMinVolume()
                                val loaded = ReflectionCache.loadClass(
                                    53 - (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1),
                                    2387 - Color.argb(0, 0, 0, 0),
                                    (38561 - (ViewConfiguration.getScrollBarSize() shr 8)).toChar()
                                ) as Class<*>
                                val name = arrayOfNulls<Any>(1)
                                decodeString(56, (-1).toByte(), 0, name)
                                method = loaded.getMethod(name[0] as String, Int::class.java, Int::class.java)
                                cache[-906496827] = method
                            }
                            (method as Method).invoke(null, current.code, previous.code) as Char
                        } catch (exception: Throwable) {
                            throw exception.cause ?: exception
                        }
                    } else {
                        decoded[position] = try {
                            val cache = ReflectionCache.methodCache
                            var method = cache[1875659467]
                            if (method == null) {
                                val loaded = ReflectionCache.loadClass(
                                    29 - View.resolveSize(0, 0),
                                    View.resolveSizeAndState(0, 0, 0) + 3113,
                                    (26766 - (ViewConfiguration.getTouchSlop() shr 8)).toChar()
                                ) as Class<*>
                                val name = arrayOfNulls<Any>(1)
                                decodeString(54, (-1).toByte(), 0, name)
                                method = loaded.getMethod(name[0] as String, Int::class.java, Int::class.java)
                                cache[1875659467] = method
                            }
                            (method as Method).invoke(null, current.code, previous.code) as Char
                        } catch (exception: Throwable) {
                            throw exception.cause ?: exception
                        }
                    }
                    // previous is read before the cursor moves, so the next position uses this
                    // position's decoded char.
                    previous = decoded[cursor.position]
                    // Advances the cursor through a reflectively resolved method.
                    try {
                        val cache = ReflectionCache.methodCache
                        var method = cache[266633811]
                        if (method == null) {
                            val loaded = ReflectionCache.loadClass(
                                (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 28,
                                2095 - Gravity.getAbsoluteGravity(0, 0),
                                (android.os.Process.myPid() shr 22).toChar()
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            decodeString(0, (-1).toByte(), 0, name)
                            method = loaded.getMethod(name[0] as String, Any::class.java, Any::class.java)
                            cache[266633811] = method
                        }
                        (method as Method).invoke(null, cursor, cursor)
                    } catch (exception: Throwable) {
                        throw exception.cause ?: exception
                    }
                }
            }

            // Rotation is delegated to ArrayCopier.rotate with output and a scratch buffer of the
            // same length.
            if (rotation > 0) {
                val rotated = CharArray(length)
                ArrayCopier.rotate(
                    output, 0, rotated, 0, length, length, rotation,
                    rotated, 0, output, rotation, rotated, rotation, output, 0
                )
            }

            // Each output index takes the mirrored char; with length 3, index 0 receives output[2]
            // and index 2 receives output[0].
            if (reverse) {
                val reversed = CharArray(length)
                var index = 0
                while (true) {
                    cursor.position = index
                    index = cursor.position
                    if (index >= length) {
                        val counter = sequenceB + 31
                        sequenceA = counter % 128
                        counter % 2
                        output = reversed
                        break
                    }
                    reversed[index] = output[length - index - 1]
                    index++
                }
            }

            // Subtracts params[2] from every char code; for example 'd' with a shift of 3 becomes
            // 'a'.
            if (shift > 0) {
                val counter = sequenceA + 15
                sequenceB = counter % 128
                counter % 2
                cursor.position = 0
                while (true) {
                    var position = cursor.position
                    if (position >= length) {
                        break
                    }
                    output[position] = output[position] - params[2]
                    position++
                    cursor.position = position
                    val step = sequenceA + 1
                    sequenceB = step % 128
                    step % 2
                }
            }

            result[0] = String(output)
        }
    }

    /**
     * The text is assembled as first fragment, then target, then second fragment. The builder is
     * then passed to TextJoiner.appendAndFinish along with flag and a closing ')'. Both fragments
     * are interned before they are appended.
     */
    override fun toString(): String {
        val builder = StringBuilder()
        val first = arrayOfNulls<Any>(1)
        decryptString("",
            intArrayOf(), false, first)
        val prefixed = builder.append((first[0] as String).intern()).append(target)
        val second = arrayOfNulls<Any>(1)
        decryptString("", intArrayOf(), false, second)
        val string = TextJoiner.appendAndFinish(prefixed.append((second[0] as String).intern()), flag, ')')
        val counter = stateA + 41
        stateB = counter % 128
        counter % 2
        return string
    }

    /**
     * The comparison runs only when stateB + 43 is even; an odd value throws NullPointerException
     * instead. When targets differ, the return value is the parity of stateA + 61, not a constant
     * false.
     */
    override fun equals(other: Any?): Boolean {
        val counter = stateB + 43
        stateA = counter % 128
        if (counter % 2 == 0) {
            if (this === other) {
                return true
            }
            if (other !is FlaggedTarget) {
                return false
            }
            // Targets are compared with their own equals, and the flags are compared after that.
            if (target != other.target) {
                val step = stateA + 61
                stateB = step % 128
                return step % 2 == 0
            }
            if (flag == other.flag) {
                return true
            }
            val step = stateA + 33
            stateB = step % 128
            step % 2
            return false
        }
        throw NullPointerException()
    }

    /**
     * Returns flag only when stateB + 27 is even, otherwise it throws NullPointerException; from
     * the initial stateB of 1 the value is 28, so it returns.
     */
    fun getFlag(): Boolean {
        val counter = stateB + 27
        stateA = counter % 128
        if (counter % 2 == 0) {
            return flag
        }
        throw NullPointerException()
    }

    /**
     * Both branches call the target's hashCode through a cached reflective method stored under the
     * same key, and then add 1 when flag is set.
     */
    override fun hashCode(): Int {
        val counter = stateB + 3
        stateA = counter % 128
        var extra = 1
        if (counter % 2 != 0) {
            val targetHash = try {
                val cache = ReflectionCache.methodCache
                var method = cache[1692370056]
                if (method == null) {
                    val first = (7119 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)).toChar()
                    val second = (ViewConfiguration.getKeyRepeatDelay() shr 16) + 42
                    val scrollFriction = ViewConfiguration.getScrollFriction()
                    method = (ReflectionCache.loadClass(
                        first,
                        second,
                        269 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1)
                    ) as Class<*>).getMethod("hashCode")
                    cache[1692370056] = method
                }
                (method as Method).invoke(target) as Int
            } catch (exception: Throwable) {
                throw exception.cause ?: exception
            }
            // Kotlin masks an Int shift count to its low five bits, so shr 76 shifts right by 12.
            val base = targetHash shr 76
            val bit = if (flag) 1 else 0
            if (bit == 0) {
                extra = bit
                return base + extra
            }
            val step = stateA + 97
            stateB = step % 128
            step % 2
            return base + extra
        }
        val targetHash = try {
            val cache = ReflectionCache.methodCache
            var method = cache[1692370056]
            if (method == null) {
                method = (ReflectionCache.loadClass(
                    (7119 - View.getDefaultSize(0, 0)).toChar(),
                    42 - TextUtils.getTrimmedLength(""),
                    (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 268
                ) as Class<*>).getMethod("hashCode")
                cache[1692370056] = method
            }
            (method as Method).invoke(target) as Int
        } catch (exception: Throwable) {
            throw exception.cause ?: exception
        }
        // Uses the usual 31 multiplier; a target hash of 10 gives 310 with flag false and 311 with
        // flag true.
        val base = targetHash * 31
        val bit = if (flag) 1 else 0
        if (bit == 0) {
            extra = bit
            return base + extra
        }
        val step = stateA + 97
        stateB = step % 128
        step % 2
        return base + extra
    }

    /**
     * Returns target unchanged while advancing both counters: from stateA = 0, stateB becomes 99
     * and stateA becomes (99 + 123) % 128 = 94.
     */
    fun getTarget(): Any {
        val counter = stateA + 99
        stateB = counter % 128
        val current = stateB
        counter % 2
        val value = target
        val step = current + 123
        stateA = step % 128
        step % 2
        return value
    }
}
