/*
 * Builds a CombinedService when invoked as a zero-argument function: invoke calls createService,
 * which looks up a PrimaryService and then a SecondaryService in ServiceLocator and wraps both in
 * a CombinedServiceImpl. If either lookup returns null, an SdkException is thrown whose message is
 * the missing type's qualified name followed by text that decryptString writes into a one-slot
 * array. decryptString produces one output char per input char, calling four static helper methods
 * that it finds by reflection, caches in ReflectionCache.methodCache and names through decodeName
 * and encodedBytes. The companion's counters drawableStateSlot, indexOfChildSlot and stateA are
 * rewritten modulo 128 as calls proceed.
 */
package io.unico.sdk.capture

import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import coroutines.SdkException
import java.lang.reflect.Method
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Reflection

/**
 * Lambda that builds a [CombinedService] from the services registered in [ServiceLocator].
 */
internal class DrawableStateSupplier : Lambda<Any?>(0), Function0<Any?> {
    /**
     * Both branches return the result of createService, so a missing service reaches the caller as
     * the SdkException that createService throws.
     */
    override fun invoke(): Any? {
        // The branch is picked from the parity of drawableStateSlot + 79. For example, a slot of
        // 60 gives 139, which is stored as 11; 139 is odd, so the chosen value is 47 and the else
        // branch runs.
        val next = drawableStateSlot + 79
        indexOfChildSlot = next % 128
        val drawableState: CombinedService
        if ((if (next % 2 == 0) 63 else 47) != 47) {
            drawableState = createService()
            val zero = 88 / 0
        } else {
            drawableState = createService()
        }
        // Writing indexOfChildSlot + 53 back into drawableStateSlot modulo 128 makes the two slots
        // feed each other across calls.
        val after = indexOfChildSlot + 53
        drawableStateSlot = after % 128
        val parity = after % 2
        return drawableState
    }

    /**
     * PrimaryService is checked first, so when both are missing the message names PrimaryService.
     * Each non-null result is cast to its interface, so a registration of the wrong type fails
     * with ClassCastException instead of SdkException.
     */
    fun createService(): CombinedService {
        val primary = ServiceLocator.resolve(Reflection.getOrCreateKotlinClass(PrimaryService::class.java))
        if (primary != null) {
            val primaryService = primary as PrimaryService
            val secondary = ServiceLocator.resolve(Reflection.getOrCreateKotlinClass(SecondaryService::class.java))
            if (secondary != null) {
                val secondaryService = secondary as SecondaryService
                return CombinedServiceImpl(primaryService, secondaryService)
            }
            // Message: name of the missing type followed by a decoded suffix
            val builder = StringBuilder().append(Reflection.getOrCreateKotlinClass(SecondaryService::class.java).qualifiedName)
            // getSize(0) and getMode(0) both yield 0, so this branch passes a shift of 0 and a
            // xorChar with code 50792.
            val size = View.MeasureSpec.getSize(0)
            val xorChar = (50792 - View.MeasureSpec.getMode(0)).toChar()
            // decryptString fills the single slot of outcome, and that string is appended after
            // the type name.
            val outcome = arrayOfNulls<Any>(1)
            decryptString(size, "", "", "", xorChar, outcome)
            throw SdkException(builder.append(outcome[0] as String).toString())
        }
        val builder = StringBuilder().append(Reflection.getOrCreateKotlinClass(PrimaryService::class.java).qualifiedName)
        val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        // This is the sign of the clock reading minus one: a positive reading gives a shift of 0,
        // zero gives -1 and a negative reading gives -2.
        val shift = (if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1) - 1
        val xorChar = (50792 - TextUtils.getTrimmedLength("")).toChar()
        val outcome = arrayOfNulls<Any>(1)
        decryptString(shift, "", "", "", xorChar, outcome)
        throw SdkException(builder.append(outcome[0] as String).toString())
    }

    companion object {
        /**
         * Mixed by XOR with secretLong, secretInt and secretChar in the last step of every decoded
         * char.
         */
        private const val XOR_MASK = -0x4caf86ae08760ea7L

        /**
         * Byte table that decodeName reads method-name bytes from. It is set by initKeys, and its
         * size also seeds the name of the second helper.
         */
        private var encodedBytes: ByteArray? = null
        private var tableSize: Int = 0
        /**
         * secretLong, secretInt and secretChar are set by initSecrets and combined into every char
         * that decryptString outputs.
         */
        private var secretLong: Long = 0
        private var secretInt: Int = 0
        private var secretChar: Char = '\u0000'
        /**
         * stateA receives stateB plus a constant, modulo 128, at several points in decryptString;
         * stateB is written only in this init block.
         */
        private var stateA: Int = 0
        private var stateB: Int = 0
        private var drawableStateSlot: Int = 0
        private var indexOfChildSlot: Int = 0

        /**
         * Companion initializers run in textual order, so the tables, counters and secrets are set
         * before INSTANCE is constructed.
         */
        init {
            initKeys()
            stateA = 0
            stateB = 1
            drawableStateSlot = 0
            indexOfChildSlot = 1
            initSecrets()
        }

        @JvmField
        val INSTANCE = DrawableStateSupplier()

        init {
            // With indexOfChildSlot at 1, this sets drawableStateSlot to (1 + 113) % 128 = 114
            // before the first invoke.
            val next = indexOfChildSlot + 113
            drawableStateSlot = next % 128
            val parity = next % 2
        }

        @JvmStatic
        fun initKeys() {
            encodedBytes = byteArrayOf()
            tableSize = 16
        }

        @JvmStatic
        fun initSecrets() {
            secretChar = '\uf159'
            secretInt = -141954727
            secretLong = -4174789669821400763L
        }

        /**
         * Decodes an obfuscated string into `outcome[0]`, using helper methods that are
         * looked up by reflection and cached in [ReflectionCache.methodCache].
         */
        private fun decryptString(
            shift: Int, keyPart: String?, textPart: String?, maskPart: String?, xorChar: Char, outcome: Array<Any?>
        ) {
            // Mask, text and key are all dereferenced with !!, so each must be non-null. The key
            // needs at least three chars and the mask at least one.
            val maskChars = maskPart?.toCharArray()
            val textChars = textPart?.toCharArray()
            val keyChars: CharArray?
            if (keyPart != null) {
                keyChars = keyPart.toCharArray()
                val next = stateB + 113
                stateA = next % 128
                val parity = next % 2
            } else {
                keyChars = null
            }
            // CipherState carries the running index, and the nextChar that the loop reads after
            // the third helper has been called with the state.
            val state = CipherState()
            val length = maskChars!!.size
            val mixChars = CharArray(length)
            val keyLength = keyChars!!.size
            val keyTable = CharArray(keyLength)
            // The loop rewrites mixChars and keyTable at secondIndex on every pass, so it works on
            // these copies.
            System.arraycopy(maskChars, 0, mixChars, 0, length)
            System.arraycopy(keyChars, 0, keyTable, 0, keyLength)
            mixChars[0] = (mixChars[0].code xor xorChar.code).toChar()
            // Char plus Int wraps at 16 bits, so a shift of -1 becomes code 65535 and lowers the
            // third key char by one.
            keyTable[2] = keyTable[2] + shift.toChar().code
            val textLength = textChars!!.size
            val result = CharArray(textLength)
            state.index = 0
            // Each pass gets two indexes from state, calls a helper on state, derives a new key
            // char, rewrites keyTable and mixChars at secondIndex, and then XORs the result with
            // the text char.
            while (state.index < textLength) {
                val next = stateB + 77
                stateA = next % 128
                val parity = next % 2
                val methodCache = ReflectionCache.methodCache
                val firstIndex: Int
                val secondIndex: Int
                try {
                    // Helpers are cached under fixed int keys, so resolveClass and decodeName run
                    // only when a key is not yet in methodCache.
                    var method = methodCache.get(1701627852)
                    if (method == null) {
                        val maxVolume = AudioTrack.getMaxVolume()
                        val loaded = ReflectionCache.resolveClass(
                            (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 26,
                            2012 - (ViewConfiguration.getScrollDefaultDelay() shr 16),
                            (33769 - (ViewConfiguration.getMaximumFlingVelocity() shr 16)).toChar()
                        ) as Class<*>
                        val seed: Byte = 0
                        val offset: Byte = seed
                        val name = arrayOfNulls<Any>(1)
                        decodeName(seed.toShort(), offset.toShort(), offset, name)
                        // The helpers are static: they are invoked with a null receiver, and this
                        // one takes the CipherState as its only Object argument.
                        method = loaded.getMethod(name[0] as String, Any::class.java)
                        methodCache.put(1701627852, method)
                    }
                    // firstIndex selects a keyTable entry, so the helper's result must be below
                    // the key length.
                    firstIndex = (method as Method).invoke(null, state) as Int
                    var secondMethod = methodCache.get(1686150497)
                    if (secondMethod == null) {
                        val loaded = ReflectionCache.resolveClass(
                            55 - KeyEvent.keyCodeFromString(""),
                            1092 - TextUtils.indexOf("", "", 0),
                            View.combineMeasuredStates(0, 0).toChar()
                        ) as Class<*>
                        // Unlike the other helpers, whose name seeds are fixed bytes, this name is
                        // seeded by the size of encodedBytes, with that size minus 4 as the
                        // offset.
                        val seed = encodedBytes!!.size.toByte()
                        val offset = (seed - 4).toByte()
                        val name = arrayOfNulls<Any>(1)
                        decodeName(seed.toShort(), offset.toShort(), offset, name)
                        secondMethod = loaded.getMethod(name[0] as String, Any::class.java)
                        methodCache.put(1686150497, secondMethod)
                    }
                    secondIndex = (secondMethod as Method).invoke(null, state) as Int
                } catch (e: Throwable) {
                    // Method.invoke wraps a helper's exception in InvocationTargetException;
                    // rethrowing the cause surfaces the helper's own error, and a failure with no
                    // cause is rethrown as it is.
                    throw e.cause ?: e
                }
                // Index % 4 means only the first four mask chars feed this step; at index 5 it
                // reads mixChars[1].
                val mixValue = mixChars[state.index % 4].code * 32718
                val keyChar = keyTable[firstIndex]
                try {
                    var method = methodCache.get(1798546916)
                    if (method == null) {
                        val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
                        val loaded = ReflectionCache.resolveClass(
                            (if (packedPositionForGroup < 0L) -1 else if (packedPositionForGroup == 0L) 0 else 1) + 28,
                            (ViewConfiguration.getKeyRepeatDelay() shr 16) + 2522,
                            (5643 - (ViewConfiguration.getKeyRepeatDelay() shr 16)).toChar()
                        ) as Class<*>
                        val seed: Byte = 1
                        val offset = (seed - 1).toByte()
                        val name = arrayOfNulls<Any>(1)
                        decodeName(seed.toShort(), offset.toShort(), offset, name)
                        // This helper takes the state plus two ints. Its return value is ignored,
                        // so it is called for its effect on state.
                        method = loaded.getMethod(
                            name[0] as String,
                            Any::class.java,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType
                        )
                        methodCache.put(1798546916, method)
                    }
                    (method as Method).invoke(null, state, mixValue, keyChar.code)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // The second mix uses secondIndex but reads keyTable at firstIndex again.
                val secondMixValue = mixChars[secondIndex].code * 32718
                val secondKeyChar = keyTable[firstIndex]
                val nextChar: Char
                try {
                    var method = methodCache.get(44862285)
                    if (method == null) {
                        val loaded = ReflectionCache.resolveClass(
                            (ViewConfiguration.getTouchSlop() shr 8) + 27,
                            2440 - (Process.myPid() shr 22),
                            (TextUtils.lastIndexOf("", '0', 0) + 1).toChar()
                        ) as Class<*>
                        val seed: Byte = 2
                        val offset = (seed - 2).toByte()
                        val name = arrayOfNulls<Any>(1)
                        decodeName(seed.toShort(), offset.toShort(), offset, name)
                        method = loaded.getMethod(
                            name[0] as String,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType
                        )
                        methodCache.put(44862285, method)
                    }
                    nextChar = (method as Method).invoke(null, secondMixValue, secondKeyChar.code) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                keyTable[secondIndex] = nextChar
                // The output XOR below reads this freshly written mix char, so these two writes
                // must happen before it.
                mixChars[secondIndex] = state.nextChar
                val index = state.index
                val textChar = textChars[index]
                // Each result char is the low 16 bits of the updated mix char XOR the text char
                // XOR a term built from the secrets and XOR_MASK. That term is the same at every
                // position, so only the mix char varies through the loop.
                result[index] = ((mixChars[secondIndex].code xor textChar.code).toLong() xor
                        (secretLong xor XOR_MASK) xor
                        (secretInt.toLong() xor XOR_MASK).toInt().toLong() xor
                        (secretChar.code.toLong() xor XOR_MASK).toInt().toChar().code.toLong()).toInt().toChar()
                state.index = index + 1
                val tail = stateB + 115
                stateA = tail % 128
                val tailParity = tail % 2
            }
            outcome[0] = String(result)
        }

        /** Decodes a reflective method name from [encodedBytes] into `outcome[0]`. */
        private fun decodeName(first: Short, second: Short, third: Byte, outcome: Array<Any?>) {
            // Each byte after the first subtracts the next table entry from a running value, so
            // the table holds differences. toByte keeps only the low 8 bits.
            var value = first + 112
            // Reading starts at table index second * 3 + 4; for second 0 that is index 4.
            var tableIndex = second * 3 + 4
            val table = encodedBytes
            // Output length is third * 3 + 1, so an offset of 0 yields one byte and 1 yields four.
            val size = third * 3 + 1
            val decoded = ByteArray(size)
            var position: Int
            // When encodedBytes is null, the start value is lowered once by tableIndex and
            // tableIndex advances by one.
            if (table == null) {
                value += -tableIndex
                tableIndex++
                position = 0
            } else {
                position = 0
            }
            while (true) {
                decoded[position] = value.toByte()
                // The check follows each write, so the table is read size - 1 times and a one-byte
                // name reads nothing from it.
                if (++position == size) {
                    // Each byte becomes one char in the range 0..255
                    outcome[0] = String(decoded, Charsets.ISO_8859_1)
                    return
                }
                value += -table!![tableIndex]
                tableIndex++
            }
        }
    }
}
