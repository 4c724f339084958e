/*
 * Looks up a registered ResolvedService from ServiceLocator when called as a zero-argument
 * function, and throws SdkException with a run-time-decoded message when none exists. decodeBytes
 * builds method names from byteTable. Those names find two static methods on classes loaded
 * through ReflectionCache. decodeString runs each character through these methods and masks the
 * result with key. The init block must set byteTable and key before any decoding.
 */
package io.unico.sdk.capture

import coroutines.SdkException
import java.lang.reflect.Method
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Reflection
import kotlin.jvm.internal.Lambda
import app.log.StringUtils

internal object bindIsolatedService11 : Lambda<Any?>(0), Function0<Any?> {

    // Cache keys of the reflectively resolved decoding methods.
    private const val TRANSFORM_METHOD_ID = -1189392097
    private const val ADVANCE_METHOD_ID = -731638236

    /**
     * Source bytes that decodeBytes reads, indexed by a running position.
     */
    private var byteTable: ByteArray? = null
    private var byteCount: Int = 0
    private var key: Long = 0L

    /**
     * Runs both setters on first access to the object, so the table and key are ready before any
     * decode call.
     */
    init {
        initByteTable()
        initKey()
    }

    fun initByteTable() {
        byteTable = byteArrayOf()
        byteCount = 201
    }

    fun initKey() {
        key = 6712971096203374850L
    }

    /**
     * Decodes [str] with the given key through methods of a runtime-loaded class
     * and stores the result in `arr[0]`.
     */
    private fun decodeString(str: String?, keys: Int, arr: Array<Any?>) {
        // The !! makes a null str fail here with NullPointerException before any reflection.
        val decoded: CharArray = str!!.toCharArray()
        // thisRef holds offset and index and is passed twice to each reflected call. Only
        // advanceMethod can move index, so both loops depend on it to end.
        val thisRef = DecodeState()
        thisRef.offset = keys
        val buff = LongArray(decoded.size)
        thisRef.index = 0
        try {
            while (thisRef.index < decoded.size) {
                val index = thisRef.index
                val value = transformMethod().invoke(null, decoded[index].code, thisRef, thisRef) as Long
                // Each transformed value is masked with key XOR a fixed constant, so the output
                // depends on initKey having run.
                buff[index] = value xor (key xor 0xB1197BFA120771AAuL.toLong())
                advanceMethod().invoke(null, thisRef, thisRef)
            }
            val result = CharArray(decoded.size)
            thisRef.index = 0
            while (thisRef.index < decoded.size) {
                val index = thisRef.index
                // The second pass keeps the low 16 bits of each long as one char.
                result[index] = buff[index].toInt().toChar()
                advanceMethod().invoke(null, thisRef, thisRef)
            }
            arr[0] = String(result)
        } catch (e: Throwable) {
            // Reflection wraps failures; rethrow the original cause when present.
            throw e.cause ?: e
        }
    }

    private fun transformMethod(): Method {
        val cache = ReflectionCache.methodCache
        // On a cache miss, the holder class is loaded and the method is found by its decoded name,
        // then stored under TRANSFORM_METHOD_ID.
        var method = cache.get(TRANSFORM_METHOD_ID)
        if (method == null) {
            val holder = ReflectionCache.loadClass(27, 2633, Char(0)) as Class<*>
            val name = arrayOfNulls<Any?>(1)
            decodeBytes(-1, 0, 1, name)
            // The (int, Object, Object) signature must match the invoke call in decodeString.
            method = holder.getMethod(
                name[0] as String,
                Int::class.javaPrimitiveType,
                Any::class.java,
                Any::class.java
            )
            cache.put(TRANSFORM_METHOD_ID, method)
        }
        return method as Method
    }

    private fun advanceMethod(): Method {
        val cache = ReflectionCache.methodCache
        var method = cache.get(ADVANCE_METHOD_ID)
        if (method == null) {
            val holder = ReflectionCache.loadClass(46, 2716, Char(45117)) as Class<*>
            val name = arrayOfNulls<Any?>(1)
            decodeBytes(-1, 0, 0, name)
            // The two Object parameters match advanceMethod().invoke(null, thisRef, thisRef).
            method = holder.getMethod(name[0] as String, Any::class.java, Any::class.java)
            cache.put(ADVANCE_METHOD_ID, method)
        }
        return method as Method
    }

    fun resolve(): ResolvedService {
        // Only a null lookup result reaches the exception path.
        val instance = ServiceLocator.findInstance(Reflection.getOrCreateKotlinClass(ResolvedService::class.java))
        if (instance != null) {
            return instance as ResolvedService
        }
        val sb = StringBuilder().append(Reflection.getOrCreateKotlinClass(ResolvedService::class.java).qualifiedName)
        val strLink = arrayOfNulls<Any?>(1)
        decodeString("", 11863, strLink)
        throw SdkException(StringUtils.concat(strLink[0] as String, sb))
    }

    private fun decodeBytes(pos: Int, size: Byte, init: Short, arr: Array<Any?>) {
        val tblBuf = byteTable
        // The output length is size*4+1, so size 0 gives one byte and size 1 gives five.
        val bodySize = size * 4 + 1
        var sum = pos + 4
        var value = 68 - init
        val data = ByteArray(bodySize)
        var i = -1
        val max: Int = bodySize - 1
        if (tblBuf == null) {
            value = max - sum
            i = -1
        }
        // Each pass writes value, advances sum and stops after filling index max. Otherwise it
        // subtracts the next table byte from value.
        while (true) {
            i++
            data[i] = value.toByte()
            sum++
            if (i == max) {
                // ISO_8859_1 maps each byte to exactly one char.
                arr[0] = String(data, Charsets.ISO_8859_1)
                return
            }
            value -= tblBuf!![sum]
        }
    }

    override fun invoke(): ResolvedService {
        return resolve()
    }
}
