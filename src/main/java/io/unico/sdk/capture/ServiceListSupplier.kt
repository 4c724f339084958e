/*
 * Supplies a one-element list holding the RegisteredService that ServiceLocator returns, and
 * otherwise throws an SdkException whose message joins a decoded string with that class's
 * qualified name. invoke routes to supply, and both step the shared counters counterA and counterB
 * by fixed amounts modulo 128, choosing a branch by parity. The companion's init fills the key and
 * alphabet fields and resets the counters before it creates the shared instance. decode passes
 * characters through static methods found by reflection and cached in ReflectionCache.methodCache,
 * then works through the text two characters at a time.
 */
package io.unico.sdk.capture

import app.log.StringUtils
import textBuilder.IntMath
import android.graphics.Color
import android.media.AudioTrack
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewConfiguration
import java.lang.reflect.Method
import coroutines.SdkException
import kotlin.jvm.internal.Reflection
import kotlin.jvm.internal.Lambda

/**
 * Extends Lambda with arity 0 and implements Function0, so the instance can go wherever a
 * no-argument function returning the list is expected.
 */
internal class ServiceListSupplier : Lambda<List<ServiceEntry>>(0), Function0<List<ServiceEntry>> {

    fun supply(): List<ServiceEntry> {
        // The service is looked up by its KClass; a null result falls through to the error path
        // below instead of returning an empty list.
        val service = ServiceLocator.get(Reflection.getOrCreateKotlinClass(RegisteredService::class.java))
        if (service != null) {
            // Counter trace from init: counterA is 108, so first is 189 and counterB becomes 61,
            // then second is 88 and counterA becomes 88. That even value returns the list. The
            // modulo keeps each counter within 0..127.
            val first = counterA + 81
            counterB = first % 128
            val list = listOf(service as RegisteredService)
            val second = counterB + 27
            counterA = second % 128
            if (second % 2 == 0) {
                return list
            }
            throw NullPointerException()
        }
        // Failure path: the message is the decoded text followed by the qualified name of
        // RegisteredService.
        val builder = StringBuilder().append(Reflection.getOrCreateKotlinClass(RegisteredService::class.java).qualifiedName)
        val length = 28 - (ViewConfiguration.getJumpTapTimeout() shr 16)
        val elapsedRealtime = SystemClock.elapsedRealtime()
        // The sign expression turns elapsedRealtime into -1, 0 or 1 before 87 is added, and the
        // shift on the jump-tap timeout drops its low 16 bits before the subtraction from 28.
        val key = ((if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1) + 87).toByte()
        val out = arrayOfNulls<Any>(1)
        // decode writes its result into out[0], which is then cast to String for the message.
        decode(length, "", key, out)
        throw SdkException(StringUtils.concat(out[0] as String, builder))
    }

    /**
     * The parity of counter decides between returning supply's list and calling supply and then
     * throwing. From init, counterA is 108, so counter is 205 and counterB becomes 77. That odd
     * value returns the list.
     */
    override fun invoke(): List<ServiceEntry> {
        val counter = counterA + 97
        counterB = counter % 128
        if (counter % 2 != 0) {
            return supply()
        }
        supply()
        throw NullPointerException()
    }

    companion object {
        /**
         * Key bytes read by decodeName; initKeys sets them, together with keyOffset, during class
         * initialisation.
         */
        private var keyBytes: ByteArray? = null
        private var keyOffset = 0
        /**
         * Character table for decode. Each entry goes through a reflectively loaded method before
         * use, and alphabetKey goes through the same method to give the grid width.
         */
        private var alphabet: CharArray? = null
        private var alphabetKey = '\u0000'
        /**
         * Parity counters, each stepped modulo 128. decodeCounterA and decodeCounterB steer
         * decode's equal-pair branch, while counterA and counterB steer invoke and supply.
         */
        private var decodeCounterA = 0
        private var decodeCounterB = 0
        private var counterA = 0
        private var counterB = 0

        @JvmField
        val instance: ServiceListSupplier

        /**
         * Keys and alphabet are filled and the counters reset before the instance exists, and
         * counterA ends at (1 + 107) % 128 = 108.
         */
        init {
            initKeys()
            decodeCounterA = 0
            decodeCounterB = 1
            counterA = 0
            counterB = 1
            initAlphabet()
            instance = ServiceListSupplier()
            val counter = counterB + 107
            counterA = counter % 128
        }

        // Decodes an encoded string of the given length and stores it in out[0].
        private fun decode(length: Int, text: String?, key: Byte, out: Array<Any?>) {
            val chars = text?.toCharArray()
            val state = CipherState()
            // When alphabet is set, table is replaced by a translated copy, so the alphabet array
            // itself is not written to.
            var table = alphabet
            if (table != null) {
                val size = table.size
                val decodedTable = CharArray(size)
                for (position in 0 until size) {
                    val c = table[position]
                    // Each character is passed as its Int code to a static method looked up by
                    // name, and the result is cast back to Char.
                    val value = try {
                        val args = arrayOf<Any?>(c.code)
                        val methodCache = ReflectionCache.methodCache
                        // The Method is cached under a fixed key, so the class is loaded and the
                        // name built only on the first miss. The keyChar lookup below uses the
                        // same key and so reuses this entry.
                        var method: Any? = methodCache[2012443835]
                        if (method == null) {
                            val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                            val classId = (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1) + 28
                            val classOffset = 3000 - Color.red(0)
                            val scrollFriction = ViewConfiguration.getScrollFriction()
                            // loadClass takes an id, an offset and a char derived from runtime
                            // values; its result is cast to Class before getMethod.
                            val holder = ReflectionCache.loadClass(
                                classId, classOffset,
                                ((if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) - 1).toChar()
                            ) as Class<*>
                            val nameOut = arrayOfNulls<Any>(1)
                            // decodeName with lengthFactor 0 builds a one-byte name.
                            decodeName(56, 0, 0, nameOut)
                            method = holder.getMethod(nameOut[0] as String, Int::class.javaPrimitiveType)
                            methodCache[2012443835] = method
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        // Reflection wraps a thrown exception in InvocationTargetException, so
                        // rethrowing its cause lets callers see the original exception, with e
                        // itself used when there is no cause.
                        throw e.cause ?: e
                    }
                    decodedTable[position] = value
                }
                val counter = decodeCounterA + 5
                decodeCounterB = counter % 128
                table = decodedTable
            }
            // keyChar comes from alphabetKey through the same method. Its code is the grid width
            // in every row * width + column index below.
            val keyChar = try {
                val args = arrayOf<Any?>(alphabetKey.code)
                val methodCache = ReflectionCache.methodCache
                var method: Any? = methodCache[2012443835]
                if (method == null) {
                    val classId = (ViewConfiguration.getFadingEdgeLength() shr 16) + 29
                    val classOffset = 3000 - (ViewConfiguration.getFadingEdgeLength() shr 16)
                    val complexValue = TypedValue.complexToFloat(0)
                    val holder = ReflectionCache.loadClass(
                        classId, classOffset,
                        (if (complexValue > 0.0f) 1 else if (complexValue == 0.0f) 0 else -1).toChar()
                    ) as Class<*>
                    val nameOut = arrayOfNulls<Any>(1)
                    decodeName(56, 0, 0, nameOut)
                    method = holder.getMethod(nameOut[0] as String, Int::class.javaPrimitiveType)
                    methodCache[2012443835] = method
                }
                (method as Method).invoke(null, *args) as Char
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val result = CharArray(length)
            val pairEnd: Int
            // An odd length leaves one trailing character outside the pairs, which is decoded
            // alone by subtracting key, and pairEnd excludes it. For length 7, pairEnd is 6 and
            // result[6] comes from chars[6].
            if (length % 2 != 0) {
                pairEnd = length - 1
                result[pairEnd] = (chars!![pairEnd].code - key).toChar()
            } else {
                pairEnd = length
            }
            if (pairEnd > 1) {
                // The pair start lives in CipherState.index, so it is handed to the reflective
                // helpers along with the pair characters.
                state.index = 0
                while (true) {
                    var index = state.index
                    if (index >= pairEnd) {
                        break
                    }
                    val first = chars!![index]
                    state.first = first
                    val second = chars[index + 1]
                    state.second = second
                    // An equal pair skips the grid. The parity of decodeCounterB + 103 picks
                    // between two cases: an odd value shifts the first character right by key and
                    // multiplies the second by key, and an even value subtracts key from both.
                    if (first == second) {
                        val counter = decodeCounterB + 103
                        decodeCounterA = counter % 128
                        if (counter % 2 != 0) {
                            result[index] = (first.code ushr key.toInt()).toChar()
                            index++
                            result[index] = (second.code * key).toChar()
                        } else {
                            result[index] = (first.code - key).toChar()
                            index++
                            result[index] = (second.code - key).toChar()
                        }
                    } else {
                        val methodCache = ReflectionCache.methodCache
                        val position = try {
                            // Thirteen arguments alternate between the shared state and keyChar's
                            // code. The looked-up method returns an Int position, which is
                            // compared with state.firstColumn below.
                            val args = arrayOfNulls<Any>(13)
                            args[12] = state
                            args[11] = keyChar.code
                            args[10] = state
                            args[9] = state
                            args[8] = keyChar.code
                            args[7] = state
                            args[6] = state
                            args[5] = keyChar.code
                            args[4] = state
                            args[3] = state
                            args[2] = keyChar.code
                            args[1] = state
                            args[0] = state
                            var method: Any? = methodCache[-1628500186]
                            if (method == null) {
                                val holder = ReflectionCache.loadClass(
                                    29 - View.getDefaultSize(0, 0),
                                    3112 - TextUtils.lastIndexOf("", '0', 0),
                                    ((android.os.Process.myTid() shr 22) + 26766).toChar()
                                ) as Class<*>
                                val nameOut = arrayOfNulls<Any>(1)
                                decodeName(0, 0, 0, nameOut)
                                val name = nameOut[0] as String
                                // parameterTypes must match args position for position, with
                                // primitive int wherever keyChar.code is passed, or getMethod
                                // finds no match.
                                val parameterTypes = arrayOfNulls<Class<*>>(13)
                                parameterTypes[0] = Any::class.java
                                parameterTypes[1] = Any::class.java
                                val intType = Int::class.javaPrimitiveType
                                parameterTypes[2] = intType
                                parameterTypes[3] = Any::class.java
                                parameterTypes[4] = Any::class.java
                                parameterTypes[5] = intType
                                parameterTypes[6] = Any::class.java
                                parameterTypes[7] = Any::class.java
                                parameterTypes[8] = intType
                                parameterTypes[9] = Any::class.java
                                parameterTypes[10] = Any::class.java
                                parameterTypes[11] = intType
                                parameterTypes[12] = Any::class.java
                                method = holder.getMethod(name, *parameterTypes)
                                methodCache[-1628500186] = method
                            }
                            (method as Method).invoke(null, *args) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        val firstColumn = state.firstColumn
                        // A position equal to firstColumn selects the same-column case. A second
                        // reflective call gives the table index for the first output, and the
                        // second output reads secondRow * width + firstColumn. With width 5,
                        // secondRow 2 and firstColumn 3, that index is 13.
                        if (position == firstColumn) {
                            val counter = decodeCounterA + 35
                            decodeCounterB = counter % 128
                            val otherPosition = try {
                                val args = arrayOfNulls<Any>(11)
                                args[10] = state
                                args[9] = keyChar.code
                                args[8] = state
                                args[7] = keyChar.code
                                args[6] = keyChar.code
                                args[5] = state
                                args[4] = state
                                args[3] = keyChar.code
                                args[2] = keyChar.code
                                args[1] = state
                                args[0] = state
                                var method: Any? = methodCache[649808315]
                                if (method == null) {
                                    val classId = TextUtils.indexOf("", "") + 27
                                    val classOffset = 2633 - (ViewConfiguration.getScrollBarSize() shr 8)
                                    val minVolume = AudioTrack.getMinVolume()
                                    val holder = ReflectionCache.loadClass(
                                        classId, classOffset,
                                        (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1).toChar()
                                    ) as Class<*>
                                    val nameOut = arrayOfNulls<Any>(1)
                                    decodeName(5, 0, 0, nameOut)
                                    val name = nameOut[0] as String
                                    // These eleven types mirror args in the same way as the
                                    // thirteen-argument lookup above.
                                    val parameterTypes = arrayOfNulls<Class<*>>(11)
                                    parameterTypes[0] = Any::class.java
                                    parameterTypes[1] = Any::class.java
                                    val intType = Int::class.javaPrimitiveType
                                    parameterTypes[2] = intType
                                    parameterTypes[3] = intType
                                    parameterTypes[4] = Any::class.java
                                    parameterTypes[5] = Any::class.java
                                    parameterTypes[6] = intType
                                    parameterTypes[7] = intType
                                    parameterTypes[8] = Any::class.java
                                    parameterTypes[9] = intType
                                    parameterTypes[10] = Any::class.java
                                    method = holder.getMethod(name, *parameterTypes)
                                    methodCache[649808315] = method
                                }
                                (method as Method).invoke(null, *args) as Int
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                            val secondPosition = state.secondRow * keyChar.code + state.firstColumn
                            val target = state.index
                            result[target] = table!![otherPosition]
                            result[target + 1] = table[secondPosition]
                        } else {
                            val firstRow = state.firstRow
                            val secondRow = state.secondRow
                            // With different rows, each output character is read from table at its
                            // own row and column.
                            if (firstRow != secondRow) {
                                val secondPosition = secondRow * keyChar.code + state.secondColumn
                                val target = state.index
                                result[target] = table!![firstRow * keyChar.code + firstColumn]
                                result[target + 1] = table[secondPosition]
                            } else {
                                // With the same row, both columns are moved by IntMath.wrap over
                                // width keyChar.code and written back to state before the reads.
                                // The outputs cross the shifted columns: the first uses the
                                // shifted second column and the second uses the shifted first
                                // column.
                                state.secondColumn = IntMath.wrap(state.secondColumn, keyChar.code, 1, keyChar.code)
                                val shiftedSecondColumn = state.secondColumn
                                state.firstColumn = IntMath.wrap(firstColumn, keyChar.code, 1, keyChar.code)
                                val shiftedFirstColumn = state.firstColumn
                                val target = state.index
                                result[target] = table!![firstRow * keyChar.code + shiftedSecondColumn]
                                result[target + 1] = table[secondRow * keyChar.code + shiftedFirstColumn]
                            }
                        }
                    }
                    // Advancing by two after every branch keeps index on pair starts, and the loop
                    // stops once index reaches pairEnd.
                    state.index += 2
                }
            }
            // The XOR with a fixed constant covers every position, including the odd trailing
            // character.
            for (position in 0 until length) {
                result[position] = (result[position].code xor 0x359a).toChar()
            }
            out[0] = String(result)
        }

        // Builds a method name from the key bytes and stores it in out[0].
        private fun decodeName(start: Int, lengthFactor: Int, offsetFactor: Int, out: Array<Any?>) {
            // value starts at start + 66, and each further byte subtracts the next key byte. size
            // is 1 - 2 * lengthFactor, so each call in this class, all with lengthFactor 0, yields
            // a single byte.
            val bytes = keyBytes
            var value = start + 66
            val size = 1 - lengthFactor * 2
            var position = 4 - offsetFactor * 3
            val result = ByteArray(size)
            var index = -1
            val last = size - 1
            // With keyBytes null, value is reduced by position and position advances. For a
            // one-byte result the loop returns before bytes!! is reached.
            if (bytes == null) {
                value += -position
                position++
                index = -1
            }
            while (true) {
                index++
                result[index] = value.toByte()
                if (index == last) {
                    // java.lang.String(bytes, 0) uses the hibyte constructor, which widens each
                    // byte into a char whose high byte is zero.
                    out[0] = java.lang.String(result, 0).toString()
                    return
                }
                // Reached only when more than one byte is needed; position then walks forward
                // through keyBytes.
                value += -bytes!![position]
                position++
            }
        }

        @JvmStatic
        fun initKeys() {
            // Called from the companion init before the counters are reset and before initAlphabet
            // runs.
            keyBytes = byteArrayOf()
            keyOffset = 198
        }

        @JvmStatic
        fun initAlphabet() {
            // Called from the companion init after the counters are reset and before the shared
            // instance is created.
            alphabet = charArrayOf()
            alphabetKey = '\ue9a7'
        }
    }
}
