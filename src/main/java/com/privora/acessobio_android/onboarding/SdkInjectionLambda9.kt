/*
 * Exposes a zero-argument function that returns a CaptureDependencyHolder wrapping the
 * CaptureDependency found through ServiceLocator, or throws SdkException naming that type when
 * none is registered. The error text comes from decode, which maps each character of the character
 * table through a method resolved by reflection, then turns pairs of input characters into table
 * cells and XORs every output character with 0x359a. The reflective methods are resolved once and
 * kept in ReflectionCache.methods under integer keys, and their names come from buildName. The
 * init block fills nameData and alphabet before any call, because decode and buildName read them.
 */
package com.privora.acessobio_android.onboarding

import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.KeyEvent
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import coroutines.SdkException
import io.unico.sdk.capture.CaptureDependency
import io.unico.sdk.capture.CaptureDependencyHolder
import io.unico.sdk.capture.DecodeState
import io.unico.sdk.capture.ReflectionCache
import io.unico.sdk.capture.ServiceLocator
import java.lang.reflect.Method
import kotlin.jvm.internal.Reflection
import kotlin.jvm.internal.Lambda
import textBuilder.IntMath
import app.log.StringUtils

internal object SdkInjectionLambda9 : Lambda<Any>(0), Function0<Any> {
    /**
     * Byte table that buildName adds to its running value once it writes more than one byte; it is
     * set once by initNameData.
     */
    private var nameData: ByteArray? = null
    private var nameDataSize = 0
    /**
     * Character table for decode; before the pair lookup each entry is replaced by the reflected
     * method's result for its code, in a local copy, so this array itself stays unchanged.
     */
    private var alphabet: CharArray? = null
    /**
     * Passed through the same reflected Int-to-Char method in decode; the code of the result is
     * used as the table's row width.
     */
    private var alphabetKey = 0.toChar()
    /**
     * Counter pair stepped modulo 128 inside decode; decodeState always receives decodeBase plus a
     * constant, so decodeBase stays 0 in the shown code.
     */
    private var decodeBase = 0
    private var decodeState = 0
    private var invokeState = 0
    private var invokeBase = 0

    /**
     * Both tables must be filled here, before decode or buildName can run, since both dereference
     * them.
     */
    init {
        initNameData()
        decodeBase = 0
        decodeState = 1
        invokeState = 0
        invokeBase = 1
        initAlphabet()
        val step = invokeBase + 113
        invokeState = step % 128
        val parity = step % 2
    }

    // Decodes an obfuscated string by looking up its characters pairwise in the character table.
    private fun decode(length: Int, source: String?, offset: Byte, result: Array<Any?>) {
        val step = decodeBase + 63
        decodeState = step % 128
        val parity = step % 2
        var position = 0
        val chars = source?.toCharArray()
        val state = DecodeState()
        var table = alphabet
        // A null table skips the remapping, but the pair lookup below then fails at table!!.
        if (table != null) {
            val size = table.size
            val mapped = CharArray(size)
            while (position < size) {
                val loopStep = decodeBase + 47
                decodeState = loopStep % 128
                val loopParity = loopStep % 2
                val original = table[position]
                val mappedChar: Char
                try {
                    val args = arrayOf<Any?>(original.code)
                    val cache = ReflectionCache.methods
                    var method = cache[2012443835]
                    // Resolved only on first use and then reused; the width lookup below shares
                    // key 2012443835, so whichever path runs first fills the entry for both.
                    if (method == null) {
                        val zero = PointF.length(0.0f, 0.0f)
                        val owner = ReflectionCache.loadClass(
                            29 - (if (zero > 0.0f) 1 else if (zero == 0.0f) 0 else -1),
                            ExpandableListView.getPackedPositionType(0L) + 3000,
                            KeyEvent.normalizeMetaState(0).toChar()
                        ) as Class<*>
                        val nameFlag = 0.toByte()
                        val name = arrayOfNulls<Any>(1)
                        buildName(56, nameFlag, nameFlag, name)
                        method = owner.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                        cache.put(2012443835, method)
                    }
                    // The target is static, so the receiver is null; the Int argument is the table
                    // character's code.
                    mappedChar = (method as Method).invoke(null, *args) as Char
                } catch (e: Throwable) {
                    // Reflection wraps a thrown exception in InvocationTargetException; rethrowing
                    // the cause lets callers see the target's own exception.
                    throw e.cause ?: e
                }
                mapped[position] = mappedChar
                position++
            }
            // Later lookups read this remapped copy, not alphabet.
            table = mapped
        }
        val key = alphabetKey
        val width: Char
        try {
            val args = arrayOf<Any?>(key.code)
            val cache = ReflectionCache.methods
            var method = cache[2012443835]
            if (method == null) {
                val owner = ReflectionCache.loadClass(
                    29 - (ViewConfiguration.getEdgeSlop() shr 16),
                    3000 - (KeyEvent.getMaxKeyCode() shr 16),
                    Drawable.resolveOpacity(0, 0).toChar()
                ) as Class<*>
                val nameFlag = 0.toByte()
                val name = arrayOfNulls<Any>(1)
                buildName(56, nameFlag, nameFlag, name)
                method = owner.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                cache.put(2012443835, method)
            }
            width = (method as Method).invoke(null, *args) as Char
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
        // A null source with a non-zero length fails at the first chars!! read.
        val out = CharArray(length)
        val pairEnd: Int
        // With an odd length the last character has no partner and is only shifted down by offset;
        // for length 5, pairEnd is 4, so indices 0-3 form two pairs and index 4 is handled here.
        if (length % 2 != 0) {
            pairEnd = length - 1
            out[pairEnd] = chars!![pairEnd] - offset.toInt()
        } else {
            pairEnd = length
        }
        if (pairEnd > 1) {
            state.index = 0
            val pairStep = decodeBase + 97
            decodeState = pairStep % 128
            val pairParity = pairStep % 2
            while (true) {
                val index = state.index
                if (index >= pairEnd) {
                    break
                }
                val first = chars!![index]
                state.first = first
                val second = chars[index + 1]
                state.second = second
                // Identical characters in a pair skip the table and are each shifted down by
                // offset.
                if (first == second) {
                    val base = decodeBase
                    val equalStep = base + 71
                    decodeState = equalStep % 128
                    val equalParity = equalStep % 2
                    out[index] = first - offset.toInt()
                    out[index + 1] = second - offset.toInt()
                    val afterStep = base + 123
                    decodeState = afterStep % 128
                    val afterParity = afterStep % 2
                } else {
                    val cache: MutableMap<Int, Any?>
                    val lookup: Int
                    try {
                        // The same state object goes in several slots alongside the width; after
                        // this call the code reads firstRow, secondRow, firstColumn and
                        // secondColumn from state.
                        val args = arrayOf<Any?>(
                            state, state, width.code, state, state, width.code, state,
                            state, width.code, state, state, width.code, state
                        )
                        cache = ReflectionCache.methods
                        var method = cache[-1628500186]
                        if (method == null) {
                            val owner = ReflectionCache.loadClass(
                                (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 29,
                                3113 - TextUtils.indexOf("", "", 0, 0),
                                (ImageFormat.getBitsPerPixel(0) + 26767).toChar()
                            ) as Class<*>
                            val nameFlag = 0.toByte()
                            val name = arrayOfNulls<Any>(1)
                            buildName(nameFlag.toInt(), nameFlag, nameFlag, name)
                            val intType = Int::class.javaPrimitiveType
                            method = owner.getMethod(
                                name[0] as String,
                                Any::class.java, Any::class.java, intType, Any::class.java, Any::class.java,
                                intType, Any::class.java, Any::class.java, intType, Any::class.java,
                                Any::class.java, intType, Any::class.java
                            )
                            cache.put(-1628500186, method)
                        }
                        lookup = (method as Method).invoke(null, *args) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    val firstColumn = state.firstColumn
                    // The result compared with firstColumn selects one of three placements:
                    // shifted columns on a shared row, the plain cells, or a third reflected
                    // index.
                    if (lookup != firstColumn) {
                        val firstRow = state.firstRow
                        val secondRow = state.secondRow
                        // On a shared row both columns are moved with IntMath.wrapAdd, passing
                        // width as bound and step 1, and each output takes the other character's
                        // shifted column, so the two columns are crossed.
                        if (firstRow == secondRow) {
                            val shiftedSecond = IntMath.wrapAdd(state.secondColumn, width.code, 1, width.code)
                            state.secondColumn = shiftedSecond
                            val shiftedFirst = IntMath.wrapAdd(firstColumn, width.code, 1, width.code)
                            state.firstColumn = shiftedFirst
                            val current = state.index
                            // Cells are addressed row-major: row times width plus column; with
                            // width 5, row 2 and column 3 give index 13.
                            out[current] = table!![firstRow * width.code + shiftedSecond]
                            out[current + 1] = table[secondRow * width.code + shiftedFirst]
                        } else {
                            // On different rows each character keeps its own row and column.
                            val secondIndex = secondRow * width.code + state.secondColumn
                            val current = state.index
                            out[current] = table!![firstRow * width.code + firstColumn]
                            out[current + 1] = table[secondIndex]
                            val rowStep = decodeBase + 13
                            decodeState = rowStep % 128
                            val rowParity = rowStep % 2
                        }
                    } else {
                        // Here the first output's index comes from a third reflected method, and
                        // the second uses secondRow with firstColumn.
                        val firstIndex: Int
                        try {
                            val args = arrayOf<Any?>(
                                state, state, width.code, width.code, state, state,
                                width.code, width.code, state, width.code, state
                            )
                            var method = cache[649808315]
                            if (method == null) {
                                val classSeed = (ViewConfiguration.getJumpTapTimeout() shr 16) + 27
                                val packed = ExpandableListView.getPackedPositionForGroup(0)
                                val owner = ReflectionCache.loadClass(
                                    classSeed,
                                    (if (packed < 0L) -1 else if (packed == 0L) 0 else 1) + 2633,
                                    (ViewConfiguration.getDoubleTapTimeout() shr 16).toChar()
                                ) as Class<*>
                                val nameSeed = 5.toByte()
                                val nameFlag = (nameSeed - 5).toByte()
                                val name = arrayOfNulls<Any>(1)
                                buildName(nameSeed.toInt(), nameFlag, nameFlag, name)
                                val intType = Int::class.javaPrimitiveType
                                method = owner.getMethod(
                                    name[0] as String,
                                    Any::class.java, Any::class.java, intType, intType, Any::class.java,
                                    Any::class.java, intType, intType, Any::class.java, intType, Any::class.java
                                )
                                cache.put(649808315, method)
                            }
                            firstIndex = (method as Method).invoke(null, *args) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        val secondIndex = state.secondRow * width.code + state.firstColumn
                        val current = state.index
                        out[current] = table!![firstIndex]
                        out[current + 1] = table[secondIndex]
                    }
                }
                // Moves to the next pair; the loop stops once index reaches pairEnd, so an odd
                // trailing character is never read as a pair.
                state.index += 2
            }
        }
        // The XOR runs over every position, including an unpaired last character and pairs of
        // identical characters.
        for (i in 0 until length) {
            out[i] = (out[i].code xor 0x359a).toChar()
        }
        result[0] = String(out)
    }

    /**
     * Returns a holder when ServiceLocator has a CaptureDependency; otherwise it throws and never
     * returns null.
     */
    fun createHolder(): CaptureDependencyHolder {
        val found = ServiceLocator.lookup(Reflection.getOrCreateKotlinClass(CaptureDependency::class.java))
        if (found != null) {
            val dependency = found as CaptureDependency
            return CaptureDependencyHolder(dependency)
        }
        // The qualified type name is appended to the decoded message so the exception names the
        // missing dependency.
        val builder = StringBuilder().append(Reflection.getOrCreateKotlinClass(CaptureDependency::class.java).qualifiedName)
        // getMirror returns '0' unchanged because '0' has no mirrored form, so length is 76 - 48 =
        // 28; offset is 0 + 68 = 68.
        val length = 76 - AndroidCharacter.getMirror('0').code
        val offset = (Color.red(0) + 68).toByte()
        val message = arrayOfNulls<Any>(1)
        decode(length, "", offset, message)
        val text = StringUtils.concat(message[0] as String, builder)
        throw SdkException(text)
    }

    /**
     * Any SdkException from createHolder propagates unchanged.
     */
    override fun invoke(): Any {
        val step = invokeBase + 59
        invokeState = step % 128
        val parity = step % 2
        val holder = createHolder()
        // invokeBase starts at 1 and stays odd: odd plus 59 is even, an even value modulo 128
        // stays even, and adding 21 makes next odd. For example 1 gives 60, then 81, which is
        // returned, and invokeBase becomes 81.
        val next = invokeState + 21
        invokeBase = next % 128
        if (next % 2 != 0) {
            return holder
        }
        throw NullPointerException()
    }

    // Builds a reflective member name from the byte table.
    private fun buildName(seed: Int, offset: Byte, length: Byte, result: Array<Any?>) {
        // Every shown call passes length 0, so size is 1 and last is 0; the loop writes only seed
        // + 66 and returns before reading nameData.
        val size = length * 4 + 1
        val data = nameData
        var value = seed + 66
        // Offset 0 starts the byte-table reading position at 4.
        var position = 4 - offset * 4
        val bytes = ByteArray(size)
        var index = -1
        val last = size - 1
        // With no byte table, the starting value is replaced by last plus the original position,
        // and the position is still advanced.
        if (data == null) {
            val previous = position
            position++
            value = last + previous
        }
        while (true) {
            index++
            bytes[index] = value.toByte()
            if (index == last) {
                // The deprecated String(bytes, hibyte) constructor with hibyte 0 maps each byte to
                // the char with that low byte, for values 0 to 255.
                result[0] = java.lang.String(bytes, 0).toString()
                return
            }
            // Each value after the first is the previous value plus the next table byte, truncated
            // to a byte when stored.
            val delta = data!![position]
            position++
            value += delta
        }
    }

    /**
     * Called from init; also public, so calling it again resets the table.
     */
    fun initNameData() {
        nameData = byteArrayOf()
        nameDataSize = 193
    }

    /**
     * Called from init after the counters are set; also public, so calling it again resets the
     * table and key.
     */
    fun initAlphabet() {
        alphabet = charArrayOf()
        alphabetKey = '\ue9a4'
    }
}
