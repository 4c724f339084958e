/*
 * Supplies a BoundsSource built around the CaptureDependency registered in ServiceLocator, through
 * a zero-argument lambda whose shared INSTANCE is created in the companion init. invoke hands off
 * to create, which either wraps the resolved dependency in DefaultBoundsSource or throws
 * SdkException. That exception's message is a string from decryptChars followed by the
 * dependency's qualified class name. decryptChars builds its output one char at a time by calling
 * helper methods found by reflection, caching each Method in ReflectionCache.methodCache under a
 * fixed int id and naming it through decodeMethodName. Both read the companion's masks and data,
 * so initKeyData and initKeys must run before any decoding.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import coroutines.SdkException
import kotlin.jvm.internal.Reflection
import kotlin.jvm.internal.Lambda
import app.log.StringUtils
import java.lang.reflect.Method

/**
 * Implements the Kotlin function type so callers can hold this as a () -> Any? factory; the 0
 * given to Lambda is the arity of invoke.
 */
internal class DestroyBoundsProvider : Lambda<Any?>(0), () -> Any? {
    override fun invoke(): Any? {
        // In the code here callTick is only written in the companion init, where it is set to 0,
        // so tick is 45 and callTock becomes 45; these counters never feed create.
        val tick = callTick + 45
        callTock = tick % 128
        val bounds = create()
        val next = callTick + 101
        callTock = next % 128
        // With callTick at 0, next is 101, which is odd, so the bounds are returned and the
        // ArithmeticException branch is not taken.
        if (next % 2 == 0) {
            throw ArithmeticException("/ by zero")
        }
        return bounds
    }

    /**
     * Resolves the dependency on every call, so each BoundsSource wraps whatever ServiceLocator
     * returns at that moment; when nothing is registered it throws SdkException instead of
     * returning null.
     */
    fun create(): BoundsSource {
        val resolved = ServiceLocator.resolve(Reflection.getOrCreateKotlinClass(CaptureDependency::class.java))
        if (resolved != null) {
            // The cast assumes ServiceLocator returns an instance of the requested class; anything
            // else throws ClassCastException here.
            val dependency = resolved as CaptureDependency
            return DefaultBoundsSource(dependency)
        }
        // The builder holds the qualified name of CaptureDependency, which is appended after the
        // decoded prefix so the error names the missing dependency.
        val builder = StringBuilder().append(Reflection.getOrCreateKotlinClass(CaptureDependency::class.java).qualifiedName)
        val scrollFriction = ViewConfiguration.getScrollFriction()
        // shift is 1 minus the sign of the scroll friction: a positive friction gives 0, zero
        // gives 1 and a negative value gives 2; decryptChars adds it to the third key char.
        val shift = 1 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1)
        val mask = (19381 - AndroidCharacter.getMirror('0').code).toChar()
        val result = arrayOfNulls<Any?>(1)
        decryptChars(
            shift,
            "\u0000\u0000\u0000\u0000",
            "",
            "",
            mask,
            result
        )
        // result[0] is filled by decryptChars only on success; if decryptChars throws, this line
        // is never reached and that exception propagates in place of SdkException.
        val message = StringUtils.concat(result[0] as String, builder)
        throw SdkException(message)
    }

    companion object {
        /**
         * decodeMethodName subtracts these bytes one by one, and decryptChars uses their count to
         * set the start and count of its first method-name decode.
         */
        private var data: ByteArray? = null

        private var seed: Int = 0

        /**
         * longMask, intMask and charMask are assigned by initKeys; decryptChars XORs each with the
         * same 64-bit constant and folds all three into every output char.
         */
        private var longMask: Long = 0L

        private var intMask: Int = 0

        private var charMask: Char = '\u0000'

        /**
         * decodeTick and decodeTock are modulo-128 counters updated inside decryptChars; the
         * parity of decodeTick + 13 decides whether the seed text is converted or
         * NullPointerException is thrown.
         */
        private var decodeTick: Int = 0

        private var decodeTock: Int = 0

        /**
         * callTick and callTock are the same kind of counter for invoke and init; only the parity
         * of sums built from them is ever tested.
         */
        private var callTick: Int = 0

        private var callTock: Int = 0

        @JvmField
        val INSTANCE: DestroyBoundsProvider

        /**
         * Order matters: data and the masks are assigned before INSTANCE exists, so any decode
         * reached through INSTANCE sees them set; callTick is still 0 at the end, so callTock ends
         * as 29.
         */
        init {
            initKeyData()
            decodeTick = 0
            decodeTock = 1
            callTick = 0
            callTock = 1
            initKeys()
            INSTANCE = DestroyBoundsProvider()
            val tick = callTick + 29
            callTock = tick % 128
        }

        @JvmStatic
        fun initKeys() {
            charMask = '\uD791'
            intMask = -141954727
            longMask = -5525783349831274151L
        }

        @JvmStatic
        fun initKeyData() {
            data = byteArrayOf()
            seed = 204
        }

        // Decrypts a string with a keyed mixing routine whose steps are loaded through DexLoader.
        private fun decryptChars(
            shift: Int,
            keyText: String?,
            dataText: String?,
            seedText: String?,
            mask: Char,
            out: Array<Any?>
        ) {
            val seedChars: CharArray?
            if (seedText != null) {
                val tick = decodeTick + 13
                decodeTock = tick % 128
                // When decodeTick + 13 is even the method stops with NullPointerException; with
                // decodeTick at its initial 0 the sum is 13, so the seed text is converted.
                if (tick % 2 == 0) {
                    seedText.toCharArray()
                    throw NullPointerException()
                }
                seedChars = seedText.toCharArray()
            } else {
                seedChars = null
            }
            val dataChars = dataText?.toCharArray()
            val keyChars: CharArray?
            if (keyText != null) {
                val tick = decodeTock + 27
                decodeTick = tick % 128
                keyChars = keyText.toCharArray()
            } else {
                keyChars = null
            }
            // state carries the loop index plus a value the reflected helpers leave in it; after
            // each step mixed[slot] takes that value.
            val state = CipherState()
            // seedText, keyText and dataText must all be non-null, since each !! throws
            // NullPointerException otherwise; the seed needs at least four chars because mixed is
            // read at index % 4, and the key at least three because keys[2] is adjusted.
            val seedLength = seedChars!!.size
            val mixed = CharArray(seedLength)
            val keyLength = keyChars!!.size
            val keys = CharArray(keyLength)
            // Working copies keep the caller's char arrays unchanged while mixed and keys are
            // rewritten inside the loop.
            System.arraycopy(seedChars, 0, mixed, 0, seedLength)
            System.arraycopy(keyChars, 0, keys, 0, keyLength)
            mixed[0] = (mixed[0].code xor mask.code).toChar()
            keys[2] = (keys[2].code + shift).toChar()
            // The output gets one char per data char, so the loop runs once per char of dataText.
            val outLength = dataChars!!.size
            val output = CharArray(outLength)
            state.index = 0
            var error: Throwable? = null
            // Each pass gets a key index and a slot from two helpers and mixes a seed char with a
            // key char through a third. A fourth helper derives a replacement key char. The pass
            // then writes output[index] from mixed[slot] XOR the data char XOR the masks.
            while (state.index < outLength) {
                var keyIndex = 0
                var slot = 0
                try {
                    val args = arrayOf<Any?>(state)
                    // Each helper is resolved once and cached under its int id, so later passes
                    // and later calls reuse the Method without loading the class or decoding its
                    // name again.
                    val methodCache = ReflectionCache.methodCache
                    var method = methodCache.get(1701627852)
                    if (method == null) {
                        val type = ReflectionCache.loadClass(
                            27 - (ViewConfiguration.getPressedStateDuration() shr 16),
                            ((Process.getThreadPriority(0) + 20) shr 6) + 2012,
                            (33769 - View.resolveSizeAndState(0, 0, 0)).toChar()
                        ) as Class<*>
                        // For this helper the name inputs come from the size of data: count is
                        // that size less 4, so the decoded name has 2 * (size - 4) + 1 chars.
                        val start = data!!.size.toByte()
                        val position = (start - 4).toByte()
                        val name = arrayOfNulls<Any?>(1)
                        decodeMethodName(start, position.toShort(), position.toInt(), name)
                        method = type.getMethod(name[0] as String, Any::class.java)
                        methodCache.put(1701627852, method)
                    }
                    // The call passes a null receiver, so the helper must be static; a non-Int
                    // result fails the cast and is caught below like any other error.
                    keyIndex = (method as Method).invoke(null, *args) as Int
                    val nextArgs = arrayOf<Any?>(state)
                    var nextMethod = methodCache.get(1686150497)
                    if (nextMethod == null) {
                        val first = (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 55
                        val uptimeMillis = SystemClock.uptimeMillis()
                        val type = ReflectionCache.loadClass(
                            first,
                            (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1) + 1091,
                            Color.blue(0).toChar()
                        ) as Class<*>
                        // start, position and count are all 0 here, so decodeMethodName returns a
                        // one-char name formed from 116 - start without reading data.
                        val start: Byte = 0
                        val position = start
                        val name = arrayOfNulls<Any?>(1)
                        decodeMethodName(start, position.toShort(), position.toInt(), name)
                        nextMethod = type.getMethod(name[0] as String, Any::class.java)
                        methodCache.put(1686150497, nextMethod)
                    }
                    slot = (nextMethod as Method).invoke(null, *nextArgs) as Int
                } catch (e: Throwable) {
                    error = e
                    break
                }
                // product scales the seed char for the current index, cycling through the first
                // four entries of mixed.
                val product = mixed[state.index % 4].code * 32718
                val keyChar = keys[keyIndex]
                try {
                    val args = arrayOf<Any?>(state, product, keyChar.code)
                    val methodCache = ReflectionCache.methodCache
                    var method = methodCache.get(1798546916)
                    if (method == null) {
                        val first = View.MeasureSpec.makeMeasureSpec(0, 0) + 28
                        val second = 2522 - ExpandableListView.getPackedPositionGroup(0L)
                        val minVolume = AudioTrack.getMinVolume()
                        val type = ReflectionCache.loadClass(
                            first,
                            second,
                            (5643 - (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1)).toChar()
                        ) as Class<*>
                        val start: Byte = 3
                        val position = (start - 3).toByte()
                        val name = arrayOfNulls<Any?>(1)
                        decodeMethodName(start, position.toShort(), position.toInt(), name)
                        method = type.getMethod(
                            name[0] as String,
                            Any::class.java,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType
                        )
                        methodCache.put(1798546916, method)
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    error = e
                    break
                }
                // The fourth helper combines the slot's seed char, scaled by the same factor, with
                // the chosen key char and returns the char stored back into keys[slot].
                val slotProduct = mixed[slot].code * 32718
                val swapKey = keys[keyIndex]
                val swapped = try {
                    val args = arrayOf<Any?>(slotProduct, swapKey.code)
                    val methodCache = ReflectionCache.methodCache
                    var method = methodCache.get(44862285)
                    if (method == null) {
                        val first = 27 - (KeyEvent.getMaxKeyCode() shr 16)
                        val second = TextUtils.lastIndexOf("", '0', 0, 0) + 2441
                        val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                        val type = ReflectionCache.loadClass(
                            first,
                            second,
                            ((if (packedPositionForChild < 0L) -1 else if (packedPositionForChild == 0L) 0 else 1)
                                    + 1).toChar()
                        ) as Class<*>
                        val start: Byte = 2
                        val position = (start - 2).toByte()
                        val name = arrayOfNulls<Any?>(1)
                        decodeMethodName(start, position.toShort(), position.toInt(), name)
                        method = type.getMethod(
                            name[0] as String,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType
                        )
                        methodCache.put(44862285, method)
                    }
                    (method as Method).invoke(null, *args) as Char
                } catch (e: Throwable) {
                    error = e
                    break
                }
                keys[slot] = swapped
                // mixed[slot] takes the value the helpers left in state, so later passes read an
                // updated seed.
                mixed[slot] = state.value
                val position = state.index
                val dataChar = dataChars[position]
                // Each mask is first XORed with the same constant; intMask and charMask are
                // narrowed to Int and Char before being widened again, and the final Long is cut
                // to a 16-bit char.
                val mixedValue = (mixed[slot].code xor dataChar.code).toLong() xor
                        (longMask xor 0xb3507951f789f159uL.toLong())
                output[position] = ((intMask.toLong() xor 0xb3507951f789f159uL.toLong()).toInt().toLong() xor
                        mixedValue xor
                        (charMask.code.toLong() xor 0xb3507951f789f159uL.toLong()).toInt().toChar().code.toLong())
                    .toInt().toChar()
                // The index is advanced here rather than by the helpers, so when no helper fails
                // the loop ends after one pass per data char.
                state.index = position + 1
                val tick = decodeTick + 23
                decodeTock = tick % 128
            }
            // Reflection wraps a helper's own exception, so its cause is rethrown when present;
            // otherwise the lookup, cast or invocation error itself is thrown.
            if (error != null) {
                val cause = error.cause
                if (cause != null) {
                    throw cause
                }
                throw error
            }
            // out[0] is written only when every output char has been produced.
            out[0] = String(output)
        }

        /**
         * Builds a string of count * 2 + 1 chars. The first byte is 116 - start, and each later
         * byte is the previous one minus a data byte, reading from index 4 - position * 3 because
         * cursor is incremented before each read.
         */
        private fun decodeMethodName(start: Byte, position: Short, count: Int, out: Array<Any?>) {
            val source = data
            var cursor = 3 - position * 3
            var current = 116 - start
            val size = count * 2 + 1
            val bytes = ByteArray(size)
            // With data null the first byte is also lowered by the starting cursor; any further
            // byte then needs data, and the !! read throws NullPointerException.
            if (source == null) {
                current += -cursor
            }
            var written = 0
            while (true) {
                val next = written + 1
                bytes[written] = current.toByte()
                // Stopping when next equals size means a one-char name returns before any data
                // byte is read.
                if (next == size) {
                    // Each byte maps to the char with the same unsigned value.
                    out[0] = String(CharArray(size) { (bytes[it].toInt() and 0xff).toChar() })
                    return
                }
                cursor++
                current += -source!![cursor]
                written = next
            }
        }
    }
}
