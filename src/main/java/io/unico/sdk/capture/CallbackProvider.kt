/*
 * Looks up the registered SdkCallbacks instance in ServiceLocator, both through callbacks() and
 * when the object is invoked as a function. If nothing is registered, it throws h_2 with a message
 * that joins a decoded string to the qualified class name. decode rewrites a buffer from
 * DecodeState.prepare one element at a time. It calls two static methods found by reflection,
 * whose names come from methodName, and caches both Method objects in ReflectionCache.methods.
 */
package io.unico.sdk.capture

import app.log.StringUtils
import android.graphics.Color
import android.os.SystemClock
import android.text.TextUtils
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.lang.reflect.Method
import coroutines.SdkException as h_2
import kotlin.jvm.internal.Reflection

internal object CallbackProvider : () -> SdkCallbacks {

    /**
     * Only read by methodName when the requested name is longer than one byte.
     */
    private val nameTable: ByteArray? = byteArrayOf()

    private val decodeKey = 3168912791681473224L

    /**
     * Lets the object be passed wherever a () -> SdkCallbacks supplier is expected.
     */
    override fun invoke(): SdkCallbacks {
        return callbacks()
    }

    fun callbacks(): SdkCallbacks {
        val instance = ServiceLocator.find(Reflection.getOrCreateKotlinClass(SdkCallbacks::class.java))
        if (instance == null) {
            val builder = StringBuilder().append(Reflection.getOrCreateKotlinClass(SdkCallbacks::class.java).qualifiedName)
            // Thread CPU time is never negative, so this comparison yields 1.
            val seed = SystemClock.currentThreadTimeMillis().compareTo(-1L)
            throw h_2(StringUtils.concat(decode("", seed), builder))
        }
        return instance as SdkCallbacks
    }

    // Decodes an encoded string literal through reflectively resolved helper methods.
    private fun decode(encoded: String?, seed: Int): String {
        val chars = encoded?.toCharArray()
        val state = DecodeState()
        val buffer = DecodeState.prepare(decodeKey xor 0xc6df1a4dd63d7407uL.toLong(), chars, seed)
        state.index = 4
        while (true) {
            val index = state.index
            if (index >= buffer.size) {
                // The first four buffer elements are left out of the result because they only
                // serve as the mixing prefix.
                return String(buffer, 4, buffer.size - 4)
            }
            state.offset = index - 4
            // Each element after the prefix is XORed with the prefix element at index % 4, and its
            // position counts from zero after the prefix.
            val mixed = (buffer[index].code xor buffer[index % 4].code).toLong()
            val position = state.offset.toLong()
            val methods = ReflectionCache.methods
            val decoded: Char
            try {
                // The Method is cached under a fixed key, so the class lookup and getMethod run
                // only on first use.
                var transform = methods[-1754741379]
                if (transform == null) {
                    val owner = ReflectionCache.loadClass(
                        Color.rgb(0, 0, 0) + 16777260,
                        (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 720,
                        (TextUtils.lastIndexOf("", '0') + 1).toChar()
                    ) as Class<*>
                    transform = owner.getMethod(
                        methodName(-1, 0, 1),
                        Long::class.javaPrimitiveType,
                        Long::class.javaPrimitiveType,
                        Long::class.javaPrimitiveType
                    )
                    methods[-1754741379] = transform
                }
                decoded = (transform as Method).invoke(null, mixed, position, decodeKey) as Char
            } catch (e: Throwable) {
                // Method.invoke wraps failures in InvocationTargetException, and rethrowing the
                // cause surfaces the original exception.
                throw e.cause ?: e
            }
            buffer[index] = decoded
            try {
                var advance = methods[1104599672]
                if (advance == null) {
                    val owner = ReflectionCache.loadClass(
                        29 - SystemClock.currentThreadTimeMillis().compareTo(-1L),
                        2276 - ExpandableListView.getPackedPositionChild(0L),
                        TextUtils.indexOf("", "", 0).toChar()
                    ) as Class<*>
                    advance = owner.getMethod(methodName(-1, 0, 0), Any::class.java, Any::class.java)
                    methods[1104599672] = advance
                }
                (advance as Method).invoke(null, state, state)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }
    }

    // Builds a reflective method name from the name table.
    private fun methodName(start: Short, half: Byte, step: Int): String {
        var value = 106 - step * 4
        val table = nameTable
        var position = start + 4
        // With half = 0 the length is 1, so the loop returns after its first write and never
        // indexes the table.
        val length = half * 2 + 1
        val bytes = ByteArray(length)
        var written = -1
        val last = length - 1
        if (table == null) {
            value += last
        }
        while (true) {
            written++
            position++
            bytes[written] = value.toByte()
            if (written == last) {
                return String(CharArray(bytes.size) { (bytes[it].toInt() and 0xff).toChar() })
            }
            value += table!![position]
        }
    }

}
