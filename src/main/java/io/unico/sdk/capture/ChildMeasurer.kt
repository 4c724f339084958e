/*
 * Routes a CaptureMessage to a PayloadHandler: only REQUEST messages whose action is EXECUTE reach
 * handler.process, and every other category or action throws NoWhenBranchMatchedException. The
 * companion's decodeChar calls a static three-Long method found by reflection, cached once in
 * ReflectionCache.methodCache under a fixed key.
 */
package io.unico.sdk.capture

import android.os.Process
import android.telephony.cdma.CdmaCellLocation
import android.view.KeyEvent
import java.lang.reflect.Method

public class ChildMeasurer(private val handler: PayloadHandler) :
    MessageHandler {

    private fun handleAction(message: CaptureMessage): Any {
        return when (message.action()) {
            // The cast checks only that the payload is a Map because generic types are erased; a
            // non-Map payload throws ClassCastException.
            CaptureMessage.Action.EXECUTE -> handler.process(message.payload() as Map<String, *>)
            else -> throw NoWhenBranchMatchedException()
        }
    }

    override fun handle(message: CaptureMessage): Any {
        return when (message.category()) {
            CaptureMessage.Category.REQUEST -> handleAction(message)
            else -> throw NoWhenBranchMatchedException()
        }
    }

    companion object {
        private val nameKey = byteArrayOf()

        @JvmStatic
        fun decodeChar(first: Long, second: Long, third: Long): Char {
            try {
                val cache = ReflectionCache.methodCache
                var method = cache[-1754741379]
                if (method == null) {
                    val classIndex = (Process.myPid() shr 22) + 44
                    // Zero quarter-seconds convert to 0.0 degrees, so the sign term is 0 and the
                    // second argument is 720.
                    val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                    val target = ReflectionCache.loadClass(
                        classIndex,
                        (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1) + 720,
                        KeyEvent.keyCodeFromString("").toChar()
                    ) as Class<*>
                    val seed: Byte = 0
                    val longType = Long::class.javaPrimitiveType
                    // With every seed 0, decryptName returns a one-byte name without reading
                    // nameKey.
                    method = target.getMethod(decryptName(seed.toInt(), seed, seed.toInt()), longType, longType, longType)
                    cache[-1754741379] = method
                }
                return (method as Method).invoke(null, first, second, third) as Char
            } catch (e: Throwable) {
                // Unwraps invoke's InvocationTargetException so callers see the target's own
                // exception.
                throw e.cause ?: e
            }
        }

        // Builds a reflective member name from nameKey.
        private fun decryptName(lengthSeed: Int, indexSeed: Byte, valueSeed: Int): String {
            var index = indexSeed * 4 + 4
            var value = 102 - valueSeed * 3
            val key = nameKey
            // length is 1 - lengthSeed * 2; each byte after the first subtracts the next nameKey
            // entry, read from indexSeed * 4 + 4 onward.
            val length = 1 - lengthSeed * 2
            val out = ByteArray(length)
            var pos = 0
            while (true) {
                val next = pos + 1
                out[pos] = value.toByte()
                if (next == length) {
                    return String(out, Charsets.ISO_8859_1)
                }
                val b = key[index]
                index++
                pos = next
                value -= b
            }
        }
    }
}
