/*
 * Bundles six collaborators (a Context, a FocusableRegistry, a CaptureLayout, a
 * CaptureTextProvider, a ManagedProcess and FrameSettings) and exposes them through getters, with
 * equals, hashCode and toString that cover all six fields. The getters and most other members also
 * update the companion's counters indexA and indexB, and branch on their parity. Those counters
 * are static, so a call on any instance changes what later calls on every instance see. toString
 * builds its field labels at run time through decodeText and decodeReversed, which look up helper
 * methods by reflection and cache them in ReflectionCache.methodCache under integer keys, while
 * decodeKey assembles the method names from keyBytes.
 */
package io.unico.sdk.capture

import android.content.Context
import android.graphics.Color
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.lang.reflect.Method

/**
 * All six constructor properties are private and immutable, so the getters below are the only
 * outside access to them, and equals and hashCode read them directly.
 */
class CaptureDependencies(
    private val context: Context,
    private val focusables: FocusableRegistry,
    private val captureLayout: CaptureLayout,
    private val textProvider: CaptureTextProvider,
    private val managedProcess: ManagedProcess,
    private val frameSettings: FrameSettings
) {

    /**
     * Does not read the field directly: it wraps this instance in a one-element array and passes
     * it to contextFromArgs, whose three int arguments are ignored, so the result is always this
     * instance's context unless contextFrom throws on its parity branch.
     */
    fun getContext(): Context {
        return contextFromArgs(arrayOf<Any?>(this), 145601257, -145601257, System.identityHashCode(this)) as Context
    }

    /**
     * Returns managedProcess in every case. Along the way it advances indexB from indexA + 7 and
     * then indexA from that value + 121, both reduced modulo 128, so two shared counters change on
     * each call.
     */
    fun getManagedProcess(): ManagedProcess {
        val check = indexA + 7
        val next = check % 128
        indexB = next
        val value = managedProcess
        val check2 = next + 121
        indexA = check2 % 128
        if (check2 % 2 != 0) {
            val trap = 39 / 0
            return value
        }
        return value
    }

    /**
     * Only indexB changes here, to (indexA + 55) % 128, and the parity test uses the value before
     * the modulo.
     */
    fun getTextProvider(): CaptureTextProvider {
        val check = indexA + 55
        indexB = check % 128
        val value = textProvider
        if (check % 2 == 0) {
            val trap = 38 / 0
        }
        return value
    }

    /**
     * Writes indexB twice: first from indexA + 25 and then from indexA + 43, both taken from the
     * same snapshot of indexA. Only the second write survives once the call returns.
     */
    fun getCaptureLayout(): CaptureLayout {
        var check = indexA
        val first = check + 25
        indexB = first % 128
        val value = captureLayout
        if (first % 2 == 0) {
            val trap = 38 / 0
        }
        check += 43
        indexB = check % 128
        if (check % 2 == 0) {
            val trap = 76 / 0
            return value
        }
        return value
    }

    /**
     * Both indexB writes use the indexA value read on entry, so the final indexB is (indexA + 121)
     * % 128 and the first write has no lasting effect.
     */
    fun getFocusables(): FocusableRegistry {
        val check = indexA
        indexB = (check + 5) % 128
        val value = focusables
        indexB = (check + 121) % 128
        return value
    }

    /**
     * Unlike the other getters, this one reads indexB and writes indexA. For example, with indexB
     * at 1, indexA becomes 122 and indexB becomes (122 + 33) % 128 = 27.
     */
    fun getFrameSettings(): FrameSettings {
        val check = indexB + 121
        val next = check % 128
        indexA = next
        val value = frameSettings
        indexB = (next + 33) % 128
        return value
    }

    /**
     * Compares the six fields with their own equals in declaration order and returns false at the
     * first mismatch. The counter updates on some mismatch paths do not change the result.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CaptureDependencies) return false
        if (context != other.context) {
            indexB = (indexA + 119) % 128
            return false
        }
        if (focusables != other.focusables) return false
        if (captureLayout != other.captureLayout) {
            indexB = (indexA + 85) % 128
            return false
        }
        if (textProvider != other.textProvider) return false
        if (managedProcess != other.managedProcess) {
            indexA = (indexB + 121) % 128
            return false
        }
        if (frameSettings != other.frameSettings) return false
        return true
    }

    /**
     * Folds the same six fields that equals compares with the usual multiply-by-31 scheme, so
     * instances that are equal get equal hashes. Integer overflow simply wraps.
     */
    override fun hashCode(): Int {
        indexB = (indexA + 119) % 128
        var result = context.hashCode()
        result = 31 * result + focusables.hashCode()
        result = 31 * result + captureLayout.hashCode()
        result = 31 * result + textProvider.hashCode()
        result = 31 * result + managedProcess.hashCode()
        result = 31 * result + frameSettings.hashCode()
        indexB = (indexA + 67) % 128
        return result
    }

    /**
     * Builds a string of six label and value pairs. Each label comes from decodeText or
     * decodeReversed, fed with lengths, shifts and masks computed from platform query results, and
     * the value is that field's own toString.
     */
    override fun toString(): String {
        val zoomTimeout = ViewConfiguration.getZoomControlsTimeout()
        // Subtracts the sign (-1, 0 or 1) of the zoom controls timeout from 1. The same sign
        // pattern is used below on floats, longs and doubles to nudge a constant by at most one.
        val contextShift = 1 - (if (zoomTimeout < 0L) -1 else if (zoomTimeout == 0L) 0 else 1)
        val contextMask = (ViewConfiguration.getEdgeSlop() shr 16).toChar()
        val contextOut = arrayOfNulls<Any>(1)
        decodeText(contextShift, "", "", "", contextMask, contextOut)
        // The decoder leaves its result in slot 0 of the out array. The cast assumes it stored a
        // String, and intern returns the canonical pooled copy.
        val contextLabel = (contextOut[0] as String).intern()
        val contextText = context.toString()

        val focusablesShift = 3 - (ViewConfiguration.getScrollBarFadeDuration() shr 16)
        val scrollFriction = ViewConfiguration.getScrollFriction()
        val focusablesKey = (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) + 143
        val focusablesLength = 15 - View.MeasureSpec.getMode(0)
        val focusablesOut = arrayOfNulls<Any>(1)
        decodeReversed(focusablesShift, "", focusablesKey, true, focusablesLength, focusablesOut)
        val focusablesLabel = (focusablesOut[0] as String).intern()
        val focusablesText = focusables.toString()

        val layoutShift = View.getDefaultSize(0, 0) + 1
        val layoutKey = TextUtils.indexOf("", '0') + 140
        val pointLength = PointF.length(0.0f, 0.0f)
        val layoutLength = (if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1) + 9
        val layoutOut = arrayOfNulls<Any>(1)
        decodeReversed(layoutShift, "", layoutKey, true, layoutLength, layoutOut)
        val layoutLabel = (layoutOut[0] as String).intern()
        val layoutText = captureLayout.toString()

        val textProviderShift = Drawable.resolveOpacity(0, 0)
        val textProviderMask = (65141 - KeyEvent.getDeadChar(0, 0)).toChar()
        val textProviderOut = arrayOfNulls<Any>(1)
        decodeText(textProviderShift, "", "", "", textProviderMask, textProviderOut)
        val textProviderLabel = (textProviderOut[0] as String).intern()
        val textProviderText = textProvider.toString()

        val managedProcessShift = (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 7
        val managedProcessKey = 139 - TextUtils.indexOf("", '0')
        val managedProcessLength = KeyEvent.keyCodeFromString("") + 9
        val managedProcessOut = arrayOfNulls<Any>(1)
        decodeReversed(managedProcessShift, "", managedProcessKey, false, managedProcessLength, managedProcessOut)
        val managedProcessLabel = (managedProcessOut[0] as String).intern()
        val managedProcessText = managedProcess.toString()

        val frameSettingsShift = KeyEvent.keyCodeFromString("") + 128870077
        val frameSettingsMask = (KeyEvent.getMaxKeyCode() shr 16).toChar()
        val frameSettingsOut = arrayOfNulls<Any>(1)
        decodeText(frameSettingsShift, "", "", "", frameSettingsMask, frameSettingsOut)
        val frameSettingsLabel = (frameSettingsOut[0] as String).intern()

        // The last field is concatenated as an object rather than through an explicit toString,
        // which string concatenation converts the same way. The trailing empty string adds
        // nothing.
        val result = contextLabel + contextText + focusablesLabel + focusablesText + layoutLabel + layoutText +
            textProviderLabel + textProviderText + managedProcessLabel + managedProcessText +
            frameSettingsLabel + frameSettings + ""
        indexB = (indexA + 69) % 128
        return result
    }

    companion object {
        /**
         * Stays null until the init block calls initKeyData. decodeKey reads it with a non-null
         * assertion, so any index it reads must lie inside the array.
         */
        private var keyBytes: ByteArray? = null
        private var keySeed: Int = 0

        /**
         * Companion initializers run in textual order, so this call runs before the counters and
         * key constants below are assigned their starting values.
         */
        init {
            initKeyData()
        }

        // Counters whose parity keeps the division-by-zero branches unreachable
        private var stateA: Int = 0
        private var stateB: Int = 1
        private var indexA: Int = 0
        private var indexB: Int = 1
        /**
         * These four constants are only read inside decodeText, where each is combined by XOR with
         * the same 64-bit literal before it is mixed into the output characters.
         */
        private var keyChar: Char = '\uf159'
        private var keyMask: Int = -141954727
        private var keyLong: Long = 7753500734932682711L
        private var keyExtra: Int = -1870008779

        /**
         * The three int parameters are never read; the call simply forwards args to contextFrom.
         */
        @JvmStatic
        fun contextFromArgs(args: Array<Any?>, extra1: Int, extra2: Int, extra3: Int): Any {
            return contextFrom(args)
        }

        /**
         * Expects args[0] to be a CaptureDependencies, otherwise the cast throws
         * ClassCastException. When indexA + 23 is even, mode is 91 and the method throws
         * NullPointerException instead of returning the context.
         */
        private fun contextFrom(args: Array<Any?>): Any {
            val obj = args[0] as CaptureDependencies
            val check = indexA + 23
            indexB = check % 128
            val mode = if (check % 2 == 0) 91 else 12
            val value = obj.context
            if (mode != 91) return value
            throw NullPointerException()
        }

        // Builds a reflective method name from the key bytes
        private fun decodeKey(valueSeed: Byte, indexSeed: Byte, count: Int, out: Array<Any?>) {
            // The output holds count * 3 + 1 bytes. The calls in this class pass count =
            // (indexSeed + 1) with indexSeed = -1, which gives count 0, so only one byte is
            // produced.
            val total = count * 3 + 1
            // seed is the running index into keyBytes. It is pre-incremented before each read, so
            // the first byte read is keyBytes[indexSeed + 5].
            var seed = indexSeed + 4
            var shiftStart = valueSeed + 107
            val source = keyBytes
            val buffer = ByteArray(total)
            var writeIndex: Int
            // Both branches start writing at 0. The null case only changes the starting value, and
            // any later read of the missing array through source!! would throw
            // NullPointerException.
            if (source == null) {
                shiftStart += -total
                writeIndex = 0
            } else {
                writeIndex = 0
            }
            while (true) {
                val nextWrite = writeIndex + 1
                // Each byte written is the running value truncated to 8 bits. From the second byte
                // on, that value is the previous one minus the next keyBytes entry.
                buffer[writeIndex] = shiftStart.toByte()
                if (nextWrite == total) {
                    // Uses the String(byte[], hibyte) constructor with hibyte 0, so each
                    // character's code is the unsigned value of its byte. The loop ends as soon as
                    // total bytes have been written, before any further keyBytes read.
                    out[0] = java.lang.String(buffer, 0).toString()
                    return
                }
                seed += 1
                shiftStart += -source!![seed]
                writeIndex = nextWrite
            }
        }

        /**
         * Maps each of the first len characters of source through keyValue plus two reflected
         * helpers, rotates the result left by shiftCount, and reverses it if doShift is set, then
         * stores the String in out[0]. source must have at least len characters.
         */
        private fun decodeReversed(
            shiftCount: Int,
            source: String,
            keyValue: Int,
            doShift: Boolean,
            len: Int,
            out: Array<Any?>
        ) {
            // The entry parity check reads stateA and writes stateB. On an even sum it calls
            // toCharArray only to throw NullPointerException before producing any output.
            val entryCheck = stateA + 103
            stateB = entryCheck % 128
            if (entryCheck % 2 == 0) {
                source.toCharArray()
                throw NullPointerException()
            }
            // The per-character state lives in a CipherState object. The reflected helpers take
            // that holder as their argument, so the loop index is read back from holder.index
            // rather than kept in a local.
            val packed = source.toCharArray()
            val holder = CipherState()
            // This is declared var so that the reversal step can swap in a new array as the final
            // output.
            var output = CharArray(len)
            holder.index = 0
            while (true) {
                val index = holder.index
                if (index >= len) break
                holder.current = packed[index]
                // The first stage adds keyValue to the character code. For example, with keyValue
                // 143 and a source character of code 5, the output character has code 148 before
                // the reflected helper replaces it.
                output[index] = (keyValue + holder.current.code).toChar()
                val current = output[index]
                val mask = keyExtra
                val cache = ReflectionCache.methodCache
                val mixed = try {
                    // The Method is resolved once, by loading a class through ReflectionCache and
                    // building its name with decodeKey, and then reused from the cache under this
                    // integer key on every later character.
                    var method = cache.get(-636811389)
                    if (method == null) {
                        val type = ReflectionCache.loadClass(
                            (ViewConfiguration.getDoubleTapTimeout() shr 16) + 27,
                            2578 - Color.green(0),
                            (android.os.Process.myTid() shr 22).toChar()
                        ) as Class<*>
                        val valueSeed: Byte = 0
                        val indexSeed = (valueSeed - 1).toByte()
                        val name = arrayOfNulls<Any>(1)
                        decodeKey(valueSeed, indexSeed, (indexSeed + 1).toByte().toInt(), name)
                        method = type.getMethod(
                            name[0] as String,
                            Int::class.javaPrimitiveType, Int::class.javaPrimitiveType
                        )
                        cache.put(-636811389, method)
                    }
                    (method as Method).invoke(null, current.code, mask) as Char
                } catch (e: Throwable) {
                    // Method.invoke wraps the callee's exception in InvocationTargetException, so
                    // rethrowing the cause surfaces the original error. Exceptions with no cause,
                    // such as a failed cast, are rethrown unchanged.
                    throw e.cause ?: e
                }
                // Only the reflected result is kept; the keyValue sum from the first stage serves
                // solely as that helper's input.
                output[index] = mixed
                try {
                    var method = cache.get(698798718)
                    if (method == null) {
                        val cpuTime = android.os.Process.getElapsedCpuTime()
                        val type = ReflectionCache.loadClass(
                            (if (cpuTime < 0L) -1 else if (cpuTime == 0L) 0 else 1) + 43,
                            1271 - Color.alpha(0),
                            (ViewConfiguration.getWindowTouchSlop() shr 8).toChar()
                        ) as Class<*>
                        val valueSeed = (keySeed and 5).toByte()
                        val indexSeed = (-valueSeed).toByte()
                        val name = arrayOfNulls<Any>(1)
                        decodeKey(valueSeed, indexSeed, (indexSeed + 1).toByte().toInt(), name)
                        method = type.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        cache.put(698798718, method)
                    }
                    // Advances holder.index
                    (method as Method).invoke(null, holder, holder)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // This is a left rotation by shift, which must not exceed len, or arraycopy throws.
            // For example, with len 5 and shift 2, the array abcde becomes cdeab: the first two
            // characters move to positions 3 and 4, and the remaining three move to the front.
            if (shiftCount > 0) {
                stateB = (stateA + 21) % 128
                holder.shift = shiftCount
                val copy = CharArray(len)
                System.arraycopy(output, 0, copy, 0, len)
                // Copying from a snapshot is needed because output is both the source and the
                // destination. Copying in place would overwrite characters before they are moved.
                System.arraycopy(copy, 0, output, len - holder.shift, holder.shift)
                System.arraycopy(copy, holder.shift, output, 0, len - holder.shift)
                stateB = (stateA + 43) % 128
            }
            // Reverses the array into a fresh buffer. The index is again advanced through the
            // reflected helper cached under key 698798718, which is shared with the main loop.
            if (doShift) {
                val reversed = CharArray(len)
                holder.index = 0
                while (true) {
                    val idx = holder.index
                    if (idx >= len) {
                        output = reversed
                        break
                    }
                    stateA = (stateB + 47) % 128
                    // Mirrors the positions, so index 0 takes the last character. For example,
                    // with len 3, cde becomes edc.
                    reversed[idx] = output[len - idx - 1]
                    try {
                        val cache = ReflectionCache.methodCache
                        var method = cache.get(698798718)
                        if (method == null) {
                            val jumpShift = 44 - (ViewConfiguration.getJumpTapTimeout() shr 16)
                            val metaShift = KeyEvent.getModifierMetaStateMask().toByte() + 1272
                            val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                            val type = ReflectionCache.loadClass(
                                jumpShift,
                                metaShift,
                                (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1).toChar()
                            ) as Class<*>
                            val valueSeed = (keySeed and 5).toByte()
                            val indexSeed = (-valueSeed).toByte()
                            val name = arrayOfNulls<Any>(1)
                            decodeKey(valueSeed, indexSeed, (indexSeed + 1).toByte().toInt(), name)
                            method = type.getMethod(name[0] as String, Any::class.java, Any::class.java)
                            cache.put(698798718, method)
                        }
                        (method as Method).invoke(null, holder, holder)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
            }
            // The exit parity check reads stateB and writes stateA. The result is stored in out[0]
            // on both paths, but the odd path performs the integer division by zero first.
            val text = String(output)
            val exitCheck = stateB + 95
            stateA = exitCheck % 128
            if (exitCheck % 2 != 0) {
                val trap = 49 / 0
                out[0] = text
                return
            }
            out[0] = text
        }

        /**
         * Produces one character for each character of cipherText by XOR with a keystream. That
         * keystream comes from a working copy of keyText and a table copied from tableText, both
         * updated through four reflected helpers that operate on the shared holder.
         */
        private fun decodeText(
            shift: Int,
            tableText: String,
            cipherText: String,
            keyText: String,
            mask: Char,
            out: Array<Any?>
        ) {
            // Preconditions: keyText must be non-empty because output[0] is always read, and
            // tableText needs at least three characters because tail[2] is always modified.
            // Otherwise ArrayIndexOutOfBoundsException is thrown.
            val part1: CharArray = keyText.toCharArray()
            stateB = (stateA + 75) % 128
            val sample: CharArray = cipherText.toCharArray()
            val tableCheck = stateA + 41
            stateB = tableCheck % 128
            val part2: CharArray = tableText.toCharArray()
            if (tableCheck % 2 == 0) {
                val trap = 48 / 0
            }
            val holder = CipherState()
            val output = CharArray(part1.size)
            val tail = CharArray(part2.size)
            // The loop works on copies, so the char arrays produced by toCharArray are not mutated
            // in place.
            System.arraycopy(part1, 0, output, 0, output.size)
            System.arraycopy(part2, 0, tail, 0, tail.size)
            // Only the first key character is masked, by XOR with mask. For example, a code of
            // 0x41 with a mask of 0x01 becomes 0x40.
            output[0] = (output[0].code.xor(mask.code)).toChar()
            // Only the third table entry is offset, by adding shift to its code. Char arithmetic
            // wraps at 16 bits.
            tail[2] = (tail[2].code + shift).toChar()
            val result = CharArray(sample.size)
            holder.index = 0
            // The loop runs once per cipherText character, so an empty cipherText yields an empty
            // string without calling any helper.
            while (holder.index < sample.size) {
                stateB = (stateA + 71) % 128
                val cache = ReflectionCache.methodCache
                val first: Int
                val second: Int
                try {
                    var method = cache.get(1701627852)
                    if (method == null) {
                        val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                        val packedPosition = ExpandableListView.getPackedPositionForChild(0, 0)
                        val type = ReflectionCache.loadClass(
                            (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1) + 27,
                            2011 - (if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1),
                            (33768 - TextUtils.lastIndexOf("", '0', 0, 0)).toChar()
                        ) as Class<*>
                        val indexSeed: Byte = -1
                        val name = arrayOfNulls<Any>(1)
                        decodeKey(5, indexSeed, (indexSeed + 1).toByte().toInt(), name)
                        method = type.getMethod(name[0] as String, Any::class.java)
                        cache.put(1701627852, method)
                    }
                    // first and second are table and key positions that the reflected helpers
                    // compute from the holder's state. They are later used as indices into tail
                    // and output, so they must fall inside those arrays.
                    first = (method as Method).invoke(null, holder) as Int
                    var secondMethod = cache.get(1686150497)
                    if (secondMethod == null) {
                        val childShift = ExpandableListView.getPackedPositionChild(0L) + 56
                        val cpuTime = android.os.Process.getElapsedCpuTime()
                        val type = ReflectionCache.loadClass(
                            childShift,
                            (if (cpuTime < 0L) -1 else if (cpuTime == 0L) 0 else 1) + 1091,
                            (ViewConfiguration.getScrollBarFadeDuration() shr 16).toChar()
                        ) as Class<*>
                        val valueSeed = (keySeed and 0x2d).toByte()
                        val indexSeed: Byte = -1
                        val name = arrayOfNulls<Any>(1)
                        decodeKey(valueSeed, indexSeed, (indexSeed + 1).toByte().toInt(), name)
                        secondMethod = type.getMethod(name[0] as String, Any::class.java)
                        cache.put(1686150497, secondMethod)
                    }
                    second = (secondMethod as Method).invoke(null, holder) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // The key index cycles through positions 0 to 3, so keyText needs at least four
                // characters once cipherText is longer than four. The multiplication by 32718 is
                // done on Int codes, so it cannot overflow for char inputs.
                val product = output[holder.index % 4].code * 32718
                val tableChar = tail[first]
                try {
                    var method = cache.get(1798546916)
                    if (method == null) {
                        val colorShift = Color.rgb(0, 0, 0) + 16777244
                        val nanos = SystemClock.elapsedRealtimeNanos()
                        val type = ReflectionCache.loadClass(
                            colorShift,
                            2523 - (if (nanos < 0L) -1 else if (nanos == 0L) 0 else 1),
                            ((ViewConfiguration.getJumpTapTimeout() shr 16) + 5643).toChar()
                        ) as Class<*>
                        val indexSeed: Byte = -1
                        val name = arrayOfNulls<Any>(1)
                        decodeKey(6, indexSeed, (indexSeed + 1).toByte().toInt(), name)
                        method = type.getMethod(
                            name[0] as String,
                            Any::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType
                        )
                        cache.put(1798546916, method)
                    }
                    (method as Method).invoke(null, holder, product, tableChar.code)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // This reads tail[first] again, not tail[second], so both helper calls receive the
                // same table character.
                val secondProduct = output[second].code * 32718
                val secondTableChar = tail[first]
                val mixed = try {
                    var method = cache.get(44862285)
                    if (method == null) {
                        val type = ReflectionCache.loadClass(
                            (ViewConfiguration.getWindowTouchSlop() shr 8) + 27,
                            Color.argb(0, 0, 0, 0) + 2440,
                            Drawable.resolveOpacity(0, 0).toChar()
                        ) as Class<*>
                        val valueSeed = (keyBytes!![0] - 1).toByte()
                        val indexSeed: Byte = -1
                        val name = arrayOfNulls<Any>(1)
                        decodeKey(valueSeed, indexSeed, (indexSeed + 1).toByte().toInt(), name)
                        method = type.getMethod(
                            name[0] as String,
                            Int::class.javaPrimitiveType, Int::class.javaPrimitiveType
                        )
                        cache.put(44862285, method)
                    }
                    (method as Method).invoke(null, secondProduct, secondTableChar.code) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // The mixed character is written back into the table, so later iterations see the
                // updated table.
                tail[second] = mixed
                // The key slot is overwritten with whatever nextChar the helpers left in the
                // holder, and the very next statement reads that slot as this position's keystream
                // character.
                output[second] = holder.nextChar
                val idx = holder.index
                val cipherChar = sample[idx]
                // XORs the keystream character with the cipher character and with three of the
                // companion constants, each after XOR with one shared 64-bit literal. keyMask and
                // keyChar are first narrowed to Int, and keyChar then to Char. The whole value is
                // truncated to a 16-bit Char at the end.
                result[idx] = ((output[second].code xor cipherChar.code).toLong()
                        xor (keyLong xor 0xb3507951f789f159uL.toLong())
                        xor (keyMask.toLong() xor 0xb3507951f789f159uL.toLong()).toInt().toLong()
                        xor (keyChar.code.toLong() xor 0xb3507951f789f159uL.toLong()).toInt().toChar().code.toLong())
                    .toInt().toChar()
                // The index is advanced here, after all helper calls for this position, so every
                // helper in one iteration sees the same holder.index.
                holder.index = idx + 1
            }
            // The result has exactly as many characters as cipherText, one output character per
            // input position.
            out[0] = String(result)
        }

        /**
         * Called from the companion's init block. It replaces keyBytes with an empty array and
         * sets keySeed; decodeText and decodeReversed mix keySeed into their decodeKey seeds.
         */
        @JvmStatic
        fun initKeyData() {
            // With an empty array, a decodeKey call that reads any keyBytes entry throws
            // ArrayIndexOutOfBoundsException, and decodeText's keyBytes!![0] does as well. Only
            // count-0 calls, which stop before reading the array, complete.
            keyBytes = byteArrayOf()
            keySeed = 155
        }
    }
}
