/*
 * Supplies a CameraResult by fetching raw data from the injected CameraResultSource and passing it
 * through CameraResultMapper.map. The companion holds a string decoder that unpacks pairs of ints
 * into four chars each and runs them through a 16-round Feistel structure keyed by a reflected
 * transform of keyInts. Every reflected Method is stored in ReflectionCache.methodCache under a
 * fixed int key, so it is looked up once and then reused. Companion fields are shared by all
 * instances and are not synchronized.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.media.AudioTrack
import android.os.Process
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import java.lang.reflect.Method

class UnicoCheckCameraImpl (
    private val dataSource : CameraResultSource
) : CameraResultProvider {
    override suspend fun provide(): CameraResult {
        // decodeCounter is only written by this method and starts even, so order is always odd and
        // the throwing branch is not taken. An odd order % 128 plus 101 is even, and mod 128 keeps
        // it even. For example, 0 gives order 37, decodeFlag 37 and decodeCounter 10; the next
        // call gives 47 and then 20.
        val order = decodeCounter + 37
        decodeFlag = order % 128
        if (order % 2 == 0) {
            throw NullPointerException()
        }
        decodeCounter = (decodeFlag + 101) % 128
        // The mapping runs only after the counter update, and exceptions from fetch or map
        // propagate unchanged.
        return CameraResultMapper.map(dataSource.fetch())
    }

    companion object {
        /**
         * This is the table read by decodeFromBytes, and it is assigned by the init block before
         * any decoder can run.
         */
        private var encodedBytes: kotlin.ByteArray? = null

        private fun initEncodedBytes() {
            encodedBytes = byteArrayOf()
            keyOffset = 172
        }

        private var keyOffset = 0

        /**
         * The init block sits below the keyOffset declaration so that it runs after the
         * initializer `keyOffset = 0`. Placed above that declaration, the later initializer would
         * reset keyOffset to 0.
         */
        init {
            initEncodedBytes()
        }
        /**
         * stateA and stateB are scratch counters written during decoding but never read to choose
         * a branch.
         */
        private var stateA = 0
        private var stateB = 1
        private var decodeCounter = 0
        private var decodeFlag = 1
        /**
         * This is the key schedule source; each entry passes through a reflected int-to-int method
         * before use.
         */
        private var keyInts: IntArray? = intArrayOf()

        // Decodes a string packed into int blocks; the round steps are resolved by reflection.
        private fun decodeString(encoded: IntArray, length: Int, out: Array<Any?>) {
            val state = CipherState()
            val block = CharArray(4)
            // The array holds two chars per int, because each int packs two 16-bit chars.
            val decoded = CharArray(encoded.size * 2)
            var keys = keyInts
            if (keys != null) {
                val mapped = IntArray(keys.size)
                var i = 0
                // The first pass maps every key through the cached method; its result only fixes
                // the schedule size.
                while (i < keys.size) {
                    val key = keys[i]
                    val value = try {
                        val cache = ReflectionCache.methodCache
                        var method: Any? = cache[317792223]
                        if (method == null) {
                            // The class lookup arguments are platform call results offset by
                            // constants, and they are computed only when the cache misses.
                            val classId = 52 - (ViewConfiguration.getWindowTouchSlop() shr 8)
                            val elapsedCpuTime = Process.getElapsedCpuTime()
                            val type = ReflectionCache.loadClass(
                                classId,
                                (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1) + 2122,
                                TextUtils.getCapsMode("", 0, 0).toChar()
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            decodeFromBytes(0, 0, 0, name)
                            method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                            cache[317792223] = method
                        }
                        (method as Method).invoke(null, key) as Int
                    } catch (e: Throwable) {
                        // Reflection wraps thrown exceptions in InvocationTargetException, so the
                        // cause is rethrown to keep the original type.
                        throw e.cause ?: e
                    }
                    mapped[i] = value
                    i++
                    stateB = (stateA + 1) % 128
                }
                keys = mapped
            }
            // keyInts must be non-null here, or `!!` throws.
            val size = keys!!.size
            val buffer = IntArray(size)
            // The second pass uses the same cache key, so whichever pass runs first resolves the
            // method for both.
            var sourceKeys = keyInts
            if (sourceKeys != null) {
                val mapped = IntArray(sourceKeys.size)
                stateB = (stateA + 53) % 128
                for (i in sourceKeys.indices) {
                    val key = sourceKeys[i]
                    val value = try {
                        val cache = ReflectionCache.methodCache
                        var method: Any? = cache[317792223]
                        if (method == null) {
                            val minVolume = AudioTrack.getMinVolume()
                            val type = ReflectionCache.loadClass(
                                (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 52,
                                Color.argb(0, 0, 0, 0) + 2123,
                                TextUtils.getCapsMode("", 0, 0).toChar()
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            decodeFromBytes(0, 0, 0, name)
                            method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                            cache[317792223] = method
                        }
                        (method as Method).invoke(null, key) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    mapped[i] = value
                }
                sourceKeys = mapped
            }
            // The rounds read buffer[0] through buffer[17], so any non-empty input needs a
            // schedule of at least 18 entries.
            System.arraycopy(sourceKeys, 0, buffer, 0, size)
            state.position = 0
            // Each block consumes encoded[position] and encoded[position + 1], so encoded needs an
            // even size. The loop ends only when state.position reaches encoded.size.
            while (true) {
                val position = state.position
                if (position >= encoded.size) {
                    break
                }
                // The high 16 bits go to the first char and toChar keeps the low 16 bits. For
                // example, 0x00410042 splits into chars 0x0041 and 0x0042.
                block[0] = (encoded[position] shr 16).toChar()
                block[1] = encoded[position].toChar()
                block[2] = (encoded[position + 1] shr 16).toChar()
                block[3] = encoded[position + 1].toChar()

                // Recombining the chars rebuilds each 32-bit half exactly as it was packed.
                state.left = (block[0].code shl 16) + block[1].code
                state.right = (block[2].code shl 16) + block[3].code

                // swapKeys runs on buffer both before and after each block.
                CipherState.swapKeys(buffer)
                // In each round, left is mixed with round key buffer[round] and passed to
                // roundFunction, and the reflected call produces the new right while the old right
                // becomes left.
                for (round in 0 until 16) {
                    stateA = (stateB + 25) % 128
                    state.left = state.left xor buffer[round]
                    val mixed = CipherState.roundFunction(state.left)
                    val value = try {
                        val cache = ReflectionCache.methodCache
                        var method: Any? = cache[2090314269]
                        if (method == null) {
                            val type = ReflectionCache.loadClass(
                                View.MeasureSpec.getSize(0) + 46,
                                -16775277 - Color.rgb(0, 0, 0),
                                (61820 - KeyEvent.keyCodeFromString("")).toChar()
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            decodeFromBytes(0, 1, 0, name)
                            method = type.getMethod(
                                name[0] as String,
                                Any::class.java,
                                Int::class.javaPrimitiveType,
                                Any::class.java,
                                Any::class.java
                            )
                            cache[2090314269] = method
                        }
                        (method as Method).invoke(null, state, mixed, state, state) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    state.left = state.right
                    state.right = value
                }
                // This undoes the last round's swap, then whitens right with buffer[16] and left
                // with buffer[17].
                val left = state.left
                val right = state.right
                state.left = right
                state.right = left
                val newRight = left xor buffer[16]
                state.right = newRight
                val newLeft = right xor buffer[17]
                state.left = newLeft

                // ushr splits each half without sign extension before narrowing to chars.
                block[0] = (newLeft ushr 16).toChar()
                block[1] = newLeft.toChar()
                block[2] = (newRight ushr 16).toChar()
                block[3] = newRight.toChar()

                CipherState.swapKeys(buffer)

                // The block at position p fills decoded[2p] through decoded[2p + 3], matching the
                // two ints it consumed.
                val offset = state.position
                decoded[offset * 2] = block[0]
                decoded[offset * 2 + 1] = block[1]
                decoded[offset * 2 + 2] = block[2]
                decoded[offset * 2 + 3] = block[3]

                // This reflected call receives the state, and nothing else in the loop changes
                // state.position, so the loop advances only through it.
                try {
                    val cache = ReflectionCache.methodCache
                    var method: Any? = cache[-354853043]
                    if (method == null) {
                        val classId = (Process.myPid() shr 22) + 61
                        val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                        method = (ReflectionCache.loadClass(
                            classId,
                            3289 - (if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1),
                            (43519 - View.getDefaultSize(0, 0)).toChar()
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        cache[-354853043] = method
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // length trims the decoded chars and must not exceed encoded.size * 2.
            out[0] = String(decoded, 0, length)
        }

        // Rebuilds a name from the encoded byte table as Latin-1 text.
        private fun decodeFromBytes(first: Byte, second: Short, third: Byte, out: Array<Any?>) {
            var value = second * 3 + 115
            var index = 4 - first * 3
            val length = third * 4 + 1
            val bytes = encodedBytes
            val buffer = ByteArray(length)
            val last = length - 1
            var position = 0
            // When the table is null, the start value is recomputed from the length and the read
            // index moves forward by one.
            if (bytes == null) {
                val start = index
                index++
                value = last - start
            }
            while (true) {
                buffer[position] = value.toByte()
                if (position == last) {
                    out[0] = String(buffer, Charsets.ISO_8859_1)
                    return
                }
                position++
                val step = bytes!![index]
                index++
                value -= step
            }
        }
    }
}
