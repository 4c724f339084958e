/*
 * Assembles a CaptureContext from the Android Context and implementation key found in
 * ServiceLocator, plus a string built by decode. decode derives each output char through a method
 * found by reflection and kept in ReflectionCache.methodCache; decodeName builds that method's
 * name from nameBytes. The init block must fill nameBytes and cipherKey before any decode runs.
 * invoke gates provide behind the invokeCounter and invokeMirror pair, which every call updates.
 */
package io.unico.sdk.capture

import android.content.Context
import android.os.Process
import android.text.TextUtils
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import coroutines.SdkException
import app.log.StringUtils
import java.lang.reflect.Method

internal object ContextProviderFactory : () -> CaptureContext {
    /**
     * Read by decodeName and set once by initNameBytes, which init calls.
     */
    private var nameBytes: ByteArray? = null
    private var nameSeed = 0
    private var cipherKey = 0L
    /**
     * decodeCounter is read in this object but never assigned, so decode always sees it at 0. Only
     * decodeMirror receives the derived values.
     */
    private var decodeCounter = 0
    private var decodeMirror = 1
    private var invokeCounter = 0
    private var invokeMirror = 1

    /**
     * Traced with the starting counters: check is 0 + 39 = 39 and invokeMirror becomes 39. Since
     * 39 is odd, the test picks 82, not 73, so init completes without throwing.
     */
    init {
        initNameBytes()
        initCipherKey()
        val check = invokeCounter + 39
        invokeMirror = check % 128
        if ((if (check % 2 == 0) 73 else 82) == 73) {
            throw NullPointerException()
        }
    }

    // Decodes an obfuscated string with methods looked up through the hidden class loader.
    private fun decode(encoded: String?, flag: Int): String {
        // Because decodeCounter is always 0, entry is always 49, which is odd. So the decoding
        // branch runs and the final throw is not reached.
        val entry = decodeCounter + 49
        decodeMirror = entry % 128
        if (entry % 2 != 0) {
            val source = encoded?.toCharArray()
            val state = CipherState()
            // expand is keyed with cipherKey xored with a fixed constant. The loop below treats
            // chars[0..3] as a header and rewrites only index 4 onward.
            val chars = CipherState.expand(cipherKey xor 0xc6df1a4dd63d7407uL.toLong(), source, flag)
            state.index = 4
            while (true) {
                val index = state.index
                if (index >= chars.size) {
                    break
                }
                val step = decodeCounter + 43
                decodeMirror = step % 128
                val position = index - 4
                state.position = position
                // Each char is xored with one of the first four chars, chosen by index % 4, so the
                // header repeats as a key. For example, index 6 pairs with chars[2] and index 9
                // pairs with chars[1].
                val mixed = (chars[index].code xor chars[index % 4].code).toLong()
                val key = cipherKey
                val cache = ReflectionCache.methodCache
                // The Method is looked up once under a fixed cache key and then reused for later
                // chars and later calls. It receives the mixed value, the zero-based output
                // position and cipherKey, and its Char replaces chars[index].
                chars[index] = try {
                    var method = cache[-1754741379]
                    if (method == null) {
                        val complex = TypedValue.complexToFloat(0)
                        val type = ReflectionCache.loadClass(
                            TextUtils.lastIndexOf("", '0', 0, 0) + 45,
                            719 - TextUtils.indexOf("", '0', 0, 0),
                            (if (complex > 0.0f) 1 else if (complex == 0.0f) 0 else -1).toChar()
                        ) as Class<*>
                        method = type.getMethod(
                            decodeName(0, 0, 0),
                            Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType
                        )
                        cache[-1754741379] = method
                    }
                    (method as Method).invoke(null, mixed, position.toLong(), key) as Char
                } catch (e: Throwable) {
                    // A reflective invoke wraps a thrown exception in InvocationTargetException,
                    // so the cause is rethrown to surface the original error.
                    throw e.cause ?: e
                }
                // This call gets state as both arguments. No line in this loop changes state.index
                // after it is set to 4, so the loop ends only when this call moves it to
                // chars.size or beyond.
                try {
                    var method = cache[1104599672]
                    if (method == null) {
                        val packed = ExpandableListView.getPackedPositionForGroup(0)
                        val type = ReflectionCache.loadClass(
                            (if (packed < 0L) -1 else if (packed == 0L) 0 else 1) + 28,
                            2277 - (ViewConfiguration.getEdgeSlop() shr 16),
                            (MotionEvent.axisFromString("") + 1).toChar()
                        ) as Class<*>
                        method = type.getMethod(decodeName(0, 1, 0), Any::class.java, Any::class.java)
                        cache[1104599672] = method
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // The four header chars are dropped, so the result has chars.size - 4 characters.
            return String(chars, 4, chars.size - 4)
        }
        throw NullPointerException()
    }

    /**
     * Both dependencies must already resolve from ServiceLocator. A missing one raises
     * SdkException, whose message ends with the missing type's B() text.
     */
    fun provide(): CaptureContext {
        val context = ServiceLocator.resolve(Context::class) as Context? ?: run {
            val builder = StringBuilder().append(Context::class.B())
            val packed = ExpandableListView.getPackedPositionForChild(0, 0)
            val flag = -(if (packed < 0L) -1 else if (packed == 0L) 0 else 1)
            throw SdkException(StringUtils.concat(decode("", flag), builder))
        }
        val keyProvider = ServiceLocator.resolve(ImplKeyProvider::class) as ImplKeyProvider? ?: run {
            val builder = StringBuilder().append(ImplKeyProvider::class.B())
            val flag = View.MeasureSpec.getSize(0) + 1
            throw SdkException(StringUtils.concat(decode("", flag), builder))
        }
        // The key is fetched on every provide call rather than kept in this object.
        val implKey = keyProvider.provideImplKey()
        val elapsedCpuTime = Process.getElapsedCpuTime()
        // The decode flag is the sign of the process CPU time: -1, 0 or 1.
        val flag = if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1
        // intern() makes equal decoded strings share one pooled instance.
        val decoded = decode("", flag).intern()
        // This factory always passes false as the fourth argument.
        return CaptureContext(context, implKey, decoded, false)
    }

    // Builds the name of a reflectively called method.
    private fun decodeName(count: Int, offset: Short, start: Short): String {
        // Produces count * 2 + 1 bytes. The first byte comes from offset, and each later byte
        // subtracts the next nameBytes entry from the previous value, reading from index 4 - start
        // * 2. Both calls here pass count 0, so the size is 1 and the loop returns after one byte
        // without indexing nameBytes.
        val bytes = nameBytes
        var position = 3 - start * 2
        val size = count * 2 + 1
        var value = offset * 4 + 102
        val result = ByteArray(size)
        val last = size - 1
        var index: Int
        // When nameBytes is null, the first value is recomputed from last, and the bytes!! read
        // below throws once a second byte is needed.
        if (bytes == null) {
            index = 0
            value = last + -value
        } else {
            index = 0
        }
        while (true) {
            position++
            result[index] = value.toByte()
            val next = index + 1
            if (index == last) {
                // ISO-8859-1 maps each byte to the char with the same unsigned code, so the byte
                // values become the name one to one.
                return String(result, Charsets.ISO_8859_1)
            }
            val current = bytes!![position]
            index = next
            value += -current
        }
    }

    fun initCipherKey() {
        cipherKey = 2060233133497444636L
    }

    fun initNameBytes() {
        nameBytes = byteArrayOf()
        nameSeed = 87
    }

    /**
     * Traced from the state after init: entry is 39 + 25 = 64, which is even, so the 45 branch
     * calls provide. Then exit is 64 + 57 = 121, which is odd, so the context is returned. Each
     * call changes both counters, so later calls start from other values.
     */
    override fun invoke(): CaptureContext {
        val entry = invokeMirror + 25
        invokeCounter = entry % 128
        if ((if (entry % 2 != 0) 10 else 45) == 45) {
            val context = provide()
            val exit = invokeCounter + 57
            invokeMirror = exit % 128
            if ((if (exit % 2 == 0) 0 else 1) == 1) {
                return context
            }
            throw NullPointerException()
        }
        provide()
        throw NullPointerException()
    }
}
