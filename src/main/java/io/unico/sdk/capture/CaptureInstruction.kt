/*
 * Holds a capture instruction's type, action and orientation strings, which Gson maps to the JSON
 * keys type, action and orientation, and compares them by value in equals and hashCode. Each
 * property getter, hashCode, toString and equals also updates two counters, counterA and counterB,
 * kept modulo 128 in the companion, so reading one instance changes static state shared by all
 * instances. toString builds its text by passing int arrays through the companion's decrypt.
 * decrypt runs a 16-round block routine whose helpers it finds by reflection, names through
 * decodeName and caches in ReflectionCache.methodCache. The companion init calls initKeys first,
 * so keyBytes is set before decodeName can read it.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.graphics.ImageFormat
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import app.dispatch2.HashCombiner

import com.google.gson.annotations.SerializedName

import java.lang.reflect.Method

import strings.TextJoiner

/**
 * The constructor parameters only seed the three properties; nothing else keeps them.
 */
class CaptureInstruction(
        type: String,
        action: String,
        orientation: String
) {

    /**
     * Gson reads and writes the backing field directly, so this custom getter and its counter
     * updates run only for Kotlin property access.
     */
    @field:SerializedName("type")
    val type: String = type
        get() {
            // Example: with counterA at 0, counterB first becomes 61 and is then overwritten with
            // 17, because step is 0 + 17.
            val counter = counterA
            counterB = (counter + 61) % 128
            val value = field
            val step = counter + 17
            counterB = step % 128
            if (step % 2 == 0) {
                val trap = 12 / 0
            }
            return value
        }

    @field:SerializedName("orientation")
    val orientation: String = orientation
        get() {
            // The second write to counterA replaces the first. With counterB at 1, counterA
            // becomes 98 and then 58.
            val counter = counterB
            counterA = (counter + 97) % 128
            val value = field
            counterA = (counter + 57) % 128
            return value
        }

    @field:SerializedName("action")
    val action: String = action
        get() {
            // The field is returned only when counterA + 101 is odd. With counterA at 0, step is
            // 101, so the read succeeds and counterB ends at 19.
            var counter = counterA
            val step = counter + 101
            counterB = step % 128
            if (step % 2 == 0) {
                throw NullPointerException()
            }
            val value = field
            counter += 19
            counterB = counter % 128
            return value
        }

    companion object {

        /**
         * Set by initKeys and read by decodeName as running offsets when it builds a name longer
         * than one byte.
         */
        private var keyBytes: ByteArray? = null
        private var keyOffset: Int = 0
        private var decryptCounterA: Int = 0
        private var decryptCounterB: Int = 0
        private var counterA: Int = 0
        private var counterB: Int = 0
        /**
         * When non-null, each entry goes through a reflected int-to-int method before it serves as
         * key material in decrypt.
         */
        private var hookIds: IntArray? = null

        /**
         * initKeys must run before the counters are reset, because decodeName depends on keyBytes
         * being assigned.
         */
        init {
            initKeys()
            decryptCounterA = 0
            decryptCounterB = 1
            counterA = 0
            counterB = 1
            hookIds = intArrayOf()
        }

        @JvmStatic
        fun initKeys() {
            keyBytes = byteArrayOf()
            keyOffset = 26
        }

        // Builds a method name from the key bytes and stores it in objArr[0].
        private fun decodeName(s: Short, i: Int, s1: Short, objArr: Array<Any?>) {
            // Example: with s, i and s1 all 0, keyIndex is 3, size is 1 and value is 115. The call
            // in the round loop passes i = 1, which gives value 118.
            var keyIndex = 3 - s * 3
            val size = 1 - s1 * 4
            val bytes = keyBytes
            var value = i * 3 + 115
            val out = ByteArray(size)
            val last = size - 1
            var pos = 0
            // A null key array folds keyIndex into the starting value. Only a name longer than one
            // byte would go on to dereference bytes.
            if (bytes == null) {
                value = keyIndex + value
            }
            // Each pass stores the running value as a byte, stops after the last slot, and
            // otherwise adds the next key byte to the running total. With size 1 it returns after
            // the first write and never touches keyBytes.
            while (true) {
                out[pos] = value.toByte()
                val next = pos + 1
                if (pos == last) {
                    // ISO-8859-1 turns each byte into exactly one char, so the name's length
                    // equals size.
                    objArr[0] = String(out, Charsets.ISO_8859_1)
                    return
                }
                keyIndex++
                val b = bytes!![keyIndex]
                pos = next
                value = b + value
            }
        }

        // Decodes 16-round block cipher input into objArr[0] as a string of the given length.
        private fun decrypt(iArr: IntArray, length: Int, objArr: Array<Any?>) {
            // Runs in three phases: transform hookIds into key material, fill roundKeys, then run
            // a Feistel-style loop over pairs of ints and write four chars per block.
            val state = CipherState()
            val block = CharArray(4)
            val output = CharArray(iArr.size * 2)

            var keys = hookIds
            if (keys != null) {
                val step = decryptCounterB + 67
                decryptCounterA = step % 128
                val keyCount = keys.size
                val transformed = IntArray(keyCount)
                // When step is odd, slot 0 is skipped and stays 0 in transformed.
                var index = if (step % 2 != 0) 1 else 0
                while (index < keyCount) {
                    val key = keys[index]
                    transformed[index] = try {
                        // The method is resolved once, under cache key 317792223. Later calls
                        // reuse the cached Method and skip both loadClass and decodeName.
                        var method = ReflectionCache.methodCache.get(317792223)
                        if (method == null) {
                            val loaded = ReflectionCache.loadClass(View.combineMeasuredStates(0, 0) + 52,
                                    2123 - TextUtils.getOffsetAfter("", 0),
                                    (ViewConfiguration.getLongPressTimeout() shr 16).toChar()) as Class<*>
                            val b1: Byte = 0
                            val b2: Byte = b1
                            val name = arrayOfNulls<Any>(1)
                            decodeName(b1.toShort(), b2.toInt(), b2.toShort(), name)
                            method = loaded.getMethod(name[0] as String, Integer.TYPE)
                            ReflectionCache.methodCache.put(317792223, method)
                        }
                        (method as Method).invoke(null, key) as Int
                    } catch (e: Throwable) {
                        // Reflection wraps the callee's exception. Rethrowing its cause lets the
                        // original exception propagate, and e itself is rethrown when there is no
                        // cause.
                        throw e.cause ?: e
                    }
                    index++
                }
                keys = transformed
            }

            // roundKeys takes its length from the first transform but its contents from a second
            // transform of hookIds. The arraycopy below therefore needs source to hold at least
            // keyCount entries.
            val keyCount = keys!!.size
            val roundKeys = IntArray(keyCount)
            var source = hookIds
            if (source != null) {
                val step = decryptCounterA + 111
                decryptCounterB = step % 128
                val sourceCount = source.size
                val transformed = IntArray(sourceCount)
                for (index in 0 until sourceCount) {
                    val roundStep = decryptCounterB + 117
                    decryptCounterA = roundStep % 128
                    val key = source[index]
                    transformed[index] = try {
                        var method = ReflectionCache.methodCache.get(317792223)
                        if (method == null) {
                            val loaded = ReflectionCache.loadClass(Color.blue(0) + 52,
                                    2123 - ExpandableListView.getPackedPositionGroup(0L),
                                    (ViewConfiguration.getTouchSlop() shr 8).toChar()) as Class<*>
                            val b1: Byte = 0
                            val b2: Byte = b1
                            val name = arrayOfNulls<Any>(1)
                            decodeName(b1.toShort(), b2.toInt(), b2.toShort(), name)
                            method = loaded.getMethod(name[0] as String, Integer.TYPE)
                            ReflectionCache.methodCache.put(317792223, method)
                        }
                        (method as Method).invoke(null, key) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                source = transformed
            }
            System.arraycopy(source, 0, roundKeys, 0, keyCount)

            // Each block uses two ints, and each int is split into high and low 16-bit chars. For
            // example, 0x00410042 yields 0x0041 and 0x0042.
            state.index = 0
            while (true) {
                val pos = state.index
                if (pos >= iArr.size) {
                    break
                }
                block[0] = (iArr[pos] shr 16).toChar()
                block[1] = iArr[pos].toChar()
                block[2] = (iArr[pos + 1] shr 16).toChar()
                block[3] = iArr[pos + 1].toChar()
                state.left = (block[0].code shl 16) + block[1].code
                state.right = (block[2].code shl 16) + block[3].code
                // The round keys are permuted before each block and again after it, so every block
                // sees a different key order.
                CipherState.permuteKeys(roundKeys)
                var round = 0
                // Each round XORs left with its round key and scrambles it. A reflected call then
                // combines the state with that result into the new right half, while left takes
                // the old right.
                while (round < 16) {
                    val step = decryptCounterB + 113
                    decryptCounterA = step % 128
                    state.left = state.left xor roundKeys[round]
                    val mixed = CipherState.scramble(state.left)
                    val result = try {
                        var method = ReflectionCache.methodCache.get(2090314269)
                        if (method == null) {
                            val loaded = if (step % 2 != 0) {
                                ReflectionCache.loadClass((ViewConfiguration.getScrollBarFadeDuration() shr 16) + 46,
                                        Color.red(0) + 1939,
                                        ((ViewConfiguration.getFadingEdgeLength() shr 16) + 61820).toChar()) as Class<*>
                            } else {
                                val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                                val scrollFriction = ViewConfiguration.getScrollFriction()
                                ReflectionCache.loadClass((if (elapsedRealtimeNanos < 0L) -1
                                        else if (elapsedRealtimeNanos == 0L) 0 else 1) + 45,
                                        (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) + 1938,
                                        (61820 - (ViewConfiguration.getKeyRepeatDelay() shr 16)).toChar()) as Class<*>
                            }
                            val b1: Byte = 0
                            val b2: Byte = (b1 + 1).toByte()
                            val name = arrayOfNulls<Any>(1)
                            decodeName(b1.toShort(), b2.toInt(), (b2 - 1).toShort(), name)
                            method = loaded.getMethod(name[0] as String, Any::class.java, Integer.TYPE,
                                    Any::class.java, Any::class.java)
                            ReflectionCache.methodCache.put(2090314269, method)
                        }
                        (method as Method).invoke(null, state, mixed, state, state) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    state.left = state.right
                    state.right = result
                    // decryptCounterB does not change inside this loop, so step has the same
                    // parity every round. An odd step ends the loop after one round, and an even
                    // step runs all 16.
                    if (step % 2 != 0) {
                        round += 77
                    } else {
                        round++
                    }
                }
                // Undoes the swap made in the last round, then XORs in roundKeys[16] and
                // roundKeys[17]. roundKeys therefore needs at least 18 entries.
                val previousLeft = state.left
                state.left = state.right
                val swappedLeft = state.left
                state.right = previousLeft
                val finalRight = previousLeft xor roundKeys[16]
                state.right = finalRight
                val finalLeft = swappedLeft xor roundKeys[17]
                state.left = finalLeft
                // ushr splits each 32-bit half back into two 16-bit chars without sign extension.
                block[0] = (finalLeft ushr 16).toChar()
                block[1] = finalLeft.toChar()
                block[2] = (finalRight ushr 16).toChar()
                block[3] = finalRight.toChar()
                CipherState.permuteKeys(roundKeys)
                // Output is written at twice the block position, because each int produces two
                // chars. output is sized iArr.size * 2 for the same reason.
                val outPos = state.index
                output[outPos * 2] = block[0]
                output[outPos * 2 + 1] = block[1]
                output[outPos * 2 + 2] = block[2]
                output[outPos * 2 + 3] = block[3]
                // Advances the block position held in state.
                try {
                    var method = ReflectionCache.methodCache.get(-354853043)
                    if (method == null) {
                        method = (ReflectionCache.loadClass(61 - (ViewConfiguration.getTouchSlop() shr 8),
                                3289 - (ViewConfiguration.getMinimumFlingVelocity() shr 16),
                                ((KeyEvent.getMaxKeyCode() shr 16) + 43519).toChar()) as Class<*>)
                                .getMethod("", Any::class.java, Any::class.java)
                        ReflectionCache.methodCache.put(-354853043, method)
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Only the first length chars are kept, which drops any padding in the last block.
            objArr[0] = String(output, 0, length)
        }
    }

    /**
     * Combines all three fields that equals compares, so instances that are equal get the same
     * hash. type is multiplied by 31 before HashCombiner mixes in action, and orientation's hash
     * is added last.
     */
    override fun hashCode(): Int {
        val step = counterA + 29
        counterB = step % 128
        val typeHash = type.hashCode() * 31
        val combined = HashCombiner.combine(action, typeHash, 31)
        val result = orientation.hashCode() + combined
        val step2 = counterB + 25
        counterA = step2 % 128
        return result
    }

    /**
     * Three decrypted and interned literals are interleaved with type and action, and
     * TextJoiner.appendClosing appends orientation and a closing parenthesis.
     */
    override fun toString(): String {
        val builder = StringBuilder()
        val input1 = intArrayOf()
        // '0' has no mirror character, so getMirror returns '0' (48) and length1 is 28.
        val length1 = AndroidCharacter.getMirror('0').code - 20
        val objArr1: Array<Any?> = arrayOfNulls(1)
        decrypt(input1, length1, objArr1)
        val builder1 = builder.append((objArr1[0] as String).intern()).append(type)
        val input2 = intArrayOf()
        val length2 = ImageFormat.getBitsPerPixel(0) + 10
        val objArr2: Array<Any?> = arrayOfNulls(1)
        decrypt(input2, length2, objArr2)
        val builder2 = builder1.append((objArr2[0] as String).intern()).append(action)
        val input3 = intArrayOf()
        val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
        // currentThreadTimeMillis is never negative, so the expression picks 1 and length3 is 14.
        val length3 = (if (currentThreadTimeMillis < -1L) -1 else if (currentThreadTimeMillis == -1L) 0 else 1) + 13
        val objArr3: Array<Any?> = arrayOfNulls(1)
        decrypt(input3, length3, objArr3)
        val result = TextJoiner.appendClosing(builder2.append((objArr3[0] as String).intern()), orientation, ')')
        val step = counterB + 57
        counterA = step % 128
        return result
    }

    /**
     * Identity returns true early. Otherwise the types must match and type, action and orientation
     * must each be equal; any other object, including null, gives false.
     */
    override fun equals(other: Any?): Boolean {
        val counter = counterA
        val step = counter + 5
        counterB = step % 128
        if (step % 2 == 0) {
            val trap = 93 / 0
            if (this === other) {
                return true
            }
        } else if (this === other) {
            return true
        }
        if (other is CaptureInstruction) {
            if (type != other.type) {
                return false
            }
            if (action != other.action) {
                return false
            }
            if (orientation != other.orientation) {
                val mismatchStep = counterA + 3
                counterB = mismatchStep % 128
                return false
            }
            val matchStep = counterB + 105
            counterA = matchStep % 128
            return true
        }
        // Uses counter, the value of counterA at entry, rather than re-reading counterA.
        val otherStep = counter + 9
        counterB = otherStep % 128
        return false
    }
}
