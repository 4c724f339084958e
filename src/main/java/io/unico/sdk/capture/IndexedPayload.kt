/*
 * Holds an index, a label and an arbitrary payload, with equality and hashing over all three
 * fields. Its text form is built from three literals that decode turns into tags at run time.
 * decode asks a reflectively resolved helper for one keystream value per character, and advance
 * moves the shared CipherState on after each one. Both helpers are looked up once and then kept in
 * ReflectionCache.methodCache under fixed ids.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.ExpandableListView
import java.lang.reflect.Method

class IndexedPayload(
    val index: Int,
    val label: String,
    val payload: Any?
) {
    private companion object {
        private const val CIPHER_SEED = 336295682387460403L

        private val nameTable: ByteArray? = byteArrayOf()

        // Rebuilds the name of a reflectively resolved helper method.
        private fun methodName(
            offset: Int,
            extra: Int,
            seed: Short,
            output: Array<Any?>
        ) {
            val table = nameTable
            // Each unit of offset moves the start three bytes back, and each unit of extra shrinks
            // the result by four bytes; with offset and extra both 0, size is 1 and last is 0.
            var position = 3 - offset * 3
            val size = 1 - extra * 4
            var value = seed + 67
            val result = ByteArray(size)
            var index = -1
            val last = size - 1

            if (table == null) {
                value = position + last
            }

            while (true) {
                index++
                result[index] = value.toByte()

                // With a one-byte result the loop returns on its first pass, before any table
                // entry is read.
                if (index == last) {
                    output[0] = String(result, Charsets.ISO_8859_1)
                    return
                }

                position++
                value += table!![position]
            }
        }

        // Moves the cipher cursor forward through a reflectively resolved helper.
        private fun advance(state: CipherState) {
            try {
                // The helper is resolved only on the first call; later calls reuse the Method
                // stored under this id.
                var method = ReflectionCache.methodCache[-731638236]
                if (method == null) {
                    val owner = ReflectionCache.resolveClass(
                        46 - (KeyEvent.getMaxKeyCode() shr 16),
                        2716 - TextUtils.getTrimmedLength(""),
                        (45117 - TextUtils.indexOf("", "")).toChar()
                    ) as Class<*>
                    val name = arrayOfNulls<Any>(1)
                    methodName(0, 0, 1, name)
                    // The helper is looked up as a public method with two Object parameters and is
                    // invoked with a null receiver, so it must be static.
                    method = owner.getMethod(name[0] as String, Any::class.java, Any::class.java)
                    ReflectionCache.methodCache[-731638236] = method
                }
                (method as Method).invoke(null, state, state)
            } catch (e: Throwable) {
                // Reflection wraps the helper's own exceptions, so the cause is rethrown when
                // present to surface the original failure.
                throw e.cause ?: e
            }
        }

        // Decodes a protected string literal; the keystream comes from a
        // reflectively resolved helper cached by id.
        private fun decode(
            encoded: String,
            key: Int,
            output: Array<Any?>
        ) {
            val chars = encoded.toCharArray()
            val state = CipherState()

            state.key = key

            val length = chars.size
            val keystream = LongArray(length)

            state.position = 0

            // This loop never moves the cursor itself and ends only because advance moves
            // state.position forward.
            while (state.position < chars.size) {
                val position = state.position

                val value = try {
                    var method = ReflectionCache.methodCache[-1189392097]
                    if (method == null) {
                        // The lookup arguments come from platform calls on fixed inputs; for
                        // example, Color.rgb(0, 0, 0) is -16777216 as an Int, so adding 16777216
                        // gives a char argument of 0.
                        val owner = ReflectionCache.resolveClass(
                            27 - KeyEvent.normalizeMetaState(0),
                            View.resolveSize(0, 0) + 2633,
                            (Color.rgb(0, 0, 0) + 16777216).toChar()
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        methodName(0, 0, 0, name)
                        method = owner.getMethod(
                            name[0] as String,
                            Int::class.javaPrimitiveType,
                            Any::class.java,
                            Any::class.java
                        )
                        ReflectionCache.methodCache[-1189392097] = method
                    }
                    (method as Method).invoke(null, chars[position].code, state, state) as Long
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }

                // Each helper value is masked with a fixed constant before it is stored.
                keystream[position] = value xor (CIPHER_SEED xor -0x4ee68405edf88e56L)
                advance(state)
            }

            val decoded = CharArray(length)

            // The cursor is reset so that the second pass walks the same positions from the start.
            state.position = 0

            while (state.position < chars.size) {
                val position = state.position
                // Only the low 16 bits of each keystream value survive the Int-then-Char
                // conversion.
                decoded[position] = keystream[position].toInt().toChar()
                advance(state)
            }

            output[0] = String(decoded)
        }
    }

    override fun hashCode(): Int {
        // Result is (label hash + index * 31) * 31 + payload hash, with a null payload counting as
        // 0; for index 2, label hash 5 and a null payload this gives (5 + 62) * 31 = 2077.
        var result = index
        result = (label.hashCode() + result * 31) * 31

        result += payload?.hashCode() ?: 0

        return result
    }

    /**
     * Equal only to another IndexedPayload with the same index, label and payload, the same fields
     * hashCode uses, so equal objects hash alike.
     */
    override fun equals(
        other: Any?
    ): Boolean {

        if (
            this === other
        ) {
            return true
        }

        if (
            other !is IndexedPayload
        ) {
            return false
        }

        if (
            index !=
            other.index
        ) {
            return false
        }

        return !(
                label != other.label
                        ||
                        payload != other.payload
                )
    }

    override fun toString(): String {
        val arr = arrayOfNulls<Any?>(1)

        decode(
            encoded = "",
            key = 2266 - ExpandableListView.getPackedPositionChild(0L),
            output = arr
        )

        // Interning makes each decoded tag share one pooled instance with any equal string.
        val openTag = (arr[0] as String).intern()

        // myPid() shr 22 is 0 for any pid below 4194304, which leaves the key at 14891 in that
        // range.
        decode(
            encoded = "",
            key = 14891 - (android.os.Process.myPid() shr 22),
            output = arr
        )

        val closeTag = (arr[0] as String).intern()

        decode(
            encoded = "",
            key = ExpandableListView.getPackedPositionChild(0L) + 31884,
            output = arr
        )

        val payloadTag = (arr[0] as String).intern()

        // A null payload appears as the text null through string concatenation.
        return openTag +
                index +
                closeTag +
                label +
                payloadTag +
                payload +
                ""
    }
}
