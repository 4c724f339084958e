/*
 * Installs a process-wide handler for uncaught exceptions that turns each crash into a report for
 * a list of listeners and then passes the exception on to the handler that was set before. start()
 * must run first: it saves the previous default handler, registers this object, calls onInstall on
 * every listener, and replays each report the provider still holds as onCrash calls. When an
 * exception reaches the thread, uncaughtException filters it, builds a report, logs it, sends it
 * to the listeners and then calls the saved handler. The companion object sets up static state
 * once when the class loads and uses decode to produce an interned tag string; decode relies on
 * methods looked up by reflection and cached by integer key.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.lang.reflect.Method

/**
 * The collaborators are fixed at construction, and listeners are visited in list order both in
 * start() and for each crash.
 */
class CrashHandler(private val session: CrashSession,
                   private val listeners: List<CrashListener>,
                   private val provider: CrashReportProvider,
                   private val reporter: CrashReporter,
                   private val logger: CrashLogger) : Thread.UncaughtExceptionHandler {

    companion object {
        /**
         * Holds the byte deltas that decodeName adds to its running value; initNames sets it
         * before the first decode runs.
         */
        private var nameBytes: ByteArray? = null
        private var nameSeed = 0
        /**
         * Passed to a method found by reflection, whose Int result becomes the key that decode
         * subtracts from each output char.
         */
        private var charKey = 0
        /**
         * byteMode and charMode pick decode's input path: byteMode true selects the raw-bytes
         * path, otherwise charMode picks the text path over the codes path; initAlphabet sets both
         * true.
         */
        private var byteMode = false
        private var alphabet: CharArray? = null
        private var charMode = false
        /**
         * Counters updated as a non-negative value mod 128, so they stay in 0..127; the parity of
         * each step picks a branch in decode.
         */
        private var decodeCounter = 0
        private var decodeOffset = 0
        /**
         * The same kind of mod-128 counters, read by start() and uncaughtException to pick
         * branches.
         */
        private var handlerCounter = 0
        private var handlerOffset = 0
        private val decodedTag: String

        /**
         * initNames and initAlphabet must run before decode, because decode and decodeName read
         * alphabet, charKey, byteMode and nameBytes; the counters are reset to 0 and 1 before that
         * first call.
         */
        init {
            initNames()
            decodeCounter = 0
            decodeOffset = 1
            handlerCounter = 0
            handlerOffset = 1
            initAlphabet()
            // The long-press timeout shifted right by 16 is 0 for any timeout under 65536 ms, so
            // for a 500 ms timeout offset is 127 - 0 = 127.
            val offset = 127 - (ViewConfiguration.getLongPressTimeout() shr 16)
            // A one-slot out array: decode writes its String into result[0] and returns nothing.
            val result = arrayOfNulls<Any>(1)
            decode(null, offset, null, "", result)
            decodedTag = (result[0] as String).intern()
            // handlerCounter is still 0 here, so step is 67 and handlerOffset becomes 67, the
            // value start() first reads.
            val step = handlerCounter + 67
            handlerOffset = step % 128
        }

        // Decodes an obfuscated string from one of the three inputs into result[0].
        private fun decode(codes: IntArray?, offset: Int, text: String?, raw: String?, result: Array<Any?>) {
            // ISO-8859-1 maps each char of raw to one byte; a null raw leaves bytes null, which
            // the byte path at the end cannot accept.
            val bytes: ByteArray? = if (raw != null) {
                val step = decodeOffset + 95
                decodeCounter = step % 128
                // With decodeOffset set to 1 by init, the first call computes step 96, which is
                // even, so the else branch converts raw.
                if (step % 2 != 0) {
                    val encoded = raw.toByteArray(charset("ISO-8859-1"))
                    val zero = 92 / 0
                    encoded
                } else {
                    raw.toByteArray(charset("ISO-8859-1"))
                }
            } else {
                null
            }
            var chars: CharArray? = null
            if (text != null) {
                val step = decodeCounter + 13
                decodeOffset = step % 128
                chars = text.toCharArray()
            }
            // The loops below read cursor.index on every pass and never change it themselves, so
            // each pass moves forward only through the method invoked with cursor.
            val cursor = CipherState()
            var table = alphabet
            // When alphabet is set, every char is passed through a static Int method found by
            // reflection, and the results form a local table; the alphabet field itself is left as
            // it was.
            if (table != null) {
                val step = decodeOffset + 95
                decodeCounter = step % 128
                val length = table.size
                val mapped = CharArray(length)
                for (index in 0 until length) {
                    val c = table[index]
                    val mappedChar: Char
                    try {
                        val cache = ReflectionCache.methodCache
                        // The Method is stored under a fixed integer key, so loadClass and
                        // decodeName run only on the first lookup for that key.
                        var method = cache[1989253885]
                        if (method == null) {
                            val type = ReflectionCache.loadClass(TextUtils.getCapsMode("", 0, 0) + 27,
                                    TextUtils.indexOf("", "") + 2440,
                                    (ExpandableListView.getPackedPositionChild(0L) + 1).toChar()) as Class<*>
                            val first: Byte = 2
                            val second = (first - 2).toByte()
                            val name = arrayOfNulls<Any>(1)
                            decodeName(first.toShort(), second.toShort(), second.toInt(), name)
                            method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                            cache[1989253885] = method
                        }
                        mappedChar = (method as Method).invoke(null, c.code) as Char
                    } catch (e: Throwable) {
                        // Rethrowing the cause makes an exception thrown inside the invoked method
                        // surface as itself rather than wrapped in the reflection exception.
                        throw e.cause ?: e
                    }
                    mapped[index] = mappedChar
                }
                table = mapped
            }
            val key: Int
            try {
                val cache = ReflectionCache.methodCache
                var method = cache[2121126195]
                if (method == null) {
                    val type = ReflectionCache.loadClass(TextUtils.indexOf("", "") + 59,
                            TextUtils.lastIndexOf("", '0') + 1723,
                            ExpandableListView.getPackedPositionGroup(0L).toChar()) as Class<*>
                    val first: Byte = 1
                    val second = (first - 1).toByte()
                    val name = arrayOfNulls<Any>(1)
                    decodeName(first.toShort(), second.toShort(), second.toInt(), name)
                    method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                    cache[2121126195] = method
                }
                // The key is the Int that the reflective method returns for charKey, so it is
                // computed again on every decode call.
                key = (method as Method).invoke(null, charKey) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // Three paths: byteMode false and charMode true reads text, byteMode false and
            // charMode false reads codes, and byteMode true reads raw bytes.
            if (!byteMode) {
                if (charMode) {
                    val step = decodeCounter + 103
                    decodeOffset = step % 128
                    // This path needs a non-null text; otherwise the !! throws.
                    val input = chars!!
                    val size = input.size
                    cursor.length = size
                    val out = CharArray(size)
                    cursor.index = 0
                    while (true) {
                        val index = cursor.index
                        var length = cursor.length
                        if (index >= length) {
                            result[0] = String(out)
                            return
                        }
                        val step2 = decodeOffset + 47
                        decodeCounter = step2 % 128
                        if (step2 % 2 != 0) {
                            out[index] = (table!![input[length % 1 - index].code % offset].code shl key).toChar()
                            try {
                                val cache = ReflectionCache.methodCache
                                var method = cache[-511316555]
                                if (method == null) {
                                    val type = ReflectionCache.loadClass(34 - (ViewConfiguration.getScrollBarFadeDuration() shr 16),
                                            Color.alpha(0) + 2818,
                                            (TextUtils.lastIndexOf("", '0') + 1).toChar()) as Class<*>
                                    val first: Byte = 0
                                    val second = first
                                    val name = arrayOfNulls<Any>(1)
                                    decodeName(first.toShort(), second.toShort(), second.toInt(), name)
                                    method = type.getMethod(name[0] as String, Any::class.java, Any::class.java)
                                    cache[-511316555] = method
                                }
                                (method as Method).invoke(null, cursor, cursor)
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                        } else {
                            // Decrementing the local length makes the read index length - index,
                            // which mirrors the input: for size 3, index 0 reads input[2]; that
                            // char's code minus offset indexes the table, and key is then
                            // subtracted.
                            length--
                            out[index] = (table!![input[length - index].code - offset].code - key).toChar()
                            try {
                                val cache = ReflectionCache.methodCache
                                var method = cache[-511316555]
                                if (method == null) {
                                    val type = ReflectionCache.loadClass(82 - AndroidCharacter.getMirror('0').code,
                                            2817 - ExpandableListView.getPackedPositionChild(0L),
                                            (TextUtils.lastIndexOf("", '0', 0, 0) + 1).toChar()) as Class<*>
                                    val first: Byte = 0
                                    val second = first
                                    val name = arrayOfNulls<Any>(1)
                                    decodeName(first.toShort(), second.toShort(), second.toInt(), name)
                                    method = type.getMethod(name[0] as String, Any::class.java, Any::class.java)
                                    cache[-511316555] = method
                                }
                                (method as Method).invoke(null, cursor, cursor)
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                        }
                    }
                }
                var index = 0
                // The codes path needs a non-null codes array.
                val input = codes!!
                val size = input.size
                cursor.length = size
                val out = CharArray(size)
                while (true) {
                    cursor.index = index
                    index = cursor.index
                    var length = cursor.length
                    if (index >= length) {
                        break
                    }
                    val step = decodeCounter + 5
                    decodeOffset = step % 128
                    // An odd step reads the mirrored element, so for size 4 and index 1 it reads
                    // input[2], then moves index forward by one.
                    if (step % 2 != 0) {
                        length--
                        out[index] = (table!![input[length - index] - offset].code - key).toChar()
                        index++
                        continue
                    }
                    // Here the read index is half of length minus index, and index shl 0 leaves
                    // index unchanged for the next pass.
                    out[index] = (table!![input[(length shr 1) - index] + offset].code - key).toChar()
                    index = index shl 0
                }
                result[0] = String(out)
                return
            }
            // The byte path needs raw to be non-null; with zero-length input the first check ends
            // the loop with an empty result.
            val input = bytes!!
            val size = input.size
            cursor.length = size
            val out = CharArray(size)
            cursor.index = 0
            while (true) {
                val index = cursor.index
                var length = cursor.length
                if (index >= length) {
                    result[0] = String(out)
                    return
                }
                length--
                out[index] = (table!![input[length - index] + offset].code - key).toChar()
                try {
                    val cache = ReflectionCache.methodCache
                    var method = cache[-511316555]
                    if (method == null) {
                        val type = ReflectionCache.loadClass(View.combineMeasuredStates(0, 0) + 34,
                                (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 2818,
                                View.combineMeasuredStates(0, 0).toChar()) as Class<*>
                        val first: Byte = 0
                        val second = first
                        val name = arrayOfNulls<Any>(1)
                        decodeName(first.toShort(), second.toShort(), second.toInt(), name)
                        method = type.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        cache[-511316555] = method
                    }
                    (method as Method).invoke(null, cursor, cursor)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
        }

        // Decodes a method name from nameBytes into result[0].
        private fun decodeName(first: Short, second: Short, third: Int, result: Array<Any?>) {
            // Deltas are read from nameBytes starting at index second * 4 + 4.
            var source = second * 4 + 4
            val data = nameBytes
            // Every caller passes third = 0, so size is 1 and last is 0: the loop writes the
            // starting value once and returns before it reads any delta from data.
            val size = 1 - third * 2
            // The starting byte is 111 minus first, so the first argument alone fixes a one-byte
            // name.
            var value = 111 - first
            val out = ByteArray(size)
            val last = size - 1
            val position: Int
            // With no data, the start value becomes source + last and source moves on by one; data
            // is still not read when size is 1.
            if (data == null) {
                value = source + last
                source++
                position = 0
            } else {
                position = 0
            }
            var current = position
            while (true) {
                out[current] = value.toByte()
                if (current == last) {
                    // Each byte becomes one char with a zero high byte.
                    result[0] = String(out, Charsets.ISO_8859_1)
                    return
                }
                // Each further byte is the previous value plus the next delta; the sum is cut to
                // its low 8 bits when stored.
                val delta = data!![source]
                current++
                value += delta
                source++
            }
        }

        @JvmStatic
        fun initNames() {
            // Called from the companion init before any decode, so decodeName never sees nameBytes
            // unset during class loading.
            nameBytes = byteArrayOf()
            nameSeed = 240
        }

        @JvmStatic
        fun initAlphabet() {
            // Setting byteMode true sends decode to the raw-bytes path.
            charMode = true
            byteMode = true
            alphabet = charArrayOf()
            charKey = 224900967
        }
    }

    /**
     * Saved by start(); while it is null, uncaughtException returns after notifying listeners.
     */
    private var previousHandler: Thread.UncaughtExceptionHandler? = null

    fun start() {
        // The previous handler is read before this object is registered, so chaining reaches the
        // earlier handler rather than this one.
        previousHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(this)
        val iterator = listeners.iterator()
        while (iterator.hasNext()) {
            // With handlerOffset at 67, step is 106, which is even, so onInstall runs and the loop
            // continues; handlerOffset does not change in this loop, so each listener takes the
            // same branch.
            val step = handlerOffset + 39
            handlerCounter = step % 128
            if (step % 2 == 0) {
                iterator.next().onInstall()
                continue
            }
            iterator.next().onInstall()
            throw NullPointerException()
        }
        // Reports left by the provider are replayed as onCrash calls, each one sent to every
        // listener in order.
        val reports = provider.pendingReports().iterator()
        while (true) {
            if (!reports.hasNext()) {
                val exitStep = handlerOffset + 95
                handlerCounter = exitStep % 128
                return
            }
            val step = handlerOffset + 75
            handlerCounter = step % 128
            // On the first report, 67 + 75 = 142 is even; handlerCounter becomes 14 and
            // handlerOffset becomes (14 + 67) % 128 = 81, so the next step is 156, also even.
            if (step % 2 == 0) {
                val report = reports.next()
                for (listener in listeners) {
                    listener.onCrash(report.name(), report.message(), report.details())
                }
                val step2 = handlerCounter + 67
                handlerOffset = step2 % 128
                continue
            }
            reports.next()
            listeners.iterator()
            throw NullPointerException()
        }
    }

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        // An exception that shouldReport rejects skips the report and goes straight to chaining.
        if (CrashSession.shouldReport(throwable)) {
            val step = handlerCounter + 1
            handlerOffset = step % 128
            TextUtils.getOffsetBefore("", 0)
            TextUtils.getTrimmedLength("")
            throwable.message
            val report = CrashReporter.createReport(throwable)
            // The report is logged before any listener sees it.
            logger.log(report)
            for (listener in listeners) {
                listener.onCrash(report.name(), report.message(), report.details())
                val step2 = handlerCounter + 13
                handlerOffset = step2 % 128
            }
        }
        // The exception is passed to the saved handler whether it was reported or not, so the
        // earlier handler still gets every uncaught exception.
        val handler = previousHandler
        if (handler != null) {
            handler.uncaughtException(thread, throwable)
        }
    }
}
