/*
 * ListView2 is a no-argument function that builds an ensureContentInsets from the Context stored
 * in ServiceLocator; its single companion instance, dispatchDisplayHint, is the factory registered
 * for that type. When no Context is found, it throws an SdkException whose message is a string
 * from decodeSequence followed by Context's qualified name. decodeSequence shifts each source char
 * by an offset, maps it through a reflected two-Int method, then rotates and reverses the result.
 * Traced from their initial values, the companion's counter checks let invoke and class init
 * finish without throwing.
 */
package io.unico.sdk.capture

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.KeyEvent
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import coroutines.SdkException
import java.lang.reflect.Method
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Reflection
import app.log.StringUtils

/**
 * Extends Lambda with arity 0, so it can be passed wherever a Kotlin () -> ensureContentInsets is
 * expected.
 */
internal class ListView2 : Lambda<ensureContentInsets>(0), Function0<ensureContentInsets> {

    /**
     * The lookup key is the KClass of Context; a non-null entry is cast to Context, so a stored
     * value of another type fails with ClassCastException.
     */
    fun iAcessoBioSelfie(): ensureContentInsets {
        val drawableState = ServiceLocator.getDrawableState(Reflection.getOrCreateKotlinClass(Context::class.java))
        if (drawableState != null) {
            val context = drawableState as Context
            return ensureContentInsets(context)
        }
        // The message ends with the qualified name of Context, so the error names the type that
        // was not found.
        val builder = StringBuilder().append(Reflection.getOrCreateKotlinClass(Context::class.java).qualifiedName)
        // rotation, offset and length come from platform values shifted right; with a touch slop
        // below 256 and small fling and repeat values, they are 5, 245 and 28.
        val rotation = (ViewConfiguration.getTouchSlop() shr 8) + 5
        val offset = (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 245
        val length = 28 - (ViewConfiguration.getKeyRepeatDelay() shr 16)
        val decoded = arrayOfNulls<Any>(1)
        decodeSequence(rotation, true, "", offset, length, decoded)
        val message = StringUtils.concat(decoded[0] as String, builder)
        throw SdkException(message)
    }

    /**
     * invokeCounter stays 0, so invokeParity becomes 51 and returnCheck is 57, which is odd, so
     * the insets are returned instead of an exception being thrown.
     */
    override operator fun invoke(): ensureContentInsets {
        invokeParity = (invokeCounter + 51) % 128
        val insets = iAcessoBioSelfie()
        val returnCheck = invokeCounter + 57
        invokeParity = returnCheck % 128
        if (returnCheck % 2 != 0) {
            return insets
        }
        throw NullPointerException()
    }

    /**
     * setX is the second argument of the reflected char-mapping method, and encodedPayload feeds
     * unpackLiteral; the init block sets both before any decode runs.
     */
    companion object {
        private var encodedPayload: ByteArray? = null
        private var payloadSeed: Int = 0
        private var setX: Int = 0
        private var counterA: Int = 0
        private var counterB: Int = 0
        private var invokeCounter: Int = 0
        private var invokeParity: Int = 0

        @JvmField
        val dispatchDisplayHint: ListView2

        /**
         * init0 and getDrawableState run before the instance is created, so decodeSequence finds
         * its payload and seed; check is 0 + 109 = 109, which is odd, so init does not throw.
         */
        init {
            init0()
            counterA = 0
            counterB = 1
            invokeCounter = 0
            invokeParity = 1
            getDrawableState()
            dispatchDisplayHint = ListView2()
            val check = invokeCounter + 109
            invokeParity = check % 128
            if (check % 2 == 0) {
                throw NullPointerException()
            }
        }

        /**
         * Decodes an obfuscated string from [source] into out[0].
         */
        private fun decodeSequence(
            rotation: Int,
            reverse: Boolean,
            source: String?,
            offset: Int,
            length: Int,
            out: Array<Any?>
        ) {
            // counterB is only ever 1, so entry is 20, which is even, and the decode body runs; an
            // odd entry would skip to the NullPointerException at the end.
            val entry = counterB + 19
            counterA = entry % 128
            if (entry % 2 == 0) {
                val cs: CharArray? = source?.toCharArray()
                // text holds the loop index in getDrawableState, the rotation amount in setY and
                // the current source char in iAcessoBioSelfie.
                val text = setFilterText()
                var cs0 = CharArray(length)
                text.getDrawableState = 0
                // Each step adds offset to the source char and maps it with setX through a
                // reflected method; the following reflected call on text is the only thing that
                // moves getDrawableState forward. source must have at least length chars.
                while (true) {
                    val index = text.getDrawableState
                    if (index >= length) {
                        // Rotation moves the first rotation chars to the end: with length 5 and
                        // rotation 2, abcde becomes cdeab; a rotation larger than length makes
                        // arraycopy throw.
                        if (rotation > 0) {
                            counterA = (counterB + 25) % 128
                            text.setY = rotation
                            val cs1 = CharArray(length)
                            System.arraycopy(cs0, 0, cs1, 0, length)
                            System.arraycopy(cs1, 0, cs0, length - text.setY, text.setY)
                            System.arraycopy(cs1, text.setY, cs0, 0, length - text.setY)
                        }
                        // Reversal then writes the chars back to front, so cdeab becomes baedc;
                        // this loop also advances only through the reflected call on text.
                        if (reverse) {
                            val cs1 = CharArray(length)
                            text.getDrawableState = 0
                            while (true) {
                                val position = text.getDrawableState
                                if (position >= length) {
                                    cs0 = cs1
                                    break
                                }
                                cs1[position] = cs0[length - position - 1]
                                try {
                                    val args = arrayOf<Any?>(text, text)
                                    val methodCache = ReflectionCache.methodCache
                                    var method = methodCache.get(698798718)
                                    if (method == null) {
                                        val first = 43 - TextUtils.indexOf("", '0')
                                        val second = 1271 - Drawable.resolveOpacity(0, 0)
                                        val packedPosition = ExpandableListView.getPackedPositionForChild(0, 0)
                                        val type = ReflectionCache.loadClass(
                                            first,
                                            second,
                                            ((if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1) + 1).toChar()
                                        ) as Class<*>
                                        val name = arrayOfNulls<Any>(1)
                                        unpackLiteral(0, 1, 0.toShort(), name)
                                        method = type.getMethod(name[0] as String, Any::class.java, Any::class.java)
                                        methodCache.put(698798718, method)
                                    }
                                    (method as Method).invoke(null, *args)
                                } catch (e: Throwable) {
                                    throw e.cause ?: e
                                }
                            }
                        }
                        out[0] = String(cs0)
                        return
                    }
                    counterA = (counterB + 21) % 128
                    text.iAcessoBioSelfie = cs!![index]
                    cs0[index] = (offset + text.iAcessoBioSelfie.code).toChar()
                    val c = cs0[index]
                    val seed = setX
                    val charValue: Char
                    try {
                        val args = arrayOf<Any?>(c.code, seed)
                        val methodCache = ReflectionCache.methodCache
                        // The (Int, Int) method cached under -636811389 turns the shifted char and
                        // setX into the output char.
                        var method = methodCache.get(-636811389)
                        if (method == null) {
                            val type = ReflectionCache.loadClass(
                                27 - KeyEvent.getDeadChar(0, 0),
                                TextUtils.lastIndexOf("", '0') + 2579,
                                TextUtils.indexOf("", "", 0).toChar()
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            unpackLiteral(0, 0, 0.toShort(), name)
                            method = type.getMethod(
                                name[0] as String,
                                Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType
                            )
                            methodCache.put(-636811389, method)
                        }
                        charValue = (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    cs0[index] = charValue
                    try {
                        val args = arrayOf<Any?>(text, text)
                        val methodCache = ReflectionCache.methodCache
                        var method = methodCache.get(698798718)
                        if (method == null) {
                            // Either lookup site may be the first to cache key 698798718; later
                            // steps reuse the cached Method without rebuilding the class
                            // arguments.
                            val first = 43 - KeyEvent.getModifierMetaStateMask().toByte()
                            val second = KeyEvent.getDeadChar(0, 0) + 1271
                            val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                            val type = ReflectionCache.loadClass(
                                first,
                                second,
                                ((if (globalActionKeyTimeout < 0L) -1 else if (globalActionKeyTimeout == 0L) 0 else 1) - 1).toChar()
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            unpackLiteral(0, 1, 0.toShort(), name)
                            method = type.getMethod(name[0] as String, Any::class.java, Any::class.java)
                            methodCache.put(698798718, method)
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
            }
            throw NullPointerException()
        }

        /**
         * Builds a single-character method name from [encodedPayload] into out[0].
         */
        private fun unpackLiteral(lengthSeed: Int, startValue: Int, startIndex: Short, out: Array<Any?>) {
            // A lengthSeed of 0 gives length 1, so only startValue + 107 is stored and the method
            // returns before reading encodedPayload; startValue 0 and 1 give the two names used
            // above.
            var position = 4 - startIndex * 4
            val length = 1 - lengthSeed * 2
            var value = startValue + 107
            val bs: ByteArray? = encodedPayload
            val bs0 = ByteArray(length)
            var index: Int
            // A null payload replaces the start value with position minus length, which is 4 - 1 =
            // 3 for startIndex 0; init0 makes the payload non-null.
            if (bs == null) {
                index = 0
                value = -length + position
                position++
            } else {
                index = 0
            }

            while (true) {
                val next = index + 1
                bs0[index] = value.toByte()
                if (next == length) {
                    out[0] = String(bs0, Charsets.ISO_8859_1)
                    return
                }
                // For longer literals, each next byte is the previous value minus the payload byte
                // at position, starting from 4 - 4 * startIndex.
                val b = bs!![position]
                position++
                index = next
                value = -b + value
            }
        }

        /**
         * Sets the seed that decodeSequence passes with every char to the reflected mapping
         * method.
         */
        @JvmStatic
        fun getDrawableState() {
            setX = -1870008676
        }

        /**
         * Supplies a non-null empty payload, so unpackLiteral keeps its start value unchanged.
         */
        @JvmStatic
        fun init0() {
            encodedPayload = byteArrayOf()
            payloadSeed = 161
        }
    }
}
