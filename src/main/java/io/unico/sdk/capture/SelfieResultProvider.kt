/*
 * Supplies a ServiceAdapter on demand: a ResolvedService already held by ServiceLocator is wrapped
 * and returned; otherwise an SdkException is thrown. Its message is text from decrypt, a 16-round
 * Feistel block routine, followed by the service class name. decrypt's key-word transform, round
 * mixing and block advance are static methods found by reflection and cached in
 * ReflectionCache.methods under fixed integer keys. methodName builds the names for those lookups
 * from nameTable. One CipherState carries the two halves and the block index through decrypt,
 * mixRound and advance.
 */
package io.unico.sdk.capture

import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import coroutines.SdkException
import names.ClassNameWriter
import app.log.StringUtils
import java.lang.reflect.Method

internal object SelfieResultProvider : () -> ServiceAdapter {

    // Key words, each passed through a reflectively loaded transform before use
    private val keyTable: IntArray? = intArrayOf()

    // Byte table the names of the reflectively called methods are built from
    private val nameTable: ByteArray? = byteArrayOf()

    /**
     * Only its lowest bit is used: in mixRound, 175 and 1 gives 1, the first argument to
     * methodName.
     */
    private const val NAME_SEED = 175

    /**
     * Lets the object be passed wherever a () -> ServiceAdapter is expected.
     */
    override fun invoke(): ServiceAdapter = selfie()

    fun selfie(): ServiceAdapter {
        val existing = ServiceLocator.get(ResolvedService::class)
        if (existing != null) {
            return ResolvedServiceAdapter(existing)
        }
        val builder = StringBuilder()
        ClassNameWriter.write(ResolvedService::class.java, builder)
        // complexToFloat(0) is 0.0f, so the sign mapping adds 0 and length becomes 28.
        val complexToFloat = TypedValue.complexToFloat(0)
        val length = (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1) + 28
        val message = decrypt(intArrayOf(), length)
        // The message is the decoded text followed directly by the class name that ClassNameWriter
        // wrote into builder.
        throw SdkException(StringUtils.concat(message, builder))
    }

    /**
     * Decodes [input] as 64-bit blocks with a 16-round Feistel cipher keyed by [keyTable]
     * and returns the first [length] characters.
     */
    private fun decrypt(input: IntArray, length: Int): String {
        // The shared state carries left and right halves and the index of the current block's
        // first input word.
        val state = CipherState()
        val block = CharArray(4)
        // Each input Int packs two 16-bit chars, so the output holds twice as many chars as there
        // are input words.
        val output = CharArray(input.size * 2)
        var sizedKey = keyTable
        if (sizedKey != null) {
            val table = sizedKey
            sizedKey = IntArray(table.size) { transformKeyWord(table[it]) }
        }
        // roundKeys is a separate transformed copy, so CipherState.flipKey can change it without
        // touching keyTable.
        val keyLength = sizedKey!!.size
        val roundKeys = IntArray(keyLength)
        var sourceKey = keyTable
        if (sourceKey != null) {
            val table = sourceKey
            sourceKey = IntArray(table.size) { transformKeyWord(table[it]) }
        }
        System.arraycopy(sourceKey, 0, roundKeys, 0, keyLength)
        state.index = 0
        while (state.index < input.size) {
            val position = state.index
            block[0] = (input[position] shr 16).toChar()
            block[1] = input[position].toChar()
            block[2] = (input[position + 1] shr 16).toChar()
            block[3] = input[position + 1].toChar()
            state.left = (block[0].code shl 16) + block[1].code
            state.right = (block[2].code shl 16) + block[3].code
            // roundKeys goes through flipKey here and again after the block, so the next block
            // starts from the array left by the second call.
            CipherState.flipKey(roundKeys)
            // Rounds use roundKeys[0] to [15]; entries 16 and 17 are used after the loop, so the
            // key needs at least 18 words.
            for (round in 0 until 16) {
                state.left = state.left xor roundKeys[round]
                val mixed = CipherState.roundFunction(state.left)
                val next = mixRound(state, mixed)
                state.left = state.right
                state.right = next
            }
            // Undoes the swap of the last round before the two closing key xors.
            val left = state.left
            state.left = state.right
            state.right = left
            val newRight = left xor roundKeys[16]
            state.right = newRight
            val newLeft = state.left xor roundKeys[17]
            state.left = newLeft
            // ushr keeps the high half free of sign bits before the narrowing to Char.
            block[0] = (newLeft ushr 16).toChar()
            block[1] = newLeft.toChar()
            block[2] = (newRight ushr 16).toChar()
            block[3] = newRight.toChar()
            CipherState.flipKey(roundKeys)
            val offset = state.index
            output[offset * 2] = block[0]
            output[offset * 2 + 1] = block[1]
            output[offset * 2 + 2] = block[2]
            output[offset * 2 + 3] = block[3]
            advance(state)
        }
        // Only the first length chars are returned, even if more were decoded.
        return String(output, 0, length)
    }

    /**
     * On a cache miss, loads a class through ReflectionCache.loadClass and looks up a one-int
     * method; the receiver is null, so it must be static.
     */
    private fun transformKeyWord(value: Int): Int {
        try {
            val methods = ReflectionCache.methods
            var method = methods[317792223]
            if (method == null) {
                val owner = ReflectionCache.loadClass(
                    (ViewConfiguration.getDoubleTapTimeout() shr 16) + 52,
                    2123 - (ViewConfiguration.getScrollBarFadeDuration() shr 16),
                    View.combineMeasuredStates(0, 0).toChar()
                ) as Class<*>
                val first: Byte = 0
                val second: Byte = first
                method = owner.getMethod(
                    methodName(first, second, (second - 1).toByte()),
                    Int::class.javaPrimitiveType
                )
                methods[317792223] = method
            }
            return (method as Method).invoke(null, value) as Int
        } catch (e: Throwable) {
            // Rethrowing the cause turns a reflective InvocationTargetException back into the
            // invoked method's own error.
            throw e.cause ?: e
        }
    }

    /**
     * Result becomes the new right half; the same state object fills three of the four parameters.
     */
    private fun mixRound(state: CipherState, mixed: Int): Int {
        try {
            val methods = ReflectionCache.methods
            var method = methods[2090314269]
            if (method == null) {
                // lastIndexOf on an empty string finds nothing and returns -1, so classIndex is
                // 46.
                val classIndex = 45 - TextUtils.lastIndexOf("", '0')
                val packedPosition = ExpandableListView.getPackedPositionForChild(0, 0)
                val owner = ReflectionCache.loadClass(
                    classIndex,
                    (if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1) + 1940,
                    (61819 - TextUtils.lastIndexOf("", '0', 0)).toChar()
                ) as Class<*>
                // Gives methodName the arguments 1, 0 and -1.
                val first = (NAME_SEED and 1).toByte()
                val second = (first - 1).toByte()
                method = owner.getMethod(
                    methodName(first, second, (second - 1).toByte()),
                    Any::class.java, Int::class.javaPrimitiveType, Any::class.java, Any::class.java
                )
                methods[2090314269] = method
            }
            return (method as Method).invoke(null, state, mixed, state, state) as Int
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
    }

    /**
     * Runs after each block's output is written; the decrypt loop ends only if this call moves
     * state.index past the input.
     */
    private fun advance(state: CipherState) {
        try {
            val methods = ReflectionCache.methods
            var method = methods[-354853043]
            if (method == null) {
                val complexToFloat = TypedValue.complexToFloat(0)
                method = (ReflectionCache.loadClass(
                    61 - (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1),
                    ((android.os.Process.getThreadPriority(0) + 20) shr 6) + 3289,
                    (((android.os.Process.getThreadPriority(0) + 20) shr 6) + 43519).toChar()
                ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                methods[-354853043] = method
            }
            (method as Method).invoke(null, state, state)
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
    }

    // Builds a method name by walking backwards through nameTable from the seed value
    private fun methodName(first: Byte, second: Byte, third: Byte): String {
        // With second 0, as both callers pass, size is 1 and the loop returns after storing one
        // byte, before reading the table.
        val size = 1 - second * 3
        var index = third + 4
        var value = first * 3 + 115
        val table = nameTable
        val bytes = ByteArray(size)
        var position = -1
        val last = size - 1
        // A null table replaces the starting value with last minus the starting index.
        if (table == null) {
            value = last + -index
            position = -1
        }
        while (true) {
            position++
            index++
            bytes[position] = value.toByte()
            if (position == last) {
                // ISO_8859_1 maps each byte to exactly one char.
                return String(bytes, Charsets.ISO_8859_1)
            }
            value += -table!![index]
        }
    }
}
