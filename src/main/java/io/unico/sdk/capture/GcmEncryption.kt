/*
 * Encrypts and decrypts strings with a javax.crypto Cipher in GCM mode, using a 128-bit tag, keys
 * built from UTF-8 bytes and Base64 for the ciphertext. The two dispatchDisplayHint overrides
 * check their inputs, then pass raw bytes to decryptBytes or encryptString. The transformation and
 * key algorithm names come from decodeString at run time. decodeString rebuilds text from the
 * companion's encodedChars and nameBytes tables through reflectively loaded, cached helper
 * methods. Each cipher call also steps the cipherCounter and cipherFlag counters, which live in
 * the companion object and so are shared by every instance.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.text.TextUtils
import android.util.Base64
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.lang.reflect.Method
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlin.math.sign
import kotlin.text.Charsets.UTF_8
import org.jetbrains.annotations.NotNull
import org.jetbrains.annotations.Nullable
import util.ArrayCopier

/**
 * Implements load by routing both dispatchDisplayHint overloads to the private cipher helpers
 * below. It keeps no per-instance state.
 */
class GcmEncryption : load {

    /**
     * Decrypts a Base64 ciphertext held in hash using the key and IV from encrYptingData. It
     * returns null only when encrYptingData is null. decryptingKey is not read.
     */
    override fun dispatchDisplayHint(@NotNull hash: ByteArray, @Nullable decryptingKey: UnicoCheckLoaderloadSdkInjections19?, @Nullable encrYptingData: EncryptingData?): String? {
        return encrYptingData?.let { data ->
            decryptBytes(
                hash, SecretKeySpec(
                    data.key().toByteArray(UTF_8),
                    decodeString("", intArrayOf(), false).intern()
                ), data.iv().toByteArray(UTF_8)
            )
        }
    }

    /**
     * Encrypts the text in decryptingKey. encrYptingData supplies the key bytes and encryptedData
     * supplies the IV bytes, and the result is Base64.
     */
    @Nullable
    override fun dispatchDisplayHint(@NotNull decryptingKey: String, @Nullable encrYptingData: String?, @Nullable encryptedData: String?): String? {
        // Returns null without touching the cipher if any input is missing. A blank decryptingKey
        // or encryptedData counts as missing, but encrYptingData is only rejected when null or
        // empty, so a key of spaces passes.
        return if (decryptingKey.isBlank() || encrYptingData.isNullOrEmpty() || encryptedData.isNullOrBlank()
        ) {
            null
        } else {
            // After the null checks, smart casts let encrYptingData and encryptedData be used as
            // non-null here.
            encryptString(
                decryptingKey,
                SecretKeySpec(
                    encrYptingData.toByteArray(UTF_8),
                    decodeString("", intArrayOf(), false).intern()
                ),
                encryptedData.toByteArray(UTF_8)
            )
        }
    }

    /**
     * Encrypts plainText as UTF-8 and returns the ciphertext with its appended GCM tag,
     * Base64-encoded.
     */
    private fun encryptString(
        plainText: String,
        aesKey: SecretKeySpec,
        aad: ByteArray
    ): String {
        val cifra = Cipher.getInstance(decodeString("", intArrayOf(), false).intern())
        // The bytes named aad are passed as the GCM IV, not as additional authenticated data. The
        // tag length is given in bits.
        val gcmParameterSpec = GCMParameterSpec(ENCRYPTION_TAG_LENGTH, aad)
        cifra.init(Cipher.ENCRYPT_MODE, aesKey, gcmParameterSpec)
        val encryptedBytes = plainText.toByteArray(UTF_8)
        val encryptedCipherText = cifra.doFinal(encryptedBytes)
        // Base64.DEFAULT wraps output lines and ends with a newline, so callers comparing strings
        // must expect those characters.
        val encoded = Base64.encodeToString(encryptedCipherText, Base64.DEFAULT)
        val counter = cipherFlag + 29
        // The % 128 keeps the shared counter in 0..127. For example, cipherFlag 65 gives 65 + 29 =
        // 94, which is stored as 94.
        cipherCounter = counter % 128
        if (counter % 2 != 0) {
            throw NullPointerException()
        }
        return encoded
    }

    /**
     * Reverses encryptString: it Base64-decodes cipher, decrypts and verifies it with the same key
     * and IV bytes, and reads the result as UTF-8.
     */
    private fun decryptBytes(
        cipher: ByteArray,
        aesKey: SecretKeySpec,
        aad: ByteArray
    ): String {
        val decryptCipher = Cipher.getInstance(decodeString("", intArrayOf(), false).intern())
        val gcmParameterSpec = GCMParameterSpec(ENCRYPTION_TAG_LENGTH, aad)
        decryptCipher.init(Cipher.DECRYPT_MODE, aesKey, gcmParameterSpec)
        // Decoding must come before doFinal because the cipher expects raw bytes. doFinal throws
        // AEADBadTagException if the key, IV or data do not match the tag.
        val decrypted = String(decryptCipher.doFinal(Base64.decode(cipher, Base64.DEFAULT)), UTF_8)
        val counter = cipherCounter + 19
        cipherFlag = counter % 128
        return decrypted
    }

    companion object {
        /**
         * The GCM authentication tag size in bits, so 16 bytes are appended to each ciphertext.
         */
        private const val ENCRYPTION_TAG_LENGTH = 128

        /**
         * This byte table is read by decodeName; it must be set by initNameBytes before any name
         * is decoded.
         */
        private var nameBytes: ByteArray? = null
        private var nameSeed = 0
        /**
         * This is the source character table for decodeString. When it is null, decodeString
         * copies from it without mapping it first.
         */
        private var encodedChars: CharArray? = null
        private var stringCounter = 0
        private var stringFlag = 0
        /**
         * cipherCounter and cipherFlag are static state updated in turn by encryptString,
         * decryptBytes and this object's init, always reduced modulo 128.
         */
        private var cipherCounter = 0
        private var cipherFlag = 0

        @NotNull
        @JvmField
        var algorithmName: String

        @NotNull
        private val cipherTransformation: String

        /**
         * The tables must be filled before the first decodeString call, because decodeString and
         * decodeName read them. That is why initNameBytes and initEncodedChars come first.
         */
        init {
            initNameBytes()
            stringCounter = 0
            stringFlag = 1
            cipherCounter = 0
            cipherFlag = 1
            initEncodedChars()
            algorithmName = decodeString("", intArrayOf(), false).intern()
            cipherTransformation = decodeString("", intArrayOf(), false).intern()
            // Starting from cipherCounter 0, this yields cipherFlag 65.
            val counter = cipherCounter + 65
            cipherFlag = counter % 128
            if (counter % 2 == 0) {
                throw NullPointerException()
            }
        }

        /**
         * Resets the source table that decodeString maps and slices.
         */
        @JvmStatic
        fun initEncodedChars() {
            encodedChars = charArrayOf()
        }

        /**
         * Resets the byte table decodeName reads from.
         */
        @JvmStatic
        fun initNameBytes() {
            nameBytes = byteArrayOf()
            nameSeed = 182
        }

        // Decodes an obfuscated string constant; the char transforms are looked up reflectively.
        private fun decodeString(s: String?, ints: IntArray, reverse: Boolean): String {
            // Per-position flags, present only when s is non-null. Each flag chooses which
            // reflective transform is applied at its position in the loop below.
            var bytes: ByteArray? = null
            if (s != null) {
                val counter = stringCounter + 93
                stringFlag = counter % 128
                if (counter % 2 == 0) {
                    (s as java.lang.String).getBytes("")
                    throw NullPointerException()
                }
                bytes = (s as java.lang.String).getBytes("")
            }
            val cursor = CipherState()
            var i = 0
            // ints must hold at least four values: the start offset into the table, the output
            // length, a per-character subtraction and a rotation amount.
            val offset = ints[0]
            val length = ints[1]
            val shift = ints[2]
            val rotation = ints[3]
            var source = encodedChars
            // Every table character is first mapped through a one-argument static method, and the
            // mapped copy replaces source.
            if (source != null) {
                val counter = stringFlag + 57
                stringCounter = counter % 128
                val size = source.size
                val mapped = CharArray(size)
                while (i < size) {
                    val c = source[i]
                    val charValue: Char
                    try {
                        val args = arrayOf<Any?>(c.code)
                        // Reflective lookups are cached by integer key, so the class load and
                        // getMethod calls run only on a cache miss.
                        val methods = ReflectionCache.methods
                        var method = methods.get(192865687)
                        if (method == null) {
                            val type = ReflectionCache.loadClass(
                                (ViewConfiguration.getTouchSlop() shr 8) + 28,
                                2762 - (ViewConfiguration.getMaximumFlingVelocity() shr 16),
                                (ViewConfiguration.getMaximumDrawingCacheSize() shr 24).toChar()
                            ) as Class<*>
                            val b: Byte = -1
                            method = type.getMethod(
                                decodeName(b, (b.toInt() and 0x37).toShort(), 0),
                                Int::class.javaPrimitiveType
                            )
                            methods.put(192865687, method)
                        }
                        // invoke uses a null receiver, so the looked-up method must be static.
                        charValue = (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        // Rethrows the underlying cause, so an exception thrown inside the invoked
                        // method surfaces directly rather than wrapped in
                        // InvocationTargetException.
                        throw e.cause ?: e
                    }
                    mapped[i] = charValue
                    i++
                }
                source = mapped
            }
            var chars = CharArray(length)
            // System.arraycopy throws if offset + length exceeds the table size or if the table is
            // null.
            System.arraycopy(source, offset, chars, 0, length)
            if (bytes != null) {
                val decoded = CharArray(length)
                cursor.index = 0
                var previous = '\u0000'
                // Each output character depends on the input character at the same position and on
                // the previously decoded character, so positions must be handled in order.
                while (true) {
                    val position = cursor.index
                    if (position >= length) {
                        chars = decoded
                        break
                    }
                    // A flag of 1 routes the position through the method cached under -906496827.
                    // Any other flag value uses the one under 1875659467.
                    if (bytes[position].toInt() == 1) {
                        val counter = stringCounter + 27
                        stringFlag = counter % 128
                        if (counter % 2 == 0) {
                            val current = chars[position]
                            val charValue: Char
                            try {
                                val args = arrayOf<Any?>(current.code, previous.code)
                                val methods = ReflectionCache.methods
                                var method = methods.get(-906496827)
                                if (method == null) {
                                    val type = ReflectionCache.loadClass(
                                        53 - (KeyEvent.getMaxKeyCode() shr 16),
                                        2387 - View.resolveSize(0, 0),
                                        (38561 - TextUtils.getOffsetAfter("", 0)).toChar()
                                    ) as Class<*>
                                    val b: Byte = -1
                                    val name = decodeName(b, (b.toInt() and 0x38).toShort(), 0)
                                    method = type.getMethod(name, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                                    methods.put(-906496827, method)
                                }
                                charValue = (method as Method).invoke(null, *args) as Char
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                            decoded[position] = charValue
                            26 / 0
                        } else {
                            val current = chars[position]
                            val charValue: Char
                            try {
                                val args = arrayOf<Any?>(current.code, previous.code)
                                val methods = ReflectionCache.methods
                                var method = methods.get(-906496827)
                                if (method == null) {
                                    val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
                                    val type = ReflectionCache.loadClass(
                                        53 - packedPositionForGroup.sign,
                                        -16774829 - Color.rgb(0, 0, 0),
                                        (38560 - TextUtils.indexOf("", '0', 0)).toChar()
                                    ) as Class<*>
                                    val b: Byte = -1
                                    val name = decodeName(b, (b.toInt() and 0x38).toShort(), 0)
                                    method = type.getMethod(name, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                                    methods.put(-906496827, method)
                                }
                                charValue = (method as Method).invoke(null, *args) as Char
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                            decoded[position] = charValue
                        }
                    } else {
                        val current = chars[position]
                        val charValue: Char
                        try {
                            val args = arrayOf<Any?>(current.code, previous.code)
                            val methods = ReflectionCache.methods
                            var method = methods.get(1875659467)
                            if (method == null) {
                                val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                                val type = ReflectionCache.loadClass(
                                    28 - packedPositionForChild.sign,
                                    (ViewConfiguration.getDoubleTapTimeout() shr 16) + 3113,
                                    (KeyEvent.normalizeMetaState(0) + 26766).toChar()
                                ) as Class<*>
                                val b: Byte = -1
                                val name = decodeName(b, (b.toInt() and 0x36).toShort(), 0)
                                method = type.getMethod(name, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                                methods.put(1875659467, method)
                            }
                            charValue = (method as Method).invoke(null, *args) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        decoded[position] = charValue
                    }
                    // This value is the second argument to the next position's transform. For
                    // position 0 it is the character with code 0.
                    previous = decoded[cursor.index]
                    // Advances the cursor.
                    try {
                        // Only this reflective call changes cursor.index inside the loop, so the
                        // loop ends only because that call moves the index forward.
                        val args = arrayOf<Any?>(cursor, cursor)
                        val methods = ReflectionCache.methods
                        var method = methods.get(266633811)
                        if (method == null) {
                            val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                            val type = ReflectionCache.loadClass(
                                globalActionKeyTimeout.sign + 27,
                                2095 - TextUtils.getOffsetBefore("", 0),
                                (ViewConfiguration.getKeyRepeatDelay() shr 16).toChar()
                            ) as Class<*>
                            val b: Byte = -1
                            val zero = (b + 1).toByte()
                            method = type.getMethod(
                                decodeName(b, zero.toShort(), zero.toInt()),
                                Any::class.java,
                                Any::class.java
                            )
                            methods.put(266633811, method)
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
            }
            // The rotated copy is written to a new array, and chars is not reassigned here.
            if (rotation > 0) {
                val counter = stringCounter + 29
                stringFlag = counter % 128
                val rotated = CharArray(length)
                ArrayCopier.copyRotated(
                    chars, 0, rotated, 0, length, length, rotation, rotated, 0,
                    chars, rotation, rotated, rotation, chars, 0
                )
            }
            // Builds the mirror of chars. With length 3, reversed[0] = chars[2], reversed[1] =
            // chars[1] and reversed[2] = chars[0].
            if (reverse) {
                val reversed = CharArray(length)
                var position = 0
                while (true) {
                    cursor.index = position
                    position = cursor.index
                    if (position >= length) {
                        break
                    }
                    reversed[position] = chars[length - position - 1]
                    position++
                }
                chars = reversed
            }
            // Subtracts ints[2] from every character code. With a shift of 3, 'd' becomes 'a'.
            if (shift > 0) {
                cursor.index = 0
                val counter = stringCounter + 11
                stringFlag = counter % 128
                while (true) {
                    var position = cursor.index
                    if (position >= length) {
                        break
                    }
                    val step = stringFlag + 43
                    stringCounter = step % 128
                    chars[position] = chars[position] - ints[2]
                    position++
                    cursor.index = position
                }
            }
            // The result is built from whichever array chars points to after all the steps above.
            return String(chars)
        }

        // Decodes a reflectively looked-up method name from nameBytes.
        private fun decodeName(b: Byte, s: Short, i: Int): String {
            // Builds a byte string and reads it as ISO-8859-1, so each byte maps to exactly one
            // character with codes 0..255.
            val bytes = nameBytes
            var position = b + 4
            var value = s + 65
            // With i = 0, the result holds one byte. The loop then returns on its first pass with
            // the single value s + 65 and never reads nameBytes. A positive i makes the size
            // negative, and ByteArray throws NegativeArraySizeException.
            val size = 1 - i * 4
            val result = ByteArray(size)
            val last = size - 1
            var count = 0
            if (bytes == null) {
                // This adjustment runs only when nameBytes is null. With one byte, last is 0, so
                // value is unchanged.
                value += -last
            }
            // position is increased before each read, so the first byte read from nameBytes is at
            // index b + 5.
            while (true) {
                position++
                result[count] = value.toByte()
                val next = count + 1
                if (count == last) {
                    return String(result, Charsets.ISO_8859_1)
                }
                // Each later byte equals the previous value minus the next nameBytes entry.
                // Truncation to a byte wraps values outside -128..127.
                value += -bytes!![position]
                count = next
            }
        }
    }
}
