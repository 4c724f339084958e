/*
 * Supplies the capture SDK's FilterMode. getFilterMode asks ServiceLocator for a registered
 * instance; if there is none, it throws an SdkException whose message starts with text produced by
 * decryptString. decryptString turns each input character into a number through methods loaded by
 * reflection and cached in ReflectionCache.methods, and buildKeyString builds the names of those
 * methods from keyBytes. The init block runs initTables and initSeed, so keyBytes and seed are set
 * before any name is built or any character is mixed. The counter fields are only stepped modulo
 * 128.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.graphics.ImageFormat
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import coroutines.SdkException
import java.lang.reflect.Method
import kotlin.jvm.internal.Reflection
import app.log.StringUtils

object FilterModeLocator {
    /**
     * Set to an empty array by initTables. buildKeyString reads it only when the name it builds is
     * longer than one byte.
     */
    private var keyBytes: ByteArray? = null
    private var keyOffset = 0
    /**
     * XORed into every mixed value in decryptString. It stays zero until initSeed runs.
     */
    private var seed = 0L
    private var decryptCounterA = 0
    private var decryptCounterB = 0
    private var counterA = 0
    private var counterB = 0

    init {
        initTables()
        decryptCounterA = 0
        decryptCounterB = 1
        counterA = 0
        counterB = 1
        initSeed()
        // With counterA at 0 this gives 71, so counterB starts at 71.
        val i = counterA + 71
        counterB = i % 128
    }

    /**
     * Decodes [encrypted] with [key] and stores the result in out[0].
     * Every character step is performed by a reflectively loaded method.
     */
    private fun decryptString(encrypted: String, key: Int, out: Array<Any?>) {
        val chars = encrypted.toCharArray()
        val state = CipherState()
        state.key = key
        val length = chars.size
        // Holds one mixed value per input character, and the second loop reads each one back by
        // the same index.
        val mixed = LongArray(length)
        state.index = 0
        val i = decryptCounterA + 41
        decryptCounterB = i % 128
        try {
            // Nothing in this loop body changes state.index, so the loop ends only because the
            // reflected advance call moves it forward.
            while (state.index < chars.size) {
                val index = state.index
                val c = chars[index]
                val methods = ReflectionCache.methods
                var transform = methods.get(-1189392097)
                if (transform == null) {
                    val cls = ReflectionCache.loadClass(
                        TextUtils.lastIndexOf("", '0', 0) + 28,
                        KeyEvent.getModifierMetaStateMask().toByte() + 2634,
                        (-1 - android.os.Process.getGidForName("")).toChar()
                    ) as Class<*>
                    val b: Byte = 0
                    val b1 = (b + 1).toByte()
                    val name = arrayOfNulls<Any>(1)
                    buildKeyString(b.toInt(), b1.toShort(), b1 - 1, name)
                    transform = cls.getMethod(
                        name[0] as String,
                        Int::class.javaPrimitiveType,
                        Any::class.java,
                        Any::class.java
                    )
                    methods.put(-1189392097, transform)
                }
                // The same CipherState is passed as both object arguments, so the reflected method
                // works on the key and index set above.
                val value = (transform as Method).invoke(null, c.code, state, state) as Long
                // Each result is XORed with seed and a fixed constant before it is stored.
                mixed[index] = value xor (seed xor 0xb1197bfa120771aaUL.toLong())

                var advance = methods.get(-731638236)
                if (advance == null) {
                    val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
                    val cls = ReflectionCache.loadClass(
                        (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1) + 45,
                        2716 - Color.alpha(0),
                        ((ViewConfiguration.getDoubleTapTimeout() shr 16) + 45117).toChar()
                    ) as Class<*>
                    val b: Byte = 0
                    val b1 = b
                    val name = arrayOfNulls<Any>(1)
                    buildKeyString(b.toInt(), b1.toShort(), b1.toInt(), name)
                    advance = cls.getMethod(name[0] as String, Any::class.java, Any::class.java)
                    methods.put(-731638236, advance)
                }
                (advance as Method).invoke(null, state, state)
            }

            // The second pass turns each mixed value into a char, and toInt().toChar() keeps only
            // its low 16 bits.
            val decoded = CharArray(length)
            // Reset so the second pass starts again from the first character.
            state.index = 0
            while (state.index < chars.size) {
                val index = state.index
                val j = decryptCounterA + 51
                decryptCounterB = j % 128
                decoded[index] = mixed[index].toInt().toChar()
                if (j % 2 == 0) {
                    val methods = ReflectionCache.methods
                    var advance = methods.get(-731638236)
                    if (advance == null) {
                        val cls = ReflectionCache.loadClass(
                            ExpandableListView.getPackedPositionGroup(0L) + 46,
                            (ViewConfiguration.getScrollDefaultDelay() shr 16) + 2716,
                            ((ViewConfiguration.getJumpTapTimeout() shr 16) + 45117).toChar()
                        ) as Class<*>
                        val b: Byte = 0
                        val b1 = b
                        val name = arrayOfNulls<Any>(1)
                        buildKeyString(b.toInt(), b1.toShort(), b1.toInt(), name)
                        advance = cls.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        methods.put(-731638236, advance)
                    }
                    (advance as Method).invoke(null, state, state)
                    throw NullPointerException()
                }
                val methods = ReflectionCache.methods
                var advance = methods.get(-731638236)
                if (advance == null) {
                    val cls = ReflectionCache.loadClass(
                        45 - ImageFormat.getBitsPerPixel(0),
                        ExpandableListView.getPackedPositionGroup(0L) + 2716,
                        ((android.os.Process.getThreadPriority(0) + 20 shr 6) + 45117).toChar()
                    ) as Class<*>
                    val b: Byte = 0
                    val b1 = b
                    val name = arrayOfNulls<Any>(1)
                    buildKeyString(b.toInt(), b1.toShort(), b1.toInt(), name)
                    advance = cls.getMethod(name[0] as String, Any::class.java, Any::class.java)
                    methods.put(-731638236, advance)
                }
                (advance as Method).invoke(null, state, state)
            }
            // The result is stored only after both passes finish. If an exception is thrown,
            // out[0] is left untouched.
            out[0] = String(decoded)
        } catch (e: Throwable) {
            // Unwrap reflection wrappers so the original failure surfaces
            val cause = e.cause
            // Method.invoke wraps failures in InvocationTargetException, so rethrowing the cause
            // surfaces the exception that the reflected method raised. An exception without a
            // cause is rethrown unchanged.
            if (cause != null) {
                throw cause
            }
            throw e
        }
    }

    @JvmStatic
    fun getFilterMode(): FilterMode {
        val i = counterB + 39
        counterA = i % 128
        // ServiceLocator is queried by the Kotlin class of FilterMode, and any non-null result is
        // cast to FilterMode.
        val service = ServiceLocator.service(Reflection.getOrCreateKotlinClass(FilterMode::class.java))
        if (service != null) {
            val j = counterA + 27
            counterB = j % 128
            return service as FilterMode
        }
        // The qualified class name goes after the decoded text, so the error names the type that
        // could not be found.
        val builder = StringBuilder().append(Reflection.getOrCreateKotlinClass(FilterMode::class.java).qualifiedName)
        val out = arrayOfNulls<Any>(1)
        // MeasureSpec.getSize masks off the mode bits, so getSize(0) is 0 and the key passed is
        // 1583.
        decryptString("", 1583 - View.MeasureSpec.getSize(0), out)
        val message = StringUtils.concat(out[0] as String, builder)
        throw SdkException(message)
    }

    /** Builds a short method name from [keyBytes] into out[0]. */
    private fun buildKeyString(n: Int, s: Short, i: Int, out: Array<Any?>) {
        val bytes = keyBytes
        // Trace for n=0, s=1, i=0: value is 67, size is 1, pos is 4 and last is 0. The loop writes
        // 67 and returns at once without indexing bytes.
        var value = 68 - s
        val size = 1 - n * 3
        var pos = 4 - i * 2
        val result = ByteArray(size)
        val last = size - 1
        var index = 0
        // A null keyBytes moves the start position and adds last to the first value. With a size
        // above one, the later bytes!! would then throw.
        if (bytes == null) {
            pos++
            value = last + value
        }
        while (true) {
            result[index] = value.toByte()
            if (index == last) {
                // ISO-8859-1 maps each byte to the char with the same unsigned value, so the name
                // has exactly size characters.
                out[0] = String(result, Charsets.ISO_8859_1)
                return
            }
            index++
            val b = bytes!![pos]
            pos++
            value += b
        }
    }

    @JvmStatic
    fun initSeed() {
        seed = 9222210146490642528L
    }

    @JvmStatic
    fun initTables() {
        // A non-null empty array makes buildKeyString take the non-null branch.
        keyBytes = byteArrayOf()
        keyOffset = 120
    }
}
