/*
 * Turns a CaptureResponse into the result objects callers receive: StatusResult, CaptureResult or
 * DocumentResult, each built from the response's status, data and config. Every public builder
 * passes the config through buildChanged. Where a session is present, it builds SessionInfo with
 * buildInfo, which reads some session values through CaptureSession.dispatch and passes three
 * through replaceMarker. replaceMarker gets its search and replacement strings from decodeChars,
 * which converts charTable and charKey through methods looked up by reflection and cached in
 * ReflectionCache.methods, naming those methods with decodeSegment from the key bytes set by
 * initKeys. Small counters are advanced modulo 128 as these methods run.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.view.KeyEvent
import android.view.ViewConfiguration
import textBuilder.IntMath
import java.lang.reflect.Method

/**
 * A singleton, so the counters, table and key fields below are shared by every call on every
 * thread.
 */
object CaptureResultMapper {

    /**
     * Key bytes that decodeSegment steps through after its first output byte; null until initKeys
     * runs, then the array initKeys assigns.
     */
    private var bytes: ByteArray? = null
    private var keyBase = 0

    /**
     * Kotlin runs an object's property initializers and init blocks in declaration order, so bytes
     * and keyBase are set before this block and are not overwritten afterwards, while the fields
     * declared below are initialized only after initKeys returns.
     */
    init {
        initKeys()
    }

    // Counters that drive the opaque branch conditions below.
    private var decodeState = 0
    /**
     * decodeSeed is read but never written in the shown code, so it stays 1: decodeChars computes
     * 1 + 91 = 92 and 1 + 27 = 28, both even, and so always takes the non-throwing, subtracting
     * branches.
     */
    private var decodeSeed = 1
    /**
     * branchSeed and branchState are each set from the other plus a constant, modulo 128, so both
     * stay in 0..127; the shown code reads them only to compute each other, never to choose a
     * result.
     */
    private var branchSeed = 0
    private var branchState = 1

    /**
     * Table that decodeChars indexes as row * width + column, where width is the code of the
     * converted charKey; it starts empty, so decodeChars' conversion loop runs zero times.
     */
    private var charTable = charArrayOf()
    /**
     * Converted through the same reflective method as the table entries; the converted code serves
     * as both the table's row width and the modulus argument in the pair decoding.
     */
    private var charKey = '\ue9a0'

    @JvmStatic
    fun buildFocusability(human: CaptureResponse): StatusResult {
        // Success flag and message are copied straight from the status; the code comes from
        // ResponseStatus.dispatch, whose result must be a StatusDetail or the cast throws
        // ClassCastException.
        val success = human.getStatus().isSuccess()
        val message = human.getStatus().getMessage()
        val status = human.getStatus()
        val code = (ResponseStatus.dispatch(
            arrayOf<Any?>(status),
            162160767,
            -162160767,
            System.identityHashCode(status)
        ) as StatusDetail).getValue()

        val result = StatusResult(
            success,
            message,
            code,
            buildChanged(human.getConfig())
        )
        // Only moves the counter: for example branchState 20 gives 133 % 128 = 5 in branchSeed;
        // the returned result is unaffected.
        val step = branchState + 113
        branchSeed = step % 128
        return result
    }

    @JvmStatic
    fun dispatchState(args: Array<Any?>, first: Int, second: Int, third: Int): Any {
        // args[0] must be a CaptureResponse, otherwise this cast throws.
        val human = args[0] as CaptureResponse
        // Every nested value is read through safe calls, so a response lacking data, capture,
        // result, origin or source still yields a CaptureResult, with empty strings in those
        // fields.
        val capture = human.getData()?.getCapture()
        val outcome = capture?.getResult()
        val source = outcome?.getOrigin()?.getSource()

        // Arguments are positional and must match CaptureResult's constructor order; for the
        // session, the let returns null when none exists and the elvis then supplies a default
        // SessionInfo.
        return CaptureResult(
            capture?.getId() ?: "",
            outcome?.getState() ?: "",
            outcome?.getReason() ?: "",
            source?.getName() ?: "",
            source?.getType() ?: "",
            source?.getVersion() ?: "",
            human.getStatus().isSuccess(),
            human.getStatus().getMessage(),
            buildChanged(human.getConfig()),
            human.getStatus().getCode(),
            human.getData()?.getSession().let { buildInfo(it ?: return@let null) }
                ?: SessionInfo()
        )
    }

    /**
     * Public entry that wraps the response in a one-element array for dispatchState and casts the
     * returned Any back to CaptureResult.
     */
    @JvmStatic
    fun buildState(human: CaptureResponse): CaptureResult =
        dispatchState(
            arrayOf<Any?>(human),
            -1927453863,
            1927453863,
            System.currentTimeMillis().toInt()
        ) as CaptureResult

    @JvmStatic
    fun buildTextMetrics(human: CaptureResponse): DocumentResult {
        // Each document entry becomes a DocumentField with name, value and type in that order; a
        // missing document or entry list gives an empty list rather than null.
        val fields = human.getData()?.getDocument()?.getEntries()?.map { res ->
            DocumentField(
                res.getName(),
                res.getValue(),
                res.getType()
            )
        } ?: emptyList()

        // Header type and name default to empty strings, and a missing session falls back to
        // SessionInfo() exactly as in dispatchState.
        return DocumentResult(
            fields,
            human.getStatus().getMessage(),
            DocumentKind(
                human.getData()?.getDocument()?.getHeader()?.getType() ?: "",
                human.getData()?.getDocument()?.getHeader()?.getName() ?: "",
            ),
            buildChanged(human.getConfig()),
            human.getStatus().getCode(),
            human.getData()?.getSession().let { buildInfo(it ?: return@let null) }
                ?: SessionInfo()
        )
    }

    /**
     * Copies four config values into ConfigSummary in constructor order; all three public builders
     * call this, so a change here reaches every result type.
     */
    private fun buildChanged(type: CaptureConfig): ConfigSummary {
        val summary = ConfigSummary(
            type.getTree(),
            type.isDefaultNoTree(),
            type.getImpl(),
            type.getSpec()
        )
        val step = branchSeed + 75
        branchState = step % 128
        return summary
    }

    /**
     * Fills SessionInfo positionally, so argument order must match its constructor; values from
     * CaptureSession.dispatch are cast to String? and may be null, while the three passed through
     * replaceMarker are never null.
     */
    private fun buildInfo(lib: CaptureSession): SessionInfo {
        val info = SessionInfo(
            lib.getAbRoboto(),
            lib.getBiometriaDigitalLib(),
            CaptureSession.dispatch(arrayOf<Any?>(lib), -1263998988, 1263998992, System.identityHashCode(lib)) as String?,
            lib.getPath(),
            lib.getCacheFolder(),
            lib.getCe(),
            lib.getConfigDetailAutoCapture(),
            lib.getConfigDialog(),
            lib.getConfigName(),
            lib.getConfigPlugin(),
            lib.getConfigSpec(),
            CaptureSession.dispatch(arrayOf<Any?>(lib), 1199561630, -1199561627, System.identityHashCode(lib)) as String?,
            CaptureSession.dispatch(arrayOf<Any?>(lib), -523704333, 523704341, System.identityHashCode(lib)) as String?,
            lib.getContextLegacy(),
            lib.getContextPaths(),
            lib.getContextXml(),
            lib.getCountAutoCapture(),
            lib.getCurrentAutoCapture(),
            lib.getCustomPolicy(),
            lib.getCustomUrlExternal(),
            CaptureSession.dispatch(arrayOf<Any?>(lib), -529970913, 529970918, System.identityHashCode(lib)) as String?,
            lib.getDefaultFrontCamera(),
            lib.getDetector(),
            lib.getDialogSDK(),
            lib.getDocumentAroundCapture(),
            lib.getDocumentCapture(),
            lib.getDocumentCaptureManual(),
            lib.getEncryption(),
            lib.getHasEmail(),
            CaptureSession.dispatch(arrayOf<Any?>(lib), -1910190034, 1910190035, System.identityHashCode(lib)) as String?,
            CaptureSession.dispatch(arrayOf<Any?>(lib), -999944134, 999944141, System.identityHashCode(lib)) as String?,
            lib.getHasToken(),
            lib.getHasZoomControls(),
            lib.getIdentifier(),
            CaptureSession.dispatch(arrayOf<Any?>(lib), -664668231, 664668233, System.identityHashCode(lib)) as String?,
            lib.getLivenessLocation(),
            lib.getLocation(),
            CaptureSession.dispatch(arrayOf<Any?>(lib), -152385633, 152385633, System.identityHashCode(lib)) as String?,
            lib.getLookup(),
            lib.getMessageBarcode2D(),
            lib.getMessageBarcode2DDetection(),
            replaceMarker(lib.getNameAutoCapture()),
            lib.getNameFrontCamera(),
            replaceMarker(lib.getParcelable()),
            replaceMarker(lib.getProgressBarWidth()),
            lib.getOutput(),
            CaptureSession.dispatch(arrayOf<Any?>(lib), 262276573, -262276564, System.identityHashCode(lib)) as String?,
            CaptureSession.dispatch(arrayOf<Any?>(lib), 2013257634, -2013257628, System.identityHashCode(lib)) as String?,
            lib.getShowFrontIcon(),
            lib.getShowPreview(),
            lib.getShowSuccessMessage(),
            lib.getSpaceColor(),
            lib.getVersionExternal(),
            lib.getVersionInternal()
        )
        val step = branchSeed + 3
        branchState = step % 128
        return info
    }

    /**
     * Returns an empty string for a null value; otherwise every occurrence of one decoded string
     * is replaced by a second decoded string, both interned.
     */
    private fun replaceMarker(value: String?): String {
        val step = branchSeed + 19
        branchState = step % 128
        val firstLength = KeyEvent.getDeadChar(0, 0) + 2
        // For any fade duration below 65536 the right shift yields 0, so the key byte is 15.
        val firstKey = (15 - (ViewConfiguration.getScrollBarFadeDuration() shr 16)).toByte()
        val first = arrayOfNulls<Any>(1)
        decodeChars(firstLength, "", firstKey, first)
        val marker = (first[0] as String).intern()
        val elapsed = SystemClock.elapsedRealtime()
        // Sign of elapsed realtime: a positive reading gives length 1 here and, below, key 1 + 95
        // = 96.
        val secondLength = if (elapsed < 0L) -1 else if (elapsed == 0L) 0 else 1
        val elapsedAgain = SystemClock.elapsedRealtime()
        val secondKey = ((if (elapsedAgain < 0L) -1 else if (elapsedAgain == 0L) 0 else 1) + 95).toByte()
        val second = arrayOfNulls<Any>(1)
        decodeChars(secondLength, "", secondKey, second)
        val replaced = value?.replace(marker, (second[0] as String).intern()) ?: ""
        val endStep = branchState + 13
        branchSeed = endStep % 128
        return replaced
    }

    // Builds a short string from the key bytes; used for reflective method names.
    @Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN", "DEPRECATION")
    private fun decodeSegment(offsetIndex: Short, sizeIndex: Short, base: Int, result: Array<Any?>) {
        // Output length is sizeIndex * 3 + 1; every shown call passes 0, so the result is one byte
        // and the loop returns before reading any key byte.
        val steps = sizeIndex * 3 + 1
        // The first byte is 122 minus base: base 0 gives 122, base 0x33 gives 71 and base 0x38
        // gives 66, so the three call sites get different one-byte names.
        var offset = 122 - base
        val keys = bytes
        // Each later byte adds the next key byte to the running offset, reading from index 4 -
        // offsetIndex * 4 onward.
        var keyIndex = 4 - offsetIndex * 4
        val segment = ByteArray(steps)
        val last = steps - 1
        var i: Int
        // Without key bytes the start index moves up by one and the offset by last; with last 0
        // the offset is unchanged.
        if (keys == null) {
            i = 0
            keyIndex++
            offset = last + offset
        } else {
            i = 0
        }

        while (true) {
            segment[i] = offset.toByte()
            if (i == last) {
                // The String(bytes, hibyte) constructor builds each char from the byte's low eight
                // bits with a zero high byte, so offsets outside a byte's range wrap when stored.
                result[0] = java.lang.String(segment, 0).toString()
                return
            }
            i++
            val delta = keys!![keyIndex]
            keyIndex++
            offset += delta
        }
    }

    // Decodes a string pair by pair against the character table, using reflectively loaded helpers.
    private fun decodeChars(length: Int, source: String?, key: Byte, result: Array<Any?>) {
        // Local copy of decodeSeed; with seed 1, 1 + 91 = 92 is even, so source is converted to
        // chars without the NullPointerException branch.
        var seed = decodeSeed
        val start = seed + 51
        decodeState = start % 128
        val chars: CharArray?
        if (source != null) {
            seed += 91
            decodeState = seed % 128
            if (seed % 2 != 0) {
                source.toCharArray()
                throw NullPointerException()
            }
            chars = source.toCharArray()
        } else {
            chars = null
        }

        // Carries the current pair index, the pair's two characters, and the rows and columns read
        // back after each reflective call.
        val state = CipherState()
        var table = charTable
        val tableStep = decodeSeed + 113
        decodeState = tableStep % 128
        val tableLength = table.size
        // Each table entry is converted into a fresh array through the cached reflective method;
        // charTable itself is left unchanged.
        val convertedTable = CharArray(tableLength)
        for (position in 0 until tableLength) {
            val entry = table[position]
            convertedTable[position] = try {
                val args = arrayOf<Any?>(entry.code)
                val cache = ReflectionCache.methods
                // A Method is resolved once per cache key and then reused; the keyChar lookup
                // below shares key 2012443835, so whichever runs first fills it for the other.
                var method = cache[2012443835]
                if (method == null) {
                    val scrollFriction = ViewConfiguration.getScrollFriction()
                    val type = ReflectionCache.loadClass(
                        30 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1),
                        Color.green(0) + 3000,
                        (Process.myTid() shr 22).toChar()
                    ) as Class<*>
                    val firstByte: Byte = 0
                    val secondByte: Byte = firstByte
                    val name = arrayOfNulls<Any>(1)
                    decodeSegment(firstByte.toShort(), secondByte.toShort(), secondByte.toInt(), name)
                    method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                    cache[2012443835] = method
                }
                (method as Method).invoke(null, *args) as Char
            } catch (e: Throwable) {
                // Reflection wraps exceptions thrown by the invoked method in
                // InvocationTargetException; rethrowing the cause surfaces the original, and
                // errors without a cause are rethrown unchanged.
                throw e.cause ?: e
            }
        }
        table = convertedTable

        // Converted the same way as each table entry, reusing the cached method if the table loop
        // has already resolved it.
        val keyChar = try {
            val args = arrayOf<Any?>(charKey.code)
            val cache = ReflectionCache.methods
            var method = cache[2012443835]
            if (method == null) {
                val threadTime = SystemClock.currentThreadTimeMillis()
                val type = ReflectionCache.loadClass(
                    (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1) + 28,
                    3000 - TextUtils.indexOf("", "", 0),
                    (Color.rgb(0, 0, 0) + 16777216).toChar()
                ) as Class<*>
                val firstByte: Byte = 0
                val secondByte: Byte = firstByte
                val name = arrayOfNulls<Any>(1)
                decodeSegment(firstByte.toShort(), secondByte.toShort(), secondByte.toInt(), name)
                method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                cache[2012443835] = method
            }
            (method as Method).invoke(null, *args) as Char
        } catch (e: Throwable) {
            throw e.cause ?: e
        }

        // An odd length leaves one unpaired final character, decoded by subtracting key alone:
        // length 5 pairs indices 0..3 and decodes index 4 singly.
        val decodedChars = CharArray(length)
        val limit: Int
        if (length % 2 != 0) {
            limit = length - 1
            decodedChars[limit] = (chars!![limit].code - key).toChar()
        } else {
            limit = length
        }

        // Pairs are decoded two characters at a time; limit is always even, and a limit of 0 skips
        // this loop entirely.
        if (limit > 1) {
            state.index = 0
            while (true) {
                var position = state.index
                if (position >= limit) {
                    break
                }
                val first = chars!![position]
                state.first = first
                val second = chars[position + 1]
                state.second = second
                // Equal characters bypass the table; with decodeSeed 1 the step is 28, even, so
                // each character has key subtracted.
                if (first == second) {
                    val step = decodeSeed + 27
                    decodeState = step % 128
                    if (step % 2 != 0) {
                        decodedChars[position] = (first.code + key).toChar()
                        decodedChars[position shl 0] = (second.code * key).toChar()
                    } else {
                        decodedChars[position] = (first.code - key).toChar()
                        position++
                        decodedChars[position] = (second.code - key).toChar()
                    }
                } else {
                    // The call receives state and the row width; afterwards the code reads rows
                    // and columns from state and compares the returned value with secondColumn.
                    val column = try {
                        val args = arrayOf<Any?>(
                            state, state, keyChar.code, state, state, keyChar.code, state,
                            state, keyChar.code, state, state, keyChar.code, state
                        )
                        val cache = ReflectionCache.methods
                        var method = cache[-1628500186]
                        if (method == null) {
                            val realtimeNanos = SystemClock.elapsedRealtimeNanos()
                            val nameLength = (if (realtimeNanos < 0L) -1 else if (realtimeNanos == 0L) 0 else 1) + 28
                            val nameOffset = 3113 - (ViewConfiguration.getTapTimeout() shr 16)
                            val zoomTimeout = ViewConfiguration.getZoomControlsTimeout()
                            val type = ReflectionCache.loadClass(
                                nameLength,
                                nameOffset,
                                ((if (zoomTimeout < 0L) -1 else if (zoomTimeout == 0L) 0 else 1) + 26765).toChar()
                            ) as Class<*>
                            val firstByte: Byte = 0
                            val secondByte: Byte = firstByte
                            val name = arrayOfNulls<Any>(1)
                            decodeSegment(firstByte.toShort(), secondByte.toShort(), secondByte.toInt() or 0x38, name)
                            val intType = Int::class.javaPrimitiveType
                            val parameterTypes = arrayOf<Class<*>?>(
                                Any::class.java, Any::class.java, intType, Any::class.java, Any::class.java,
                                intType, Any::class.java, Any::class.java, intType, Any::class.java,
                                Any::class.java, intType, Any::class.java
                            )
                            method = type.getMethod(name[0] as String, *parameterTypes)
                            cache[-1628500186] = method
                        }
                        (method as Method).invoke(null, *args) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }

                    val secondColumn = state.secondColumn
                    // Three cases index the table as row * width + column: different columns and
                    // rows swap columns between the two rows, a shared row replaces both columns
                    // with IntMath.offsetMod results, and a shared column gets its first index
                    // from a second reflective call.
                    if (column != secondColumn) {
                        val firstRow = state.firstRow
                        val secondRow = state.secondRow
                        if (firstRow != secondRow) {
                            // Example with width 5, rows 1 and 3, columns 0 and 4: the pair
                            // becomes table[1 * 5 + 4] = table[9] and table[3 * 5 + 0] =
                            // table[15].
                            val target = secondRow * keyChar.code + state.firstColumn
                            val index = state.index
                            decodedChars[index] = table[firstRow * keyChar.code + secondColumn]
                            decodedChars[index + 1] = table[target]
                        } else {
                            val step = decodeSeed + 99
                            decodeState = step % 128
                            // The new columns are written back into state before indexing, so they
                            // remain there after this pair is done.
                            val nextFirstColumn = IntMath.offsetMod(state.firstColumn, keyChar.code, 1, keyChar.code)
                            state.firstColumn = nextFirstColumn
                            val nextSecondColumn = IntMath.offsetMod(secondColumn, keyChar.code, 1, keyChar.code)
                            state.secondColumn = nextSecondColumn
                            val index = state.index
                            decodedChars[index] = table[firstRow * keyChar.code + nextFirstColumn]
                            decodedChars[index + 1] = table[secondRow * keyChar.code + nextSecondColumn]
                        }
                    } else {
                        // Shared-column case: the returned Int is used directly as the table index
                        // for the first character, while the second comes from state's secondRow
                        // and secondColumn.
                        val target = try {
                            val args = arrayOf<Any?>(
                                state, state, keyChar.code, keyChar.code, state, state,
                                keyChar.code, keyChar.code, state, keyChar.code, state
                            )
                            val cache = ReflectionCache.methods
                            var method = cache[649808315]
                            if (method == null) {
                                val nameLength = (ViewConfiguration.getScrollDefaultDelay() shr 16) + 27
                                val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                                val type = ReflectionCache.loadClass(
                                    nameLength,
                                    2633 - (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1),
                                    (-1 - Process.getGidForName("")).toChar()
                                ) as Class<*>
                                val firstByte: Byte = 0
                                val secondByte: Byte = firstByte
                                val name = arrayOfNulls<Any>(1)
                                decodeSegment(firstByte.toShort(), secondByte.toShort(), secondByte.toInt() or 0x33, name)
                                val intType = Int::class.javaPrimitiveType
                                val parameterTypes = arrayOf<Class<*>?>(
                                    Any::class.java, Any::class.java, intType, intType, Any::class.java,
                                    Any::class.java, intType, intType, Any::class.java, intType,
                                    Any::class.java
                                )
                                method = type.getMethod(name[0] as String, *parameterTypes)
                                cache[649808315] = method
                            }
                            (method as Method).invoke(null, *args) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }

                        val next = state.secondRow * keyChar.code + state.secondColumn
                        val index = state.index
                        decodedChars[index] = table[target]
                        decodedChars[index + 1] = table[next]
                    }
                }
                // Stepping by two keeps index on pair boundaries, and since limit is even the loop
                // stops exactly at limit.
                state.index += 2
            }
        }

        // Runs after the pair steps, so the XOR with 0x359a also applies to the unpaired last
        // character and to every table lookup.
        for (element in 0 until length) {
            decodedChars[element] = (decodedChars[element].code xor 0x359a).toChar()
        }

        // The text is returned through result[0], the same out-parameter pattern decodeSegment
        // uses.
        result[0] = String(decodedChars)
    }

    /**
     * Called from init; calling it again resets bytes to a new empty array and keyBase to 179.
     */
    @JvmStatic
    fun initKeys() {
        bytes = byteArrayOf()
        keyBase = 179
    }
}
