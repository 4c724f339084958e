/*
 * Holds a response whose single instance field is filled from the JSON key body through Gson's
 * SerializedName, and exposes it through body(), equals, hashCode and toString. Each of those
 * methods also rewrites two counters kept modulo 128 in the companion object, so all instances
 * read and change the same state. toString gets its prefix text from decode. decode maps a
 * character table and a bias through static methods found by reflection and cached in
 * ReflectionCache.methods. buildString produces the method names from the bytes set by initKeys,
 * which the companion init runs before any decode or buildString call.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.graphics.PointF
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.google.gson.annotations.SerializedName
import java.lang.reflect.Method

class DorothyActivityResponse {

    /**
     * Gson fills this lateinit field. Reading it before that throws
     * UninitializedPropertyAccessException, and body(), hashCode and toString all read it.
     */
    @SerializedName("body")
    private lateinit var body: DorothyActivity

    /**
     * Advances the shared counters and returns body on the traced path. With stateCount 1, next is
     * 2 (even) and stateIndex becomes 2. count becomes 9, so stateCount becomes 9, and since 9 is
     * odd, body is returned. The other parities end in NullPointerException.
     */
    fun body(): DorothyActivity {
        val next = stateCount + 1
        var count = next % 128
        stateIndex = count
        if (next % 2 == 0) {
            val value = body
            count += 7
            stateCount = count % 128
            if (count % 2 != 0) {
                return value
            }
            throw NullPointerException()
        }
        throw NullPointerException()
    }

    /**
     * Equality depends only on body, compared with its own equals. Identity returns true first,
     * and anything that is not a DorothyActivityResponse, null included, returns false. The parity
     * of stateIndex plus 31 decides whether any comparison runs, so earlier calls on any instance
     * change what this returns.
     */
    override fun equals(other: Any?): Boolean {
        val index = stateIndex
        val next = index + 31
        stateCount = next % 128
        if (next % 2 != 0) {
            if (this === other) {
                stateCount = (index + 101) % 128
                return true
            }
            if (other !is DorothyActivityResponse) {
                return false
            }
            if (body != other.body) {
                stateIndex = (stateCount + 99) % 128
                return false
            }
            return true
        }
        throw NullPointerException()
    }

    /**
     * Delegates to body.hashCode, so objects that are equal by body hash alike. stateIndex is set
     * before the read and stateCount after it. An even sum throws instead of returning.
     */
    override fun hashCode(): Int {
        stateIndex = (stateCount + 105) % 128
        val result = body.hashCode()
        val next = stateIndex + 83
        stateCount = next % 128
        if (next % 2 != 0) {
            return result
        }
        throw NullPointerException()
    }

    /**
     * decode delivers the prefix through out[0]. Then body's own string and a closing parenthesis
     * are appended. intern returns the pooled instance of the prefix. Only stateIndex is rewritten
     * here.
     */
    override fun toString(): String {
        val keyOffset = TextUtils.indexOf("", "", 0, 0) + 127
        val out = arrayOfNulls<Any>(1)
        decode(null, keyOffset, null, "", out)
        val text = (out[0] as String).intern() + body + ")"
        stateIndex = (stateCount + 105) % 128
        return text
    }

    companion object {
        private var encryptedBytes: ByteArray? = null
        private var keyBase = 0

        /**
         * Kotlin runs companion initializers in textual order. initKeys therefore runs after
         * encryptedBytes and keyBase get their defaults and before the properties below. If this
         * block moved above those two declarations, their initializers would overwrite what
         * initKeys sets.
         */
        init {
            initKeys()
        }

        private var decodeCounter = 0
        private var decodeParity = 1
        /**
         * stateIndex and stateCount are shared by every instance. Each instance method rewrites at
         * least one of them modulo 128, so the results of body(), equals and hashCode depend on
         * the calls made before.
         */
        private var stateIndex = 0
        private var stateCount = 1
        private var offsetA = true
        private var flagB = true
        /**
         * decode maps charTable on every call into a local copy and never writes the copy back, so
         * this array stays as set.
         */
        private var charTable = CharArray(0)
        private var displayHint = 224901051

        /**
         * Decodes an encoded string into out[0]; the character table and the bias are
         * mapped through methods resolved by reflection.
         */
        private fun decode(
            values: IntArray?,
            keyOffset: Int,
            keyText: String?,
            mode: String?,
            out: Array<Any?>
        ) {
            decodeParity = (decodeCounter + 17) % 128
            val bytes = mode?.toByteArray(Charsets.ISO_8859_1)
            val keyChars = keyText?.toCharArray()
            val reuse = CipherState()
            // Each table entry is passed as an int to a static method taking int and returning a
            // char. The Method is resolved once, stored under its key in ReflectionCache.methods,
            // and reused by later calls.
            var table = charTable
            val tableLength = table.size
            val decodedTable = CharArray(tableLength)
            var i = 0
            while (i < tableLength) {
                val args = arrayOf<Any?>(table[i].code)
                val mapped: Char
                try {
                    val cache = ReflectionCache.methods
                    var method = cache[1989253885]
                    if (method == null) {
                        val type = ReflectionCache.loadClass(
                            ExpandableListView.getPackedPositionChild(0L) + 28,
                            KeyEvent.keyCodeFromString("") + 2440,
                            (AndroidCharacter.getMirror('0').code - 48).toChar()
                        ) as Class<*>
                        val b1: Byte = 0
                        val b2: Byte = b1
                        val name = arrayOfNulls<Any>(1)
                        buildString(b1.toInt(), b2.toShort(), b2.toInt(), name)
                        method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                        cache[1989253885] = method
                    }
                    mapped = (method as Method).invoke(null, *args) as Char
                } catch (e: Throwable) {
                    // Reflection wraps exceptions thrown by the invoked method in
                    // InvocationTargetException. The cause is rethrown when present, and the
                    // Throwable itself otherwise.
                    throw e.cause ?: e
                }
                decodedTable[i] = mapped
                i++
                decodeCounter = (decodeParity + 95) % 128
            }
            table = decodedTable

            // hintBias is the int a second reflected static method returns for displayHint. It is
            // subtracted from each output char in the reversed-read paths below.
            val hint = displayHint
            val hintBias: Int
            try {
                val args = arrayOf<Any?>(hint)
                val cache = ReflectionCache.methods
                var method = cache[2121126195]
                if (method == null) {
                    val friction = ViewConfiguration.getScrollFriction()
                    val type = ReflectionCache.loadClass(
                        (if (friction > 0.0f) 1 else if (friction == 0.0f) 0 else -1) + 58,
                        1722 - View.resolveSizeAndState(0, 0, 0),
                        TextUtils.indexOf("", "", 0).toChar()
                    ) as Class<*>
                    val b1 = (keyBase and 5).toByte()
                    val b2 = (b1 - 1).toByte()
                    val name = arrayOfNulls<Any>(1)
                    buildString(b1.toInt(), b2.toShort(), b2.toInt(), name)
                    method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                    cache[2121126195] = method
                }
                hintBias = (method as Method).invoke(null, *args) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }

            // flagB false selects the char or int source, and offsetA then prefers keyText over
            // values. With flagB true, the bytes of mode encoded as ISO-8859-1 are used.
            if (!flagB) {
                if (offsetA) {
                    decodeParity = (decodeCounter + 97) % 128
                    // keyChars!! throws NullPointerException when keyText is null. reuse.length
                    // holds the source size and reuse.position the next output slot.
                    val decoded = CharArray(keyChars!!.size.also { reuse.length = it })
                    reuse.position = 0
                    while (true) {
                        val position = reuse.position
                        var length = reuse.length
                        if (position >= length) {
                            out[0] = String(decoded)
                            return
                        }
                        // Output slot position reads source index length-1-position, so the text
                        // comes out reversed: for size 3, slots 0, 1 and 2 read indices 2, 1 and
                        // 0. Each source code minus keyOffset must fall inside the table, or
                        // indexing throws.
                        length--
                        decoded[position] = (table[keyChars[length - position].code - keyOffset].code - hintBias).toChar()
                        // Advancing reuse.position is left to the reflected two-argument method,
                        // which receives reuse in both slots. The loop only ends once that method
                        // has moved position up to length.
                        try {
                            val args = arrayOfNulls<Any>(2)
                            args[1] = reuse
                            args[0] = reuse
                            val cache = ReflectionCache.methods
                            var method = cache[-511316555]
                            if (method == null) {
                                val type = ReflectionCache.loadClass(
                                    (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 34,
                                    -16774398 - Color.rgb(0, 0, 0),
                                    Color.alpha(0).toChar()
                                ) as Class<*>
                                val b1 = (keyBase and 0xe).toByte()
                                val b2 = (b1 - 2).toByte()
                                val name = arrayOfNulls<Any>(1)
                                buildString(b1.toInt(), b2.toShort(), b2.toInt(), name)
                                method = type.getMethod(name[0] as String, Any::class.java, Any::class.java)
                                cache[-511316555] = method
                            }
                            (method as Method).invoke(null, *args)
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    }
                }
                // values!! throws for a null array. This branch advances position itself, one slot
                // per pass, and then builds the string after the loop.
                val decoded = CharArray(values!!.size.also { reuse.length = it })
                reuse.position = 0
                decodeParity = (decodeCounter + 51) % 128
                while (true) {
                    var position = reuse.position
                    var length = reuse.length
                    if (position >= length) {
                        break
                    }
                    length--
                    decoded[position] = (table[values[length - position] - keyOffset].code - hintBias).toChar()
                    position++
                    reuse.position = position
                }
                out[0] = String(decoded)
                return
            }

            // bytes!! throws when mode is null. On each pass, the parity of decodeParity plus 87
            // picks one of two per-slot paths, and decodeCounter is rewritten.
            decodeParity = (decodeCounter + 113) % 128
            val decoded = CharArray(bytes!!.size.also { reuse.length = it })
            reuse.position = 0
            while (true) {
                val position = reuse.position
                var length = reuse.length
                if (position >= length) {
                    out[0] = String(decoded)
                    return
                }
                val step = decodeParity + 87
                decodeCounter = step % 128
                if (step % 2 != 0) {
                    decoded[position] = (table[bytes[(length % 1) shl position].toInt() shr keyOffset].code % hintBias).toChar()
                    try {
                        val args = arrayOfNulls<Any>(2)
                        args[1] = reuse
                        args[0] = reuse
                        val cache = ReflectionCache.methods
                        var method = cache[-511316555]
                        if (method == null) {
                            val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                            val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
                            val elapsedRealtime = SystemClock.elapsedRealtime()
                            val type = ReflectionCache.loadClass(
                                (if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1) + 33,
                                2819 - (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1),
                                (1 - (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1)).toChar()
                            ) as Class<*>
                            val b1 = (keyBase and 0xe).toByte()
                            val b2 = (b1 - 2).toByte()
                            val name = arrayOfNulls<Any>(1)
                            buildString(b1.toInt(), b2.toShort(), b2.toInt(), name)
                            method = type.getMethod(name[0] as String, Any::class.java, Any::class.java)
                            cache[-511316555] = method
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                } else {
                    // Uses the same reversed read as the other branches. Kotlin bytes are signed,
                    // so mode characters above 127 arrive negative before keyOffset is added.
                    length--
                    decoded[position] = (table[bytes[length - position] + keyOffset].code - hintBias).toChar()
                    try {
                        val args = arrayOfNulls<Any>(2)
                        args[1] = reuse
                        args[0] = reuse
                        val cache = ReflectionCache.methods
                        var method = cache[-511316555]
                        if (method == null) {
                            val first = 34 - (ViewConfiguration.getTapTimeout() shr 16)
                            val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
                            val pointLength = PointF.length(0.0f, 0.0f)
                            val type = ReflectionCache.loadClass(
                                first,
                                (if (packedPositionForGroup < 0L) -1 else if (packedPositionForGroup == 0L) 0 else 1) + 2818,
                                (if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1).toChar()
                            ) as Class<*>
                            val b1 = (keyBase and 0xe).toByte()
                            val b2 = (b1 - 2).toByte()
                            val name = arrayOfNulls<Any>(1)
                            buildString(b1.toInt(), b2.toShort(), b2.toInt(), name)
                            method = type.getMethod(name[0] as String, Any::class.java, Any::class.java)
                            cache[-511316555] = method
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
            }
        }

        /**
         * Sets the bytes buildString reads and the keyBase that decode masks into buildString's
         * seeds. JvmStatic also exposes it as a static method on the class.
         */
        @JvmStatic
        fun initKeys() {
            encryptedBytes = byteArrayOf()
            keyBase = 51
        }

        /** Builds a member name from the key bytes into out[0]. */
        private fun buildString(seed: Int, mask: Short, offset: Int, out: Array<Any?>) {
            // Writes size = 1 - 2*offset bytes, so offset must be zero or negative; offset -2
            // gives 5 bytes. The first byte is seed + 109 truncated to a byte. Each later byte
            // adds the next source byte to the running value, with the first read at index 4 -
            // 4*mask.
            val source = encryptedBytes
            var value = seed + 109
            var index = 3 - mask * 4
            val size = 1 - offset * 2
            val buffer = ByteArray(size)
            var position = -1
            val last = size - 1
            if (source == null) {
                value = index + last
                position = -1
            }
            while (true) {
                position++
                index++
                buffer[position] = value.toByte()
                // The check follows the write, so a size of 1 returns after one byte without
                // touching the source. The buffer is read back as ISO-8859-1, one char per byte.
                if (position == last) {
                    out[0] = String(buffer, Charsets.ISO_8859_1)
                    return
                }
                value = source!![index] + value
            }
        }
    }
}
