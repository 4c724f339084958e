/*
 * Supplies the CaptureSession registered with the service locator, or throws SdkException whose
 * message ends with a string built by decode. decode rewrites each char after the first four of a
 * CipherState-prepared array through two static methods found by reflection and cached in
 * ReflectionCache by integer key. methodName rebuilds those method names from nameTable.
 */
package io.unico.sdk.capture

import android.os.Process
import android.os.SystemClock
import android.view.View
import android.view.ViewConfiguration

import java.lang.reflect.Method

import kotlin.math.sign

import coroutines.SdkException

/**
 * As a function type, this object is what CaptureController passes to lazy, so invoke runs on the
 * first access to session.
 */
internal object SessionProvider : (() -> CaptureSession) {

    // Seed of the string cipher
    private const val cipherKey = -3829108832625009044L

    // Table from which reflectively looked-up method names are rebuilt
    private val nameTable: ByteArray? = byteArrayOf()

    /**
     * The decode seed is the sign of elapsed CPU time, so it is -1, 0 or 1.
     */
    override fun invoke(): CaptureSession = ServiceLocator.resolve(CaptureSession::class)
        ?: throw SdkException(
            "${CaptureSession::class.qualifiedName}" + decode("", Process.getElapsedCpuTime().sign)
        )

    // Decrypts a protected string through CipherState and reflectively resolved helper methods
    private fun decode(text: String?, seed: Int): String {
        val input = text?.toCharArray()
        val stream = CipherState()
        val chars = CipherState.prepare(cipherKey xor 0xc6df1a4dd63d7407uL.toLong(), input, seed)
        // The first four prepared chars act as a repeating mask: position 6, for example, is mixed
        // with chars[2] and lands at output offset 2.
        stream.index = 4
        // Nothing in this loop increments stream.index; it only moves on if the reflected advance
        // call changes it.
        while (stream.index < chars.size) {
            val position = stream.index
            stream.offsetIndex = position - 4
            val mixed = (chars[position].code xor chars[position % 4].code).toLong()
            val offset = (position - 4).toLong()
            try {
                val methods = ReflectionCache.methods
                // On a cache miss the method is resolved and stored under the same key, so later
                // passes skip the reflective lookup.
                var mixer = methods[-1754741379]
                if (mixer == null) {
                    val type = ReflectionCache.loadClass(
                        View.resolveSize(0, 0) + 44,
                        (ViewConfiguration.getPressedStateDuration() shr 16) + 720,
                        (Process.getGidForName("") + 1).toChar()
                    ) as Class<*>
                    val zero: Byte = 0
                    val minusOne = (zero - 1).toByte()
                    val longType = java.lang.Long.TYPE
                    mixer = type.getMethod(
                        methodName(zero.toInt(), minusOne.toShort(), (minusOne + 1).toShort()),
                        longType,
                        longType,
                        longType
                    )
                    methods[-1754741379] = mixer
                }
                // Static call (null receiver) that returns the replacement char from the mixed
                // value, the output offset and the key.
                chars[position] = (mixer as Method).invoke(null, mixed, offset, cipherKey) as Char

                var advance = methods[1104599672]
                if (advance == null) {
                    val classSize = (ViewConfiguration.getEdgeSlop() shr 16) + 28
                    val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                    val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
                    val type = ReflectionCache.loadClass(
                        classSize,
                        globalActionKeyTimeout.sign + 2276,
                        (1 - currentThreadTimeMillis.compareTo(-1L)).toChar()
                    ) as Class<*>
                    val zero: Byte = 0
                    val minusOne = (zero - 1).toByte()
                    advance = type.getMethod(
                        methodName(zero.toInt(), minusOne.toShort(), (-minusOne).toShort()),
                        Any::class.java,
                        Any::class.java
                    )
                    methods[1104599672] = advance
                }
                (advance as Method).invoke(null, stream, stream)
            } catch (e: Throwable) {
                // Method.invoke wraps thrown exceptions in InvocationTargetException; rethrowing
                // its cause surfaces the underlying failure.
                throw e.cause ?: e
            }
        }
        // Drops the four mask chars, so the result is chars.size - 4 long.
        return String(chars, 4, chars.size - 4)
    }

    // Rebuilds a method name from the name table
    private fun methodName(length: Int, start: Short, seed: Short): String {
        // Produces length * 2 + 1 bytes: the first comes from seed, each later one subtracts the
        // next table entry from the previous, so length 0 yields a one-character name.
        var index = start + 4
        val table = nameTable
        var value = seed * 4 + 102
        val size = length * 2 + 1
        val bytes = ByteArray(size)
        var position = 0
        if (table == null) {
            value = size - value
        }
        while (true) {
            bytes[position] = value.toByte()
            if (++position == size) {
                // Masking with 0xff keeps each byte as a char in 0..255 instead of a negative
                // value.
                return String(CharArray(size) { (bytes[it].toInt() and 0xff).toChar() })
            }
            index++
            value -= table!![index]
        }
    }
}
