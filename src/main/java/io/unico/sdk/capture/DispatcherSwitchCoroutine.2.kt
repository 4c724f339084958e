/*
 * Runs a block on a dispatcher supplied by CoroutineHost, as a hand-written coroutine state
 * machine. invoke builds a fresh instance through create, and createAndRun starts it. On its first
 * step, invokeSuspend starts withContext with a DispatchedBlockCoroutine and either suspends or
 * falls through to return Unit. A label other than 0 or 1 produces a message string through
 * decryptChars and throws IllegalStateException. The companion keeps counters held in 0..127, key
 * values, and a byte array filled by initTables; decryptChars uses reflective helper methods that
 * are cached in ReflectionCache.methodCache and named by decryptBytes.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package io.unico.sdk.capture

import android.graphics.Color
import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.ViewConfiguration
import java.lang.reflect.Method
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

/**
 * Suspend lambda of arity two (scope and continuation); host is captured here and copied into
 * every instance that create builds.
 */
@Suppress("UNCHECKED_CAST")
internal class DispatcherSwitchCoroutine(
    private val host: CoroutineHost,
    continuation: Continuation<in DispatcherSwitchCoroutine>?
) : SuspendLambda(2, continuation as Continuation<Any?>?), Function2<Any?, Any?, Any?> {

    /**
     * Resume point: 0 before the first step and 1 once withContext has been started; any other
     * value reaches the IllegalStateException branch.
     */
    private var label = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        val currentLabel = label
        if (currentLabel != 0) {
            if (currentLabel != 1) {
                val uptimeMillis = SystemClock.uptimeMillis()
                // Sign of the uptime (-1, 0 or 1) shifted by a constant; a positive uptime gives 1
                // - 669690982 = -669690981.
                val offset = (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1) - 669690982
                val mask = (ViewConfiguration.getKeyRepeatTimeout() shr 16).toChar()
                val decoded = arrayOfNulls<Any?>(1)
                // Writes its result into decoded[0], which is interned and used as the exception
                // message.
                decryptChars(
                    offset,
                    "",
                    "",
                    "",
                    mask,
                    decoded
                )
                throw IllegalStateException((decoded[0] as String).intern())
            }
            // Label 1 is reached after a suspension: getOrThrow rethrows any failure from
            // withContext, and the value on success is dropped.
            result.getOrThrow()
        } else {
            result.getOrThrow()
            // The dispatcher is read from host before the block is built; the block itself runs
            // under withContext on that dispatcher.
            val dispatcher = CoroutineHost.getDispatcher(host)
            val owner = host
            // Created without a completion; it is only used as the block handed to withContext.
            val block = DispatchedBlockCoroutine(owner, null)
            // Set before starting, so a later resume through this continuation enters the label-1
            // branch instead of repeating this setup.
            label = 1
            val work = block as suspend CoroutineScope.() -> Any?
            // withContext is a suspend function, so it is started here with this instance as its continuation
            val switchToDispatcher: suspend () -> Any? = { withContext(dispatcher, work) }
            // COROUTINE_SUSPENDED here means withContext is still running and will resume this
            // instance; it is passed up so the caller suspends too. Any other value means the
            // block finished synchronously.
            if (switchToDispatcher.startCoroutineUninterceptedOrReturn(this) === suspended) {
                // Counter step, kept in 0..127: stateA 0 gives stateB 5.
                val step = stateA + 5
                stateB = step % 128
                return suspended
            }
        }
        // With stateB still at its initial 1, this gives 30 for stateA.
        val step = stateB + 29
        stateA = step % 128
        if ((if (step % 2 != 0) 0 else 1) != 1) {
            // throws ArithmeticException on odd counter values
            @Suppress("DIVISION_BY_ZERO", "UNUSED_VARIABLE")
            val failure = 1 / 0
            return Unit
        }
        // Unit is the coroutine's result both after a synchronous finish and after resumption.
        return Unit
    }

    /**
     * Binds a new instance to continuation via create and runs its first step at once with
     * Result.success(Unit). The result is COROUTINE_SUSPENDED or Unit.
     */
    private fun createAndRun(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        val step = stateA + 75
        stateB = step % 128
        // Parity of stateA + 75: stateA 0 gives 75, which is odd, so flag is 1 and the returning
        // branch is taken.
        val flag = if (step % 2 == 0) 0 else 1
        val created = create(scope, continuation) as DispatcherSwitchCoroutine
        if (flag != 0) {
            val outcome = created.invokeSuspend(Result.success(Unit))
            val next = stateB + 19
            stateA = next % 128
            return outcome
        }
        created.invokeSuspend(Result.success(Unit))
        throw NullPointerException()
    }

    /**
     * The scope argument is not stored; the copy shares host, starts at label 0, and completes
     * into completion.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val created = DispatcherSwitchCoroutine(host, completion as Continuation<DispatcherSwitchCoroutine>)
        val step = stateB + 121
        stateA = step % 128
        return created as Continuation<Unit>
    }

    /**
     * Entry point called with scope and continuation. An even step gives marker 36, which returns
     * createAndRun's result; for example, stateB 1 gives 74, so the call returns.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val step = stateB + 73
        stateA = step % 128
        val marker = if (step % 2 != 0) 41 else 36
        val scope = p1 as CoroutineScope
        val continuation = p2 as Continuation<Unit>
        if (marker != 41) {
            return createAndRun(scope, continuation)
        }
        createAndRun(scope, continuation)
        throw NullPointerException()
    }

    companion object {
        /**
         * XORed with longKey, intKey and charKey inside decryptChars; the stored keys are never
         * used without it.
         */
        private val KEY_MASK = 0xB3507951F789F159UL.toLong()

        /**
         * Read by decryptBytes and set by initTables; its size also serves as the base for one
         * method-name lookup.
         */
        private var encodedBytes: ByteArray? = null

        private var keySeed = 0

        /**
         * sharedA and sharedB are updated only by decryptChars, always mod 128.
         */
        private var sharedA = 0

        private var sharedB = 1

        /**
         * stateA and stateB are updated mod 128 by the coroutine methods; the parity of their sums
         * picks branches in invoke and createAndRun.
         */
        private var stateA = 0

        private var stateB = 1

        private var charKey = '\uF159'

        private var intKey = -141954727

        private var longKey = 6750551348572115923L

        /**
         * Runs when the companion loads, so encodedBytes is non-null before decryptChars
         * dereferences it with !!.
         */
        init {
            initTables()
        }

        @JvmStatic
        fun initTables() {
            encodedBytes = byteArrayOf()
            keySeed = 187
        }

        /**
         * Decodes [cipherText] into `out[0]`, using helper methods that are looked up by reflection.
         */
        private fun decryptChars(
            offset: Int,
            tableText: String?,
            cipherText: String?,
            keyText: String?,
            mask: Char,
            out: Array<Any?>
        ) {
            // A null keyText, tableText or cipherText reaches a !! below and throws
            // NullPointerException.
            val keySource: CharArray?
            if (keyText != null) {
                val step = sharedB + 53
                sharedA = step % 128
                keySource = keyText.toCharArray()
            } else {
                keySource = null
            }
            val cipherChars: CharArray?
            if (cipherText != null) {
                val step = sharedB + 41
                sharedA = step % 128
                cipherChars = cipherText.toCharArray()
                val next = sharedA + 27
                sharedB = next % 128
            } else {
                cipherChars = null
            }
            val tableSource: CharArray?
            if (tableText != null) {
                val step = sharedA + 9
                sharedB = step % 128
                tableSource = tableText.toCharArray()
            } else {
                tableSource = null
            }
            val state = CipherState()
            val keyLength = keySource!!.size
            val keyChars = CharArray(keyLength)
            val tableLength = tableSource!!.size
            val tableChars = CharArray(tableLength)
            System.arraycopy(keySource, 0, keyChars, 0, keyLength)
            System.arraycopy(tableSource, 0, tableChars, 0, tableLength)
            // Requires at least one key char and three table chars; the low 16 bits of offset are
            // added to the third table char.
            keyChars[0] = (keyChars[0].code xor mask.code).toChar()
            tableChars[2] = (tableChars[2].code + offset.toChar().code).toChar()
            val cipherLength = cipherChars!!.size
            val plainChars = CharArray(cipherLength)
            state.position = 0
            // Each position gets a table index and a key index from state, updates state, derives
            // a char, writes it back into both arrays and then produces one plain char, so later
            // positions see the earlier changes.
            while (state.position < cipherLength) {
                val step = sharedB + 105
                sharedA = step % 128
                val methodCache = ReflectionCache.methodCache
                val tableIndex: Int
                val keyIndex: Int
                try {
                    // Each reflective Method is looked up once under a fixed int key in
                    // methodCache and reused on later iterations and calls.
                    var indexMethod = methodCache[1701627852]
                    if (indexMethod == null) {
                        // The owner class comes from ReflectionCache.loadClass using three values
                        // computed from platform calls; the method name comes from decryptBytes.
                        val owner = ReflectionCache.loadClass(
                            KeyEvent.getModifierMetaStateMask().toByte() + 28,
                            TextUtils.indexOf("", '0', 0, 0) + 2013,
                            (Gravity.getAbsoluteGravity(0, 0) + 33769).toChar()
                        ) as Class<*>
                        val name = arrayOfNulls<Any?>(1)
                        decryptBytes(0, 0.toShort(), 0.toByte(), name)
                        indexMethod = owner.getMethod(name[0] as String, Any::class.java)
                        methodCache[1701627852] = indexMethod
                    }
                    // The helper is static (null receiver) and reads the shared CipherState.
                    tableIndex = (indexMethod as Method).invoke(null, state) as Int
                    var keyIndexMethod = methodCache[1686150497]
                    if (keyIndexMethod == null) {
                        val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                        val cpuTime = Process.getElapsedCpuTime()
                        val threadTime = SystemClock.currentThreadTimeMillis()
                        val owner = ReflectionCache.loadClass(
                            (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1) + 55,
                            (if (cpuTime < 0L) -1 else if (cpuTime == 0L) 0 else 1) + 1091,
                            ((if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1) - 1).toChar()
                        ) as Class<*>
                        val name = arrayOfNulls<Any?>(1)
                        decryptBytes(0, 0.toShort(), encodedBytes!!.size.toByte(), name)
                        keyIndexMethod = owner.getMethod(name[0] as String, Any::class.java)
                        methodCache[1686150497] = keyIndexMethod
                    }
                    keyIndex = (keyIndexMethod as Method).invoke(null, state) as Int
                } catch (e: Throwable) {
                    // Method.invoke wraps errors in InvocationTargetException; rethrowing the
                    // cause surfaces the helper's own exception.
                    throw e.cause ?: e
                }
                // The key is read cyclically at position mod 4, so it needs at least four chars; a
                // key char code of 2 gives 65436.
                val scrambled = keyChars[state.position % 4].code * 32718
                val tableChar = tableChars[tableIndex]
                try {
                    var scrambleMethod = methodCache[1798546916]
                    if (scrambleMethod == null) {
                        val classKey = (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 28
                        val timeout = ViewConfiguration.getGlobalActionKeyTimeout()
                        val owner = ReflectionCache.loadClass(
                            classKey,
                            2523 - (if (timeout < 0L) -1 else if (timeout == 0L) 0 else 1),
                            (TextUtils.getCapsMode("", 0, 0) + 5643).toChar()
                        ) as Class<*>
                        val name = arrayOfNulls<Any?>(1)
                        decryptBytes(0, 0.toShort(), 1.toByte(), name)
                        scrambleMethod = owner.getMethod(
                            name[0] as String,
                            Any::class.java,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType
                        )
                        // The scramble helper takes the state and two ints and mutates state; its
                        // return value is ignored.
                        methodCache[1798546916] = scrambleMethod
                    }
                    (scrambleMethod as Method).invoke(null, state, scrambled, tableChar.code)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val mixed = keyChars[keyIndex].code * 32718
                val tableValue = tableChars[tableIndex]
                val decodedChar: Char
                try {
                    var charMethod = methodCache[44862285]
                    if (charMethod == null) {
                        val classKey = KeyEvent.getDeadChar(0, 0) + 27
                        val timeout = ViewConfiguration.getGlobalActionKeyTimeout()
                        val owner = ReflectionCache.loadClass(
                            classKey,
                            2441 - (if (timeout < 0L) -1 else if (timeout == 0L) 0 else 1),
                            Color.green(0).toChar()
                        ) as Class<*>
                        val name = arrayOfNulls<Any?>(1)
                        decryptBytes(0, 0.toShort(), 2.toByte(), name)
                        charMethod = owner.getMethod(
                            name[0] as String,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType
                        )
                        methodCache[44862285] = charMethod
                    }
                    // The helper returns a Char built from the scaled key char and the table char.
                    decodedChar = (charMethod as Method).invoke(null, mixed, tableValue.code) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // Order matters: the table entry is replaced first, then the key entry takes
                // state.current, and that new key char is what the XOR below uses.
                tableChars[keyIndex] = decodedChar
                keyChars[keyIndex] = state.current
                val position = state.position
                val cipherChar = cipherChars[position]
                // Combines the updated key char, the cipher char and the unmasked longKey.
                val folded = (keyChars[keyIndex].code xor cipherChar.code).toLong() xor (longKey xor KEY_MASK)
                // Only the low 16 bits of the XOR of folded, unmasked intKey and unmasked charKey
                // survive the final toChar.
                plainChars[position] = ((intKey.toLong() xor KEY_MASK).toInt().toLong() xor folded
                        xor (charKey.code.toLong() xor KEY_MASK).toInt().toChar().code.toLong()).toInt().toChar()
                state.position = position + 1
            }
            // The output string has the same length as the cipher text.
            out[0] = String(plainChars)
        }

        /**
         * Builds a name from [encodedBytes] into `out[0]`.
         */
        private fun decryptBytes(start: Int, length: Short, base: Byte, out: Array<Any?>) {
            // Reads encodedBytes from index 4 - start*4 and produces length*4 + 1 bytes; length 0
            // yields one byte, base + 112, without reading the array.
            var source = 4 - start * 4
            val total = length * 4 + 1
            var value = base + 112
            val bytes = encodedBytes
            val decoded = ByteArray(total)
            var written: Int
            // When encodedBytes is null, the starting value becomes source minus value, and
            // reading starts one index later.
            if (bytes == null) {
                value = source + -value
                source++
                written = 0
            } else {
                written = 0
            }
            while (true) {
                val next = written + 1
                decoded[written] = value.toByte()
                if (next == total) {
                    // each byte becomes the char with the same unsigned value
                    out[0] = String(decoded, Charsets.ISO_8859_1)
                    return
                }
                // Each following byte is the running value minus the next source byte.
                value += -bytes!![source]
                source++
                written = next
            }
        }
    }
}
