/*
 * Supplies a CallbackBundle on demand. invoke goes through resolveCallbacks, which pairs the
 * CallbackSource registered in ServiceLocator with a new CallbackHelper, or throws an SdkException
 * naming the missing class. The message prefix is kept as encoded ints and turned into text by
 * decodeString, a 16-round Feistel decoder whose round keys come from keys after each key passes
 * through a reflectively loaded method. Reflected methods are looked up once, cached in
 * ReflectionCache.methods by int id, and named through decodeName, which reads nameBytes. init
 * fills nameBytes and keys, and the counter fields feed only the branch tests in init and invoke.
 */
package com.privora.acessobio_android.onboarding

import android.graphics.Color
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import coroutines.SdkException
import names.ClassNameWriter
import io.unico.sdk.capture.CallbackBundle
import io.unico.sdk.capture.CallbackHelper
import io.unico.sdk.capture.CallbackSource
import io.unico.sdk.capture.CipherState
import io.unico.sdk.capture.ReflectionCache
import io.unico.sdk.capture.ServiceLocator
import java.lang.reflect.Method
import app.log.StringUtils

internal object CallbackResolver : () -> CallbackBundle {
    /**
     * Byte source read by decodeName; set by initNameBytes during init, before any name decoding
     * can run.
     */
    private var nameBytes: ByteArray? = null
    private var nameSeed: Int = 0
    /**
     * Key material for decodeString; each entry passes through a reflected method before use, and
     * the rounds read indices 0 to 17, so at least 18 entries are needed.
     */
    private var keys: IntArray? = null

    // Control-flow counters
    private var decodeCounter: Int = 0
    private var decodeCounterNext: Int = 0
    private var invokeCounter: Int = 0
    private var invokeCounterNext: Int = 0

    init {
        initNameBytes()
        decodeCounter = 0
        decodeCounterNext = 1
        invokeCounter = 0
        invokeCounterNext = 1
        initKeys()
        // invokeCounter is 0 here, so i is 15 and invokeCounterNext starts at 15; an odd i skips
        // the throw.
        val i = invokeCounter + 15
        invokeCounterNext = i % 128
        if (i % 2 == 0) {
            throw NullPointerException()
        }
    }

    /**
     * invokeCounterNext stays odd (15 after init, then odd + 49 + 97 each call), so i is even and
     * the resolved bundle is returned; e.g. first call 15 + 49 = 64, then invokeCounterNext
     * becomes 161 % 128 = 33.
     */
    override fun invoke(): CallbackBundle {
        val i = invokeCounterNext + 49
        invokeCounter = i % 128
        if (i % 2 == 0) {
            val callbacks = resolveCallbacks()
            invokeCounterNext = (invokeCounter + 97) % 128
            return callbacks
        }
        resolveCallbacks()
        throw NullPointerException()
    }

    fun resolveCallbacks(): CallbackBundle {
        // A registered CallbackSource wins, and each successful call builds a fresh
        // CallbackHelper, so helpers are not shared between bundles.
        val resolved = ServiceLocator.resolve(CallbackSource::class)
        if (resolved != null) {
            val source = resolved
            val helper = CallbackHelper()
            return CallbackBundle(source, helper)
        }
        // Without a registered source, the error names the missing class: ClassNameWriter writes
        // its name into sb, which is appended after the decoded prefix.
        val c = CallbackSource::class.java
        val sb = StringBuilder()
        ClassNameWriter.appendName(c, sb)
        // The message prefix is stored encoded and decoded only when needed
        val encoded = intArrayOf()
        // length caps how many decoded chars form the prefix; decodeString truncates its output to
        // it.
        val length = 27 - TextUtils.indexOf("", '0')
        val out = arrayOfNulls<Any>(1)
        decodeString(encoded, length, out)
        throw SdkException(StringUtils.concat(out[0] as String, sb))
    }

    // Failures inside reflective calls are reported by their cause when there is one
    private inline fun <T> unwrapping(block: () -> T): T =
        try {
            block()
        } catch (e: Throwable) {
            // Method.invoke wraps the real failure in InvocationTargetException, so the cause is
            // what callers see; a throwable without a cause is rethrown as is.
            throw e.cause ?: e
        }

    // Decodes a string stored as pairs of ints, block by block, with round keys derived from keys
    private fun decodeString(encoded: IntArray, length: Int, out: Array<Any?>) {
        val state = CipherState()
        val block = CharArray(4)
        // Each int yields two 16-bit chars, so the buffer holds twice as many chars as encoded has
        // ints.
        val chars = CharArray(encoded.size * 2)
        var firstPass = keys
        if (firstPass != null) {
            val size = firstPass.size
            val transformed = IntArray(size)
            decodeCounter = (decodeCounterNext + 79) % 128
            for (index in 0 until size) {
                val key = firstPass[index]
                transformed[index] = unwrapping {
                    // The reflected key transform is cached under id 317792223, so the class load
                    // and name decode run only on the first miss; both key passes share this
                    // entry.
                    var method = ReflectionCache.methods.get(317792223)
                    if (method == null) {
                        val c = ReflectionCache.loadClass(
                            (ViewConfiguration.getLongPressTimeout() shr 16) + 52,
                            (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 2123,
                            ExpandableListView.getPackedPositionGroup(0L).toChar()
                        ) as Class<*>
                        val start: Byte = -1
                        val step = (start + 1).toByte()
                        val name = arrayOfNulls<Any>(1)
                        decodeName(start, step.toInt(), step.toInt(), name)
                        method = c.getMethod(name[0] as String, Int::class.java)
                        ReflectionCache.methods.put(317792223, method)
                    }
                    (method as Method).invoke(null, key) as Int
                }
            }
            firstPass = transformed
        }
        // Only the size of the first pass is used, as keyLength; the round keys themselves are
        // copied from the second pass.
        val keyLength = firstPass!!.size
        val roundKeys = IntArray(keyLength)
        var secondPass = keys
        if (secondPass != null) {
            val size = secondPass.size
            val transformed = IntArray(size)
            var index = 0
            while (index < size) {
                decodeCounterNext = (decodeCounter + 85) % 128
                val key = secondPass[index]
                transformed[index] = unwrapping {
                    var method = ReflectionCache.methods.get(317792223)
                    if (method == null) {
                        val c = ReflectionCache.loadClass(
                            Color.red(0) + 52,
                            KeyEvent.getDeadChar(0, 0) + 2123,
                            TextUtils.getOffsetAfter("", 0).toChar()
                        ) as Class<*>
                        val start: Byte = -1
                        val step = (start + 1).toByte()
                        val name = arrayOfNulls<Any>(1)
                        decodeName(start, step.toInt(), step.toInt(), name)
                        method = c.getMethod(name[0] as String, Int::class.java)
                        ReflectionCache.methods.put(317792223, method)
                    }
                    (method as Method).invoke(null, key) as Int
                }
                index++
            }
            secondPass = transformed
        }
        // Both passes map the same keys array, so they have equal sizes and keyLength entries fit.
        System.arraycopy(secondPass, 0, roundKeys, 0, keyLength)
        state.position = 0
        // The loop ends only when state.position reaches encoded.size; the local position++ does
        // not change it, so progress depends on the reflected call at the end of each block, which
        // receives state.
        while (true) {
            var position = state.position
            if (position >= encoded.size) {
                break
            }
            decodeCounter = (decodeCounterNext + 97) % 128
            // Two ints make one 64-bit block: each int splits into high and low 16 bits, e.g.
            // 0x12345678 gives chars 0x1234 and 0x5678, which are rejoined into left and right.
            block[0] = (encoded[position] shr 16).toChar()
            block[1] = encoded[position].toChar()
            block[2] = (encoded[position + 1] shr 16).toChar()
            position++
            block[3] = encoded[position].toChar()
            state.left = (block[0].code shl 16) + block[1].code
            state.right = (block[2].code shl 16) + block[3].code
            // rotateKeys runs on roundKeys before and after each block, so any change it makes
            // carries into the next block.
            CipherState.rotateKeys(roundKeys)
            // Sixteen Feistel rounds: left is xored with roundKeys[round], the round function
            // output goes with state to the reflected call, and its result becomes the new right
            // while the old right becomes left.
            for (round in 0 until 16) {
                decodeCounter = (decodeCounterNext + 51) % 128
                state.left = state.left xor roundKeys[round]
                val mixed = CipherState.roundFunction(state.left)
                val next = unwrapping {
                    var method = ReflectionCache.methods.get(2090314269)
                    if (method == null) {
                        val complexToFloat = TypedValue.complexToFloat(0)
                        val elapsedCpuTime = Process.getElapsedCpuTime()
                        val c = ReflectionCache.loadClass(
                            (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1) + 46,
                            (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1) + 1938,
                            ((ViewConfiguration.getMinimumFlingVelocity() shr 16) + 61820).toChar()
                        ) as Class<*>
                        val start: Byte = -1
                        val step = (start + 1).toByte()
                        val name = arrayOfNulls<Any>(1)
                        decodeName(start, step.toInt(), step + 1, name)
                        method = c.getMethod(
                            name[0] as String,
                            Any::class.java,
                            Int::class.java,
                            Any::class.java,
                            Any::class.java
                        )
                        ReflectionCache.methods.put(2090314269, method)
                    }
                    (method as Method).invoke(null, state, mixed, state, state) as Int
                }
                state.left = state.right
                state.right = next
            }
            // After the rounds the halves are swapped back and xored with roundKeys[16] and
            // roundKeys[17], the two keys the rounds leave unused.
            val left = state.left
            val right = state.right
            state.left = right
            state.right = left
            val newRight = left xor roundKeys[16]
            state.right = newRight
            val newLeft = right xor roundKeys[17]
            state.left = newLeft
            // ushr keeps the high halves unsigned when the output block is split back into four
            // chars.
            block[0] = (newLeft ushr 16).toChar()
            block[1] = newLeft.toChar()
            block[2] = (newRight ushr 16).toChar()
            block[3] = newRight.toChar()
            CipherState.rotateKeys(roundKeys)
            val offset = state.position
            // Output chars go at state.position * 2, unaffected by the local position++ above.
            chars[offset * 2] = block[0]
            chars[offset * 2 + 1] = block[1]
            chars[offset * 2 + 2] = block[2]
            chars[offset * 2 + 3] = block[3]
            unwrapping {
                // The per-block step after writing is cached under id -354853043 and called with
                // state as both arguments.
                var method = ReflectionCache.methods.get(-354853043)
                if (method == null) {
                    val elapsedRealtime = SystemClock.elapsedRealtime()
                    method = (ReflectionCache.loadClass(
                        62 - (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1),
                        3289 - (ViewConfiguration.getKeyRepeatTimeout() shr 16),
                        (43519 - (ViewConfiguration.getKeyRepeatDelay() shr 16)).toChar()
                    ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                    ReflectionCache.methods.put(-354853043, method)
                }
                (method as Method).invoke(null, state, state)
            }
        }
        // Output is truncated to length chars, dropping any decoded chars past it; length must not
        // exceed the buffer size.
        out[0] = String(chars, 0, length)
    }

    /**
     * Builds a string of 1 - lengthFactor * 4 bytes: the first is seed * 3 + 115, and each next
     * one subtracts nameBytes[index], with index starting at start + 4. With lengthFactor 0 the
     * size is 1, so one byte is written and nameBytes is never read. When nameBytes is null, the
     * first byte is index - last instead.
     */
    private fun decodeName(start: Byte, lengthFactor: Int, seed: Int, out: Array<Any?>) {
        val source = nameBytes
        var index = start + 4
        val size = 1 - lengthFactor * 4
        var value = seed * 3 + 115
        val bytes = ByteArray(size)
        val last = size - 1
        var position = 0
        if (source == null) {
            value = index + -last
        }
        while (true) {
            bytes[position] = value.toByte()
            index++
            if (position == last) {
                // Each byte becomes one char in the range 0..255
                out[0] = String(CharArray(bytes.size) { (bytes[it].toInt() and 0xff).toChar() })
                return
            }
            val next = source!![index]
            position++
            value += -next
        }
    }

    fun initNameBytes() {
        // Runs from init before the counters and keys are set; nameSeed is assigned here alongside
        // the bytes.
        nameBytes = byteArrayOf()
        nameSeed = 26
    }

    fun initKeys() {
        // Called from init after the counters are set, so keys is ready before invoke can decode.
        keys = intArrayOf()
    }
}
