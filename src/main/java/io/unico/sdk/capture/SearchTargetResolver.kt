/*
 * Supplies SearchTarget instances to the service locator: invoke calls resolve, which wraps the
 * registered DrawableState or throws SdkException with a message built from the DrawableState
 * class name plus a decoded suffix. decodeString turns each input character into a long through a
 * reflectively loaded helper, XORs it with xorKey and a constant, and then turns those longs back
 * into characters, calling a second helper after each step. Both helper methods are looked up once
 * and cached in ReflectionCache.methodCache, with their names built by buildName. The init block
 * fills nameBytes and xorKey before any decoding can run.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import coroutines.SdkException

import java.lang.reflect.Method

internal object SearchTargetResolver : () -> SearchTarget {
    /**
     * Byte table that buildName reads; only initNameTable sets it.
     */
    private var nameBytes: ByteArray? = null
    private var nameSeed = 0
    /**
     * Mixed into every decoded character in decodeString; initXorKey sets it during init.
     */
    private var xorKey = 0L
    /**
     * Each update stores a sum modulo 128, so these counters stay within 0..127.
     */
    private var decodeTick = 0
    private var decodeTock = 1
    /**
     * Nothing here reassigns it, so it stays 0 and the sums computed in init and invoke are fixed.
     */
    private var callTick = 0
    private var callTock = 1

    /**
     * Runs once, on first access to the object, so the table and key are in place before
     * decodeString can use them.
     */
    init {
        initNameTable()
        initXorKey()
        val step = callTick + 27
        callTock = step % 128
        val parity = step % 2
    }

    /**
     * Delegates to resolve. With callTick at 0, next is 115, which is odd, so the guarded block is
     * skipped and target is returned.
     */
    override fun invoke(): SearchTarget {
        val step = callTick + 25
        callTock = step % 128
        val parity = step % 2
        val target = resolve()
        val next = callTick + 115
        callTock = next % 128
        if ((if (next % 2 == 0) 0 else 1) != 1) {
            try {
                val trap = 85 / 0
                return target
            } catch (e: Throwable) {
                throw e
            }
        }
        return target
    }

    // Decodes an encoded message; each character is mixed and unmixed by reflectively loaded helpers
    private fun decodeString(
        input: String?,
        seed: Int,
        out: Array<Any?>
    ) {
        // Depending on the parity of decodeTock + 1, a non-null input either becomes the char
        // array or reaches an explicit NullPointerException. A null input stays null and fails at
        // chars!!.
        val source: Any?
        if ((if (input != null) 75 else 90) != 90) {
            val step = decodeTock + 1
            decodeTick = step % 128
            if ((if (step % 2 != 0) 24 else 2) == 24) {
                input!!.toCharArray()
                try {
                    throw NullPointerException()
                } catch (e: Throwable) {
                    throw e
                }
            }
            source = input!!.toCharArray()
        } else {
            source = input
        }
        val chars = source as CharArray?
        val state = DecodeState()
        // DecodeState carries the seed and the shared index, and both reflective helpers receive
        // it as their Object arguments.
        state.seed = seed
        val length = chars!!.size
        // Holds the mixed value for each input position until the second pass turns it back into a
        // character.
        val longs = LongArray(length)
        state.index = 0
        var failure: Throwable? = null
        // First pass. This method resets state.index but never increments it, so progress depends
        // on the helper called after each character changing it.
        outer@ while (true) {
            val index = state.index
            if (index >= chars.size) {
                // Second pass, entered once state.index reaches the input length. It resets the
                // index and writes one character per position, so an n-character input yields an
                // n-character result.
                val builder = CharArray(length)
                state.index = 0
                while (true) {
                    val current = state.index
                    if (current < chars.size) {
                        val step = decodeTick + 25
                        decodeTock = step % 128
                        if ((if (step % 2 == 0) 8 else 34) != 8) {
                            // Each character is the low 16 bits of the stored long, taken through
                            // toInt and then toChar.
                            builder[current] = longs[current].toInt().toChar()
                            try {
                                val args = arrayOfNulls<Any>(2)
                                args[1] = state
                                args[0] = state
                                // The helper Method is looked up at most once per cache slot and
                                // reused afterwards. Its class comes from
                                // ReflectionCache.loadClass, with arguments built from platform
                                // calls and constants, and its name comes from buildName.
                                val cache = ReflectionCache.methodCache
                                var method = cache[-731638236]
                                if (method == null) {
                                    val loaded = ReflectionCache.loadClass(
                                        Color.red(0) + 46,
                                        2715 - android.os.Process.getGidForName(""),
                                        (45117 - Color.alpha(0)).toChar()
                                    ) as Class<*>
                                    val high: Byte = 0
                                    val low: Byte = high
                                    val names = arrayOfNulls<Any>(1)
                                    buildName(high.toShort(), low.toShort(), low.toInt(), names)
                                    method = loaded.getMethod(names[0] as String, Any::class.java, Any::class.java)
                                    cache[-731638236] = method
                                }
                                (method as Method).invoke(null, *args)
                            } catch (e: Throwable) {
                                // Any reflective failure stops decoding. It is rethrown after the
                                // loops, unwrapped to its cause when it has one.
                                failure = e
                                break
                            }
                            val next = decodeTick + 123
                            decodeTock = next % 128
                            val parity = next % 2
                            continue
                        }
                        builder[current] = longs[current].toInt().toChar()
                        try {
                            val args = arrayOfNulls<Any>(2)
                            args[1] = state
                            args[0] = state
                            val cache = ReflectionCache.methodCache
                            var method = cache[-731638236]
                            if (method == null) {
                                val classIndex = TextUtils.indexOf("", '0', 0) + 47
                                val classOffset = Color.rgb(0, 0, 0) + 16779932
                                val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                                val loaded = ReflectionCache.loadClass(
                                    classIndex,
                                    classOffset,
                                    (45118 - elapsedRealtimeNanos.compareTo(0L)).toChar()
                                ) as Class<*>
                                val high: Byte = 0
                                val low: Byte = high
                                val names = arrayOfNulls<Any>(1)
                                buildName(high.toShort(), low.toShort(), low.toInt(), names)
                                method = loaded.getMethod(names[0] as String, Any::class.java, Any::class.java)
                                cache[-731638236] = method
                            }
                            (method as Method).invoke(null, *args)
                        } catch (e: Throwable) {
                            failure = e
                            break
                        }
                        try {
                            throw NullPointerException()
                        } catch (e: Throwable) {
                            throw e
                        }
                    }
                    // Reached once every position is written; the result goes back through out[0]
                    // instead of a return value.
                    out[0] = String(builder)
                    return
                }
                break@outer
            } else {
                val step = decodeTock + 49
                decodeTick = step % 128
                val parity = step % 2
                val ch = chars[index]
                // The first helper takes the character code plus the state twice and returns the
                // mixed long for this position.
                val value: Long = try {
                    val args = arrayOfNulls<Any>(3)
                    args[2] = state
                    args[1] = state
                    args[0] = ch.code
                    val cache = ReflectionCache.methodCache
                    var method = cache[-1189392097]
                    if (method == null) {
                        val classIndex = View.resolveSizeAndState(0, 0, 0) + 27
                        val classOffset = (ViewConfiguration.getScrollDefaultDelay() shr 16) + 2633
                        val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
                        val loaded = ReflectionCache.loadClass(
                            classIndex,
                            classOffset,
                            packedPositionForGroup.compareTo(0L).toChar()
                        ) as Class<*>
                        val high: Byte = 1
                        val low = (high - 1).toByte()
                        val names = arrayOfNulls<Any>(1)
                        buildName(high.toShort(), low.toShort(), low.toInt(), names)
                        method = loaded.getMethod(
                            names[0] as String,
                            Int::class.javaPrimitiveType,
                            Any::class.java,
                            Any::class.java
                        )
                        cache[-1189392097] = method
                    }
                    (method as Method).invoke(null, *args) as Long
                } catch (e: Throwable) {
                    failure = e
                    break@outer
                }
                // The helper result is XORed with xorKey, itself XORed with a fixed constant,
                // before it is stored. The second pass only truncates this value.
                longs[index] = value xor (xorKey xor 0xB1197BFA120771AAuL.toLong())
                try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = state
                    args[0] = state
                    val cache = ReflectionCache.methodCache
                    var method = cache[-731638236]
                    if (method == null) {
                        val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                        val classIndex = 47 - globalActionKeyTimeout.compareTo(0L)
                        val classOffset = 2716 - Color.argb(0, 0, 0, 0)
                        val scrollFriction = ViewConfiguration.getScrollFriction()
                        val loaded = ReflectionCache.loadClass(
                            classIndex,
                            classOffset,
                            ((if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) + 45116).toChar()
                        ) as Class<*>
                        val high: Byte = 0
                        val low: Byte = high
                        val names = arrayOfNulls<Any>(1)
                        buildName(high.toShort(), low.toShort(), low.toInt(), names)
                        method = loaded.getMethod(names[0] as String, Any::class.java, Any::class.java)
                        cache[-731638236] = method
                    }
                    (method as Method).invoke(null, *args)
                    continue
                } catch (e: Throwable) {
                    failure = e
                }
                break@outer
            }
        }
        // Only reached after a caught failure, so failure is set. Method.invoke wraps a helper's
        // own exception in InvocationTargetException, and rethrowing its cause surfaces that
        // exception directly.
        val cause = failure!!.cause
        if (cause != null) {
            throw cause
        }
        throw failure!!
    }

    // Builds a reflective member name from the byte table
    private fun buildName(base: Short, halfLength: Short, offset: Int, out: Array<Any?>) {
        // Reads the table from offset*2+4 and writes halfLength*2+1 bytes. Each byte after the
        // first is the previous byte plus the next table entry, so the name is a running sum.
        var position = offset * 2 + 4
        val table = nameBytes
        val size = halfLength * 2 + 1
        var value = 68 - base
        val result = ByteArray(size)
        var written: Int
        // With no table, the first byte is raised by size and the read position skips one entry.
        if (table == null) {
            value += size
            written = 0
            position++
        } else {
            written = 0
        }
        while (true) {
            val next = written + 1
            result[written] = value.toByte()
            // The count is checked right after each write. With halfLength 0 (size 1), which every
            // caller here passes, the loop returns after the first byte and never reads the table.
            if (next == size) {
                // ISO-8859-1 maps each byte value 0..255 to the char with the same value, so no
                // byte is dropped or replaced.
                out[0] = String(result, Charsets.ISO_8859_1)
                return
            }
            value += table!![position]
            written = next
            position++
        }
    }

    @JvmStatic
    fun initXorKey() {
        xorKey = 2693906127367326937L
    }

    @JvmStatic
    fun initNameTable() {
        nameBytes = byteArrayOf()
        nameSeed = 184
    }

    /**
     * Looks up the DrawableState registered in ServiceLocator and wraps it; the throw below is
     * taken only when that lookup returns null.
     */
    fun resolve(): SearchTarget {
        val state = ServiceLocator.get(DrawableState::class)
        if (state != null) {
            val drawableState = state
            return SearchTarget(drawableState)
        }
        // The error message starts with the DrawableState simple name and appends whatever
        // decodeString writes into decoded[0].
        val builder = StringBuilder().append(DrawableState::class.simpleName)
        val seed = View.combineMeasuredStates(0, 0) + 28027
        val decoded = arrayOfNulls<Any>(1)
        decodeString("", seed, decoded)
        val message = builder.append(decoded[0] as String).toString()
        throw SdkException(message)
    }
}
