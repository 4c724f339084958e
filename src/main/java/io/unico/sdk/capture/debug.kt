/*
 * Builds a singleton that, on construction, hands a list derived from its text to ECDSA384.setX
 * and then fetches a flashsdk_8_5_3_serverBasedRelease service from ServiceLocator and calls
 * getDrawableState on it. The service lookup throws SdkException when nothing is registered. The
 * message suffix comes from decryptString, which shifts characters and runs them through methods
 * loaded by reflection and cached in ReflectionCache.methodCache under integer keys. The top-level
 * counters are shared by all these functions, and each update keeps them in 0..127 through % 128.
 */
package io.unico.sdk.capture

import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.lang.reflect.Method
import coroutines.SdkException
import kotlin.jvm.internal.Reflection

class debug private constructor(private val sourceText: String) {

    companion object iAcessoBioSelfie {
        @Volatile
        private var instance: debug? = null

        /**
         * Once an instance is stored, later calls return it and ignore their sourceText. The first
         * construction runs while holding the companion's lock.
         */
        fun setY(
            sourceText: String
        ): debug {
            return instance ?: synchronized(this) {
                debug(sourceText).also { instance = it }
            }
        }
    }

    /**
     * Kotlin's default lazy is synchronized, so a successful lookup runs once per instance. If it
     * throws, nothing is cached and the next access runs it again.
     */
    private val setY by lazy {
        val step = invokeCounter + 45
        resolveCounter = step % 128
        if (step % 2 == 0) {
            setXBody()
        } else {
            setXBody()
            throw NullPointerException()
        }
    }

    /**
     * ECDSA384.setX runs first, with a one-element list. Only after that is the lazy service
     * forced, so a missing service fails the constructor and therefore the singleton factory.
     */
    init {
        ECDSA384.setX(listOf(onMenuItemSelected.setX(sourceText)))
        getDrawableState().getDrawableState()
    }

    private fun getDrawableState(): flashsdk_8_5_3_serverBasedRelease {
        return setY
    }
}

// Byte table and seed used when decoding reflective method names
private var _stringToInt: ByteArray? = byteArrayOf()
private var _intToString = 152

// Counters driving the branch selection in the decoders and the lookup
private var decryptCounter = 0
private var decryptCounterNext = 1
private var invokeCounter = 1
private var resolveCounter = (invokeCounter + 55) % 128

// Key passed to the reflective per-character transform
private var decryptKey = -1870008822

private fun setXBody(): flashsdk_8_5_3_serverBasedRelease {
    val step = resolveCounter + 71
    invokeCounter = step % 128
    if (step % 2 != 0) {
        // When no service is registered, the exception message is the class's qualified name
        // followed by a decoded suffix.
        val service = ServiceLocator.getDrawableState(Reflection.getOrCreateKotlinClass(flashsdk_8_5_3_serverBasedRelease::class.java))
            ?: throw SdkException(
                Reflection.getOrCreateKotlinClass(flashsdk_8_5_3_serverBasedRelease::class.java).qualifiedName +
                    decryptString(
                        16 - TextUtils.indexOf("", '0'),
                        false,
                        "",
                        103 - Gravity.getAbsoluteGravity(0, 0),
                        View.resolveSize(0, 0) + 28
                    )
            )
        invokeCounter = (resolveCounter + 113) % 128
        return service as flashsdk_8_5_3_serverBasedRelease
    }
    ServiceLocator.getDrawableState(Reflection.getOrCreateKotlinClass(flashsdk_8_5_3_serverBasedRelease::class.java))
    throw NullPointerException()
}

/**
 * Decodes an obfuscated string: every character is shifted by [offset] and passed through a
 * reflectively resolved transform, then the result is optionally rotated and reversed.
 */
private fun decryptString(rotation: Int, reverse: Boolean, source: String?, offset: Int, length: Int): String {
    val step = decryptCounter + 45
    decryptCounterNext = step % 128
    val input = source?.toCharArray()
    val state = setFilterText()
    var output = CharArray(length)
    state.getDrawableState = 0
    // The loop body never increments state.getDrawableState itself. The index moves only through
    // the state object passed to the second reflective call.
    while (state.getDrawableState < length) {
        val index = state.getDrawableState
        // source must be non-null and hold at least length characters, or this line throws.
        state.iAcessoBioSelfie = input!![index]
        output[index] = (offset + state.iAcessoBioSelfie.code).toChar()
        val transformed = try {
            val methods = ReflectionCache.methodCache
            // Each Method is resolved on the first call only. It is stored under a fixed integer
            // key so that later characters and later calls skip class loading and lookup.
            var method = methods[-636811389]
            if (method == null) {
                val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                val owner = ReflectionCache.loadClass(
                    27 - (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1),
                    (ViewConfiguration.getScrollBarSize() shr 8) + 2578,
                    ExpandableListView.getPackedPositionGroup(0L).toChar()
                ) as Class<*>
                method = owner.getMethod(
                    decryptName(0, 0, 0),
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType
                )
                methods[-636811389] = method
            }
            (method as Method).invoke(null, output[index].code, decryptKey) as Char
        } catch (e: Throwable) {
            // Rethrowing the cause surfaces the exception thrown inside the invoked method instead
            // of the reflective wrapper.
            throw e.cause ?: e
        }
        output[index] = transformed
        try {
            val methods = ReflectionCache.methodCache
            var method = methods[698798718]
            if (method == null) {
                val owner = ReflectionCache.loadClass(
                    44 - View.combineMeasuredStates(0, 0),
                    1271 - TextUtils.indexOf("", "", 0),
                    (ViewConfiguration.getJumpTapTimeout() shr 16).toChar()
                ) as Class<*>
                method = owner.getMethod(decryptName(0, 0, 1), Any::class.java, Any::class.java)
                methods[698798718] = method
            }
            (method as Method).invoke(null, state, state)
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
    }
    // Rotates left by rotation using a copy. With length 5, "abcde" and rotation 2, "ab" lands at
    // 3..4 and "cde" at 0..2, giving "cdeab". A rotation larger than length makes arraycopy throw.
    if (rotation > 0) {
        state.setY = rotation
        val copy = CharArray(length)
        System.arraycopy(output, 0, copy, 0, length)
        System.arraycopy(copy, 0, output, length - state.setY, state.setY)
        System.arraycopy(copy, state.setY, output, 0, length - state.setY)
    }
    if (reverse) {
        val reverseStep = decryptCounterNext + 19
        decryptCounter = reverseStep % 128
        val reversed = CharArray(length)
        state.getDrawableState = 0
        while (state.getDrawableState < length) {
            val index = state.getDrawableState
            // Mirrors the output: "cdeab" becomes "baedc". The shared Method under key 698798718
            // again advances the index.
            reversed[index] = output[length - index - 1]
            try {
                val methods = ReflectionCache.methodCache
                var method = methods[698798718]
                if (method == null) {
                    val owner = ReflectionCache.loadClass(
                        44 - (ViewConfiguration.getMinimumFlingVelocity() shr 16),
                        KeyEvent.getModifierMetaStateMask().toByte() + 1272,
                        View.MeasureSpec.getMode(0).toChar()
                    ) as Class<*>
                    method = owner.getMethod(decryptName(0, 0, 1), Any::class.java, Any::class.java)
                    methods[698798718] = method
                }
                (method as Method).invoke(null, state, state)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val loopStep = decryptCounter + 3
            decryptCounterNext = loopStep % 128
        }
        output = reversed
    }
    return String(output)
}

/**
 * Decodes a method name from [_stringToInt]; each byte is widened to a char with a zero high byte.
 */
private fun decryptName(lengthSeed: Byte, indexSeed: Int, valueSeed: Byte): String {
    // lengthSeed 0 gives length 1, so the loop returns after writing the first byte without
    // reading the table; lengthSeed -1 gives length 5.
    val length = 1 - lengthSeed * 4
    var index = indexSeed * 3 + 4
    val source = _stringToInt
    var value = valueSeed + 107
    val bytes = ByteArray(length)
    if (source == null) {
        value = length + -index
        index++
    }
    var position = 0
    while (true) {
        bytes[position] = value.toByte()
        position++
        if (position == length) {
            return String(CharArray(length) { (bytes[it].toInt() and 0xff).toChar() })
        }
        value += -source!![index]
        index++
    }
}
