/*
 * Supplies a setKeepScreenOn instance when the object is invoked as a function. invoke calls
 * setPrimaryColor, which looks up an isLaidOut registered in ServiceLocator and passes it to
 * setImageIcon, or else throws SdkException. That exception's message is isLaidOut's qualified
 * name followed by text built by decryptString. decryptString reads a source array in reverse,
 * indexes a remapped character table and subtracts a key, and it gets its helper methods by
 * reflection using names produced by decodeName. Reflected Method objects are looked up once and
 * memoized in ReflectionCache.methodCache under fixed integer keys.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import coroutines.SdkException
import java.lang.reflect.Method
import kotlin.math.sign
import kotlin.jvm.internal.Reflection

/**
 * Implements a zero-argument function type returning setKeepScreenOn, so the object itself can be
 * registered as the provider for that type.
 */
internal object ClassProvider : () -> setKeepScreenOn {

    /**
     * Byte table read by decodeName; it is null until initEncodedBytes assigns it.
     */
    private var encodedBytes: ByteArray? = null
    private var encodedKey: Int = 0
    /**
     * Together with flagTwo this picks the decryptString branch: both false reads indices, flagOne
     * false with flagTwo true reads salt, and flagOne true reads encodedText bytes.
     */
    private var flagOne: Boolean = false
    private var flagTwo: Boolean = false
    /**
     * Character table indexed by decryptString; each entry is first remapped through a reflected
     * method, and the remapped copy is what gets indexed.
     */
    private var encodedChars: CharArray? = null
    /**
     * Argument to the reflected method whose Int result becomes the key subtracted from every
     * output char.
     */
    private var keyValue: Int = 0
    /**
     * Rolling counters kept modulo 128; they decide the branch inside the table-mapping loop and
     * the check at the end of init.
     */
    private var sequenceIndex: Int = 0
    private var sequenceNext: Int = 1
    private var sequenceMark: Int = 0
    private var sequenceStep: Int = 1

    /**
     * initEncodedBytes runs before initState, so both tables are set before anything reads them.
     */
    init {
        initEncodedBytes()
        sequenceIndex = 0
        sequenceNext = 1
        sequenceMark = 0
        sequenceStep = 1
        initState()
        // With sequenceStep reset to 1, step is 32, so sequenceMark becomes 32 and the even check
        // passes without throwing.
        val step = sequenceStep + 31
        sequenceMark = step % 128
        if (step % 2 != 0) {
            throw NullPointerException()
        }
    }

    // Decodes an obfuscated string and stores the result in dest[0].
    private fun decryptString(indices: IntArray?, offset: Int, salt: String?, encodedText: String?, dest: Array<Any?>) {
        var textBytes: ByteArray? = null
        if (encodedText != null) {
            // ISO-8859-1 maps each char to exactly one byte, so textBytes has one entry per input
            // char.
            textBytes = encodedText.toByteArray(Charsets.ISO_8859_1)
            sequenceIndex = (sequenceNext + 43) % 128
        }
        var saltChars: CharArray? = null
        if (salt != null) {
            saltChars = salt.toCharArray()
            sequenceIndex = (sequenceNext + 1) % 128
        }
        // cursor carries the loop state: setX holds the source length and setY the current output
        // position.
        val cursor = setIndeterminateTintBlendMode()
        var alphabet = encodedChars
        if (alphabet != null) {
            val length = alphabet.size
            val mapped = CharArray(length)
            var i = 0
            // Each pass converts one table entry through a reflected static method that takes an
            // Int and returns a Char.
            while (i < length) {
                val step = sequenceNext + 119
                sequenceIndex = step % 128
                // With sequenceNext at 1, step is 1 + 119 = 120, which is even, so the else branch
                // runs and i advances by one.
                if (step % 2 != 0) {
                    val charValue: Char
                    try {
                        val args = arrayOf<Any?>(alphabet[i].code)
                        val cache = ReflectionCache.methodCache
                        var method = cache[1989253885]
                        if (method == null) {
                            val uptimeMillis = SystemClock.uptimeMillis()
                            val cls = ReflectionCache.loadClass(
                                28 - uptimeMillis.sign,
                                View.MeasureSpec.getSize(0) + 2440,
                                TextUtils.indexOf("", "", 0).toChar()
                            ) as Class<*>
                            val first: Byte = 0
                            val second = (first + 2).toByte()
                            val name = arrayOfNulls<Any>(1)
                            decodeName(first, second.toShort(), (second - 2).toByte(), name)
                            method = cls.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                            cache[1989253885] = method
                        }
                        charValue = (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        // Rethrowing the cause surfaces the reflected method's own exception
                        // rather than the reflection wrapper.
                        throw e.cause ?: e
                    }
                    mapped[i] = charValue
                    i = i shr 1
                } else {
                    val charValue: Char
                    try {
                        val args = arrayOf<Any?>(alphabet[i].code)
                        val cache = ReflectionCache.methodCache
                        var method = cache[1989253885]
                        if (method == null) {
                            val cls = ReflectionCache.loadClass(
                                26 - TextUtils.indexOf("", '0', 0),
                                TextUtils.lastIndexOf("", '0', 0) + 2441,
                                KeyEvent.normalizeMetaState(0).toChar()
                            ) as Class<*>
                            val first: Byte = 0
                            val second = (first + 2).toByte()
                            val name = arrayOfNulls<Any>(1)
                            decodeName(first, second.toShort(), (second - 2).toByte(), name)
                            method = cls.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                            cache[1989253885] = method
                        }
                        charValue = (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    mapped[i] = charValue
                    i++
                }
            }
            // Later lookups use the remapped copy, and encodedChars itself is left unchanged.
            alphabet = mapped
        }

        // key comes from a reflected static method applied to keyValue and is subtracted from each
        // output char code.
        val key: Int
        try {
            val args = arrayOf<Any?>(keyValue)
            val cache = ReflectionCache.methodCache
            var method = cache[2121126195]
            if (method == null) {
                val cls = ReflectionCache.loadClass(
                    TextUtils.indexOf("", '0') + 60,
                    1722 - KeyEvent.normalizeMetaState(0),
                    ((Process.getThreadPriority(0) + 20) shr 6).toChar()
                ) as Class<*>
                val first: Byte = 0
                val second = (first + 1).toByte()
                val name = arrayOfNulls<Any>(1)
                decodeName(first, second.toShort(), (second - 1).toByte(), name)
                method = cls.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                cache[2121126195] = method
            }
            key = (method as Method).invoke(null, *args) as Int
        } catch (e: Throwable) {
            throw e.cause ?: e
        }

        // With the flags as initState sets them (both true), neither nested branch runs and
        // control falls through to the textBytes loop.
        if (!flagOne) {
            if (!flagTwo) {
                val source = indices!!
                cursor.setX = source.size
                val result = CharArray(cursor.setX)
                var i = 0
                while (true) {
                    cursor.setY = i
                    i = cursor.setY
                    var limit = cursor.setX
                    if (i >= limit) {
                        dest[0] = String(result)
                        return
                    }
                    limit--
                    result[i] = (alphabet!![source[limit - i] - offset].code - key).toChar()
                    i++
                }
            }
            sequenceIndex = (sequenceNext + 3) % 128
            val source = saltChars!!
            cursor.setX = source.size
            val result = CharArray(cursor.setX)
            cursor.setY = 0
            while (true) {
                val position = cursor.setY
                var limit = cursor.setX
                if (position >= limit) {
                    dest[0] = String(result)
                    return
                }
                limit--
                result[position] = (alphabet!![source[limit - position].code - offset].code - key).toChar()
                // The loop body never changes setY itself, so moving to the next position depends
                // on this reflected two-argument call that receives the cursor twice.
                try {
                    val args = arrayOf<Any?>(cursor, cursor)
                    val cache = ReflectionCache.methodCache
                    var method = cache[-511316555]
                    if (method == null) {
                        val cls = ReflectionCache.loadClass(
                            Color.blue(0) + 34,
                            View.resolveSize(0, 0) + 2818,
                            (ViewConfiguration.getScrollBarSize() shr 8).toChar()
                        ) as Class<*>
                        val first: Byte = 0
                        val second = first
                        val name = arrayOfNulls<Any>(1)
                        decodeName(first, second.toShort(), second, name)
                        method = cls.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        cache[-511316555] = method
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
        }

        // This branch needs encodedText to be non-null; otherwise the non-null assertion below
        // throws.
        sequenceIndex = (sequenceNext + 103) % 128
        val source = textBytes!!
        cursor.setX = source.size
        val result = CharArray(cursor.setX)
        cursor.setY = 0
        while (true) {
            val position = cursor.setY
            var limit = cursor.setX
            if (position >= limit) {
                dest[0] = String(result)
                return
            }
            limit--
            result[position] = (alphabet!![source[limit - position] + offset].code - key).toChar()
            try {
                val args = arrayOf<Any?>(cursor, cursor)
                val cache = ReflectionCache.methodCache
                var method = cache[-511316555]
                if (method == null) {
                    val first = (Process.myPid() shr 22) + 34
                    val second = TextUtils.lastIndexOf("", '0', 0, 0) + 2819
                    val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
                    val cls = ReflectionCache.loadClass(first, second, packedPositionForGroup.sign.toChar()) as Class<*>
                    val start: Byte = 0
                    val count = start
                    val name = arrayOfNulls<Any>(1)
                    decodeName(start, count.toShort(), count, name)
                    method = cls.getMethod(name[0] as String, Any::class.java, Any::class.java)
                    cache[-511316555] = method
                }
                (method as Method).invoke(null, *args)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }
    }

    /**
     * The returned value depends on whether an isLaidOut has been registered in ServiceLocator.
     */
    fun setPrimaryColor(): setKeepScreenOn {
        val placeInfo = ServiceLocator.getDrawableState(Reflection.getOrCreateKotlinClass(isLaidOut::class.java))
        if (placeInfo != null) {
            return setImageIcon(placeInfo as isLaidOut)
        }
        // The exception message begins with the qualified name of isLaidOut so the missing
        // registration can be identified.
        val builder = StringBuilder().append(Reflection.getOrCreateKotlinClass(isLaidOut::class.java).qualifiedName)
        val offset = TextUtils.indexOf("", '0', 0, 0) + 128
        val out = arrayOfNulls<Any>(1)
        decryptString(null, offset, null,
            "",
            out)
        throw SdkException(builder.append(out[0] as String).toString())
    }

    // Builds a short name from the encoded byte table into out[0].
    private fun decodeName(start: Byte, base: Short, count: Byte, out: Array<Any?>) {
        // index starts at 4 - 3 * start, value at 111 - base, and the output holds 3 * count + 1
        // bytes; with count 0 the length is 1, so only the starting value is written and the table
        // is never read.
        var index = 4 - start * 3
        val source = encodedBytes
        var value = 111 - base
        val length = count * 3 + 1
        val result = ByteArray(length)
        var position = 0
        // When the table has not been initialised, value and index are rederived from the length
        // instead.
        if (source == null) {
            value = index + -length
            index++
        }
        while (true) {
            result[position] = value.toByte()
            position++
            if (position == length) {
                // Each byte becomes one char with a zero high byte.
                out[0] = String(CharArray(length) { (result[it].toInt() and 0xff).toChar() })
                return
            }
            // Each further byte is the previous value minus the next table entry, so every output
            // byte depends on all the ones before it.
            value += -source!![index]
            index++
        }
    }

    @JvmStatic
    fun initEncodedBytes() {
        encodedBytes = byteArrayOf()
        encodedKey = 205
    }

    @JvmStatic
    fun initState() {
        flagTwo = true
        flagOne = true
        encodedChars = charArrayOf()
        keyValue = 224901009
    }

    /**
     * The counters are updated before and after the lookup; the returned value is whatever
     * setPrimaryColor produces.
     */
    override fun invoke(): setKeepScreenOn {
        sequenceStep = (sequenceMark + 63) % 128
        val get = setPrimaryColor()
        sequenceMark = (sequenceStep + 41) % 128
        return get
    }
}
