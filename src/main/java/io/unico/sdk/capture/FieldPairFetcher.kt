/*
 * Sends a request built from a serialized body and reads four string fields from the JSON reply,
 * grouping them into PrimaryFields and SecondaryFields. The JSON key names are not kept as
 * literals; decryptString produces each one at run time. It runs packed int words through a
 * 16-round Feistel-style block routine, with round keys derived from cipherKeys and some steps
 * resolved by reflection and cached in ReflectionCache.methodCache by integer id. The companion's
 * init must call initEncodedNames and initCipherKeys before any decryptString call, because
 * decryptString reads cipherKeys and decodeMethodName reads encodedNameBytes. The companion
 * counters are shared mutable state, rewritten on each decryption and kept within 0..127 by modulo
 * 128.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.google.gson.Gson
import java.lang.reflect.Method
import org.json.JSONObject

/**
 * Holds only the injected RequestExecutor; all key material and counters live in the companion, so
 * every instance shares them.
 */
class FieldPairFetcher(private val executor: RequestExecutor) {

    /**
     * Blocks on executor.execute, then looks up the four keys in order; org.json getString throws
     * JSONException when a key is absent, so a reply missing any field fails the whole call
     * instead of returning partial results.
     */
    fun fetch(body: Any): Pair<PrimaryFields, SecondaryFields> {
        val executor = this.executor
        val jsonString = Gson().toJson(body)
        val response = executor.execute(RequestPayload(jsonString))
        val jsonObject = JSONObject(response ?: "")

        val firstKeyOut = arrayOfNulls<Any>(1)
        // Each key is decrypted into a one-slot out array; the second argument is how many chars
        // of the decrypted buffer form the key, and intern() returns the canonical String instance
        // for that text.
        decryptString(intArrayOf(), TextUtils.getTrimmedLength("") + 9, firstKeyOut)
        val first = jsonObject.getString((firstKeyOut[0] as String).intern())

        val secondKeyOut = arrayOfNulls<Any>(1)
        decryptString(intArrayOf(), Color.alpha(0) + 10, secondKeyOut)
        val second = jsonObject.getString((secondKeyOut[0] as String).intern())

        val thirdKeyOut = arrayOfNulls<Any>(1)
        decryptString(intArrayOf(), (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 11, thirdKeyOut)
        val third = jsonObject.getString((thirdKeyOut[0] as String).intern())

        val fourthKeyOut = arrayOfNulls<Any>(1)
        val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
        decryptString(intArrayOf(), 11 - java.lang.Long.signum(zoomControlsTimeout), fourthKeyOut)
        val fourth = jsonObject.getString((fourthKeyOut[0] as String).intern())

        return Pair(
            PrimaryFields(first, second),
            SecondaryFields(third, fourth)
        )
    }

    /**
     * Shared by every instance; the init block below runs once, when the class is first loaded,
     * and fills the deprecated key fields.
     */
    companion object {
        /**
         * Read by decodeMethodName, which starts at offset*2+4 and subtracts each following byte
         * from a running value.
         */
        private var encodedNameBytes: ByteArray? = null
        private var encodedNameSeed: Int = 0
        private var cipherKeys: IntArray? = null
        /**
         * decryptCounter and decryptSeed are rewritten modulo 128 at fixed points in
         * decryptString; no decrypted output reads them.
         */
        private var decryptCounter: Int = 0
        private var decryptSeed: Int = 0
        private var initCounter: Int = 0
        private var initSeed: Int = 0

        @Deprecated("")
        @JvmField
        var legacyFirstKey: String

        @Deprecated("")
        @JvmField
        var legacySecondKey: String

        @Deprecated("")
        @JvmField
        var legacyThirdKey: String

        @Deprecated("")
        @JvmField
        var legacyFourthKey: String

        /**
         * Order matters: the byte table and cipher keys are set before the four decryptString
         * calls that read them.
         */
        init {
            initEncodedNames()
            decryptCounter = 0
            decryptSeed = 1
            initCounter = 0
            initSeed = 1
            initCipherKeys()

            val firstOut = arrayOfNulls<Any>(1)
            decryptString(intArrayOf(), (ViewConfiguration.getScrollBarSize() shr 8) + 10, firstOut)
            legacyFirstKey = (firstOut[0] as String).intern()

            val secondOut = arrayOfNulls<Any>(1)
            decryptString(intArrayOf(), -16777205 - Color.rgb(0, 0, 0), secondOut)
            legacySecondKey = (secondOut[0] as String).intern()

            val thirdOut = arrayOfNulls<Any>(1)
            val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
            decryptString(intArrayOf(), 11 - java.lang.Long.signum(globalActionKeyTimeout), thirdOut)
            legacyThirdKey = (thirdOut[0] as String).intern()

            val fourthOut = arrayOfNulls<Any>(1)
            val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
            decryptString(intArrayOf(), java.lang.Long.signum(packedPositionForChild) + 10, fourthOut)
            legacyFourthKey = (fourthOut[0] as String).intern()

            // initSeed was just set to 1, so check is 62 and initCounter becomes 62.
            val check = initSeed + 61
            initCounter = check % 128
            if (check % 2 != 0) {
                throw NullPointerException()
            }
        }

        // Decrypts the packed input words block by block and stores the resulting string in out[0].
        private fun decryptString(input: IntArray, length: Int, out: Array<Any?>) {
            // CipherState carries the left and right halves and the block index between this loop
            // and the reflective helpers that receive it.
            val state = CipherState()
            val block = CharArray(4)
            // Sized at two chars per input word, because each 32-bit word splits into a high and a
            // low 16-bit char.
            val chars = CharArray(input.size * 2)

            // First pass maps every cipher key through a reflectively resolved int-to-int method;
            // only the size of its result is used, as keyCount.
            var keys = cipherKeys
            if (keys != null) {
                val count = keys.size
                val transformed = IntArray(count)
                for (i in 0 until count) {
                    decryptCounter = (decryptSeed + 1) % 128
                    val key = keys[i]
                    transformed[i] = try {
                        val args = arrayOf<Any?>(key)
                        val methodCache = ReflectionCache.methodCache
                        // The class and method are resolved on first use and cached under
                        // 317792223, so the second pass below reuses the same Method.
                        var method = methodCache.get(317792223)
                        if (method == null) {
                            val cls = ReflectionCache.loadClass(
                                (KeyEvent.getMaxKeyCode() shr 16) + 52,
                                2123 - Color.red(0),
                                Color.blue(0).toChar()
                            ) as Class<*>
                            val nameOut = arrayOfNulls<Any>(1)
                            decodeMethodName(0, 0, 0, nameOut)
                            method = cls.getMethod(nameOut[0] as String, Int::class.javaPrimitiveType)
                            methodCache.put(317792223, method)
                        }
                        (method as Method).invoke(null, *args) as Int
                    } catch (e: Throwable) {
                        // Method.invoke wraps exceptions from the target in
                        // InvocationTargetException; rethrowing the cause surfaces the original
                        // exception to fetch or init.
                        throw e.cause ?: e
                    }
                }
                keys = transformed
            }
            val keyCount = keys!!.size
            val roundKeys = IntArray(keyCount)

            // Second pass applies the same mapping; this result, not the first, supplies the round
            // keys.
            var sourceKeys = cipherKeys
            if (sourceKeys != null) {
                val count = sourceKeys.size
                val transformed = IntArray(count)
                for (i in 0 until count) {
                    val key = sourceKeys[i]
                    transformed[i] = try {
                        val args = arrayOf<Any?>(key)
                        val methodCache = ReflectionCache.methodCache
                        var method = methodCache.get(317792223)
                        if (method == null) {
                            val cls = ReflectionCache.loadClass(
                                TextUtils.indexOf("", "", 0) + 52,
                                (ViewConfiguration.getScrollDefaultDelay() shr 16) + 2123,
                                Color.blue(0).toChar()
                            ) as Class<*>
                            val nameOut = arrayOfNulls<Any>(1)
                            decodeMethodName(0, 0, 0, nameOut)
                            method = cls.getMethod(nameOut[0] as String, Int::class.javaPrimitiveType)
                            methodCache.put(317792223, method)
                        }
                        (method as Method).invoke(null, *args) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                sourceKeys = transformed
            }
            // roundKeys is its own array, handed to reorderKeys before and after every block.
            System.arraycopy(sourceKeys, 0, roundKeys, 0, keyCount)

            state.index = 0
            val start = decryptSeed + 107
            decryptCounter = start % 128
            // Each pass consumes two input words as one 64-bit block and writes four chars; the
            // loop ends once state.index reaches input.size.
            while (true) {
                var index = state.index
                if (index >= input.size) {
                    out[0] = String(chars, 0, length)
                    return
                }
                val step = decryptCounter + 61
                decryptSeed = step % 128
                // For a word 0x12345678, block[0] is 0x1234 and block[1] is 0x5678, so left
                // rebuilds to 0x12345678; right is built the same way from the next word.
                block[0] = (input[index] shr 16).toChar()
                block[1] = input[index].toChar()
                block[2] = (input[index + 1] shr 16).toChar()
                index++
                block[3] = input[index].toChar()
                state.left = (block[0].code shl 16) + block[1].code
                state.right = (block[2].code shl 16) + block[3].code
                CipherState.reorderKeys(roundKeys)
                // Feistel round: xor the left half with the round key, mix it, combine the result
                // through the reflective helper, then swap halves.
                for (round in 0 until 16) {
                    state.left = state.left xor roundKeys[round]
                    val mixed = CipherState.mixRound(state.left)
                    val result = try {
                        val args = arrayOf<Any?>(state, mixed, state, state)
                        val methodCache = ReflectionCache.methodCache
                        var method = methodCache.get(2090314269)
                        if (method == null) {
                            val cls = ReflectionCache.loadClass(
                                46 - (ViewConfiguration.getWindowTouchSlop() shr 8),
                                1938 - TextUtils.indexOf("", '0', 0, 0),
                                (61820 - (ViewConfiguration.getMaximumFlingVelocity() shr 16)).toChar()
                            ) as Class<*>
                            val nameOut = arrayOfNulls<Any>(1)
                            decodeMethodName(0, 0, 1, nameOut)
                            method = cls.getMethod(
                                nameOut[0] as String,
                                Any::class.java,
                                Int::class.javaPrimitiveType,
                                Any::class.java,
                                Any::class.java
                            )
                            methodCache.put(2090314269, method)
                        }
                        (method as Method).invoke(null, *args) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    state.left = state.right
                    state.right = result
                }
                // Undoes the swap from the last round, then whitens the halves with roundKeys[16]
                // and roundKeys[17], so roundKeys needs at least 18 entries.
                val previousLeft = state.left
                val swappedLeft = state.right
                state.left = swappedLeft
                state.right = previousLeft
                val finalRight = previousLeft xor roundKeys[16]
                state.right = finalRight
                val finalLeft = swappedLeft xor roundKeys[17]
                state.left = finalLeft
                // ushr splits each 32-bit half back into two chars without sign extension.
                block[0] = (finalLeft ushr 16).toChar()
                block[1] = finalLeft.toChar()
                block[2] = (finalRight ushr 16).toChar()
                block[3] = finalRight.toChar()
                CipherState.reorderKeys(roundKeys)
                // Output lands at state.index * 2, so a block's four chars sit where its two input
                // words sat in the doubled buffer.
                val position = state.index
                chars[position * 2] = block[0]
                chars[position * 2 + 1] = block[1]
                chars[position * 2 + 2] = block[2]
                chars[position * 2 + 3] = block[3]
                // Nothing else in this loop body writes state.index; only the reflective calls
                // that receive state can move it toward input.size and end the loop.
                try {
                    val args = arrayOf<Any?>(state, state)
                    val methodCache = ReflectionCache.methodCache
                    var method = methodCache.get(-354853043)
                    if (method == null) {
                        val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                        method = (ReflectionCache.loadClass(
                            62 - java.lang.Long.signum(elapsedRealtimeNanos),
                            (ViewConfiguration.getTapTimeout() shr 16) + 3289,
                            (43519 - ExpandableListView.getPackedPositionType(0L)).toChar()
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        methodCache.put(-354853043, method)
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // Keeps the shared counter within 0..127 for the next block.
                val next = decryptSeed + 123
                decryptCounter = next % 128
            }
        }

        // Builds a short method name from the encoded byte table and stores it in out[0].
        private fun decodeMethodName(count: Int, offset: Short, start: Byte, out: Array<Any?>) {
            // Output length is count*2+1; with count 0 the loop stores only the initial value,
            // start*3+115, and returns a one-char name without reading source.
            val length = count * 2 + 1
            var value = start * 3 + 115
            val source = encodedNameBytes
            var position = offset * 2 + 4
            val result = ByteArray(length)
            var index: Int
            if (source == null) {
                value = length + -position
                position++
                index = 0
            } else {
                index = 0
            }
            while (true) {
                val next = index + 1
                result[index] = value.toByte()
                if (next == length) {
                    // Each byte becomes one char in the range 0..255
                    out[0] = String(result, Charsets.ISO_8859_1)
                    return
                }
                // Each later byte is the running value minus the next table byte, read forward
                // from offset*2+4.
                value += -source!![position]
                position++
                index = next
            }
        }

        /**
         * Must run before decodeMethodName is reached; the companion init calls it first.
         */
        @JvmStatic
        fun initEncodedNames() {
            encodedNameBytes = byteArrayOf()
            encodedNameSeed = 191
        }

        /**
         * Must run before any decryptString call, since both key passes read cipherKeys.
         */
        @JvmStatic
        fun initCipherKeys() {
            cipherKeys = intArrayOf()
        }
    }
}
