/*
 * Supplies a DependencyHolder for LocatedDependency and serves as a Kotlin function value through
 * invoke. Both branches of invoke call findOverlay, which asks ServiceLocator for the registered
 * instance and wraps it, or else throws SdkException. That exception's message joins a string
 * produced by decryptText, a 16-round Feistel block decoder keyed from encodedTable, with the
 * class name written by ClassNameWriter. Helper methods are loaded by reflection once and kept in
 * ReflectionCache.methodCache, with their names built by decodeBytes. The companion's counters and
 * tables are shared by all calls.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.os.Process
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.view.KeyEvent
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import coroutines.SdkException
import java.lang.reflect.Method
import names.ClassNameWriter
import app.log.StringUtils

/**
 * Implementing () -> DependencyHolder lets the shared instance be passed wherever a supplier of
 * that holder is expected.
 */
internal class ReflectiveExceptionSupplier : () -> DependencyHolder {

    /**
     * Busca a dependência registrada no [ServiceLocator]; sem registro, lança
     * [SdkException] com o nome da classe.
     */
    fun findOverlay(): DependencyHolder {
        // A null result means nothing is registered and leads to the throw path; any non-null
        // result is wrapped and returned at once.
        val drawableState = ServiceLocator.resolve(LocatedDependency::class)
        if (drawableState != null) {
            val dependency = drawableState
            return DependencyHolder(dependency)
        }
        val type = LocatedDependency::class.java
        val builder = StringBuilder()
        // The class object and the builder go to ClassNameWriter, so the builder holds the type's
        // name for the end of the message.
        ClassNameWriter.writeName(type, builder)
        val encoded = intArrayOf()
        val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
        // Quarter second 0 converts to 0.0 degrees, so the comparison gives 0 and length is 28,
        // the number of decoded characters kept.
        val length = 28 - (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1)
        val decoded = arrayOfNulls<Any>(1)
        decryptText(encoded, length, decoded)
        // The decoded text comes first and the builder's contents follow, forming the SdkException
        // message.
        val message = StringUtils.appendAndBuild(decoded[0] as String, builder)
        throw SdkException(message)
    }

    override fun invoke(): DependencyHolder {
        // invokeStep is written only in the companion init, where it becomes 19, so each call
        // computes step 84 and parity 0 and takes the first branch.
        val step = invokeStep + 65
        invokeCounter = step % 128
        val parity = step % 2
        val fallback = 1
        val drawableState: DependencyHolder
        // Both branches get the holder from findOverlay, so a missing registration surfaces here
        // as SdkException.
        if ((if (parity != 0) 0 else 1) != 0) {
            drawableState = findOverlay()
        } else {
            drawableState = findOverlay()
            val trap = 88 / 0
        }
        // With invokeStep 19 this is 118, which is even, so the condition is false and control
        // reaches the final return.
        val nextStep = invokeStep + 99
        invokeCounter = nextStep % 128
        if ((if (nextStep % 2 == 0) 0 else fallback) != 0) {
            val trap = 52 / 0
            return drawableState
        }
        return drawableState
    }

    companion object {
        private var decodeTable: ByteArray? = null
        private var decodeSeed: Int = 76
        private var encodedTable: IntArray? = null
        private var decodeCounter = 0
        private var decodeStep = 0
        private var invokeCounter = 0
        private var invokeStep = 0

        @JvmField
        val instance: ReflectiveExceptionSupplier

        /**
         * initBytes and initData run before instance is created, so decodeTable and encodedTable
         * are set before any findOverlay call can reach decodeBytes or decryptText.
         */
        init {
            initBytes()
            decodeCounter = 0
            decodeStep = 1
            invokeCounter = 0
            invokeStep = 1
            initData()
            instance = ReflectiveExceptionSupplier()
            // invokeCounter is still 0 here, so invokeStep becomes 19, the value every later
            // invoke starts from.
            val step = invokeCounter + 19
            invokeStep = step % 128
        }

        /** Decifra um texto codificado em blocos usando a tabela de chaves [encodedTable]. */
        private fun decryptText(input: IntArray, length: Int, result: Array<Any?>) {
            // data carries the two block halves and the block index that drives the outer loop;
            // output holds two chars per input int, because each int packs two 16-bit chars.
            val data = CipherState()
            val block = CharArray(4)
            val output = CharArray(input.size * 2)
            // Each key is first passed through a static int-to-int method loaded by reflection;
            // only the size of this first mapped array is used afterwards, as keyCount.
            var keys = encodedTable
            if (keys != null) {
                val size = keys.size
                val decoded = IntArray(size)
                var index = 0
                while (index < size) {
                    decodeCounter = (decodeStep + 21) % 128
                    val key = keys[index]
                    val value = try {
                        val args = arrayOf<Any?>(key)
                        val cache = ReflectionCache.methodCache
                        // The Method is looked up once under this cache key and reused by both key
                        // loops; its name comes from decodeBytes(0, 0, 0).
                        var method = cache[317792223]
                        if (method == null) {
                            val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
                            val type = ReflectionCache.loadClass(
                                52 - packedPositionForGroup.compareTo(0L),
                                2122 - ExpandableListView.getPackedPositionChild(0L),
                                (KeyEvent.getMaxKeyCode() shr 16).toChar()
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            decodeBytes(0, 0, 0, name)
                            method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                            cache[317792223] = method
                        }
                        (method as Method).invoke(null, *args) as Int
                    } catch (e: Throwable) {
                        // Reflection wraps failures of the invoked method, and rethrowing the
                        // cause hands the caller the underlying exception instead of the wrapper.
                        throw e.cause ?: e
                    }
                    decoded[index] = value
                    index++
                    decodeCounter = (decodeStep + 63) % 128
                }
                keys = decoded
            }
            val keyCount = keys!!.size
            val schedule = IntArray(keyCount)
            // The second pass maps encodedTable again through the same cached method, and its
            // results form the subkey schedule.
            var source = encodedTable
            if (source != null) {
                val size = source.size
                val decoded = IntArray(size)
                for (index in 0 until size) {
                    decodeCounter = (decodeStep + 17) % 128
                    val key = source[index]
                    val value = try {
                        val args = arrayOf<Any?>(key)
                        val cache = ReflectionCache.methodCache
                        var method = cache[317792223]
                        if (method == null) {
                            val first = Color.argb(0, 0, 0, 0) + 52
                            val second = 2123 - (ViewConfiguration.getLongPressTimeout() shr 16)
                            val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
                            val type = ReflectionCache.loadClass(
                                first,
                                second,
                                packedPositionForGroup.compareTo(0L).toChar()
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            decodeBytes(0, 0, 0, name)
                            method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                            cache[317792223] = method
                        }
                        (method as Method).invoke(null, *args) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    decoded[index] = value
                }
                source = decoded
            }
            // Only keyCount entries are copied; the rounds read schedule[0] to schedule[15] and
            // the final step reads schedule[16] and schedule[17], so at least 18 keys are needed.
            System.arraycopy(source, 0, schedule, 0, keyCount)
            data.index = 0
            // Inside this loop data.index changes only through the reflective call that receives
            // data, so that call decides how the loop advances and when it ends.
            while (data.index < input.size) {
                var position = data.index
                // Two consecutive ints give four 16-bit chars, for example input[0] and input[1],
                // and these are joined into the 32-bit halves left and right.
                block[0] = (input[position] shr 16).toChar()
                block[1] = input[position].toChar()
                block[2] = (input[position + 1] shr 16).toChar()
                position++
                block[3] = input[position].toChar()
                data.left = (block[0].code shl 16) + block[1].code
                data.right = (block[2].code shl 16) + block[3].code
                // reverseKeys runs once before the rounds and once after the output chars are
                // formed, so it brackets each block's use of the schedule.
                CipherState.reverseKeys(schedule)
                // Each round xors left with its round key, mixes it through roundFunction and a
                // four-argument method loaded by reflection, then moves right into left and that
                // method's result into right.
                for (round in 0 until 16) {
                    decodeStep = (decodeCounter + 69) % 128
                    data.left = data.left xor schedule[round]
                    val mixed = CipherState.roundFunction(data.left)
                    val next = try {
                        val args = arrayOfNulls<Any>(4)
                        args[3] = data
                        args[2] = data
                        args[1] = mixed
                        args[0] = data
                        val cache = ReflectionCache.methodCache
                        var method = cache[2090314269]
                        if (method == null) {
                            val type = ReflectionCache.loadClass(
                                46 - TextUtils.indexOf("", "", 0, 0),
                                Color.alpha(0) + 1939,
                                (61820 - (ViewConfiguration.getEdgeSlop() shr 16)).toChar()
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            // decodeBytes with offset 1 builds the name of the round method.
                            decodeBytes(1, 0, 0, name)
                            method = type.getMethod(
                                name[0] as String,
                                Any::class.java,
                                Int::class.javaPrimitiveType,
                                Any::class.java,
                                Any::class.java
                            )
                            cache[2090314269] = method
                        }
                        (method as Method).invoke(null, *args) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    data.left = data.right
                    data.right = next
                }
                // Swapping back after the sixteenth round and xoring with the last two keys gives
                // the final halves, which are split again into four chars.
                val left = data.left
                val right = data.right
                data.left = right
                data.right = left
                val newRight = left xor schedule[16]
                data.right = newRight
                val newLeft = right xor schedule[17]
                data.left = newLeft
                block[0] = (newLeft ushr 16).toChar()
                block[1] = newLeft.toChar()
                block[2] = (newRight ushr 16).toChar()
                block[3] = newRight.toChar()
                CipherState.reverseKeys(schedule)
                // Each input int maps to two output chars, so a block at data.index 2 fills
                // output[4] to output[7].
                val offset = data.index * 2
                output[offset] = block[0]
                output[offset + 1] = block[1]
                output[offset + 2] = block[2]
                output[offset + 3] = block[3]
                // A third cached method receives data in both argument slots after each block is
                // written.
                try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = data
                    args[0] = data
                    val cache = ReflectionCache.methodCache
                    var method = cache[-354853043]
                    if (method == null) {
                        method = (ReflectionCache.loadClass(
                            61 - TextUtils.indexOf("", "", 0),
                            3288 - TextUtils.indexOf("", '0', 0),
                            (43519 - ((Process.getThreadPriority(0) + 20) shr 6)).toChar()
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        cache[-354853043] = method
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Only the first length chars are kept; from findOverlay that is 28.
            result[0] = String(output, 0, length)
        }

        /** Monta um nome a partir da tabela [decodeTable]. */
        private fun decodeBytes(offset: Int, start: Short, count: Byte, result: Array<Any?>) {
            val table = decodeTable
            // With start 0 and count 0, position starts at 3 and size is 1, so a single byte is
            // produced: 115 for offset 0 and 118 for offset 1.
            var position = 3 - start * 4
            var value = offset * 3 + 115
            val size = 1 - count * 2
            val bytes = ByteArray(size)
            var index = 0
            // value is shifted by position only when decodeTable is null.
            if (table == null) {
                value += position
            }
            while (true) {
                position++
                val next = index + 1
                bytes[index] = value.toByte()
                // The loop stores one byte and stops once next reaches size; otherwise the next
                // byte adds the table entry at the advanced position to the running value.
                if (next == size) {
                    // This String constructor builds each char from the given high byte, here 0,
                    // joined with one byte from the array.
                    result[0] = java.lang.String(bytes, 0).toString()
                    return
                }
                value = table!![position] + value
                index = next
            }
        }

        @JvmStatic
        fun initBytes() {
            // Called from the companion init before any decoding; it sets decodeSeed to the same
            // value its declaration gives.
            decodeTable = byteArrayOf()
            decodeSeed = 76
        }

        @JvmStatic
        fun initData() {
            // Sets encodedTable, the source of the subkey schedule in decryptText.
            encodedTable = intArrayOf()
        }
    }
}
