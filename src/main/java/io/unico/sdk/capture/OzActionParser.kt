/*
 * Turns a list of action names into OzAction values by matching each name against expected strings
 * that are rebuilt at runtime rather than stored as literals. Two decoders produce those strings,
 * decodeText and decodeTextWithKey. Each one drives its per-character steps through static methods
 * that are resolved once by reflection and then cached in ReflectionCache.methods. The helper
 * method names come from decodeBytesWithKey, which reads decodeKeyBytes. All state lives in the
 * companion and is shared by every instance and call, including the keys, the lateinit names and
 * the counters decodeIndexA, decodeIndexB, layoutIndex and previewIndex. The companion's init must
 * call initKey and then initConstants before any decoding runs.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.graphics.PointF
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import io.unico.liveness.sdk.core.model.OzAction
import java.lang.reflect.Method

/**
 * Holds no per-instance state, so any number of instances behave identically and delegate to the
 * companion.
 */
class OzActionParser {
    // ActionParser's name for toOzActions
    fun parse(list: List<String>): List<OzAction>? = toOzActions(list)

    /**
     * Everything here runs in the companion's static initializer on first access to the class, so
     * the names below are set before toOzActions can be reached from outside.
     */
    companion object {

        // Read by decodeBytesWithKey as the source of subtrahends and by decodeTextWithKey for its
        // size; it stays null until initKey runs.
        private var decodeKeyBytes: ByteArray? = null
        private var decodeKeyLength = 0

        // This and the three keys below are filled by initConstants and are only read as XOR masks
        // while decoding; before initConstants runs they hold their zero defaults.
        private var scrollAxesKey = 0

        private var layoutDirectionKey = 0L

        private var translationKey = '\u0000'

        private var recreateKey = 0L

        // These counters are reassigned as (counter + constant) % 128 throughout the companion, so
        // once set they stay within 0..127; some code paths branch on their parity.
        private var decodeIndexB = 0
        private var decodeIndexA = 0
        private var layoutIndex = 0
        private var previewIndex = 0

        // These are assigned only in init below, each from a freshly decoded and interned string;
        // reading one before init finishes throws UninitializedPropertyAccessException.
        lateinit var headUpName: String
        lateinit var headDownName: String
        lateinit var headRightName: String
        lateinit var headLeftName: String
        lateinit var oneShotName: String
        lateinit var blankName: String
        lateinit var scanName: String
        lateinit var eyeBlinkName: String
        lateinit var smileName: String

        init {
            // Must come first because decodeBytesWithKey and decodeTextWithKey read
            // decodeKeyBytes, and decodeTextWithKey dereferences it with !!.
            initKey()
            // Fixes the counters to known values before the first decode; with decodeIndexB at 0,
            // decodeText's first round is 69, which is odd, so its parity branch is not taken.
            decodeIndexB = 0
            decodeIndexA = 1
            layoutIndex = 0
            previewIndex = 1
            // Must run before decoding because the decoders XOR every output char with these keys.
            initConstants()

            // Shifting right by 16 yields 0 for any fling velocity below 65536, so in that range
            // the seed is exactly 33049.
            val headUpSeed = 33049 - (ViewConfiguration.getMaximumFlingVelocity() shr 16)
            val headUpOut = arrayOfNulls<Any>(1)
            decodeText("", headUpSeed, headUpOut)
            // The cast relies on decodeText always storing a String in out[0]; an exception thrown
            // inside decodeText leaves the array unset and propagates out of init.
            headUpName = (headUpOut[0] as String).intern()

            val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
            // The inner expression is the three-way sign of degrees (-1, 0 or 1), so the shift can
            // differ from the base by at most one.
            val headDownShift = 1005241614 - (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1)
            // Int to Char keeps the low 16 bits, so the result is always a valid char even if the
            // subtraction goes negative.
            val headDownMask = (27714 - MotionEvent.axisFromString("")).toChar()
            val headDownOut = arrayOfNulls<Any>(1)
            decodeTextWithKey(headDownShift, "", "", "", headDownMask, headDownOut)
            headDownName = (headDownOut[0] as String).intern()

            val headRightSeed = 15187 - Color.green(0)
            val headRightOut = arrayOfNulls<Any>(1)
            decodeText("", headRightSeed, headRightOut)
            headRightName = (headRightOut[0] as String).intern()

            val headLeftSeed = TextUtils.lastIndexOf("", '0', 0) + 11598
            val headLeftOut = arrayOfNulls<Any>(1)
            decodeText("", headLeftSeed, headLeftOut)
            headLeftName = (headLeftOut[0] as String).intern()

            val oneShotShift = ViewConfiguration.getDoubleTapTimeout() shr 16
            val pointLength = PointF.length(0.0f, 0.0f)
            // A sign of -1 converted to Char wraps to 65535, while 0 and 1 stay as they are.
            val oneShotMask = (if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1).toChar()
            val oneShotOut = arrayOfNulls<Any>(1)
            decodeTextWithKey(oneShotShift, "", "", "", oneShotMask, oneShotOut)
            oneShotName = (oneShotOut[0] as String).intern()

            val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
            // Three-way sign of the packed position, the same -1/0/1 pattern used for the other
            // shifts.
            val blankShift = if (packedPositionForGroup < 0L) -1 else if (packedPositionForGroup == 0L) 0 else 1
            val blankMask = ((ViewConfiguration.getFadingEdgeLength() shr 16) + 65451).toChar()
            val blankOut = arrayOfNulls<Any>(1)
            decodeTextWithKey(blankShift, "", "", "", blankMask, blankOut)
            blankName = (blankOut[0] as String).intern()

            val scanSeed = (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 41077
            val scanOut = arrayOfNulls<Any>(1)
            decodeText("", scanSeed, scanOut)
            scanName = (scanOut[0] as String).intern()

            val eyeBlinkSeed = 25031 - ExpandableListView.getPackedPositionType(0L)
            val eyeBlinkOut = arrayOfNulls<Any>(1)
            decodeText("", eyeBlinkSeed, eyeBlinkOut)
            eyeBlinkName = (eyeBlinkOut[0] as String).intern()

            val smileShift = TextUtils.lastIndexOf("", '0', 0, 0) + 1
            val smileMask = ((ViewConfiguration.getFadingEdgeLength() shr 16) + 26220).toChar()
            val smileOut = arrayOfNulls<Any>(1)
            decodeTextWithKey(smileShift, "", "", "", smileMask, smileOut)
            smileName = (smileOut[0] as String).intern()

            // layoutIndex is still 0 and previewIndex is still 1 here, because the decoders above
            // only update decodeIndexA and decodeIndexB. So step is 28, layoutIndex becomes 28,
            // and the parity check does not fire.
            val step = previewIndex + 27
            layoutIndex = step % 128
            if (step % 2 != 0) {
                throw ArithmeticException("/ by zero")
            }
        }

        /** Decodes [encoded] with [seed] through stream methods looked up by reflection. */
        private fun decodeText(encoded: String?, seed: Int, out: Array<Any?>) {
            // The parity of decodeIndexB + 69 decides whether the call proceeds, so the counter
            // values left by earlier decodes affect this call.
            val round = decodeIndexB + 69
            decodeIndexA = round % 128
            if (round % 2 == 0) {
                throw NullPointerException()
            }
            // A null encoded leaves chars null, and chars!! below then throws
            // NullPointerException, so callers must pass a non-null string.
            val chars: CharArray? = if (encoded == null) {
                null
            } else {
                val chars = encoded.toCharArray()
                val step = decodeIndexA + 37
                decodeIndexB = step % 128
                chars
            }
            // One CipherState carries seed and index across every reflective call in both passes;
            // the same object is passed for both Object parameters.
            val state = CipherState()
            state.seed = seed
            val length = chars!!.size
            // The first pass fills one Long per input char; the second pass narrows those values
            // to chars.
            val values = LongArray(length)
            state.index = 0
            while (state.index < chars.size) {
                val index = state.index
                val current = chars[index]
                // The cache is keyed by fixed ints, so the class loading and name decoding below
                // run only on the first call for each key and later calls reuse the stored Method.
                val cache = ReflectionCache.methods
                val value: Long
                try {
                    var method = cache[-1189392097]
                    if (method == null) {
                        val type = ReflectionCache.loadClass(
                            27 - View.combineMeasuredStates(0, 0),
                            2633 - (KeyEvent.getMaxKeyCode() shr 16),
                            (ViewConfiguration.getEdgeSlop() shr 16).toChar()
                        ) as Class<*>
                        val lengthSeed: Byte = 0
                        val positionSeed: Byte = lengthSeed
                        val nameOut = arrayOfNulls<Any>(1)
                        // Every call to decodeBytesWithKey in this class passes lengthSeed 0, so
                        // each yields a one-char method name.
                        decodeBytesWithKey(lengthSeed, positionSeed.toShort(), (positionSeed.toInt() or 0x31).toByte(), nameOut)
                        method = type.getMethod(
                            nameOut[0] as String,
                            Int::class.javaPrimitiveType,
                            Any::class.java,
                            Any::class.java
                        )
                        cache.put(-1189392097, method)
                    }
                    // Invoked with a null receiver, so the target must be static; its result is
                    // cast straight to Long.
                    value = (method as Method).invoke(null, current.code, state, state) as Long
                } catch (e: Throwable) {
                    // Reflection wraps the callee's exception in InvocationTargetException, so
                    // rethrowing its cause surfaces the original exception; any other failure
                    // without a cause is rethrown as is.
                    val cause = e.cause
                    if (cause != null) throw cause
                    throw e
                }
                // Every value is XORed with the same mask built from recreateKey, so changing
                // recreateKey changes every output char.
                values[index] = value xor (recreateKey xor -0x4ee68405edf88e56L)
                try {
                    // This loop body never increments state.index, so it ends only because this
                    // reflective call advances the state; the second loop below relies on the same
                    // call.
                    var method = cache[-731638236]
                    if (method == null) {
                        val timeout = ViewConfiguration.getGlobalActionKeyTimeout()
                        val type = ReflectionCache.loadClass(
                            (if (timeout < 0L) -1 else if (timeout == 0L) 0 else 1) + 45,
                            2715 - ExpandableListView.getPackedPositionChild(0L),
                            ((ViewConfiguration.getKeyRepeatTimeout() shr 16) + 45117).toChar()
                        ) as Class<*>
                        val lengthSeed: Byte = 0
                        val positionSeed: Byte = lengthSeed
                        val nameOut = arrayOfNulls<Any>(1)
                        decodeBytesWithKey(lengthSeed, positionSeed.toShort(), (positionSeed.toInt() or 0x30).toByte(), nameOut)
                        method = type.getMethod(nameOut[0] as String, Any::class.java, Any::class.java)
                        cache.put(-731638236, method)
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) throw cause
                    throw e
                }
            }
            // state.index is reset so the second pass walks the same positions from 0 again.
            val result = CharArray(length)
            state.index = 0
            while (state.index < chars.size) {
                val index = state.index
                val step = decodeIndexB + 11
                decodeIndexA = step % 128
                // toInt keeps the low 32 bits and toChar keeps the low 16. For example, a value of
                // 0x10041 (65601) becomes the char with code 65.
                result[index] = values[index].toInt().toChar()
                val cache = ReflectionCache.methods
                try {
                    // This is the same cache key as in the first loop, so once either loop has
                    // resolved the method, the class and name arguments below are never evaluated
                    // again.
                    var method = cache[-731638236]
                    if (method == null) {
                        val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                        val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                        val type = ReflectionCache.loadClass(
                            (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1) + 46,
                            2716 - (ViewConfiguration.getTouchSlop() shr 8),
                            ((if (packedPositionForChild < 0L) -1 else if (packedPositionForChild == 0L) 0 else 1) + 45118).toChar()
                        ) as Class<*>
                        val lengthSeed: Byte = 0
                        val positionSeed: Byte = lengthSeed
                        val nameOut = arrayOfNulls<Any>(1)
                        decodeBytesWithKey(lengthSeed, positionSeed.toShort(), (positionSeed.toInt() or 0x30).toByte(), nameOut)
                        method = type.getMethod(nameOut[0] as String, Any::class.java, Any::class.java)
                        cache.put(-731638236, method)
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) throw cause
                    throw e
                }
            }
            out[0] = String(result)
        }

        /** Decodes [input] with a key and a table, each step driven by methods looked up by reflection. */
        private fun decodeTextWithKey(
            shift: Int,
            input: String?,
            key: String?,
            table: String?,
            mask: Char,
            out: Array<Any?>
        ) {
            // The counter updates here and below only touch decodeIndexA and decodeIndexB and have
            // no effect on the decoded text.
            val step = decodeIndexA + 81
            var round = step % 128
            decodeIndexB = round
            val tableChars: CharArray? = if (table != null) {
                round += 67
                decodeIndexA = round % 128
                table.toCharArray()
            } else {
                null
            }
            val keyChars: CharArray? = if (key != null) {
                val keyStep = decodeIndexB + 37
                decodeIndexA = keyStep % 128
                if (keyStep % 2 == 0) {
                    key.toCharArray()
                    throw ArithmeticException("/ by zero")
                } else {
                    key.toCharArray()
                }
            } else {
                null
            }
            // Nulls for table, key or input reach the !! dereferences below and throw
            // NullPointerException, so all three must be non-null.
            val inputChars: CharArray? = if (input != null) {
                val chars = input.toCharArray()
                val inputStep = decodeIndexB + 11
                decodeIndexA = inputStep % 128
                chars
            } else {
                null
            }
            val state = CipherState()
            val keyLength = keyChars!!.size
            // Working copies are mutated in place by the loop, so the caller's arrays are never
            // written.
            val keyCopy = CharArray(keyLength)
            val tableLength = tableChars!!.size
            val tableCopy = CharArray(tableLength)
            System.arraycopy(keyChars, 0, keyCopy, 0, keyLength)
            System.arraycopy(tableChars, 0, tableCopy, 0, tableLength)
            // Requires key to have at least one char and table at least three, otherwise these
            // writes throw ArrayIndexOutOfBoundsException.
            keyCopy[0] = (keyCopy[0].code xor mask.code).toChar()
            // shift.toChar keeps only the low 16 bits, so a shift of 65537 adds 1, and the sum
            // also wraps modulo 65536.
            tableCopy[2] = (tableCopy[2].code + shift.toChar().code).toChar()
            val inputLength = inputChars!!.size
            val output = CharArray(inputLength)
            state.index = 0
            // Unlike decodeText, this loop advances state.index itself at the end of each
            // iteration.
            while (state.index < inputLength) {
                val cache = ReflectionCache.methods
                val tableIndex: Int
                val keyIndex: Int
                try {
                    var method = cache[1701627852]
                    if (method == null) {
                        val type = ReflectionCache.loadClass(
                            27 - KeyEvent.getDeadChar(0, 0),
                            2011 - TextUtils.lastIndexOf("", '0'),
                            ((ViewConfiguration.getKeyRepeatTimeout() shr 16) + 33769).toChar()
                        ) as Class<*>
                        val lengthSeed: Byte = 0
                        // The size of decodeKeyBytes becomes the base for the decoded method name,
                        // so this lookup depends on initKey having run.
                        val base = decodeKeyBytes!!.size.toByte()
                        val nameOut = arrayOfNulls<Any>(1)
                        decodeBytesWithKey(lengthSeed, lengthSeed.toShort(), base, nameOut)
                        method = type.getMethod(nameOut[0] as String, Any::class.java)
                        cache.put(1701627852, method)
                    }
                    // The returned index is used directly into tableCopy, so it must stay within
                    // the table's length.
                    tableIndex = (method as Method).invoke(null, state) as Int
                    var keyMethod = cache[1686150497]
                    if (keyMethod == null) {
                        val classSeed = (ViewConfiguration.getScrollDefaultDelay() shr 16) + 55
                        val complexToFloat = TypedValue.complexToFloat(0)
                        val type = ReflectionCache.loadClass(
                            classSeed,
                            (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1) + 1092,
                            Color.argb(0, 0, 0, 0).toChar()
                        ) as Class<*>
                        val lengthSeed: Byte = 0
                        val positionSeed: Byte = lengthSeed
                        val nameOut = arrayOfNulls<Any>(1)
                        decodeBytesWithKey(lengthSeed, positionSeed.toShort(), positionSeed, nameOut)
                        keyMethod = type.getMethod(nameOut[0] as String, Any::class.java)
                        cache.put(1686150497, keyMethod)
                    }
                    keyIndex = (keyMethod as Method).invoke(null, state) as Int
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) throw cause
                    throw e
                }
                // index % 4 cycles over 0..3, so the key needs at least four chars once the input
                // is longer than three. The largest product, 65535 * 32718 = 2,144,174,130, still
                // fits in an Int.
                val keyValue = keyCopy[state.index % 4].code * 32718
                val tableChar = tableCopy[tableIndex]
                try {
                    var method = cache[1798546916]
                    if (method == null) {
                        val scrollFriction = ViewConfiguration.getScrollFriction()
                        val type = ReflectionCache.loadClass(
                            (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) + 27,
                            View.combineMeasuredStates(0, 0) + 2522,
                            (TextUtils.lastIndexOf("", '0', 0, 0) + 5644).toChar()
                        ) as Class<*>
                        val lengthSeed: Byte = 0
                        val positionSeed: Byte = lengthSeed
                        val nameOut = arrayOfNulls<Any>(1)
                        decodeBytesWithKey(lengthSeed, positionSeed.toShort(), (positionSeed + 3).toByte(), nameOut)
                        method = type.getMethod(
                            nameOut[0] as String,
                            Any::class.java,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType
                        )
                        cache.put(1798546916, method)
                    }
                    (method as Method).invoke(null, state, keyValue, tableChar.code)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) throw cause
                    throw e
                }
                // Same scaling as keyValue, but indexed by keyIndex from the reflective call
                // instead of by position.
                val mixedKey = keyCopy[keyIndex].code * 32718
                val mixedChar = tableCopy[tableIndex]
                val nextChar: Char
                try {
                    var method = cache[44862285]
                    if (method == null) {
                        val uptimeMillis = SystemClock.uptimeMillis()
                        val type = ReflectionCache.loadClass(
                            28 - (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1),
                            2440 - View.MeasureSpec.getSize(0),
                            KeyEvent.keyCodeFromString("").toChar()
                        ) as Class<*>
                        val lengthSeed: Byte = 0
                        val positionSeed: Byte = lengthSeed
                        val nameOut = arrayOfNulls<Any>(1)
                        decodeBytesWithKey(lengthSeed, positionSeed.toShort(), (positionSeed + 2).toByte(), nameOut)
                        method = type.getMethod(
                            nameOut[0] as String,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType
                        )
                        cache.put(44862285, method)
                    }
                    // The result is cast to Char, so the invoked method must return a boxed
                    // Character.
                    nextChar = (method as Method).invoke(null, mixedKey, mixedChar.code) as Char
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) throw cause
                    throw e
                }
                // The table is written at keyIndex, not tableIndex, so keyIndex must also be a
                // valid table position.
                tableCopy[keyIndex] = nextChar
                // state.value is stored into a CharArray, so it must be a Char; it is the value
                // updated by the call that took keyValue.
                keyCopy[keyIndex] = state.value
                val position = state.index
                val inputChar = inputChars[position]
                // The three key terms do not depend on position and fold into one fixed mask.
                // Because only the low 16 bits survive the final toChar, each output char is
                // keyCopy[keyIndex] XOR the input char XOR the low 16 bits of that mask.
                val mixed = (keyCopy[keyIndex].code xor inputChar.code).toLong() xor
                    (layoutDirectionKey xor -0x4caf86ae08760ea7L) xor
                    (scrollAxesKey.toLong() xor -0x4caf86ae08760ea7L).toInt().toLong() xor
                    (translationKey.code.toLong() xor -0x4caf86ae08760ea7L).toInt().toChar().code.toLong()
                output[position] = mixed.toInt().toChar()
                state.index = position + 1
            }
            val result = String(output)
            val endStep = decodeIndexB + 89
            decodeIndexA = endStep % 128
            out[0] = result
        }

        /** Maps each name to its [OzAction]; returns null as soon as a name is not known. */
        @JvmStatic
        fun toOzActions(list: List<String>): List<OzAction>? {
            // map is inline, so each return null inside the lambda exits toOzActions itself.
            // Output order and length match the input, duplicates map to duplicates, and an empty
            // list yields an empty list.
            return list.map { name ->
                when (name.hashCode()) {
                    -946809003 -> {
                        // The expected name is decoded again on every matching element; nothing is
                        // cached between calls, so each match pays the full reflective decode.
                        val scrollFriction = ViewConfiguration.getScrollFriction()
                        val shift = 1005241615 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1)
                        val mask = ((ViewConfiguration.getScrollDefaultDelay() shr 16) + 27715).toChar()
                        val out = arrayOfNulls<Any>(1)
                        decodeTextWithKey(shift, "", "", "", mask, out)
                        if (name != (out[0] as String).intern()) {
                            return null
                        }
                        OzAction.HeadDown
                    }
                    -946770155 -> {
                        val seed = 25031 - Gravity.getAbsoluteGravity(0, 0)
                        val out = arrayOfNulls<Any>(1)
                        decodeText("", seed, out)
                        if (name != (out[0] as String).intern()) {
                            // Updated only when the hash matched but the text did not, just before
                            // giving up on the whole list.
                            val step = layoutIndex + 97
                            previewIndex = step % 128
                            return null
                        }
                        OzAction.EyeBlink
                    }
                    -946696107 -> {
                        val seed = TextUtils.indexOf("", '0', 0, 0) + 33050
                        val out = arrayOfNulls<Any>(1)
                        decodeText("", seed, out)
                        if (name != (out[0] as String).intern()) {
                            return null
                        }
                        OzAction.HeadUp
                    }
                    -946580806 -> {
                        val seed = TextUtils.lastIndexOf("", '0', 0) + 11598
                        val out = arrayOfNulls<Any>(1)
                        decodeText("", seed, out)
                        if (name != (out[0] as String).intern()) {
                            return null
                        }
                        OzAction.HeadLeft
                    }
                    -946374352 -> {
                        val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
                        val seed = (if (packedPositionForGroup < 0L) -1 else if (packedPositionForGroup == 0L) 0 else 1) + 41077
                        val out = arrayOfNulls<Any>(1)
                        decodeText("", seed, out)
                        if (name != (out[0] as String).intern()) {
                            return null
                        }
                        OzAction.Scan
                    }
                    -209169715 -> {
                        val shift = (android.os.Process.getThreadPriority(0) + 20) shr 6
                        val mask = (TextUtils.indexOf("", '0', 0) + 1).toChar()
                        val out = arrayOfNulls<Any>(1)
                        decodeTextWithKey(shift, "", "", "", mask, out)
                        if (name != (out[0] as String).intern()) {
                            val step = previewIndex + 71
                            layoutIndex = step % 128
                            return null
                        }
                        OzAction.OneShot
                    }
                    711734529 -> {
                        val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                        val shift = (if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1) - 1
                        val mask = (65450 - MotionEvent.axisFromString("")).toChar()
                        val out = arrayOfNulls<Any>(1)
                        decodeTextWithKey(shift, "", "", "", mask, out)
                        if (name != (out[0] as String).intern()) {
                            return null
                        }
                        OzAction.Blank
                    }
                    726427081 -> {
                        val seed = 15187 - Color.green(0)
                        val out = arrayOfNulls<Any>(1)
                        decodeText("", seed, out)
                        if (name != (out[0] as String).intern()) {
                            return null
                        }
                        OzAction.HeadRight
                    }
                    727471797 -> {
                        val capsMode = TextUtils.getCapsMode("", 0, 0)
                        val mask = (26220 - (ViewConfiguration.getFadingEdgeLength() shr 16)).toChar()
                        val out = arrayOfNulls<Any>(1)
                        decodeTextWithKey(capsMode, "", "", "", mask, out)
                        if (name != (out[0] as String).intern()) {
                            return null
                        }
                        OzAction.Smile
                    }
                    else -> return null
                }
            }
        }

        /** Builds a short name from [decodeKeyBytes], starting at [base] and subtracting each key byte in turn. */
        private fun decodeBytesWithKey(lengthSeed: Byte, positionSeed: Short, base: Byte, out: Array<Any?>) {
            // The first output byte is 116 minus base; each later byte subtracts the next key byte
            // from the previous one.
            var value = 116 - base
            val source = decodeKeyBytes
            // Reading starts at index positionSeed * 2 + 4 of the key bytes and moves forward one
            // byte per output byte.
            var position = positionSeed * 2 + 4
            // Output length is 1 - 3 * lengthSeed. A lengthSeed of 0 gives one byte and -1 gives
            // four, while any positive value gives a negative size and throws
            // NegativeArraySizeException.
            val length = 1 - lengthSeed * 3
            val bytes = ByteArray(length)
            val last = length - 1
            var written = 0
            var delta = 0
            run {
                // Without key bytes the first byte is position - value and no key byte is read.
                // Otherwise a one-byte result returns before any key byte is touched.
                if (source == null) {
                    delta = value
                    written = 0
                    value = position
                } else {
                    bytes[0] = value.toByte()
                    written = 1
                    if (last == 0) {
                        return@run
                    }
                    delta = source[position].toInt()
                }
                while (true) {
                    position++
                    value -= delta
                    bytes[written] = value.toByte()
                    // Stops after writing index last, so exactly length bytes are produced.
                    if (written == last) {
                        break
                    }
                    written++
                    delta = source!![position].toInt()
                }
            }
            // Each byte becomes the char with the same low eight bits.
            out[0] = String(CharArray(bytes.size) { (bytes[it].toInt() and 0xff).toChar() })
        }

        // Called first from init; it sets the key bytes used for method names and their size used
        // as a base in decodeTextWithKey.
        @JvmStatic
        fun initKey() {
            decodeKeyBytes = byteArrayOf()
            decodeKeyLength = 254
        }

        // Sets the four XOR keys used by decodeText and decodeTextWithKey; init calls this before
        // any decode so the masks are in place.
        @JvmStatic
        fun initConstants() {
            recreateKey = 1344498149142759040L
            translationKey = '\u0ec9'
            scrollAxesKey = -141954727
            layoutDirectionKey = -5525783349831274151L
        }
    }
}
