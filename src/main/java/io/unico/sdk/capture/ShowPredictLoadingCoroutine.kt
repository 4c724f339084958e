/*
 * Shows the controller's prediction loading state and returns Unit, and decodes text for the error
 * raised when that cannot run. invoke casts its arguments to a CoroutineScope and a continuation,
 * and runShow builds a fresh instance through create. runShow then drives invokeSuspend with a
 * successful Unit result, and that calls showPredictLoading on the view that
 * CaptureController.accessView returns. Every entry point advances the shared companion counters
 * branchCounter and branchState modulo 128 and picks a branch by the parity of the sum, throwing
 * NullPointerException on the other parity. decryptString resolves helper methods through
 * ReflectionCache, caches them under integer keys and writes its result into a one-element array.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package io.unico.sdk.capture

import android.graphics.Color
import android.media.AudioTrack
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.CoroutineSingletons
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import java.lang.reflect.Method

// This class represents a coroutine that shows the loading state.
internal class ShowPredictLoadingCoroutine(
    private val list: CaptureController,
    continuation: Continuation<Any?>?
) : SuspendLambda(2, continuation), Function2<Any?, Any?, Any?> {
    /**
     * Only invokeSuspend reads this private field and nothing in the class assigns it, so it keeps
     * its initial 0.
     */
    private var stage: Int = 0 // Tracks the current stage of the coroutine.

    /**
     * The branch depends on the shared counters: with branchCounter 0 the sum is 123, which is
     * odd, so the loading path runs and branchState becomes 123; with branchCounter 5 the sum is
     * 128, which is even, and the method throws NullPointerException.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val currentEvenCounter = branchCounter + 123
        branchState = currentEvenCounter % 128
        if (currentEvenCounter % 2 != 0) {
            val confirmed = CoroutineSingletons.COROUTINE_SUSPENDED
            // A non-zero stage leads to the IllegalStateException path below.
            if (stage == 0) {
                // If the stage is 0, proceed with showing loading state
                result.getOrThrow()
                // The controller is passed to CaptureController.accessView rather than used
                // directly, and the returned view receives the loading call.
                CaptureController.accessView(list).showPredictLoading()
                val finalStatus = Unit // This is the outcome of the suspended operation.
                // Advances branchState so later create, invoke and runShow calls take their
                // branches from the new value.
                val updatedEvenCounter = branchCounter + 93
                branchState = updatedEvenCounter % 128
                val parity = updatedEvenCounter % 2
                return finalStatus
            }
            // If the stage is not 0, throw an illegal state exception
            val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
            val output = arrayOfNulls<Any>(1)
            // Only keyText is given, so this call takes the keyText branch of decryptString when
            // decodeBytes is true.
            decryptString(null, 128 - elapsedCpuTime.compareTo(0L), null, "", output)
            // intern returns the canonical String instance for the decoded text.
            val message = (output[0] as String).intern()
            throw IllegalStateException(message)
        }
        val primary = CoroutineSingletons.COROUTINE_SUSPENDED
        throw NullPointerException()
    }

    /**
     * The new instance shares the held controller but gets its own stage, which starts at 0; with
     * branchCounter 0 the sum is 67, which is odd, so the instance is returned, while an even sum
     * throws NullPointerException.
     */
    override fun create(param: Any?, continuation: Continuation<*>): Continuation<Unit> {
        val newCoroutine = ShowPredictLoadingCoroutine(list, continuation as Continuation<Any?>)
        val modifiedFlag = branchCounter + 67
        branchState = modifiedFlag % 128
        if (modifiedFlag % 2 != 0) {
            return newCoroutine as Continuation<Unit>
        }
        throw NullPointerException()
    }

    /**
     * With branchState 1 the sum is 10, which is even, so runShow's result is returned; on an odd
     * sum runShow still runs, so the view is still updated, and then NullPointerException is
     * thrown.
     */
    override fun invoke(param1: Any?, param2: Any?): Any? {
        val updatedCounter = branchState + 9
        branchCounter = updatedCounter % 128
        val isEnabled = updatedCounter % 2 == 0
        val arg1 = param1 as CoroutineScope
        val arg2 = param2 as Continuation<Unit>
        return if (isEnabled) runShow(arg1, arg2) else {
            runShow(arg1, arg2)
            throw NullPointerException()
        }
    }

    /**
     * Runs the body on a fresh instance from create instead of this one, so the call always sees
     * stage 0 and passes the result of invokeSuspend straight back.
     */
    private fun runShow(param1: CoroutineScope, param2: Continuation<Unit>): Any? {
        val newCounter = branchState + 25
        branchCounter = newCounter % 128
        val parity = newCounter % 2
        val outcome = (create(param1, param2) as ShowPredictLoadingCoroutine).invokeSuspend(Result.success(Unit))
        val revisedCounter = branchCounter + 79
        branchState = revisedCounter % 128
        val revisedParity = revisedCounter % 2
        return outcome
    }

    /**
     * These fields belong to the class, so every instance and every call reads and updates the
     * same counters and tables.
     */
    companion object {
        private var encodedBytes: ByteArray? = null
        private var keyBase = 0

        // Counters and tables used by the string decoder
        private var evenCounter = 0
        private var oddCounter = 1
        private var branchCounter = 0
        private var branchState = 1
        private var decodeChars = true
        private var decodeBytes = true
        private var charTable: CharArray? = charArrayOf()
        private var tableKey = 224900937

        /**
         * Resets the fields to the values their declarations give, except keyBase, which
         * buildKeyBytes sets to 2 after the first assignment.
         */
        init {
            keyBase = 0
            buildKeyBytes()
            evenCounter = 0
            oddCounter = evenCounter + 1
            branchCounter = 0
            branchState = 1
            decodeChars = true
            decodeBytes = decodeChars
            charTable = charArrayOf()
            tableKey = 224900937
        }

        // Initializes the encoded bytes array used for decryption.
        fun buildKeyBytes() {
            // The resolver blocks in decryptString derive their getString arguments from keyBase,
            // so this value fixes which names they build.
            encodedBytes = byteArrayOf()
            val baseOffset = 2
            keyBase = baseOffset
        }

        // Builds a method name from the encoded bytes.
        private fun getString(offset: Short, lengthMult: Short, length: Int, out: Array<Any?>) {
            // The output length is 1 - lengthMult * 3, and the first byte is 111 - offset; each
            // later byte subtracts the next source byte from the running value.
            val baseIndex = 1 - lengthMult * 3
            var currentIndex = 4 - length * 4
            val byteSource = encodedBytes
            var startIdx = 111 - offset
            val resultArray = ByteArray(baseIndex)
            var target = 0

            // When encodedBytes is null, the start value is rebased on currentIndex and the read
            // position moves one step.
            if (byteSource == null) {
                startIdx = currentIndex + -startIdx
                currentIndex++
            }

            // Loop to decode characters and populate the result array.
            while (true) {
                // With lengthMult 0, as in every call from decryptString, the array holds one
                // byte, and the loop returns after writing it without reading encodedBytes.
                val newIndex = target + 1
                resultArray[target] = startIdx.toByte()
                if (newIndex == baseIndex) {
                    // ISO_8859_1 maps each byte to exactly one char.
                    out[0] = String(resultArray, Charsets.ISO_8859_1)
                    return
                }
                startIdx += -byteSource!![currentIndex]
                currentIndex++
                target = newIndex
            }
        }

        // Main decryption logic that manipulates data based on keys and offsets.
        private fun decryptString(baseOffsets: IntArray?, secondaryOffset: Int, mainText: String?, keyText: String?, output: Array<Any?>) {
            // Three inputs are possible, and decodeBytes, then decodeChars, chooses which one is
            // read: the bytes of keyText, the chars of mainText, or baseOffsets. Each output char
            // comes from charCodeArray at the input's value shifted by secondaryOffset, minus a
            // value derived from tableKey. The input is read in reverse order.
            var keyBytes: ByteArray? = null
            if (keyText != null) {
                keyBytes = keyText.toByteArray(Charsets.ISO_8859_1)
                val innerEvenCounter = oddCounter + 71
                evenCounter = innerEvenCounter % 128
                val parity = innerEvenCounter % 2
            }

            var mainCharArray: CharArray? = null
            if (mainText != null) {
                val innerOddCounter = evenCounter + 65
                oddCounter = innerOddCounter % 128
                // An even sum on the mainText path throws before any decoding.
                if (innerOddCounter % 2 == 0) {
                    mainText.toCharArray()
                    throw NullPointerException()
                }
                mainCharArray = mainText.toCharArray()
            }

            // The CipherState holds the cursor position and the length, and the reflective step
            // method receives it twice on each pass.
            CipherState().also { builder ->
                var exception: Throwable? = null

                try {
                    var charCodeArray = charTable
                    if (charCodeArray != null) {
                        // Maps every table entry through a reflectively loaded method
                        val mappedChars = CharArray(charCodeArray.size)
                        for (index in charCodeArray.indices) {
                            val entry = charCodeArray[index]
                            val getCustomMethod = ReflectionCache.methodCache
                            // On a cache miss, the static method is loaded from the class that
                            // ReflectionCache.loadClass returns and is stored under the same key,
                            // so the lookup runs once per key for the whole process.
                            val customAltMethod = getCustomMethod[1989253885] ?: run {
                                // indexOf on an empty string returns -1 and getOffsetBefore
                                // returns 0, so the first two arguments are 27 and 2440.
                                val loadedClass = ReflectionCache.loadClass(26 - TextUtils.indexOf("", '0'),
                                    2440 - TextUtils.getOffsetBefore("", 0),
                                    (ViewConfiguration.getTapTimeout() shr 16).toChar()) as Class<*>
                                val first = keyBase.toByte()
                                val second = (first - 2).toByte()
                                val methodName = arrayOfNulls<Any>(1)
                                getString(first.toShort(), second.toShort(), second.toInt(), methodName)
                                loadedClass.getMethod(methodName[0] as String, Int::class.javaPrimitiveType)
                                    .also { getCustomMethod[1989253885] = it }
                            }
                            // Passing null to Method.invoke requires the method to be static, and
                            // the Int result is cast to Char for the mapped table.
                            mappedChars[index] = (customAltMethod as Method).invoke(null, entry.code) as Char
                        }
                        charCodeArray = mappedChars
                    }

                    val unknownIntValue = tableKey
                    val fetchedMethod = ReflectionCache.methodCache
                    val lastMappedIntMethod = fetchedMethod[2121126195] ?: run {
                        // indexOf("", "") is 0, getMaxVolume is positive, and Color.rgb(0, 0, 0)
                        // equals -16777216, so the arguments are 59, 1722 and char 0.
                        val classId = TextUtils.indexOf("", "") + 59
                        val maxVolume = AudioTrack.getMaxVolume()
                        val loadedClass = ReflectionCache.loadClass(classId,
                            1723 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1),
                            (-16777216 - Color.rgb(0, 0, 0)).toChar()) as Class<*>
                        val first = (keyBase - 1).toByte()
                        val second = (first - 1).toByte()
                        val methodName = arrayOfNulls<Any>(1)
                        getString(first.toShort(), second.toShort(), second.toInt(), methodName)
                        loadedClass.getMethod(methodName[0] as String, Int::class.javaPrimitiveType)
                            .also { fetchedMethod[2121126195] = it }
                    }

                    // Every decoded char has this result subtracted from its table entry.
                    val invertedIntValue = (lastMappedIntMethod as Method).invoke(null, unknownIntValue) as Int

                    if (decodeBytes) {
                        // Decrypt using the reverse of the key bytes
                        builder.length = keyBytes!!.size
                        val reversedDecryptedData = CharArray(builder.length)
                        builder.position = 0
                        while (true) {
                            val currentIndex = builder.position
                            var upperBound = builder.length
                            // The loop ends only when the cursor reaches the length, so it needs
                            // the reflective step call to change builder.position.
                            if (currentIndex >= upperBound) {
                                break
                            }
                            upperBound--
                            reversedDecryptedData[currentIndex] =
                                charCodeArray!![keyBytes[upperBound - currentIndex] + secondaryOffset] - invertedIntValue

                            // Advances the cursor through a reflectively loaded method
                            val stepCache = ReflectionCache.methodCache
                            // Both loops share this key, so the step method loaded by one loop is
                            // reused by the other.
                            val stepMethod = stepCache[-511316555] ?: run {
                                // resolveSize(0, 0), convertQuartSecToDecDegrees(0) and
                                // getAbsoluteGravity(0, 0) all give 0 here, so the arguments are
                                // 34, 2818 and char 0, the same as in the other loop.
                                val classId = View.resolveSize(0, 0) + 34
                                val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                                val loadedClass = ReflectionCache.loadClass(classId,
                                    2818 - (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1),
                                    Gravity.getAbsoluteGravity(0, 0).toChar()) as Class<*>
                                val first = (keyBase - 2).toByte()
                                val second = first
                                val methodName = arrayOfNulls<Any>(1)
                                getString(first.toShort(), second.toShort(), second.toInt(), methodName)
                                loadedClass.getMethod(methodName[0] as String, Any::class.java, Any::class.java)
                                    .also { stepCache[-511316555] = it }
                            }
                            (stepMethod as Method).invoke(null, builder, builder)

                            // This block only advances the shared counters and does not change the
                            // decoded chars.
                            val stepCounter = oddCounter + 11
                            evenCounter = stepCounter % 128
                            val stepParity = stepCounter % 2
                        }

                        val reversedOutput = String(reversedDecryptedData)
                        output[0] = reversedOutput
                        return
                    }

                    if (decodeChars) {
                        // This branch subtracts secondaryOffset, whereas the keyText branch adds
                        // it.
                        builder.length = mainCharArray!!.size
                        val modifiedCharArray = CharArray(builder.length)
                        builder.position = 0
                        while (true) {
                            val currentIndex = builder.position
                            var upperBound = builder.length
                            if (currentIndex >= upperBound) {
                                // An even final sum stores the string, and an odd sum throws
                                // NullPointerException without writing any output.
                                val finalValue = String(modifiedCharArray)
                                val finalCounter = oddCounter + 91
                                evenCounter = finalCounter % 128
                                if (finalCounter % 2 == 0) {
                                    output[0] = finalValue
                                    return
                                }
                                throw NullPointerException()
                            }
                            upperBound--
                            modifiedCharArray[currentIndex] =
                                charCodeArray!![mainCharArray[upperBound - currentIndex].code - secondaryOffset] - invertedIntValue

                            // Advances the cursor through a reflectively loaded method
                            val stepCache = ReflectionCache.methodCache
                            val stepMethod = stepCache[-511316555] ?: run {
                                val loadedClass = ReflectionCache.loadClass(34 - (ViewConfiguration.getMaximumFlingVelocity() shr 16),
                                    Gravity.getAbsoluteGravity(0, 0) + 2818,
                                    KeyEvent.normalizeMetaState(0).toChar()) as Class<*>
                                val first = (keyBase - 2).toByte()
                                val second = first
                                val methodName = arrayOfNulls<Any>(1)
                                getString(first.toShort(), second.toShort(), second.toInt(), methodName)
                                loadedClass.getMethod(methodName[0] as String, Any::class.java, Any::class.java)
                                    .also { stepCache[-511316555] = it }
                            }
                            (stepMethod as Method).invoke(null, builder, builder)
                        }
                    }

                    // Unlike the two loops above, this one moves its cursor with a local index
                    // that is written back to builder.position.
                    var index = 0
                    builder.length = baseOffsets!!.size
                    val modifiedIntermediateChars = CharArray(builder.length)
                    while (true) {
                        builder.position = index
                        index = builder.position
                        var upperBound = builder.length
                        if (index >= upperBound) {
                            break
                        }
                        val loopCounter = evenCounter + 71
                        oddCounter = loopCounter % 128
                        val loopParity = loopCounter % 2
                        upperBound--
                        modifiedIntermediateChars[index] =
                            charCodeArray!![baseOffsets[upperBound - index] - secondaryOffset] - invertedIntValue
                        index++
                    }

                    output[0] = String(modifiedIntermediateChars)
                    return

                } catch (e: Throwable) {
                    exception = e
                }

                // Handle any thrown exceptions before returning
                val cause = exception?.cause
                // Method.invoke wraps errors from the called method in an exception whose cause is
                // that error, so the cause is rethrown to report the underlying failure.
                if (cause != null) {
                    throw cause
                }
                if (exception != null) {
                    throw exception
                }
            }
        }
    }
}
