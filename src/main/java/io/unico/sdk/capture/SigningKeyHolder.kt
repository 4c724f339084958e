/*
 * Holds two nullable Boolean flags and exposes them through getters, equals, hashCode and
 * toString. The labels in toString come from decodeString. decodeString shifts each char, passes
 * it through a cipher method fetched by reflection, and can then rotate and reverse the result.
 * decodeName builds the reflective method names from the companion's byte table. Each Method is
 * cached under a fixed integer key, so each lookup runs once. The getters, equals and toString
 * update shared companion counters modulo 128, and hashCode does too when a field is null; several
 * branches depend on a counter's parity.
 */
package io.unico.sdk.capture

import android.os.Process
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import app.log.StringUtils
import java.lang.reflect.Method

/**
 * Both flags default to false but accept null, and equals and hashCode handle null as a value of
 * its own.
 */
class SigningKeyHolder (
    private val signingKeyEnabled: Boolean? = false,
    private val qualityVerificationSigningKey: Boolean? = false
) {
    /** Builds a reflective method name from the byte table; bytes map to chars one to one. **/
    private fun decodeName(posSeed: Byte, valueSeed: Byte, lengthSeed: Short, out: Array<Any?>) {
        // Start position and array size are linear in the seeds: posSeed 0 starts reading at index
        // 4, and lengthSeed 0 gives a one-byte array, so the loop stores initialOffset and returns
        // before it reads the table.
        var tablePos = 4 - posSeed * 4
        val data = tableBytes
        var initialOffset = 108 - valueSeed
        val arr = ByteArray(1 - lengthSeed * 4)
        val last = arr.size - 1
        var i = 0
        if (data == null) {
            initialOffset += tablePos
            tablePos++
        }

        while (true) {
            // Each output byte is the running sum of initialOffset and every table byte read so
            // far, cut to a byte.
            arr[i] = initialOffset.toByte()
            if (i == last) {
                out[0] = String(arr, Charsets.ISO_8859_1)
                return
            }
            i++
            initialOffset += data!![tablePos]
            tablePos++
        }
    }

    /**
     * Decodes an obfuscated string: every char is offset, then run through a cipher method
     * loaded by reflection; the cursor is advanced by another reflective method.
     **/
    private fun decodeString(shift: Int, reverse: Boolean, s: String, offset: Int, length: Int, out: Array<Any?>) {
        try {
            // cursorA and cursorB only feed each other here, so the decoded text never depends on
            // them.
            cursorA = (cursorB + 75) % 128
            val chars = s.toCharArray()
            val state = CipherState()
            var decoded = CharArray(length)
            state.index = 0
            while (true) {
                val index = state.index
                if (index >= length) break
                cursorB = (cursorA + 19) % 128
                state.lastChar = chars[index].code
                // Each char is first moved by offset and is then replaced below by the cipher
                // method's result for that char and hashSeed.
                decoded[index] = (offset + state.lastChar).toChar()
                val current = decoded[index]
                val seed = hashSeed
                val cache = ReflectionCache.cache
                val charValue = try {
                    // The Method is looked up only when this key is missing and is then stored, so
                    // later chars and later calls reuse it.
                    var method = cache.get(-636811389)
                    if (method == null) {
                        val cls = ReflectionCache.lookupClass(
                            TextUtils.indexOf("", '0', 0, 0) + 28,
                            (ViewConfiguration.getJumpTapTimeout() shr 16) + 2578,
                            (ViewConfiguration.getEdgeSlop() shr 16).toChar()
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decodeName(0, 1, 0, name)
                        method = cls.getMethod(name[0] as String, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                        cache.put(-636811389, method)
                    }
                    (method as Method).invoke(null, current.code, seed) as Char
                } catch (t: Throwable) {
                    // Rethrowing the cause unwraps the reflective wrapper, so callers see the
                    // exception raised inside the invoked method.
                    throw t.cause ?: t
                }
                decoded[index] = charValue
                // advances state.index
                try {
                    var method = cache.get(698798718)
                    if (method == null) {
                        val cls = ReflectionCache.lookupClass(
                            92 - AndroidCharacter.getMirror('0').code,
                            KeyEvent.getModifierMetaStateMask().toByte() + 1272,
                            (TextUtils.indexOf("", '0', 0, 0) + 1).toChar()
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decodeName(0, 0, 0, name)
                        method = cls.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        cache.put(698798718, method)
                    }
                    (method as Method).invoke(null, state, state)
                } catch (t: Throwable) {
                    throw t.cause ?: t
                }
            }
            // Rotates left by shift: for "abcde" with shift 2, buffer[0..1] "ab" goes to the end
            // and buffer[2..4] "cde" to the front, giving "cdeab".
            if (shift > 0) {
                cursorB = (cursorA + 107) % 128
                state.shift = shift
                val buffer = CharArray(length)
                System.arraycopy(decoded, 0, buffer, 0, length)
                System.arraycopy(buffer, 0, decoded, length - state.shift, state.shift)
                System.arraycopy(buffer, state.shift, decoded, 0, length - state.shift)
            }
            // buffer[i] takes decoded[length - 1 - i], so "abc" becomes "cba"; the loop can only
            // finish because the reflective call moves state.index forward.
            if (reverse) {
                val buffer = CharArray(length)
                state.index = 0
                while (state.index < length) {
                    buffer[state.index] = decoded[length - state.index - 1]
                    // advances state.index
                    try {
                        val cache = ReflectionCache.cache
                        // This is the same key as in the forward loop, so whichever loop runs
                        // first fills the cache for the other.
                        var method = cache.get(698798718)
                        if (method == null) {
                            val scrollFriction = ViewConfiguration.getScrollFriction()
                            val packedPosition = ExpandableListView.getPackedPositionForGroup(0)
                            val uptime = SystemClock.uptimeMillis()
                            val cls = ReflectionCache.lookupClass(
                                (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) + 43,
                                packedPosition.compareTo(0L) + 1271,
                                (1 - uptime.compareTo(0L)).toChar()
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            decodeName(0, 0, 0, name)
                            method = cls.getMethod(name[0] as String, Any::class.java, Any::class.java)
                            cache.put(698798718, method)
                        }
                        (method as Method).invoke(null, state, state)
                    } catch (t: Throwable) {
                        throw t.cause ?: t
                    }
                }
                decoded = buffer
            }
            // The result goes out through the one-slot array, the same way decodeName returns its
            // string.
            out[0] = String(decoded)
        } catch (fe: Throwable) {
            throw fe
        }
    }

    fun qualityVerificationSigningKey(): Boolean? {
        // The sum is stored into stateFlag, so the parity checked by the next caller differs from
        // the one checked here.
        val counter = guardCounter + 91
        stateFlag = counter % 128
        if (counter % 2 != 0) {
            return qualityVerificationSigningKey
        }
        throw NullPointerException()
    }

    fun signingKeyEnabled(): Boolean? {
        val flag = stateFlag
        // Both writes to guardCounter derive from the stateFlag read on entry, so the second write
        // replaces the first.
        guardCounter = (flag + 99) % 128
        val value = signingKeyEnabled
        val counter = flag + 113
        guardCounter = counter % 128
        if (counter % 2 != 0) {
            val trap = 77 / 0
        }
        return value
    }

    override fun hashCode(): Int {
        val first = signingKeyEnabled
        var secondHash = 0
        val firstHash: Int
        // A null first flag adds 0 or 1, chosen by the parity of guardCounter + 119, instead of a
        // Boolean hash.
        if (first == null) {
            val counter = guardCounter + 119
            stateFlag = counter % 128
            firstHash = if (counter % 2 == 0) 1 else 0
        } else {
            firstHash = first.hashCode()
        }
        // Example: both flags true gives 1231 * 31 + 1231 = 39392; a null second flag adds 0.
        val result = firstHash * 31
        val second = qualityVerificationSigningKey
        if (second != null) {
            secondHash = second.hashCode()
        } else {
            val counter = guardCounter + 77
            stateFlag = counter % 128
        }
        return result + secondHash
    }

    override fun equals(other: Any?): Boolean {
        val counter = stateFlag + 47
        val next = counter % 128
        guardCounter = next
        // The counters are updated before the identity check, so even comparing a holder with
        // itself changes shared state.
        if (this === other) return true
        if (other !is SigningKeyHolder) {
            stateFlag = (next + 11) % 128
            return false
        }
        // == on Boolean? compares values and treats two nulls as equal, so holders whose flags
        // match, nulls included, are equal.
        if (signingKeyEnabled == other.signingKeyEnabled) {
            return qualityVerificationSigningKey == other.qualityVerificationSigningKey
        }
        guardCounter = (stateFlag + 9) % 128
        val check = guardCounter + 89
        stateFlag = check % 128
        if (check % 2 != 0) return false
        throw NullPointerException()
    }

    override fun toString(): String {
        val builder = StringBuilder()
        val firstOut = arrayOfNulls<Any>(1)
        // Each label comes from decodeString with reverse set and is interned, so repeated calls
        // share one String instance.
        decodeString(
            (ViewConfiguration.getEdgeSlop() shr 16) + 11, true,
            "",
            243 - View.resolveSize(0, 0), 31 - ((Process.getThreadPriority(0) + 20) shr 6), firstOut
        )
        val prefixed = builder.append((firstOut[0] as String).intern()).append(signingKeyEnabled)
        val secondOut = arrayOfNulls<Any>(1)
        decodeString(
            (ViewConfiguration.getWindowTouchSlop() shr 8) + 10, true, "",
            234 - TextUtils.getTrimmedLength(""), 12 - (ViewConfiguration.getWindowTouchSlop() shr 8), secondOut
        )
        // StringUtils.appendAndBuild gets the builder (label, first flag, second label), the
        // second flag and ')', and its return value is what toString returns.
        val result = StringUtils.appendAndBuild(prefixed.append((secondOut[0] as String).intern()), qualityVerificationSigningKey, ')')
        val counter = stateFlag + 49
        guardCounter = counter % 128
        if (counter % 2 != 0) {
            val trap = 95 / 0
        }
        return result
    }

    private companion object {

        var tableBytes: ByteArray? = null
        var tableLimit: Int = 0

        /**
         * Initializers run in textual order, so this block must stay after the two declarations
         * above; placed before them, they would reset tableBytes to null and tableLimit to 0.
         */
        init {
            initTable()
        }

        private var cursorA = 0
        private var cursorB = 1
        private var guardCounter = 0
        private var stateFlag = 1

        /**
         * Passed as the second argument to every cipher call in decodeString.
         */
        var hashSeed = -1870008696

        fun initTable() {
            // An empty array rather than null, so decodeName skips its null branch.
            tableBytes = byteArrayOf()
            tableLimit = 95
        }
    }
}
