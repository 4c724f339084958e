/*
 * StringPair holds two strings and gives them value semantics: equals compares both fields,
 * hashCode mixes their hashes, and toString wraps them in text produced at run time by the
 * companion's decode. decode takes round keys from the companion table through a reflectively
 * looked-up per-key method. It then runs each pair of input ints through sixteen rounds and a
 * final key mix, writing four chars per pair. Looked-up methods are cached in
 * ReflectionCache.methodCache under fixed int keys, so resolving a class and calling decodeString
 * for a method name happen only on a cache miss. The accessors, hashCode, toString and the
 * StringPair paths of equals also rewrite the shared companion counters stateIndex and stateStep,
 * so calls on one instance change what later calls on any instance see.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.graphics.ImageFormat
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.lang.reflect.Method
import strings.TextJoiner

/**
 * Immutable from outside: no setters are shown, and both fields are only read by the members
 * below.
 */
class StringPair {
    /**
     * lateinit, so any read before assignment throws UninitializedPropertyAccessException instead
     * of yielding null.
     */
    private lateinit var first: String

    private lateinit var second: String

    override fun toString(): String {
        val builder = java.lang.StringBuilder()
        val prefixData = intArrayOf()
        // The requested length is the platform value shifted right by 16, plus 10. decode cuts its
        // output buffer to exactly this many chars, so the buffer must hold at least that many.
        val prefixLength = (ViewConfiguration.getFadingEdgeLength() shr 16) + 10
        val prefixOut = arrayOfNulls<Any>(1)
        decode(prefixData, prefixLength, prefixOut)
        // Interning makes repeated toString calls share one instance of the decoded prefix; first
        // follows it directly.
        val withFirst = builder.append((prefixOut[0] as String).intern()).append(first)
        val separatorData = intArrayOf()
        val separatorLength = 7 - ImageFormat.getBitsPerPixel(0)
        val separatorOut = arrayOfNulls<Any>(1)
        decode(separatorData, separatorLength, separatorOut)
        // The builder holding prefix, first and separator is passed with second and ')' to
        // TextJoiner.appendWithSuffix, and its result becomes the return value.
        val result = TextJoiner.appendWithSuffix(withFirst.append((separatorOut[0] as String).intern()), second, ')')
        // stateIndex becomes (stateStep + 49) % 128, and the method returns only on an even step.
        // For example, with stateStep at its initial 1 the step is 50, so the text is returned; an
        // odd step throws NullPointerException.
        val step = stateStep + 49
        stateIndex = step % 128
        if (step % 2 == 0) {
            return result
        }
        throw NullPointerException()
    }

    override fun equals(other: Any?): Boolean {
        // Identity short-circuits before any counter is touched.
        if (this === other) {
            return true
        }
        if (other is StringPair) {
            // Kotlin != on strings calls equals, so contents are compared, not references.
            if (first != other.first) {
                val step = stateStep + 53
                stateIndex = step % 128
                val parity = step % 2
                return false
            }
            if (second != other.second) {
                // Reads stateIndex and writes stateStep, the reverse of the other branches. With
                // stateIndex 0 the step is 15, which is odd, so false is returned and stateStep
                // becomes 15; an even step throws instead.
                val step = stateIndex + 15
                stateStep = step % 128
                if (step % 2 != 0) {
                    return false
                }
                throw NullPointerException()
            }
            // With stateStep 1 the step is 104, so true is returned and stateIndex becomes 104; an
            // odd step throws NullPointerException even though both fields matched.
            val step = stateStep + 103
            stateIndex = step % 128
            if (step % 2 == 0) {
                return true
            }
            throw NullPointerException()
        }
        // null and objects of any other type are unequal and leave the counters unchanged.
        return false
    }

    override fun hashCode(): Int {
        // The parity of stateStep + 87 picks the formula. With stateStep 1 the step is 88, so the
        // result is 31 * first.hashCode() + second.hashCode().
        val step = stateStep + 87
        stateIndex = step % 128
        val result: Int
        if (step % 2 == 0) {
            val partial = first.hashCode() * 31
            result = second.hashCode() + partial
        } else {
            // Odd-step formula: the result takes the sign of the left operand, and a
            // second.hashCode() of 0 makes the % throw ArithmeticException.
            result = first.hashCode() * 42 % second.hashCode()
        }
        return result
    }

    fun second(): String {
        // stateStep is read once, and stateIndex is written twice, ending at (base + 101) % 128;
        // with base 1 it ends at 102. There is no branch, so second is always returned.
        val base = stateStep
        val step = base + 115
        stateIndex = step % 128
        val parity = step % 2
        val value = second
        val nextStep = base + 101
        stateIndex = nextStep % 128
        val nextParity = nextStep % 2
        return value
    }

    fun first(): String {
        val base = stateStep
        // With base 1, nextStep is 34, which is even, so first is returned. An even base gives an
        // odd nextStep, and the method then throws ArithmeticException instead.
        val step = base + 51
        stateIndex = step % 128
        val parity = step % 2
        val value = first
        val nextStep = base + 33
        stateIndex = nextStep % 128
        if (nextStep % 2 == 0) {
            return value
        }
        throw ArithmeticException("/ by zero")
    }

    companion object {
        /**
         * Filled by initEncoded and read by decodeString as the byte source for method names.
         */
        private var encodedBytes: ByteArray? = null
        private var seed: Int = 0
        /**
         * counterA and counterB are advanced only inside decode, where their parity chooses
         * between loop branches.
         */
        private var counterA: Int
        private var counterB: Int
        /**
         * stateIndex and stateStep are the pair driven by the instance methods of StringPair.
         */
        private var stateIndex: Int
        private var stateStep: Int
        /**
         * Source of decode's round keys. decode dereferences it with !!, so a null table makes
         * every decode throw NullPointerException.
         */
        private var table: IntArray?

        init {
            // Runs before the counters are set, so encodedBytes exists before any decode can call
            // decodeString.
            initEncoded()
            counterA = 0
            counterB = 1
            stateIndex = 0
            stateStep = 1
            table = intArrayOf()
        }

        /**
         * Decodes the packed characters in [input] into a string of [count] characters stored in out[0],
         * using round functions that are looked up reflectively and cached.
         */
        private fun decode(input: IntArray, count: Int, out: Array<Any?>) {
            val data = CipherState()
            val block = CharArray(4)
            val chars = CharArray(input.size * 2)
            // First pass: each table entry is passed through the cached one-int method; the parity
            // of counterB + 5 picks the branch.
            var keys = table
            if (keys != null) {
                val length = keys.size
                val transformed = IntArray(length)
                var i = 0
                while (i < length) {
                    val step = counterB + 5
                    counterA = step % 128
                    if (step % 2 != 0) {
                        val key = keys[i]
                        val value = try {
                            val methodCache = ReflectionCache.methodCache
                            var method = methodCache[317792223]
                            // On a miss, the class comes from ReflectionCache.resolve with
                            // arguments built from platform calls, and the name from
                            // decodeString(0, 0, 0); the method is looked up with one primitive
                            // int parameter and cached under 317792223.
                            if (method == null) {
                                val nameLength = 52 - KeyEvent.getDeadChar(0, 0)
                                val nameOffset = 2171 - AndroidCharacter.getMirror('0').code
                                val threadTime = SystemClock.currentThreadTimeMillis()
                                val loaded = ReflectionCache.resolve(
                                    nameLength, nameOffset,
                                    ((if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1) - 1).toChar()
                                ) as Class<*>
                                val nameOut = arrayOfNulls<Any>(1)
                                decodeString(0, 0, 0, nameOut)
                                method = loaded.getMethod(nameOut[0] as String, Int::class.javaPrimitiveType)
                                methodCache.put(317792223, method)
                            }
                            (method as Method).invoke(null, key) as Int
                        } catch (e: Throwable) {
                            // Reflection wraps what the target throws, so the cause is rethrown to
                            // surface the original exception; with no cause, the caught one itself
                            // is rethrown.
                            throw e.cause ?: e
                        }
                        transformed[i] = value
                        i = i shr 0
                    } else {
                        val key = keys[i]
                        val value = try {
                            val methodCache = ReflectionCache.methodCache
                            var method = methodCache[317792223]
                            if (method == null) {
                                val scaled = TypedValue.complexToFloat(0)
                                val loaded = ReflectionCache.resolve(
                                    52 - (if (scaled > 0.0f) 1 else if (scaled == 0.0f) 0 else -1),
                                    (ViewConfiguration.getKeyRepeatDelay() shr 16) + 2123,
                                    (ViewConfiguration.getDoubleTapTimeout() shr 16).toChar()
                                ) as Class<*>
                                val nameOut = arrayOfNulls<Any>(1)
                                decodeString(0, 0, 0, nameOut)
                                method = loaded.getMethod(nameOut[0] as String, Int::class.javaPrimitiveType)
                                methodCache.put(317792223, method)
                            }
                            (method as Method).invoke(null, key) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        transformed[i] = value
                        i++
                    }
                }
                keys = transformed
            }
            // roundKeys is sized from the table. The rounds read indexes 0 to 17, so the table
            // needs at least 18 entries, or the key reads go out of bounds.
            val length = keys!!.size
            val roundKeys = IntArray(length)
            // Second pass over table, using the same cached method; its output, not the first
            // pass's, is what gets copied into roundKeys.
            var sourceKeys = table
            if (sourceKeys != null) {
                val sourceLength = sourceKeys.size
                val transformed = IntArray(sourceLength)
                val outerStep = counterB + 109
                counterA = outerStep % 128
                val outerParity = outerStep % 2
                var i = 0
                while (i < sourceLength) {
                    val step = counterA + 57
                    counterB = step % 128
                    if (step % 2 == 0) {
                        val key = sourceKeys[i]
                        val value = try {
                            val methodCache = ReflectionCache.methodCache
                            var method = methodCache[317792223]
                            if (method == null) {
                                val nameLength = 52 - TextUtils.getOffsetBefore("", 0)
                                val nameOffset = (ViewConfiguration.getFadingEdgeLength() shr 16) + 2123
                                val packed = ExpandableListView.getPackedPositionForChild(0, 0)
                                val loaded = ReflectionCache.resolve(
                                    nameLength, nameOffset,
                                    (-1 - (if (packed < 0L) -1 else if (packed == 0L) 0 else 1)).toChar()
                                ) as Class<*>
                                val nameOut = arrayOfNulls<Any>(1)
                                decodeString(0, 0, 0, nameOut)
                                method = loaded.getMethod(nameOut[0] as String, Int::class.javaPrimitiveType)
                                methodCache.put(317792223, method)
                            }
                            (method as Method).invoke(null, key) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        transformed[i] = value
                        i--
                    } else {
                        val key = sourceKeys[i]
                        val value = try {
                            val methodCache = ReflectionCache.methodCache
                            var method = methodCache[317792223]
                            if (method == null) {
                                val loaded = ReflectionCache.resolve(
                                    MotionEvent.axisFromString("") + 53,
                                    TextUtils.getCapsMode("", 0, 0) + 2123,
                                    KeyEvent.getDeadChar(0, 0).toChar()
                                ) as Class<*>
                                val nameOut = arrayOfNulls<Any>(1)
                                decodeString(0, 0, 0, nameOut)
                                method = loaded.getMethod(nameOut[0] as String, Int::class.javaPrimitiveType)
                                methodCache.put(317792223, method)
                            }
                            (method as Method).invoke(null, key) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        transformed[i] = value
                        i++
                    }
                }
                sourceKeys = transformed
            }
            // Copies only length entries, the table size, from the second-pass output.
            System.arraycopy(sourceKeys, 0, roundKeys, 0, length)
            data.index = 0
            // Each pass handles one block made of input[position] and input[position + 1]. The
            // input size must therefore be even, or the second read goes out of bounds.
            while (true) {
                var position = data.index
                if (position < input.size) {
                    // Each int splits into a high and a low 16-bit char, and left is rebuilt from
                    // them. For example, 0x00410042 gives the chars 0x0041 and 0x0042, and left =
                    // (0x41 shl 16) + 0x42 = 0x00410042.
                    block[0] = (input[position] shr 16).toChar()
                    block[1] = input[position].toChar()
                    block[2] = (input[position + 1] shr 16).toChar()
                    position++
                    block[3] = input[position].toChar()
                    data.left = (block[0].code shl 16) + block[1].code
                    data.right = (block[2].code shl 16) + block[3].code
                    // swapKeys is called on roundKeys before each block and again after it, so
                    // both calls must stay paired.
                    CipherState.swapKeys(roundKeys)
                    var round = 0
                    // Each round XORs left with roundKeys[round] and applies roundFunction. The
                    // cached four-argument method (key 2090314269) then combines that result with
                    // data, and the halves rotate: left takes the old right, and right takes the
                    // returned value.
                    while (round < 16) {
                        val step = counterB + 95
                        counterA = step % 128
                        if (step % 2 == 0) {
                            data.left = data.left xor roundKeys[round]
                            val mixed = CipherState.roundFunction(data.left)
                            val value = try {
                                val methodCache = ReflectionCache.methodCache
                                var method = methodCache[2090314269]
                                if (method == null) {
                                    val loaded = ReflectionCache.resolve(
                                        46 - (android.os.Process.myTid() shr 22),
                                        KeyEvent.getModifierMetaStateMask().toByte() + 1940,
                                        ((android.os.Process.myTid() shr 22) + 61820).toChar()
                                    ) as Class<*>
                                    val nameOut = arrayOfNulls<Any>(1)
                                    // The base argument 1, rather than 0, makes decodeString start
                                    // from a different value, so this lookup gets a different
                                    // method name.
                                    decodeString(0, 0, 1, nameOut)
                                    method = loaded.getMethod(
                                        nameOut[0] as String, Any::class.java, Int::class.javaPrimitiveType,
                                        Any::class.java, Any::class.java
                                    )
                                    methodCache.put(2090314269, method)
                                }
                                (method as Method).invoke(null, data, mixed, data, data) as Int
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                            data.left = data.right
                            data.right = value
                            round++
                        } else {
                            data.left = data.left xor roundKeys[round]
                            val mixed = CipherState.roundFunction(data.left)
                            val value = try {
                                val methodCache = ReflectionCache.methodCache
                                var method = methodCache[2090314269]
                                if (method == null) {
                                    val loaded = ReflectionCache.resolve(
                                        46 - (android.os.Process.myPid() shr 22),
                                        1939 - Color.red(0),
                                        (TextUtils.indexOf("", "", 0, 0) + 61820).toChar()
                                    ) as Class<*>
                                    val nameOut = arrayOfNulls<Any>(1)
                                    decodeString(0, 0, 1, nameOut)
                                    method = loaded.getMethod(
                                        nameOut[0] as String, Any::class.java, Int::class.javaPrimitiveType,
                                        Any::class.java, Any::class.java
                                    )
                                    methodCache.put(2090314269, method)
                                }
                                (method as Method).invoke(null, data, mixed, data, data) as Int
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                            data.left = data.right
                            data.right = value
                            round += 109
                        }
                        val nextStep = counterA + 111
                        counterB = nextStep % 128
                        val nextParity = nextStep % 2
                    }
                    // After the rounds the halves are swapped, then whitened with the last two
                    // keys: right = old left xor roundKeys[16], left = old right xor
                    // roundKeys[17].
                    val left = data.left
                    val right = data.right
                    data.left = right
                    data.right = left
                    val newRight = left xor roundKeys[16]
                    data.right = newRight
                    val newLeft = right xor roundKeys[17]
                    data.left = newLeft
                    // ushr 16 takes the top 16 bits without sign extension, and toChar keeps the
                    // low 16 bits, so each half yields two chars.
                    block[0] = (newLeft ushr 16).toChar()
                    block[1] = newLeft.toChar()
                    block[2] = (newRight ushr 16).toChar()
                    block[3] = newRight.toChar()
                    CipherState.swapKeys(roundKeys)
                    val index = data.index
                    // A block read at input position p lands at chars 2p to 2p+3. Because chars
                    // has twice as many slots as input has ints, every block fits.
                    chars[index * 2] = block[0]
                    chars[index * 2 + 1] = block[1]
                    chars[index * 2 + 2] = block[2]
                    chars[index * 2 + 3] = block[3]
                    try {
                        val methodCache = ReflectionCache.methodCache
                        // data.index is not changed in this loop body. Moving on to the next block
                        // depends on this cached two-argument method (key -354853043), which
                        // receives data.
                        var method = methodCache[-354853043]
                        if (method == null) {
                            val nameLength = TextUtils.getOffsetBefore("", 0) + 61
                            val elapsed = SystemClock.elapsedRealtimeNanos()
                            method = (ReflectionCache.resolve(
                                nameLength,
                                (if (elapsed < 0L) -1 else if (elapsed == 0L) 0 else 1) + 3288,
                                (43519 - ExpandableListView.getPackedPositionType(0L)).toChar()
                            ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                            methodCache.put(-354853043, method)
                        }
                        (method as Method).invoke(null, data, data)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    continue
                }
                // Reached once data.index is at or past the input size; only the first count
                // decoded chars become the string.
                out[0] = String(chars, 0, count)
                return
            }
        }

        /**
         * Builds a method name from [encodedBytes] and stores it in out[0].
         */
        private fun decodeString(offset: Byte, lengthFactor: Short, base: Int, out: Array<Any?>) {
            // Length is lengthFactor * 4 + 1, so the lengthFactor of 0 used by decode gives a
            // one-byte name, and the loop stops before reading the source at all.
            val length = lengthFactor * 4 + 1
            var position = 3 - offset * 2
            // The first byte depends only on base. A null source also shifts the start by -last,
            // which is 0 when the length is 1.
            var value = base * 3 + 115
            val source = encodedBytes
            val decoded = ByteArray(length)
            val last = length - 1
            var index: Int
            if (source == null) {
                index = 0
                value = -last + value
            } else {
                index = 0
            }
            while (true) {
                decoded[index] = value.toByte()
                if (index == last) {
                    // This deprecated java.lang.String constructor makes each char from one byte
                    // with a high byte of 0, so bytes map to chars one to one.
                    out[0] = java.lang.String(decoded, 0).toString()
                    return
                }
                index++
                position++
                value = -source!![position] + value
            }
        }

        @JvmStatic
        fun initEncoded() {
            encodedBytes = byteArrayOf()
            seed = 212
        }
    }
}
