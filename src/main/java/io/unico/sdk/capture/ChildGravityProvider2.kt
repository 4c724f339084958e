/*
 * Supplies the capture dependency. When called, it looks up the registered CaptureDependencyImpl
 * in ServiceLocator and returns it. If no instance is registered, it throws SdkException, whose
 * message is a string decoded by decryptString followed by the class's qualified name.
 * decryptString keeps per-call progress in a CipherState and calls static helper methods found by
 * reflection. It names those methods with buildMethodName and caches them in
 * ReflectionCache.methodCache. The object-wide counters and the decode table, key and mask are
 * shared mutable state. Init sets the table and mask, and both must be in place before any decode
 * runs.
 */
package io.unico.sdk.capture

import app.log.StringUtils
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.lang.reflect.Method
import coroutines.SdkException
import kotlin.jvm.internal.Reflection
import kotlin.jvm.internal.Lambda

/**
 * A zero-argument function object whose single instance serves every call. Calling it goes through
 * invoke, then resolveDependency.
 */
object ChildGravityProvider2 : Lambda<CaptureDependency>(0), Function0<CaptureDependency> {

    /**
     * Read only by buildMethodName. When it is null, the starting value is shifted once by the
     * table index instead of the table being read.
     */
    private var decodeTable: ByteArray? = null
    private var decodeKey: Int = 0

    /**
     * Combined with a fixed constant and XORed into every value produced by the first pass of
     * decryptString.
     */
    private var keyMask: Long = 0

    /**
     * Paired counters: each update sets one to the other plus a constant, mod 128. The parity of
     * that sum picks the branch in decryptString.
     */
    private var stateA = 0
    private var stateB = 1

    /**
     * dispatchState is only written, from flagState plus a constant. flagState is never reassigned
     * here, so every parity check based on it takes the same branch on every call.
     */
    private var dispatchState = 0
    private var flagState = 1

    /**
     * The table and mask are set before anything can call decryptString, which depends on both.
     */
    init {
        initDecodeTable()
        initKeyMask()
        // 1 + 71 = 72, which is even, so 61 is picked, the comparison is false and the block is
        // skipped.
        val i = flagState + 71
        dispatchState = i % 128
        if ((if (i % 2 != 0) 42 else 61) != 61) {
            5 / 0
        }
    }

    fun initDecodeTable() {
        decodeTable = byteArrayOf()
        decodeKey = 90
    }

    fun initKeyMask() {
        keyMask = -6272772683397136322L
    }

    /**
     * With flagState at 1, 1 + 75 = 76 is even, so 98 is picked and the resolved dependency is
     * returned. An odd sum would run the lookup and then throw NullPointerException.
     */
    override fun invoke(): CaptureDependency {
        val i = flagState + 75
        dispatchState = i % 128
        if ((if (i % 2 != 0) 96 else 98) != 96) {
            return resolveDependency()
        } else {
            resolveDependency()
            throw NullPointerException()
        }
    }

    /**
     * 1 + 61 = 62 is even, so the lookup branch runs. It returns the registered instance, or
     * throws SdkException when ServiceLocator has none.
     */
    fun resolveDependency(): CaptureDependency {
        val i = flagState + 61
        dispatchState = i % 128
        if (i % 2 == 0) {
            val service = ServiceLocator.findInstance(Reflection.getOrCreateKotlinClass(CaptureDependencyImpl::class.java))
            if ((if (service != null) 1 else 0) != 0) {
                if (service != null) {
                    val dependency = service as CaptureDependencyImpl
                    val j = flagState + 23
                    dispatchState = j % 128
                    j % 2
                    return dependency
                }
                val key = 18797 - (ViewConfiguration.getScrollBarSize() shr 8)
                val message = arrayOfNulls<Any>(1)
                decryptString("", key, message)
                val intern = (message[0] as String).intern()
                throw NullPointerException(intern)
            }
            // The qualified class name goes after the decoded prefix, so the message names the
            // missing type.
            val value = StringBuilder().append(Reflection.getOrCreateKotlinClass(CaptureDependencyImpl::class.java).qualifiedName)
            val key = ExpandableListView.getPackedPositionGroup(0L) + 62921
            val message = arrayOfNulls<Any>(1)
            decryptString("", key, message)
            val text = StringUtils.concat(message[0] as String, value)
            throw SdkException(text)
        }
        ServiceLocator.findInstance(Reflection.getOrCreateKotlinClass(CaptureDependencyImpl::class.java))
        throw NullPointerException()
    }

    // Builds a short name from the decode table; each byte is widened to a char without charset decoding.
    private fun buildMethodName(base: Byte, step: Byte, count: Short, out: Array<Any?>) {
        // The output always has 4*count+1 bytes, so count 2 gives 9. With count 0 the result is
        // one byte derived from base, and the table is never indexed.
        val length = 4 * count + 1
        var value = 68 - base
        // Each later byte is the previous value minus the next table byte. Reading starts at index
        // 4 - 2*step, because tableIndex is incremented before each read.
        var tableIndex = 3 - step * 2
        val table = decodeTable
        val bytes = ByteArray(length)
        val last = length - 1
        var position = 0
        // A null table only shifts the first value. With count above 0, the table!! read below
        // would throw.
        if (table == null) {
            value += -tableIndex
        }
        while (true) {
            tableIndex += 1
            bytes[position] = value.toByte()
            if (position == last) {
                // Each byte is masked to 0..255 and widened directly to a char.
                out[0] = String(CharArray(bytes.size) { (bytes[it].toInt() and 0xff).toChar() })
                return
            }
            val next = table!![tableIndex]
            ++position
            value += -next
        }
    }

    // Decodes an obfuscated string into out[0] through reflectively resolved helper methods.
    private fun decryptString(encoded: String?, key: Int, out: Array<Any?>) {
        val chars: CharArray?
        if (encoded != null) {
            val value = stateB + 47
            stateA = value % 128
            value % 2
            chars = encoded.toCharArray()
        } else {
            chars = null
        }

        // The same CipherState is passed as both object arguments. The loops never increment
        // position themselves, so progress depends on the invoked method changing state.position.
        val state = CipherState()
        state.key = key
        // A null encoded string reaches chars!! here and throws NullPointerException.
        val length = chars!!.size
        val values = LongArray(length)
        state.position = 0

        while (true) {
            val index = state.position
            var error: Throwable? = null

            if (index >= chars.size) {
                val decoded = CharArray(length)
                state.position = 0
                while (true) {
                    val position = state.position
                    if (position >= chars.size) {
                        val result = String(decoded)
                        val value = stateA + 53
                        stateB = value % 128
                        // The result is written to out[0] only when the counter sum is odd. An
                        // even sum throws NullPointerException.
                        if ((if (value % 2 == 0) 41 else 2) == 2) {
                            out[0] = result
                            return
                        }
                        throw NullPointerException()
                    }
                    // toInt().toChar() keeps the low 16 bits of each long.
                    decoded[position] = values[position].toInt().toChar()
                    try {
                        val methodArguments = arrayOfNulls<Any>(2)
                        methodArguments[1] = state
                        methodArguments[0] = state
                        // Cached under a fixed key. The first use loads the class, builds the
                        // method name and resolves a method taking two Objects, and later calls
                        // reuse it.
                        val methodCache = ReflectionCache.methodCache
                        var meth = methodCache[-731638236]
                        if (meth == null) {
                            val complexToFloat = TypedValue.complexToFloat(0)
                            val clazz = ReflectionCache.loadClass(
                                46 - (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1),
                                KeyEvent.getModifierMetaStateMask().toByte() + 2717,
                                (Drawable.resolveOpacity(0, 0) + 45117).toChar()
                            ) as Class<*>
                            val first: Byte = 0
                            val second: Byte = first
                            val methodName = arrayOfNulls<Any>(1)
                            buildMethodName(first, second, second.toShort(), methodName)
                            meth = clazz.getMethod(methodName[0] as String, Any::class.java, Any::class.java)
                            methodCache[-731638236] = meth
                        }
                        (meth as Method).invoke(null, *methodArguments)
                    } catch (failure: Throwable) {
                        error = failure
                        // Leaves the inner loop so the failure is rethrown below.
                        break
                    }
                }
            } else {
                val value = stateB + 61
                stateA = value % 128
                value % 2
                val subVal = chars[index]
                var mixed = 0L
                try {
                    val methodArguments = arrayOfNulls<Any>(3)
                    methodArguments[2] = state
                    methodArguments[1] = state
                    methodArguments[0] = subVal.code
                    val methodCache = ReflectionCache.methodCache
                    var meth = methodCache[-1189392097]
                    if (meth == null) {
                        val classIndex = 27 - (ViewConfiguration.getScrollBarSize() shr 8)
                        val scrollFriction = ViewConfiguration.getScrollFriction()
                        val uptimeMillis = SystemClock.uptimeMillis()
                        val clazz = ReflectionCache.loadClass(
                            classIndex,
                            (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) + 2632,
                            (1 - (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1)).toChar()
                        ) as Class<*>
                        val first: Byte = 1
                        val second = (first - 1).toByte()
                        val methodName = arrayOfNulls<Any>(1)
                        buildMethodName(first, second, second.toShort(), methodName)
                        meth = clazz.getMethod(
                            methodName[0] as String,
                            Int::class.javaPrimitiveType,
                            Any::class.java,
                            Any::class.java
                        )
                        methodCache[-1189392097] = meth
                    }
                    // A result that is not a Long throws ClassCastException here, which is caught
                    // like any reflective failure.
                    mixed = (meth as Method).invoke(null, *methodArguments) as Long
                } catch (failure: Throwable) {
                    error = failure
                }

                if (error == null) {
                    // The mask term is recomputed for every character and XORed into the stored
                    // value.
                    values[index] = mixed xor (keyMask xor 0xb1197bfa120771aaUL.toLong())

                    try {
                        val methodArgs = arrayOfNulls<Any>(2)
                        methodArgs[1] = state
                        methodArgs[0] = state
                        val methodCache = ReflectionCache.methodCache
                        var meth2 = methodCache[-731638236]
                        if (meth2 == null) {
                            val clazz = ReflectionCache.loadClass(
                                46 - TextUtils.getOffsetAfter("", 0),
                                2716 - (ViewConfiguration.getEdgeSlop() shr 16),
                                (45117 - TextUtils.getTrimmedLength("")).toChar()
                            ) as Class<*>
                            val first: Byte = 0
                            val second: Byte = first
                            val methodName = arrayOfNulls<Any>(1)
                            buildMethodName(first, second, second.toShort(), methodName)
                            meth2 = clazz.getMethod(methodName[0] as String, Any::class.java, Any::class.java)
                            methodCache[-731638236] = meth2
                        }
                        (meth2 as Method).invoke(null, *methodArgs)
                        // Restarts the outer loop, which reads the position the invoked method may
                        // have updated.
                        continue
                    } catch (failure: Throwable) {
                        error = failure
                    }
                }
            }

            // Reached only after a failure. If the throwable has a cause, such as the exception
            // wrapped by a failing Method.invoke, the cause is thrown; otherwise the throwable
            // itself is thrown.
            val e = error!!
            val cause = e.cause
            if (cause != null) {
                throw cause
            }
            throw e
        }
    }
}
