package strings

import java.nio.ByteBuffer
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * STAND-IN. The app's own helper decodes the strings that the code keeps hidden (hex texts of
 * paths, keys, class and file names). Those stay hidden (PLAN.md, "Hidden strings"): every
 * decode step here hands back the very text it is given, so callers run on the encoded text.
 * The device token (generateTOTP/generateToken) is a plain time-based one-time code of the device
 * id (HMAC-SHA1 over the 30-second step, six digits); it hides nothing.
 */
object StringDecoder {

    private const val STEP_MILLIS = 30_000L
    private const val DIGITS = 1_000_000

    @JvmStatic
    fun decode(text: String): String = text

    @JvmStatic
    fun decrypt(text: String): String = text

    @JvmStatic
    fun fromHex(text: String): String = text

    @JvmStatic
    fun unhex(text: String): String = text

    @JvmStatic
    fun parse(text: String): String = text

    @JvmStatic
    fun prepare(text: String): String = text

    /** Takes a decoded text and does nothing with it. */
    @JvmStatic
    fun consume(text: String?) {
    }

    @JvmStatic
    fun currentTime(): Long = System.currentTimeMillis()

    @JvmStatic
    fun timeStep(): Long = currentTime() / STEP_MILLIS

    @JvmStatic
    fun currentTimeStep(): Long = timeStep()

    /** No key is kept here: the token is keyed by the device id alone. */
    @JvmStatic
    fun tokenKey(): String = ""

    /** The six-digit code of the device id at the given time step. */
    @JvmStatic
    fun generateTOTP(deviceId: String, step: Long): String {
        val mac = Mac.getInstance("HmacSHA1")
        mac.init(SecretKeySpec(deviceId.toByteArray(), "HmacSHA1"))
        val hash = mac.doFinal(ByteBuffer.allocate(8).putLong(step).array())
        val offset = hash[hash.size - 1].toInt() and 0x0f
        val binary = ((hash[offset].toInt() and 0x7f) shl 24) or
            ((hash[offset + 1].toInt() and 0xff) shl 16) or
            ((hash[offset + 2].toInt() and 0xff) shl 8) or
            (hash[offset + 3].toInt() and 0xff)
        return (binary % DIGITS).toString().padStart(6, '0')
    }

    /** The code of the device id now; no key is kept here (see tokenKey). */
    @JvmStatic
    fun generateToken(str: String?, key: String): String = generateTOTP(str.orEmpty(), timeStep())

    /** The code of the device id at the step of the given time. */
    @JvmStatic
    fun generateToken(str: String?, time: Long): String = generateTOTP(str.orEmpty(), time / STEP_MILLIS)
}
