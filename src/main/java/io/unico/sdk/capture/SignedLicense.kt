package io.unico.sdk.capture

import android.graphics.drawable.Drawable
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import com.google.gson.annotations.SerializedName
import java.lang.reflect.Method
import strings.TextJoiner

/**
 * Holds a license as two strings, a payload and its signature. Gson fills them from JSON through
 * the SerializedName keys, because the class has no setters. Both accessors use !!, so they throw
 * NullPointerException when a field is still null. Equality and hashing compare the two fields.
 * toString puts both values between labels that decodeString builds at runtime. The decoding state
 * and the counters live in the companion object, so every instance shares them.
 */
class SignedLicense {
    /**
     * Gson maps this JSON key to the private field through reflection. Nothing else in the class
     * assigns it.
     */
    @field:SerializedName("licensePayloadB64")
    private var licensePayloadB64: String? = null

    @field:SerializedName("masterLicenseSignature")
    private var masterLicenseSignature: String? = null

    override fun toString(): String {
        val builder = StringBuilder()
        val offset = TextUtils.lastIndexOf("", '0', 0) + 1
        val out = arrayOfNulls<Any>(1)
        // The label is decoded at runtime rather than stored as a literal.
        decodeString("", offset, out)
        val builder1 = builder.append((out[0] as String).intern()).append(licensePayloadB64)
        val defaultSize = View.getDefaultSize(0, 0)
        val out1 = arrayOfNulls<Any>(1)
        decodeString("", defaultSize, out1)
        // The signature and the closing ')' are passed to TextJoiner.appendToString, which
        // produces the final text.
        val text = TextJoiner.appendToString(builder1.append((out1[0] as String).intern()), masterLicenseSignature, ')')
        val i1 = flowCounterB + 93
        flowCounterA = i1 % 128
        if (i1 % 2 != 0) {
            throw ArithmeticException("/ by zero")
        }
        return text
    }

    fun licenseSignature(): String {
        val i = flowCounterA + 121
        var i1 = i % 128
        flowCounterB = i1
        val i2 = i % 2
        if (i2 != 0) {
            val signature = masterLicenseSignature
            i1 += 49
            flowCounterA = i1 % 128
            if (i1 % 2 == 0) {
                // Throws NullPointerException if the signature was never set.
                return signature!!
            }
            throw NullPointerException()
        }
        throw NullPointerException()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            val i = flowCounterB + 47
            flowCounterA = i % 128
            val i1 = i % 2
            return true
        }
        // Kotlin's != calls equals and handles null, so two licenses whose fields are both null
        // still compare equal.
        if (other is SignedLicense) {
            if (licensePayloadB64 != other.licensePayloadB64) {
                val i = flowCounterB + 101
                flowCounterA = i % 128
                if (i % 2 != 0) {
                    throw ArithmeticException("/ by zero")
                }
                return false
            }
            if (masterLicenseSignature != other.masterLicenseSignature) {
                return false
            }
            return true
        }
        val i = flowCounterA + 71
        flowCounterB = i % 128
        return i % 2 == 0
    }

    override fun hashCode(): Int {
        val i = flowCounterB + 87
        flowCounterA = i % 128
        val result = if (i % 2 != 0) {
            licensePayloadB64!!.hashCode() / 21 - masterLicenseSignature!!.hashCode()
        } else {
            // Combines the two hashes as 31 * payload + signature, so equal objects get equal
            // hashes. Either field being null throws here.
            licensePayloadB64!!.hashCode() * 31 + masterLicenseSignature!!.hashCode()
        }
        val i2 = flowCounterB + 91
        flowCounterA = i2 % 128
        val i3 = i2 % 2
        return result
    }

    fun licensePayload(): String {
        val i = flowCounterB + 11
        val i1 = i % 128
        flowCounterA = i1
        val i2 = i % 2
        val payload = licensePayloadB64
        val i3 = i1 + 119
        flowCounterB = i3 % 128
        val i4 = i3 % 2
        // Throws NullPointerException if the payload was never set.
        return payload!!
    }

    /**
     * One copy of this state serves every SignedLicense. The init block calls initTables before
     * setting decodeKey, and decodeString reads both.
     */
    companion object {
        // 0xc6df1a4dd63d7407 as a signed long
        private const val KEY_MASK = -0x3920e5b229c28bf9L

        private var decodeTable: ByteArray? = null
        private var nameSeed = 0
        private var decodeStepA = 0
        private var decodeStepB = 0
        private var flowCounterA = 0
        private var flowCounterB = 0
        /**
         * decodeString XORs this with KEY_MASK before unpacking, and passes it unchanged to each
         * per-character step.
         */
        private var decodeKey = 0L

        init {
            initTables()
            decodeStepA = 0
            decodeStepB = 1
            flowCounterA = 0
            flowCounterB = 1
            decodeKey = 5369198463192212707L
        }

        // Decodes a string; the per-character steps are resolved by reflection and cached.
        private fun decodeString(encoded: String?, offset: Int, out: Array<Any?>) {
            val i1 = decodeStepA + 55
            decodeStepB = i1 % 128
            val i2 = i1 % 2
            val chars = encoded?.toCharArray()
            val state = CipherState()
            // The unpacked buffer starts with four header characters. Decoding starts after them,
            // and the returned string leaves them out.
            val buffer = CipherState.unpack(decodeKey xor KEY_MASK, chars, offset)
            state.position = 4
            while (true) {
                val pos = state.position
                // The loop ends only when position reaches the buffer size. Then the characters
                // from index 4 to the end become the result.
                if (pos >= buffer.size) {
                    out[0] = String(buffer, 4, buffer.size - 4)
                    return
                }
                val i3 = decodeStepA + 41
                decodeStepB = i3 % 128
                val i4 = i3 % 2
                val i5 = pos - 4
                // The offset counts from the first character after the header, so position 6 gives
                // offset 2.
                state.offset = i5
                // Each character is XORed with a header character chosen by position % 4: position
                // 6 uses buffer[2].
                val mixed = (buffer[pos].code xor buffer[pos % 4].code).toLong()
                val index = i5.toLong()
                val key = decodeKey
                val decoded = try {
                    val methods = ReflectionCache.methods
                    var method = methods[-1754741379]
                    if (method == null) {
                        val cls = ReflectionCache.loadClass(
                            44 - (ViewConfiguration.getMaximumFlingVelocity() shr 16),
                            720 - TextUtils.indexOf("", "", 0, 0),
                            (ViewConfiguration.getMaximumDrawingCacheSize() shr 24).toChar()
                        ) as Class<*>
                        val b1: Byte = 0
                        val b2 = b1
                        val nameOut = arrayOfNulls<Any>(1)
                        decodeName(b1.toInt(), b2.toInt(), b2, nameOut)
                        val longType = java.lang.Long.TYPE
                        method = cls.getMethod(nameOut[0] as String, longType, longType, longType)
                        methods.put(-1754741379, method)
                    }
                    (method as Method).invoke(null, mixed, index, key) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // The decoded character replaces the encoded one in place, so the buffer becomes
                // the plain text.
                buffer[pos] = decoded
                // The loop itself never increments state.position. The loop moves forward only
                // through this call, which receives state twice.
                try {
                    val methods = ReflectionCache.methods
                    var method = methods[1104599672]
                    if (method == null) {
                        val count = Drawable.resolveOpacity(0, 0) + 28
                        val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
                        val cls = ReflectionCache.loadClass(
                            count,
                            java.lang.Long.signum(elapsedCpuTime) + 2276,
                            (AndroidCharacter.getMirror('0').code - 48).toChar()
                        ) as Class<*>
                        val b1: Byte = 0
                        val b2 = b1
                        val nameOut = arrayOfNulls<Any>(1)
                        decodeName(b1.toInt(), b2.toInt(), (b2 + 1).toByte(), nameOut)
                        method = cls.getMethod(nameOut[0] as String, Any::class.java, Any::class.java)
                        methods.put(1104599672, method)
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
        }

        /**
         * Builds 1 - count * 3 bytes, so count 0 gives 1 byte and count -1 gives 4. The first byte
         * is seed * 4 + 102. Each later byte adds the next table byte, reading from index start *
         * 3 + 4, and each value keeps only its low 8 bits when stored.
         */
        private fun decodeName(count: Int, start: Int, seed: Byte, out: Array<Any?>) {
            val length = 1 - count * 3
            var index = start * 3 + 4
            var value = seed * 4 + 102
            val table = decodeTable
            val bytes = ByteArray(length)
            val last = length - 1
            var pos = 0
            if (table == null) {
                value = index + value
                index++
            }
            while (true) {
                bytes[pos] = value.toByte()
                if (pos == last) {
                    // Each byte becomes the char of the same unsigned value.
                    out[0] = String(bytes, Charsets.ISO_8859_1)
                    return
                }
                pos++
                value += table!![index]
                index++
            }
        }

        @JvmStatic
        fun initTables() {
            decodeTable = byteArrayOf()
            nameSeed = 164
        }
    }
}
