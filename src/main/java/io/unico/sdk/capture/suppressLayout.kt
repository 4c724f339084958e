/*
 * Holds an immutable prefix and suffix pair with value equality, a hash that combines both
 * strings, and a text form that wraps decoded literals around the two fields. Every method steps
 * the companion counters hintState and flagState by a constant modulo 128 and branches on the
 * parity, so all instances share these counters. decodeString builds the literal text. It shifts
 * each character, passes it through static methods found by reflection and cached in
 * ReflectionCache.methodCache, and can then rotate and reverse the result. decodeMethodName
 * supplies the names of the reflected methods.
 */
package io.unico.sdk.capture

import strings.TextJoiner
import android.graphics.Color
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import java.lang.reflect.Method

class suppressLayout(private val prefix: String, private val suffix: String) {

    override fun equals(other: Any?): Boolean {
        var SDKState = flagState
        val step = SDKState + 109
        hintState = step % 128
        // The identity check comes first, so an instance equals itself without its fields being
        // compared.
        if (this === other) {
            return true
        }
        if (other !is suppressLayout) {
            SDKState += 51
            hintState = SDKState % 128
            return false
        }
        // Both fields must match by String equality; the counter updates above do not affect the
        // result.
        return this.prefix == other.prefix && this.suffix == other.suffix
    }

    override fun hashCode(): Int {
        val prefix: Int
        val SDKFrameworkDeprecated = hintState + 67
        flagState = SDKFrameworkDeprecated % 128
        prefix = if (SDKFrameworkDeprecated % 2 != 0) {
            // In this branch the hash is prefix.hashCode() * 31 + suffix.hashCode(), so equal
            // pairs give equal hashes.
            val scaled = this.prefix.hashCode() * 31
            this.suffix.hashCode() + scaled
        } else {
            (this.prefix.hashCode() + 125) / this.suffix.hashCode()
        }
        val step = hintState + 13
        flagState = step % 128
        if (step % 2 != 0) {
            return prefix
        }
        throw ArithmeticException("/ by zero")
    }

    override fun toString(): String {
        val sb = StringBuilder()
        // '0' has no mirrored form, so getMirror returns it and the shift is 48 - 39 = 9.
        // normalizeMetaState(0) is 0, so the length is 16.
        val firstShift = AndroidCharacter.getMirror('0').code - 39
        val firstOffset = (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 102
        val firstLength = 16 - KeyEvent.normalizeMetaState(0)
        val withPrefix = sb.append(decodeString(firstShift, false, "", firstOffset, firstLength).intern())
            .append(this.prefix)
        val complexValue = TypedValue.complexToFloat(0)
        // complexToFloat(0) is 0.0f, which selects the middle branch and gives a shift of 5 - 0 =
        // 5.
        val secondShift = 5 - (if (complexValue > 0.0f) 1 else if (complexValue == 0.0f) 0 else -1)
        val secondOffset = (android.os.Process.myPid() shr 22) + 76
        val secondLength = 5 - (ViewConfiguration.getLongPressTimeout() shr 16)
        // The builder now holds the first literal and the prefix; the second literal is appended,
        // then the builder goes to TextJoiner.appendAndBuild with the suffix and ')'.
        val result = TextJoiner.appendAndBuild(
            withPrefix.append(decodeString(secondShift, false, "", secondOffset, secondLength).intern()),
            this.suffix,
            ')'
        )
        val step = flagState + 29
        hintState = step % 128
        if (step % 2 == 0) {
            return result
        }
        throw NullPointerException()
    }

    fun getPrefix(): String {
        val counter = hintState
        val step = counter + 89
        flagState = step % 128
        // The field is read between two counter steps, and the parity of the second step decides
        // whether it is returned.
        val value = this.prefix
        val nextStep = counter + 103
        flagState = nextStep % 128
        if (nextStep % 2 != 0) {
            return value
        }
        throw ArithmeticException("/ by zero")
    }

    fun getSuffix(): String {
        val counter = flagState
        val step = counter + 37
        hintState = step % 128
        val value = this.suffix
        val nextStep = counter + 91
        hintState = nextStep % 128
        if (nextStep % 2 == 0) {
            return value
        }
        throw NullPointerException()
    }

    companion object {
        /**
         * This byte table is read by decodeMethodName and is set by initStatics.
         */
        private var decodeLiteral: ByteArray? = null
        private var decodeSeed = 0

        // Rolling counters driving the obfuscated control flow
        private var decodeCounter = 0
        private var decodeParity = 1
        private var hintState = 0
        private var flagState = 1

        // Key passed to the character transform looked up at runtime
        private var installDate = -1870008830

        /**
         * This runs when the companion is first initialized, so the table and seed are set before
         * any decodeString call.
         */
        init {
            initStatics()
        }

        @JvmStatic
        fun initStatics() {
            decodeLiteral = byteArrayOf()
            decodeSeed = 21
        }

        /**
         * Decodes an encoded literal through runtime-resolved transforms, then
         * optionally rotates it by [shift] and reverses it.
         */
        private fun decodeString(shift: Int, reverse: Boolean, source: String?, offset: Int, length: Int): String {
            val chars: CharArray? = if (source != null) {
                val step = decodeCounter + 73
                decodeParity = step % 128
                source.toCharArray()
            } else {
                null
            }
            // state carries the loop index (getDrawableState), the current character
            // (iAcessoBioSelfie) and the rotation amount (setY), and it is handed to the
            // reflective advance method.
            val state = setFilterText()
            var output = CharArray(length)
            state.getDrawableState = 0
            while (state.getDrawableState < length) {
                val index = state.getDrawableState
                state.iAcessoBioSelfie = chars!![index]
                // The offset is added to the raw code before the transform; with an offset of 76,
                // a source code of 4 becomes 80.
                output[index] = (offset + state.iAcessoBioSelfie.code).toChar()
                val current = output[index]
                val key = installDate
                val cache = ReflectionCache.methodCache
                val transformed: Char
                try {
                    // The transform is looked up once under its cache key; later iterations and
                    // later calls reuse the cached Method.
                    var transform = cache.get(-636811389)
                    if (transform == null) {
                        val scrollFriction = ViewConfiguration.getScrollFriction()
                        val type = ReflectionCache.loadClass(
                            (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) + 26,
                            (ViewConfiguration.getTapTimeout() shr 16) + 2578,
                            TextUtils.indexOf("", "", 0).toChar()
                        ) as Class<*>
                        val name = decodeMethodName(0, 0, 0)
                        transform = type.getMethod(name, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                        cache.put(-636811389, transform)
                    }
                    // This is a static call that takes the character code and installDate and
                    // returns the replacement Char.
                    transformed = (transform as Method).invoke(null, current.code, key) as Char
                } catch (e: Throwable) {
                    // This unwraps the reflection wrapper so that the callee's own exception
                    // propagates; when there is no cause, the caught exception is rethrown.
                    throw e.cause ?: e
                }
                output[index] = transformed
                try {
                    // Nothing in this loop increments getDrawableState, so the loop can only end
                    // if the advance method, called with state twice, moves the index forward.
                    var advance = cache.get(698798718)
                    if (advance == null) {
                        val type = ReflectionCache.loadClass(
                            View.MeasureSpec.getSize(0) + 44,
                            ((android.os.Process.getThreadPriority(0) + 20) shr 6) + 1271,
                            (ViewConfiguration.getWindowTouchSlop() shr 8).toChar()
                        ) as Class<*>
                        val name = decodeMethodName(0, 0, 1)
                        advance = type.getMethod(name, Any::class.java, Any::class.java)
                        cache.put(698798718, advance)
                    }
                    (advance as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val step = decodeParity + 119
                decodeCounter = step % 128
            }
            // This is a left rotation by shift: the first shift characters move to the end and the
            // rest move to the front, so for a length of 5 and a shift of 2, abcde becomes cdeab.
            if (shift > 0) {
                val step = decodeParity + 57
                decodeCounter = step % 128
                state.setY = shift
                val copy = CharArray(length)
                System.arraycopy(output, 0, copy, 0, length)
                System.arraycopy(copy, 0, output, length - state.setY, state.setY)
                System.arraycopy(copy, state.setY, output, 0, length - state.setY)
            }
            // Reversal runs after rotation, so when both flags apply, the rotated text is the text
            // that gets reversed.
            if (reverse) {
                val step = decodeCounter + 3
                decodeParity = step % 128
                val reversed = CharArray(length)
                state.getDrawableState = 0
                while (state.getDrawableState < length) {
                    val index = state.getDrawableState
                    // Index i takes the character at length - i - 1; this loop also relies on the
                    // advance call to step the index.
                    reversed[index] = output[length - index - 1]
                    try {
                        val cache = ReflectionCache.methodCache
                        var advance = cache.get(698798718)
                        if (advance == null) {
                            // This uses the same cache key as the first loop, so this lookup only
                            // runs when that loop ran zero times.
                            val type = ReflectionCache.loadClass(
                                Color.blue(0) + 44,
                                1270 - TextUtils.indexOf("", '0'),
                                Color.red(0).toChar()
                            ) as Class<*>
                            val name = decodeMethodName(0, 0, 1)
                            advance = type.getMethod(name, Any::class.java, Any::class.java)
                            cache.put(698798718, advance)
                        }
                        (advance as Method).invoke(null, state, state)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                output = reversed
            }
            return String(output)
        }

        // Builds a reflective method name from the decode table
        private fun decodeMethodName(first: Short, second: Short, seed: Int): String {
            // Every call here passes first = 0 and second = 0, which gives a length of 1 and a
            // starting position of 3.
            val length = 1 - second * 4
            val table = decodeLiteral
            var value = seed + 107
            var position = 3 - first * 3
            val bytes = ByteArray(length)
            var index = -1
            val last = length - 1
            if (table == null) {
                value = position + -value
            }
            while (true) {
                index++
                position++
                bytes[index] = value.toByte()
                // With a length of 1 the method returns after the first byte, seed + 107, before
                // the table is read, so each name depends only on seed.
                if (index == last) {
                    return String(bytes, Charsets.ISO_8859_1)
                }
                // Longer names would subtract successive table bytes from a running value, one
                // byte per character.
                value += -table!![position]
            }
        }
    }
}
