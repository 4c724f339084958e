/*
 * Builds a DocumentCameraOpener around the CaptureSession found in ServiceLocator. When none
 * resolves, it raises SdkException, whose message joins a decoded string with the session class
 * name. decode runs a 16-round Feistel-style block routine: subkeys is passed element by element
 * through a reflectively found method, the mapped copy becomes the round keys, and each pair of
 * ints in values is split into four chars, mixed and written to output. Reflective Methods are
 * cached in ReflectionCache.methodCache under fixed keys, and their names come from decodeName.
 * init must fill nameBytes and subkeys first.
 */
package io.unico.sdk.capture

import android.graphics.ImageFormat
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import coroutines.SdkException
import names.ClassNameWriter
import app.log.StringUtils
import java.lang.reflect.Method

internal object OpenerFactory : () -> DocumentCameraOpener {
    private var nameBytes: ByteArray? = null
    private var nameSeed = 0
    /**
     * Raw key material. decode maps fresh copies on each call and never writes back, so subkeys
     * keeps what initSubkeys set.
     */
    private var subkeys: IntArray? = null
    private var decodeCounter = 0
    private var decodeMirror = 1
    private var invokeCounter = 0
    private var invokeMirror = 1

    init {
        initNameBytes()
        initSubkeys()
        // Starting from invokeMirror 1, check is 76, so invokeCounter becomes 76.
        val check = invokeMirror + 75
        invokeCounter = check % 128
    }

    // Decodes an obfuscated string with a block cipher run through the hidden class loader.
    private fun decode(values: IntArray, length: Int): String {
        val state = CipherState()
        val block = CharArray(4)
        // The output holds two chars per input int. The returned string is cut to length, so
        // length must not exceed values.size * 2.
        val output = CharArray(values.size * 2)
        // This first mapped copy is used only for its size, which sets the length of roundKeys.
        var keys = subkeys
        // init sets subkeys, so this branch runs. If subkeys were null, keys!! below would throw.
        if (keys != null) {
            val step = decodeCounter + 111
            decodeMirror = step % 128
            val size = keys.size
            val mapped = IntArray(size)
            var index = 0
            while (index < size) {
                val current = keys[index]
                // Each subkey is passed to the cached method, and its Int result becomes the entry
                // in the copy.
                mapped[index] = try {
                    val cache = ReflectionCache.methodCache
                    var method = cache[317792223]
                    if (method == null) {
                        val type = ReflectionCache.loadClass(
                            51 - ExpandableListView.getPackedPositionChild(0L),
                            TextUtils.lastIndexOf("", '0', 0, 0) + 2124,
                            TextUtils.getOffsetAfter("", 0).toChar()
                        ) as Class<*>
                        // The cache key 317792223 is shared with the second loop, so the first
                        // loop to run does the lookup and the other reuses it.
                        method = type.getMethod(decodeName(0, 0, 0), Int::class.javaPrimitiveType)
                        cache[317792223] = method
                    }
                    (method as Method).invoke(null, current) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                index++
            }
            keys = mapped
        }
        val size = keys!!.size
        // roundKeys must hold at least 18 entries, because the rounds read indexes 0..15 and the
        // final step reads 16 and 17.
        val roundKeys = IntArray(size)
        var source = subkeys
        if (source != null) {
            val sourceSize = source.size
            val mapped = IntArray(sourceSize)
            val step = decodeCounter + 43
            decodeMirror = step % 128
            for (index in 0 until sourceSize) {
                val inner = decodeMirror + 33
                decodeCounter = inner % 128
                val current = source[index]
                mapped[index] = try {
                    val cache = ReflectionCache.methodCache
                    var method = cache[317792223]
                    if (method == null) {
                        val type = ReflectionCache.loadClass(
                            51 - ImageFormat.getBitsPerPixel(0),
                            2122 - Process.getGidForName(""),
                            TextUtils.indexOf("", "", 0).toChar()
                        ) as Class<*>
                        method = type.getMethod(decodeName(0, 0, 0), Int::class.javaPrimitiveType)
                        cache[317792223] = method
                    }
                    (method as Method).invoke(null, current) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            source = mapped
        }
        // Copies the second mapped copy into roundKeys. The sizes match because both copies come
        // from subkeys.
        System.arraycopy(source, 0, roundKeys, 0, size)
        state.index = 0
        while (true) {
            var index = state.index
            // Decoding stops once state.index reaches values.size, and any output beyond length is
            // dropped.
            if (index >= values.size) {
                return String(output, 0, length)
            }
            val step = decodeMirror + 53
            decodeCounter = step % 128
            // Each int is split into its high and low 16 bits as chars, then reassembled into a
            // half. For example, 0x00410042 gives block[0] = 0x0041 and block[1] = 0x0042, and
            // left becomes 0x00410042 again.
            block[0] = (values[index] shr 16).toChar()
            block[1] = values[index].toChar()
            // This reads values[index + 1], so each block needs two ints starting at index.
            block[2] = (values[index + 1] shr 16).toChar()
            index++
            block[3] = values[index].toChar()
            state.left = (block[0].code shl 16) + block[1].code
            state.right = (block[2].code shl 16) + block[3].code
            // rotateKeys runs on roundKeys before the rounds and again after the output step of
            // every block.
            CipherState.rotateKeys(roundKeys)
            var round = 0
            // Each round xors left with a round key, mixes the result and hands the mixed value
            // with state to the cached method. Then right moves into left and the method's result
            // becomes right.
            while (round < 16) {
                val check = decodeMirror + 47
                decodeCounter = check % 128
                // Counter parity picks between two copies of the round. Both do the same key xor,
                // mix and swap, but this branch adds 100 to round, which ends the round loop after
                // that pass.
                if ((if (check % 2 != 0) 95 else 22) != 22) {
                    state.left = state.left xor roundKeys[round]
                    val mixed = CipherState.mix(state.left)
                    val result = try {
                        val cache = ReflectionCache.methodCache
                        var method = cache[2090314269]
                        if (method == null) {
                            // These class-loading arguments differ from the other branch, but both
                            // store under cache key 2090314269. Whichever branch runs first fixes
                            // the Method for both.
                            val elapsedCpuTime = Process.getElapsedCpuTime()
                            val first = 47 - (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1)
                            val second = (ViewConfiguration.getDoubleTapTimeout() shr 16) + 1939
                            val threadTime = SystemClock.currentThreadTimeMillis()
                            val type = ReflectionCache.loadClass(
                                first,
                                second,
                                (61821 - (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1)).toChar()
                            ) as Class<*>
                            method = type.getMethod(
                                decodeName(1, 0, 0),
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
                    state.right = result
                    round += 100
                    continue
                }
                state.left = state.left xor roundKeys[round]
                val mixed = CipherState.mix(state.left)
                val result = try {
                    val cache = ReflectionCache.methodCache
                    var method = cache[2090314269]
                    if (method == null) {
                        val first = (Process.myTid() shr 22) + 46
                        val second = (ViewConfiguration.getDoubleTapTimeout() shr 16) + 1939
                        val maxVolume = AudioTrack.getMaxVolume()
                        val type = ReflectionCache.loadClass(
                            first,
                            second,
                            (61821 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1)).toChar()
                        ) as Class<*>
                        method = type.getMethod(
                            decodeName(1, 0, 0),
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
                state.right = result
                round++
            }
            // After the rounds, the halves are swapped back and whitened with the last two round
            // keys: right takes roundKeys[16] and left takes roundKeys[17].
            val previousLeft = state.left
            val swapped = state.right
            state.left = swapped
            state.right = previousLeft
            val right = previousLeft xor roundKeys[16]
            state.right = right
            val left = swapped xor roundKeys[17]
            state.left = left
            // ushr keeps the top half unsigned when the ints are split back into four chars.
            block[0] = (left ushr 16).toChar()
            block[1] = left.toChar()
            block[2] = (right ushr 16).toChar()
            block[3] = right.toChar()
            CipherState.rotateKeys(roundKeys)
            val position = state.index
            // The four chars of the block go to output[position * 2] through output[position * 2 +
            // 3], using state.index as read at this point.
            output[position * 2] = block[0]
            output[position * 2 + 1] = block[1]
            output[position * 2 + 2] = block[2]
            output[position * 2 + 3] = block[3]
            // No line in this loop writes state.index after it is set to 0. The loop therefore
            // ends only when this cached call moves it to values.size or beyond.
            try {
                val cache = ReflectionCache.methodCache
                var method = cache[-354853043]
                if (method == null) {
                    method = (ReflectionCache.loadClass(
                        60 - TextUtils.indexOf("", '0'),
                        3289 - (ViewConfiguration.getDoubleTapTimeout() shr 16),
                        (43518 - KeyEvent.getModifierMetaStateMask().toByte()).toChar()
                    ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                    cache[-354853043] = method
                }
                (method as Method).invoke(null, state, state)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }
    }

    /**
     * A missing CaptureSession raises SdkException. Its message is the decoded text followed by
     * the name that ClassNameWriter appends for CaptureSession.
     */
    fun provide(): DocumentCameraOpener {
        val session = ServiceLocator.resolve(CaptureSession::class) as CaptureSession? ?: run {
            val type = CaptureSession::class.java
            val builder = StringBuilder()
            ClassNameWriter.appendName(type, builder)
            val values = intArrayOf()
            val length = TextUtils.indexOf("", "", 0, 0) + 28
            throw SdkException(StringUtils.concat(decode(values, length), builder))
        }
        return DocumentCameraOpener(session)
    }

    // Builds the name of a reflectively called method.
    private fun decodeName(base: Byte, count: Int, start: Short): String {
        // Produces count * 2 + 1 bytes. The first byte comes from base, and each later byte
        // subtracts nameBytes[position] from the previous value, reading from index 4 - start * 2.
        // Every call here passes count 0, so one byte is written and nameBytes is not read.
        val bytes = nameBytes
        var position = 3 - start * 2
        var value = base * 3 + 115
        val size = count * 2 + 1
        val result = ByteArray(size)
        var index: Int
        // When nameBytes is null, the seed is replaced by position - size, and the bytes!! read
        // throws once a second byte is needed.
        if (bytes == null) {
            index = 0
            value = -size + position
        } else {
            index = 0
        }
        while (true) {
            val next = index + 1
            result[index] = value.toByte()
            position++
            if (next == size) {
                return String(result, Charsets.ISO_8859_1)
            }
            val current = bytes!![position]
            index = next
            value = -current + value
        }
    }

    fun initSubkeys() {
        subkeys = intArrayOf()
    }

    fun initNameBytes() {
        nameBytes = byteArrayOf()
        nameSeed = 64
    }

    /**
     * Traced from the state after init: invokeMirror is still 1, so entry is 100 and invokeCounter
     * becomes 100. Then exit is 141, which is odd, so the opener is returned and invokeMirror
     * becomes 13.
     */
    override fun invoke(): DocumentCameraOpener {
        val entry = invokeMirror + 99
        invokeCounter = entry % 128
        val opener = provide()
        val exit = invokeCounter + 41
        invokeMirror = exit % 128
        if ((if (exit % 2 == 0) 0 else 1) == 1) {
            return opener
        }
        throw NullPointerException()
    }
}
