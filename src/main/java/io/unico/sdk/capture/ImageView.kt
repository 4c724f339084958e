/*
 * ImageView resolves a caller's name through the wrapped getAutoSizeMaxTextSize. The name is
 * turned into bytes by EncodedString, read as text with TextCharsets.DEFAULT, and passed to setX
 * together with a key string built by decodeChars. The companion holds the static state that
 * decodeChars and unpackLiteral read, so its init block must run init0 and dispatchDisplayHint
 * before the first decodeChars call, which fills the dispatchDisplayHint field. decodeChars maps
 * each input element through a character table and subtracts a value returned by a reflected
 * method. Reflected methods are kept in ReflectionCache.methodCache under fixed integer keys and
 * reused after the first lookup.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.graphics.PointF
import android.media.AudioTrack
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import encoding.EncodedString
import encoding.TextCharsets
import java.lang.reflect.Method

/**
 * Holds only the object whose setX performs the lookup; every other value it uses is static state
 * in the companion.
 */
class ImageView(
    private val iAcessoBioSelfie: getAutoSizeMaxTextSize
) {

    /**
     * Returns what setX gives for the decoded name, or an empty string when setX returns null; the
     * key is interned, so equal keys share one String instance.
     */
    fun iAcessoBioSelfie(name: String): String {
        var result = ""
        // The offset is 127 less the trimmed length of an empty literal; decodeChars adds it to
        // each input byte to index its character table.
        val offset = 127 - TextUtils.getTrimmedLength("")
        val decoded = arrayOfNulls<Any>(1)
        // With keys and chars null and flagA set during class init, decodeChars takes its bytes
        // branch and writes the key into decoded[0].
        decodeChars(null, offset, null, "", decoded)
        val key = (decoded[0] as String).intern()
        val lib = iAcessoBioSelfie.setX(key, String(EncodedString(name).decodedBytes(), TextCharsets.DEFAULT))

        if (lib == null) {
            // setMaxEms is assigned only in init, where it becomes 1, so nullCheck is 32, which is
            // even: a null lookup does not throw here, and result stays empty.
            val nullCheck = setMaxEms + 31
            deleteDatabase = nullCheck % 128
            if (nullCheck % 2 != 0) {
                throw NullPointerException()
            }
        } else {
            result = lib
        }
        // returnCheck is 1 + 125 = 126, which is even, so the method returns result instead of
        // reaching the throw below.
        val returnCheck = setMaxEms + 125
        deleteDatabase = returnCheck % 128
        if (returnCheck % 2 == 0) {
            return result
        }
        throw NullPointerException()
    }

    /**
     * Static state shared by every ImageView: decodeChars reads decodeTable, keySeed, flagA and
     * flagB, and unpackLiteral reads encodedPayload, so all of these must be set before either
     * method runs.
     */
    companion object setY {
        private var encodedPayload: ByteArray? = null
        private var payloadSeed: Int = 0
        private var decodeTable: CharArray? = null
        private var flagA: Boolean = false
        private var keySeed: Int = 0
        private var flagB: Boolean = false
        /**
         * counterA drives the parity test in the table-copy loop of decodeChars; counterB is
         * written from it and read back by the keys and chars branches.
         */
        private var counterA: Int = 0
        private var counterB: Int = 0
        private var deleteDatabase: Int = 0
        /**
         * Read by the parity checks in iAcessoBioSelfie and assigned only in init.
         */
        private var setMaxEms: Int = 0

        /**
         * Holds the string that decodeChars produces during class init; it is empty until the init
         * block has run.
         */
        @Deprecated("")
        @JvmField
        var dispatchDisplayHint: String = ""

        /**
         * Order matters: init0 and dispatchDisplayHint() supply encodedPayload, decodeTable,
         * keySeed and the flags that decodeChars reads, so they run before the decode that fills
         * dispatchDisplayHint.
         */
        init {
            init0()
            counterA = 0
            counterB = 1
            deleteDatabase = 0
            setMaxEms = 1
            dispatchDisplayHint()
            val offset = 126 - KeyEvent.getModifierMetaStateMask().toByte()
            val decoded = arrayOfNulls<Any>(1)
            decodeChars(null, offset, null, "", decoded)
            dispatchDisplayHint = (decoded[0] as String).intern()
            // With setMaxEms at 1, this stores 122.
            deleteDatabase = (setMaxEms + 121) % 128
        }

        /**
         * Once this runs, both flags are true, so decodeChars takes its bytes branch. decodeChars
         * also gets an empty character table and a fixed keySeed, which is the argument of the
         * reflected Int method whose result is subtracted from each decoded character.
         */
        @JvmStatic
        fun dispatchDisplayHint() {
            flagB = true
            flagA = true
            decodeTable = charArrayOf()
            keySeed = 224900888
        }

        /**
         * Builds a single-character method name from [encodedPayload] into out[0].
         */
        private fun unpackLiteral(lengthSeed: Int, startValue: Int, startIndex: Byte, out: Array<Any?>) {
            var position = startIndex + 4
            val bs: ByteArray? = encodedPayload
            var value = startValue + 109
            // A lengthSeed of 0 gives length 1, so the loop writes startValue + 109 as the only
            // byte and returns before reading encodedPayload; callers pass startValue 0, 1 and 2
            // to get three different one-character names.
            val length = 1 - lengthSeed * 2
            val bs0 = ByteArray(length)
            var index: Int
            if (bs == null) {
                value += -position
                index = 0
            } else {
                index = 0
            }
            while (true) {
                bs0[index] = value.toByte()
                index++
                position++
                if (index == length) {
                    out[0] = String(bs0, Charsets.ISO_8859_1)
                    return
                }
                // For lengths above 1, each further byte is the previous one minus the next
                // payload byte, read from startIndex + 5 onward.
                value += -bs!![position]
            }
        }

        /**
         * Decodes an obfuscated string from [keys], [chars] or [bytes] into out[0].
         */
        private fun decodeChars(
            keys: IntArray?,
            offset: Int,
            chars: String?,
            bytes: String?,
            out: Array<Any?>
        ) {
            // Only the branch selected below uses its input; the other inputs may be null and are
            // dereferenced with !! only inside their own branch.
            val bs: ByteArray? = if (bytes != null) (bytes as java.lang.String).getBytes("") else null
            val cs: CharArray? = chars?.toCharArray()
            // mode carries the loop state for the bytes and chars branches: setX holds the length
            // and setY the current index, and mode is handed to a reflected method on each step.
            val mode = setIndeterminateTintBlendMode()
            var table: CharArray? = decodeTable
            // The table is remapped into a fresh copy on every call, so decodeTable itself is
            // never changed; an empty table skips the loop.
            if (table != null) {
                val length = table.size
                val tableCopy = CharArray(length)
                var index = 0
                while (index < length) {
                    // The branch depends on the parity of counterA + 41. With counterA at its
                    // initial 0 this is 41, which is odd, so the else branch runs and advances
                    // index by one.
                    val step = counterA + 41
                    counterB = step % 128
                    if (step % 2 == 0) {
                        val c = table[index]
                        val charValue: Char
                        try {
                            val args = arrayOf<Any?>(c.code)
                            // The Int-to-Char method is resolved once and cached under 1989253885;
                            // both branches use that key, so whichever runs first fills the cache.
                            val methodCache = ReflectionCache.methodCache
                            var method = methodCache.get(1989253885)
                            if (method == null) {
                                // PointF.length(0, 0) and Color.red(0) are both 0, and indexOf on
                                // an empty string is -1, so loadClass receives 27, 2440 and char
                                // 0.
                                val pointLength = PointF.length(0.0f, 0.0f)
                                val type = ReflectionCache.loadClass(
                                    27 - Color.red(0),
                                    2440 - (if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1),
                                    (-1 - TextUtils.indexOf("", '0')).toChar()
                                ) as Class<*>
                                val name = arrayOfNulls<Any>(1)
                                unpackLiteral(0, 0, (-1).toByte(), name)
                                method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                                methodCache.put(1989253885, method)
                            }
                            charValue = (method as Method).invoke(null, *args) as Char
                        } catch (e: Throwable) {
                            // Reflection errors are unwrapped to their cause, so callers see the
                            // invoked method's own exception rather than
                            // InvocationTargetException.
                            throw e.cause ?: e
                        }
                        tableCopy[index] = charValue
                        index = index shr 1
                    } else {
                        val c = table[index]
                        val charValue: Char
                        try {
                            val args = arrayOf<Any?>(c.code)
                            val methodCache = ReflectionCache.methodCache
                            var method = methodCache.get(1989253885)
                            if (method == null) {
                                // These platform values reduce to the same 27, 2440 and char 0 as
                                // the other branch, as long as elapsedRealtime is positive and the
                                // fling velocity is below 65536.
                                val first = View.MeasureSpec.getMode(0) + 27
                                val second = 2440 - (ViewConfiguration.getMinimumFlingVelocity() shr 16)
                                val elapsedRealtime = SystemClock.elapsedRealtime()
                                val type = ReflectionCache.loadClass(
                                    first,
                                    second,
                                    (1 - (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1)).toChar()
                                ) as Class<*>
                                val name = arrayOfNulls<Any>(1)
                                unpackLiteral(0, 0, (-1).toByte(), name)
                                method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                                methodCache.put(1989253885, method)
                            }
                            charValue = (method as Method).invoke(null, *args) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        tableCopy[index] = charValue
                        index++
                    }
                }
                table = tableCopy
            }

            // n1 is the reflected Int method applied to keySeed; it is computed once per call and
            // subtracted from every output character.
            val seed = keySeed
            val n1: Int
            try {
                val args = arrayOf<Any?>(seed)
                val methodCache = ReflectionCache.methodCache
                var method = methodCache.get(2121126195)
                if (method == null) {
                    val maxVolume = AudioTrack.getMaxVolume()
                    val type = ReflectionCache.loadClass(
                        60 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1),
                        KeyEvent.getModifierMetaStateMask().toByte() + 1723,
                        (ViewConfiguration.getScrollDefaultDelay() shr 16).toChar()
                    ) as Class<*>
                    val name = arrayOfNulls<Any>(1)
                    unpackLiteral(0, 1, (-1).toByte(), name)
                    method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                    methodCache.put(2121126195, method)
                }
                n1 = (method as Method).invoke(null, *args) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }

            // This branch returns, so the keys and chars branches run only while flagA is false.
            if (flagA) {
                counterB = (counterA + 15) % 128
                // The input is read back to front: for 3 bytes, cs2[0] comes from bs[2] and cs2[2]
                // from bs[0]. Each byte plus offset must be a valid index into table, or the
                // access throws.
                mode.setX = bs!!.size
                val cs2 = CharArray(mode.setX)
                mode.setY = 0
                while (true) {
                    val index = mode.setY
                    val end = mode.setX
                    if (index >= end) {
                        out[0] = String(cs2)
                        return
                    }
                    cs2[index] = table!![bs[end - 1 - index] + offset] - n1
                    try {
                        // Nothing else in this loop changes mode.setY, so the loop advances and
                        // ends only through what this reflected call does with mode.
                        val args = arrayOf<Any?>(mode, mode)
                        val methodCache = ReflectionCache.methodCache
                        var method = methodCache.get(-511316555)
                        if (method == null) {
                            val maxVolume = AudioTrack.getMaxVolume()
                            val type = ReflectionCache.loadClass(
                                (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 33,
                                (ViewConfiguration.getTapTimeout() shr 16) + 2818,
                                (ViewConfiguration.getLongPressTimeout() shr 16).toChar()
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            unpackLiteral(0, 2, (-1).toByte(), name)
                            method = type.getMethod(name[0] as String, Any::class.java, Any::class.java)
                            methodCache.put(-511316555, method)
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
            }

            // Runs when flagA and flagB are both false; it keeps its index in a local variable and
            // subtracts offset from each key instead of adding it.
            if (!flagB) {
                mode.setX = keys!!.size
                val cs2 = CharArray(mode.setX)
                var index = 0
                while (true) {
                    mode.setY = index
                    index = mode.setY
                    val end = mode.setX
                    if (index >= end) {
                        break
                    }
                    cs2[index] = table!![keys[end - 1 - index] - offset] - n1
                    index++
                }
                val decoded = String(cs2)
                counterA = (counterB + 67) % 128
                out[0] = decoded
                return
            }

            // Runs when flagA is false and flagB is true; each char code minus offset indexes the
            // table, again reading the input back to front.
            counterA = (counterB + 17) % 128
            mode.setX = cs!!.size
            val cs2 = CharArray(mode.setX)
            mode.setY = 0
            while (true) {
                val index = mode.setY
                val end = mode.setX
                if (index >= end) {
                    out[0] = String(cs2)
                    return
                }
                cs2[index] = table!![cs[end - 1 - index].code - offset] - n1
                try {
                    // As in the bytes branch, only this reflected call can move mode.setY forward.
                    val args = arrayOf<Any?>(mode, mode)
                    val methodCache = ReflectionCache.methodCache
                    var method = methodCache.get(-511316555)
                    if (method == null) {
                        // getOffsetBefore at 0, Color.alpha(0) and the sign of a positive global
                        // action key timeout fold into the same 34, 2818 and char 0 that the bytes
                        // branch builds from a maximum volume of 1.
                        val first = TextUtils.getOffsetBefore("", 0) + 34
                        val second = Color.alpha(0) + 2818
                        val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                        val type = ReflectionCache.loadClass(
                            first,
                            second,
                            (1 - (if (globalActionKeyTimeout < 0L) -1 else if (globalActionKeyTimeout == 0L) 0 else 1)).toChar()
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        unpackLiteral(0, 2, (-1).toByte(), name)
                        method = type.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        methodCache.put(-511316555, method)
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
        }

        /**
         * Gives unpackLiteral a non-null empty payload, so its one-character names skip the null
         * adjustment.
         */
        @JvmStatic
        fun init0() {
            encodedPayload = byteArrayOf()
            payloadSeed = 34
        }
    }
}
