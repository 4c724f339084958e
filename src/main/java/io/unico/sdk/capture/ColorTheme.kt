/*
 * ColorTheme holds sixteen Android color resource ids used by the capture screens, each defaulting
 * to an R.color entry. The four popup-error ids are mutable and exposed as plain JVM fields
 * through @JvmField; the rest are read-only. equals and hashCode both use every id, so themes with
 * matching ids compare equal and hash alike. toString puts a label built at runtime by one of the
 * companion's two decoders before each id. The decoders find static helper methods by reflection,
 * keep them in a shared cache keyed by an int, and run them on each character.
 */
package io.unico.sdk.capture

import util.ArrayCopier
import android.graphics.ImageFormat
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.privora.acessobio_android.R
import app.log.StringUtils
import java.lang.reflect.Method
import kotlin.math.sign

/**
 * backgroundTakePictureButton2 defaults to the same resource as backgroundTakePictureButton, so a
 * theme built with defaults holds equal values in those two fields.
 */
class ColorTheme(
    val background: Int = R.color.unico_color_background,
    val silhouetteSuccess: Int = R.color.unico_color_silhouette_success,
    val silhouetteError: Int = R.color.unico_color_silhouette_error,
    val silhouetteNeutral: Int = R.color.unico_color_silhouette_neutral,
    val boxMessage: Int = R.color.unico_color_box_message,
    val textMessage: Int = R.color.unico_color_text_message,
    @JvmField var backgroundPopupError: Int = R.color.unico_color_background_popup_error,
    @JvmField var textPopupError: Int = R.color.unico_color_text_popup_error,
    @JvmField var backgroundButtonPopupError: Int = R.color.unico_color_background_button_popup_error,
    @JvmField var textButtonPopupError: Int = R.color.unico_color_text_button_popup_error,
    val backgroundTakePictureButton: Int = R.color.unico_color_background_take_picture_button,
    val iconTakePictureButton: Int = R.color.unico_color_icon_take_picture_button,
    val backgroundBottomDocument: Int = R.color.unico_color_background_bottom_document,
    val textBottomDocument: Int = R.color.unico_color_text_bottom_document,
    val backgroundTakePictureButton2: Int = R.color.unico_color_background_take_picture_button,
    val buttonCancel: Int = R.color.unico_color_button_cancel
) {

    /**
     * Labels and ids are appended in declaration order. Each label is interned, so equal label
     * strings share one instance. Each decodeKeyed key adds a constant to or subtracts it from the
     * result of a platform call, and that sum is fed straight into the decoder.
     */
    override fun toString(): String {
        val builder = StringBuilder()
            .append(decodeTable("", intArrayOf(), true).intern()).append(background)
            .append(decodeKeyed("", 51659 - (ViewConfiguration.getTapTimeout() shr 16)).intern())
            .append(silhouetteSuccess)
            .append(decodeTable("", intArrayOf(), true).intern()).append(silhouetteError)
            .append(decodeTable("", intArrayOf(), true).intern()).append(silhouetteNeutral)
            .append(decodeKeyed("", ExpandableListView.getPackedPositionType(0L) + 5381).intern())
            .append(boxMessage)
            .append(decodeTable("", intArrayOf(), false).intern()).append(textMessage)
            .append(decodeTable("", intArrayOf(), false).intern()).append(backgroundPopupError)
            .append(decodeKeyed("", 64709 - Drawable.resolveOpacity(0, 0)).intern()).append(textPopupError)
            .append(decodeKeyed("", View.getDefaultSize(0, 0) + 60953).intern())
            .append(backgroundButtonPopupError)
            .append(decodeTable("", intArrayOf(), true).intern()).append(textButtonPopupError)
            .append(decodeKeyed("", TextUtils.getCapsMode("", 0, 0) + 14657).intern())
            .append(backgroundTakePictureButton)
            .append(decodeKeyed("", 41258 - SystemClock.elapsedRealtimeNanos().sign).intern())
            .append(iconTakePictureButton)
            .append(decodeKeyed("", (android.os.Process.myTid() shr 22) + 50539).intern())
            .append(backgroundBottomDocument)
            .append(decodeKeyed("", TextUtils.indexOf("", '0') + 63068).intern())
            .append(textBottomDocument)
            .append(decodeTable("", intArrayOf(), true).intern()).append(backgroundTakePictureButton2)
            .append(decodeKeyed("", SystemClock.uptimeMillis().sign + 64950).intern())
        // StringUtils.appendAndBuild receives the builder, the last id and a closing parenthesis,
        // and returns the finished string.
        return StringUtils.appendAndBuild(builder, buttonCancel, ')')
    }

    /**
     * An identity match returns at once. A Kotlin class is final by default, so the type check
     * admits only ColorTheme instances before the sixteen ids are compared.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ColorTheme) return false
        return background == other.background &&
                silhouetteSuccess == other.silhouetteSuccess &&
                silhouetteError == other.silhouetteError &&
                silhouetteNeutral == other.silhouetteNeutral &&
                boxMessage == other.boxMessage &&
                textMessage == other.textMessage &&
                backgroundPopupError == other.backgroundPopupError &&
                textPopupError == other.textPopupError &&
                backgroundButtonPopupError == other.backgroundButtonPopupError &&
                textButtonPopupError == other.textButtonPopupError &&
                backgroundTakePictureButton == other.backgroundTakePictureButton &&
                iconTakePictureButton == other.iconTakePictureButton &&
                backgroundBottomDocument == other.backgroundBottomDocument &&
                textBottomDocument == other.textBottomDocument &&
                backgroundTakePictureButton2 == other.backgroundTakePictureButton2 &&
                buttonCancel == other.buttonCancel
    }

    /**
     * Each step multiplies the running value by 31 and adds the next id, in the same field order
     * that equals uses. For example, background 1 and silhouetteSuccess 2 give 1*31+2 = 33 after
     * two steps. Int overflow wraps silently, which does no harm to a hash.
     */
    override fun hashCode(): Int {
        var _hashCode = background
        _hashCode = _hashCode * 31 + silhouetteSuccess
        _hashCode = _hashCode * 31 + silhouetteError
        _hashCode = _hashCode * 31 + silhouetteNeutral
        _hashCode = _hashCode * 31 + boxMessage
        _hashCode = _hashCode * 31 + textMessage
        _hashCode = _hashCode * 31 + backgroundPopupError
        _hashCode = _hashCode * 31 + textPopupError
        _hashCode = _hashCode * 31 + backgroundButtonPopupError
        _hashCode = _hashCode * 31 + textButtonPopupError
        _hashCode = _hashCode * 31 + backgroundTakePictureButton
        _hashCode = _hashCode * 31 + iconTakePictureButton
        _hashCode = _hashCode * 31 + backgroundBottomDocument
        _hashCode = _hashCode * 31 + textBottomDocument
        _hashCode = _hashCode * 31 + backgroundTakePictureButton2
        _hashCode = _hashCode * 31 + buttonCancel
        return _hashCode
    }

    /**
     * NAME_BYTES is the step table read by methodName, and CHAR_TABLE is the source alphabet for
     * decodeTable. NAME_SEED and LONG_KEY feed the helper names and the XOR mask.
     */
    private companion object {
        private val NAME_BYTES = byteArrayOf()
        private const val NAME_SEED = 118
        private val CHAR_TABLE = charArrayOf()
        private const val LONG_KEY = 6402990770252553666L

        // Looks up a reflected helper once, caches it and calls it, unwrapping the invocation error.
        private fun invokeCached(key: Int, args: Array<Any?>, lookup: () -> Method): Any? {
            // Lookup and invoke failures both go to the same catch. For an
            // InvocationTargetException the helper's own exception is rethrown; a Throwable with
            // no cause is rethrown unchanged.
            try {
                val cache = ReflectionCache.methodCache
                var method = cache[key]
                // lookup runs only on a cache miss. Later calls with the same key reuse the stored
                // Method and never check it against the lambda, so each key must always stand for
                // one method signature.
                if (method == null) {
                    method = lookup()
                    cache[key] = method
                }
                // The receiver is null, so every cached helper must be static.
                return (method as Method).invoke(null, *args)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }

        // Builds a helper method name from a seed and the step table.
        private fun methodName(seed: Int, offset: Byte, length: Short): String {
            // The first character code is 121 - seed. Each later code adds the next NAME_BYTES
            // step, starting at position offset*3+4. When length is 0, size is 1, so the loop
            // stores the starting value and returns before it reads any step.
            var value = 121 - seed
            val steps = NAME_BYTES
            val size = 1 - length * 2
            var position = offset * 3 + 4
            val bytes = ByteArray(size)
            val last = size - 1
            var index = 0
            while (true) {
                bytes[index] = value.toByte()
                if (index == last) {
                    // Masking with 0xff maps a negative byte back to a char code from 128 to 255.
                    return String(CharArray(size) { (bytes[it].toInt() and 0xff).toChar() })
                }
                value += steps[position]
                position++
                index++
            }
        }

        // Decodes a string from a slice of the character table, optionally chained, rotated, reversed and shifted.
        private fun decodeTable(text: String?, params: IntArray, reverse: Boolean): String {
            val bytes = if (text != null) (text as java.lang.String).getBytes("") else null
            val cursor = CipherState()
            // params layout: slice start, slice length, shift amount and rotation count, in that
            // order.
            val offset = params[0]
            val length = params[1]
            val shift = params[2]
            val rotation = params[3]
            var table = CHAR_TABLE
            val mapped = CharArray(table.size)
            // Every table character goes through the same helper under key 192865687, so the
            // reflective lookup runs once per cache lifetime.
            for (i in table.indices) {
                mapped[i] = invokeCached(192865687, arrayOf<Any?>(table[i].code)) {
                    val group = ExpandableListView.getPackedPositionForGroup(0)
                    (ReflectionCache.resolve(
                        (ViewConfiguration.getWindowTouchSlop() shr 8) + 28,
                        2761 - ImageFormat.getBitsPerPixel(0),
                        group.sign.toChar()
                    ) as Class<*>).getMethod(methodName(1, 0, 0), Int::class.javaPrimitiveType)
                } as Char
            }
            table = mapped
            var chars = CharArray(length)
            // Only the slice from offset to offset+length of the mapped table is decoded.
            System.arraycopy(table, offset, chars, 0, length)
            if (bytes != null) {
                val decoded = CharArray(length)
                var previous = '\u0000'
                cursor.index = 0
                // The byte at each position picks the helper: a value of 1 selects one helper and
                // any other value selects the other. Both helpers receive the current character
                // and the previously decoded one, so each output character depends on the one
                // before it.
                while (cursor.index < length) {
                    val index = cursor.index
                    decoded[index] = if (bytes[index].toInt() == 1) {
                        invokeCached(-906496827, arrayOf<Any?>(chars[index].code, previous.code)) {
                            (ReflectionCache.resolve(
                                52 - TextUtils.indexOf("", '0', 0, 0),
                                2387 - (ViewConfiguration.getScrollBarFadeDuration() shr 16),
                                (38561 - (KeyEvent.getMaxKeyCode() shr 16)).toChar()
                            ) as Class<*>).getMethod(
                                methodName(0, 0, 0),
                                Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType
                            )
                        } as Char
                    } else {
                        invokeCached(1875659467, arrayOf<Any?>(chars[index].code, previous.code)) {
                            val seed = (NAME_SEED and 0xb).toByte()
                            val nameOffset = (seed - 2).toByte()
                            (ReflectionCache.resolve(
                                SystemClock.elapsedRealtime().sign + 28,
                                (ViewConfiguration.getFadingEdgeLength() shr 16) + 3113,
                                (TextUtils.indexOf("", "", 0) + 26766).toChar()
                            ) as Class<*>).getMethod(
                                methodName(seed.toInt(), nameOffset, nameOffset.toShort()),
                                Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType
                            )
                        } as Char
                    }
                    // previous has to be updated before the cursor moves. The loop advances only
                    // through the helper that is given the cursor twice, and it ends only if that
                    // call increases cursor.index.
                    previous = decoded[cursor.index]
                    invokeCached(266633811, arrayOf<Any?>(cursor, cursor)) {
                        (ReflectionCache.resolve(
                            27 - android.os.Process.getGidForName(""),
                            2095 - (ViewConfiguration.getMaximumFlingVelocity() shr 16),
                            (1 - SystemClock.uptimeMillis().sign).toChar()
                        ) as Class<*>).getMethod(methodName(56, 0, 0), Any::class.java, Any::class.java)
                    }
                }
                chars = decoded
            }
            if (rotation > 0) {
                val rotated = CharArray(length)
                ArrayCopier.rotate(
                    chars, 0, rotated, 0, length, length, rotation, rotated, 0, chars, rotation, rotated,
                    rotation, chars, 0
                )
            }
            // The reversal copies from the back. With length 3, position 0 takes chars[2] and
            // position 2 takes chars[0].
            if (reverse) {
                val reversed = CharArray(length)
                cursor.index = 0
                while (cursor.index < length) {
                    reversed[cursor.index] = chars[length - cursor.index - 1]
                    cursor.index++
                }
                chars = reversed
            }
            // Subtracting an Int from a Char gives a Char, so a shift of 2 turns code 70 into 68.
            // The shift is skipped when it is zero or negative.
            if (shift > 0) {
                cursor.index = 0
                while (cursor.index < length) {
                    chars[cursor.index] = chars[cursor.index] - shift
                    cursor.index++
                }
            }
            return String(chars)
        }

        // Decodes a string whose characters are mapped through reflected helpers and a long key.
        private fun decodeKeyed(text: String, key: Int): String {
            // state carries the key and the index between the helper calls. The first pass turns
            // each character into a Long, and the second pass turns each Long back into a
            // character.
            val chars = text.toCharArray()
            val state = CipherState()
            state.key = key
            val length = chars.size
            val values = LongArray(length)
            state.index = 0
            while (state.index < chars.size) {
                val index = state.index
                // The helper gets the character code and the same state object twice, and it
                // returns a Long.
                val value = invokeCached(-1189392097, arrayOf<Any?>(chars[index].code, state, state)) {
                    val seed = (NAME_SEED and 0xbf).toByte()
                    val nameOffset: Byte = 0
                    (ReflectionCache.resolve(
                        27 - (ViewConfiguration.getKeyRepeatDelay() shr 16),
                        2633 - KeyEvent.keyCodeFromString(""),
                        TextUtils.getOffsetBefore("", 0).toChar()
                    ) as Class<*>).getMethod(
                        methodName(seed.toInt(), nameOffset, nameOffset.toShort()),
                        Int::class.javaPrimitiveType,
                        Any::class.java,
                        Any::class.java
                    )
                } as Long
                // Both sides of the inner XOR are constants, so every value is XORed with the same
                // fixed mask.
                values[index] = value xor (LONG_KEY xor 0xb1197bfa120771aaUL.toLong())
                // Key -731638236 names the helper that advances state.index. This pass ends only
                // if that call moves the index forward.
                invokeCached(-731638236, arrayOf<Any?>(state, state)) {
                    (ReflectionCache.resolve(
                        46 - (ViewConfiguration.getKeyRepeatTimeout() shr 16),
                        Drawable.resolveOpacity(0, 0) + 2716,
                        (SystemClock.elapsedRealtime().sign + 45116).toChar()
                    ) as Class<*>).getMethod(methodName(53, 0, 0), Any::class.java, Any::class.java)
                }
            }
            val decoded = CharArray(length)
            // The index is reset so the second pass starts again at position 0 and uses the same
            // advance helper.
            state.index = 0
            while (state.index < chars.size) {
                val index = state.index
                // toInt followed by toChar keeps only the low 16 bits. For example, 65601
                // (0x10041) becomes char code 65.
                decoded[index] = values[index].toInt().toChar()
                invokeCached(-731638236, arrayOf<Any?>(state, state)) {
                    (ReflectionCache.resolve(
                        View.MeasureSpec.makeMeasureSpec(0, 0) + 46,
                        android.os.Process.getElapsedCpuTime().sign + 2715,
                        (45117 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24)).toChar()
                    ) as Class<*>).getMethod(methodName(53, 0, 0), Any::class.java, Any::class.java)
                }
            }
            return String(decoded)
        }
    }
}
