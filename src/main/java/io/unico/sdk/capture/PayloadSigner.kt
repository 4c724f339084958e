package io.unico.sdk.capture

import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.ViewConfiguration
import java.lang.reflect.Method
import java.util.Calendar

/**
 * Builds a signed payload: it adds an expiry claim to the caller's claims map and signs the map
 * with a secret read from a ValueStore, using the inherited SignedPayloadBase.signPayload. The
 * claim's key and the names of the helper methods are produced at runtime: decrypt turns its
 * inputs into a string one character at a time, and decodeName turns the byte table into method
 * names. decrypt finds its per-character steps by reflection and caches each Method in
 * ReflectionCache.methods under a fixed integer key, so only the first lookup pays the reflection
 * cost. The init block must call initTables and initKeys before its first decrypt call, because
 * decrypt and decodeName read the fields those two set.
 */
object PayloadSigner : SignedPayloadBase() {
    // 0xb3507951f789f159 as a signed long
    private const val CHAR_MASK = -0x4caf86ae08760ea7L

    /**
     * Byte table read by decodeName; it is assigned only in initTables.
     */
    private var decodeTable: ByteArray? = null
    private var nameSeed = 0
    /**
     * The three key values are set by initKeys and folded into every output character of decrypt,
     * each after an XOR with CHAR_MASK.
     */
    private var keyLong = 0L
    private var keyChar = '\u0000'
    private var keyInt = 0
    /**
     * Each counter is updated as (value + constant) % 128, so it stays between 0 and 127.
     */
    private var cipherStepA = 0
    private var cipherStepB = 0
    private var flowStepA = 0
    private var flowStepB = 0
    /**
     * Set once, in init, from the output of decrypt.
     */
    private val decryptedName: String

    /**
     * Order matters: the tables and keys must be in place before decrypt and decodeName run below.
     */
    init {
        initTables()
        cipherStepA = 0
        cipherStepB = 1
        flowStepA = 0
        flowStepB = 1
        initKeys()
        val shift = TextUtils.getCapsMode("", 0, 0) + 663057620
        val mask = ((ViewConfiguration.getJumpTapTimeout() shr 16) + 61617).toChar()
        val out = arrayOfNulls<Any>(1)
        decrypt(shift, "\u0000\u0000\u0000\u0000", "", "", mask, out)
        // decrypt returns its text through out[0]. intern makes equal strings share one instance.
        decryptedName = (out[0] as String).intern()
        val i1 = flowStepA + 119
        flowStepB = i1 % 128
        val i2 = i1 % 2
    }

    // Decodes a string; the per-character steps are resolved by reflection and cached.
    private fun decrypt(shift: Int, seed: String?, data: String?, key: String?, mask: Char, out: Array<Any?>) {
        val keyChars = key?.toCharArray()
        val dataChars: CharArray?
        if (data == null) {
            dataChars = null
        } else {
            val i1 = cipherStepB + 71
            cipherStepA = i1 % 128
            if (i1 % 2 != 0) {
                data.toCharArray()
                throw NullPointerException()
            }
            dataChars = data.toCharArray()
        }
        val seedChars = seed?.toCharArray()
        val state = CipherState()
        // Key and seed must be non-null, or the !! operator throws NullPointerException.
        val length = keyChars!!.size
        // Working copies, because keyCopy and seedCopy are changed in place during the loop.
        val keyCopy = CharArray(length)
        val seedLength = seedChars!!.size
        val seedCopy = CharArray(seedLength)
        System.arraycopy(keyChars, 0, keyCopy, 0, length)
        System.arraycopy(seedChars, 0, seedCopy, 0, seedLength)
        // Only the first key character is masked, and only with the low 16 bits of mask.
        keyCopy[0] = (keyCopy[0].code xor mask.code).toChar()
        // Only the low 16 bits of shift survive toChar before they are added to the third seed
        // character, so the seed needs at least three characters.
        seedCopy[2] = (seedCopy[2].code + shift.toChar().code).toChar()
        // Data must be non-null. The output has exactly one character per data character.
        val resultLength = dataChars!!.size
        val result = CharArray(resultLength)
        state.index = 0
        // state.index is the position of the output character. state is also passed to the
        // reflected steps, which can read and change it.
        while (state.index < resultLength) {
            val i1 = cipherStepA + 71
            cipherStepB = i1 % 128
            val i2 = i1 % 2
            val first = try {
                val methods = ReflectionCache.methods
                // If the cache has no Method under this key, the class is loaded and the method
                // name is built with decodeName. The Method is then stored, so later iterations
                // and later calls skip the lookup.
                var method = methods[1701627852]
                if (method == null) {
                    val cls = ReflectionCache.loadClass(
                        27 - (KeyEvent.getMaxKeyCode() shr 16),
                        (ViewConfiguration.getPressedStateDuration() shr 16) + 2012,
                        (33769 - TextUtils.indexOf("", "", 0)).toChar()
                    ) as Class<*>
                    val b: Byte = 0
                    val b1 = b
                    val nameOut = arrayOfNulls<Any>(1)
                    decodeName(b.toInt(), b1.toShort(), b1.toInt(), nameOut)
                    method = cls.getMethod(nameOut[0] as String, Any::class.java)
                    methods.put(1701627852, method)
                }
                (method as Method).invoke(null, state) as Int
            } catch (e: Throwable) {
                // Method.invoke wraps any exception from the target in InvocationTargetException.
                // Rethrowing the cause brings back the original exception.
                throw e.cause ?: e
            }
            // Like first, this reflected result is used as an array index below, so it must fall
            // inside keyCopy and seedCopy.
            val second = try {
                val methods = ReflectionCache.methods
                var method = methods[1686150497]
                if (method == null) {
                    val cls = ReflectionCache.loadClass(
                        TextUtils.lastIndexOf("", '0', 0, 0) + 56,
                        1091 - MotionEvent.axisFromString(""),
                        (ViewConfiguration.getKeyRepeatTimeout() shr 16).toChar()
                    ) as Class<*>
                    val size = decodeTable!!.size.toByte()
                    val nameOut = arrayOfNulls<Any>(1)
                    decodeName(0, size.toShort(), (size - 4).toByte().toInt(), nameOut)
                    method = cls.getMethod(nameOut[0] as String, Any::class.java)
                    methods.put(1686150497, method)
                }
                (method as Method).invoke(null, state) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // The key is cycled with index % 4: index 5 uses keyCopy[1]. Data longer than three
            // characters therefore needs a key of at least four characters.
            val keyMix = keyCopy[state.index % 4].code * 32718
            val seedChar = seedCopy[first]
            try {
                val methods = ReflectionCache.methods
                var method = methods[1798546916]
                if (method == null) {
                    val cls = ReflectionCache.loadClass(
                        28 - (ViewConfiguration.getScrollDefaultDelay() shr 16),
                        TextUtils.indexOf("", '0') + 2523,
                        ((ViewConfiguration.getPressedStateDuration() shr 16) + 5643).toChar()
                    ) as Class<*>
                    val b: Byte = 0
                    val b1 = (b + 1).toByte()
                    val nameOut = arrayOfNulls<Any>(1)
                    decodeName(b.toInt(), b1.toShort(), (b1 - 1).toByte().toInt(), nameOut)
                    method = cls.getMethod(
                        nameOut[0] as String,
                        Any::class.java,
                        java.lang.Integer.TYPE,
                        java.lang.Integer.TYPE
                    )
                    methods.put(1798546916, method)
                }
                (method as Method).invoke(null, state, keyMix, seedChar.code)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val keyMix2 = keyCopy[second].code * 32718
            val seedChar2 = seedCopy[first]
            val next = try {
                val methods = ReflectionCache.methods
                var method = methods[44862285]
                if (method == null) {
                    val cls = ReflectionCache.loadClass(
                        27 - KeyEvent.normalizeMetaState(0),
                        TextUtils.indexOf("", '0', 0) + 2441,
                        (ViewConfiguration.getTapTimeout() shr 16).toChar()
                    ) as Class<*>
                    val b: Byte = 0
                    val b1 = (b + 2).toByte()
                    val nameOut = arrayOfNulls<Any>(1)
                    decodeName(b.toInt(), b1.toShort(), (b1 - 2).toByte().toInt(), nameOut)
                    method = cls.getMethod(nameOut[0] as String, java.lang.Integer.TYPE, java.lang.Integer.TYPE)
                    methods.put(44862285, method)
                }
                (method as Method).invoke(null, keyMix2, seedChar2.code) as Char
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            seedCopy[second] = next
            // The key slot takes whatever state.value holds once the reflected steps have run, so
            // later characters depend on earlier ones.
            keyCopy[second] = state.value
            val pos = state.index
            val dataChar = dataChars[pos]
            // Output character is keyCopy[second] XOR the data character XOR the three keys, each
            // key first XORed with CHAR_MASK. keyInt and keyChar are cut to their own widths
            // first, and the final toChar keeps only the low 16 bits.
            result[pos] = ((keyCopy[second].code xor dataChar.code).toLong() xor
                    (keyLong xor CHAR_MASK) xor
                    (keyInt.toLong() xor CHAR_MASK).toInt().toLong() xor
                    (keyChar.code.toLong() xor CHAR_MASK).toInt().toChar().code.toLong()).toInt().toChar()
            state.index = pos + 1
            val i5 = cipherStepB + 15
            cipherStepA = i5 % 128
            val i6 = i5 % 2
        }
        out[0] = String(result)
    }

    @JvmStatic
    fun verifyPayload(claims: MutableMap<String, Any>, entryName: String, store: ValueStore): String? {
        val i = flowStepB + 63
        flowStepA = i % 128
        val i1 = i % 2
        val secret = store.readKey(entryName)
        val shift = Gravity.getAbsoluteGravity(0, 0) + 663057620
        val mask = (61617 - TextUtils.getOffsetAfter("", 0)).toChar()
        val out = arrayOfNulls<Any>(1)
        decrypt(shift, "\u0000\u0000\u0000\u0000", "", "", mask, out)
        claims.put((out[0] as String).intern(), expirySeconds())
        val signed = SignedPayloadBase.signPayload(secret, claims)
        val i3 = flowStepB + 31
        flowStepA = i3 % 128
        val i4 = i3 % 2
        return signed
    }

    // Ten minutes from now, in epoch seconds.
    private fun expirySeconds(): Long {
        val i = flowStepA + 91
        flowStepB = i % 128
        val i1 = i % 2
        val calendar = Calendar.getInstance()
        // Field 12 is Calendar.MINUTE, so this moves the calendar forward by ten minutes in the
        // default time zone.
        calendar.add(12, 10)
        // Integer division drops the milliseconds: 12_345 ms becomes 12 s.
        val seconds = calendar.timeInMillis / 1000
        val i2 = flowStepA + 3
        flowStepB = i2 % 128
        val i3 = i2 % 2
        return seconds
    }

    /**
     * Reads the entry stored under entryName with type EntryType.SECRET. A missing entry becomes
     * an empty string, so signPayload never receives null from here.
     */
    private fun ValueStore.readKey(entryName: String): String {
        var value = read(StoreEntry(entryName, EntryType.SECRET))
        if (value == null) {
            val step = flowStepA
            val i = step + 99
            flowStepB = i % 128
            val i1 = i % 2
            val i2 = step + 121
            flowStepB = i2 % 128
            val i3 = i2 % 2
            value = ""
        }
        val i = flowStepA + 11
        flowStepB = i % 128
        val i1 = i % 2
        return value
    }

    /**
     * Builds size * 3 + 1 bytes, so size 1 gives 4 bytes. The first byte is seed + 112. Each later
     * byte is the previous value minus the next table byte, reading from index 4 - start * 3, and
     * each value keeps only its low 8 bits when stored.
     */
    private fun decodeName(start: Int, seed: Short, size: Int, out: Array<Any?>) {
        val length = size * 3 + 1
        var index = 4 - start * 3
        var value = seed + 112
        val table = decodeTable
        val bytes = ByteArray(length)
        val last = length - 1
        var pos = 0
        if (table == null) {
            val previous = index
            index++
            value = previous + -last
        }
        while (true) {
            bytes[pos] = value.toByte()
            if (pos == last) {
                // Each byte becomes the char of the same unsigned value.
                out[0] = String(bytes, Charsets.ISO_8859_1)
                return
            }
            pos++
            val b = table!![index]
            index++
            value += -b
        }
    }

    @JvmStatic
    fun initKeys() {
        keyChar = '\uEC9C'
        keyInt = -141954727
        keyLong = -5525783349831274151L
    }

    @JvmStatic
    fun initTables() {
        decodeTable = byteArrayOf()
        nameSeed = 56
    }
}
