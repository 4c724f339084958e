/*
 * Assembles a DefaultCaptureController from four dependencies resolved through ServiceLocator, in
 * the order CaptureService, CaptureRepository, CaptureTracker and CaptureStorage, plus the
 * identifier given to the constructor. The first dependency that resolves to null stops
 * construction with an SdkException. Its message is a decoded prefix followed by the missing
 * type's qualified name. decode turns each input character into a long through a reflectively
 * located static method, masks it with decodeKey, and then emits the low bits as characters.
 * decodeName builds the reflective method names from decodeTable, which the companion init
 * installs together with decodeKey before any decode call.
 */
package io.unico.sdk.capture

import app.log.StringUtils
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.lang.reflect.Method
import coroutines.SdkException
import kotlin.jvm.internal.Reflection
import kotlin.jvm.internal.Lambda

/**
 * Builds a [CaptureController] from the dependencies registered in the [ServiceLocator].
 */
internal class CompositeServiceFactory(private val identifier: String) :
    Lambda<CaptureController>(0), Function0<CaptureController> {

    /**
     * Each resolved value is cast to its interface; a registered object of the wrong type fails
     * the cast instead of reaching an error branch.
     */
    fun create(): CaptureController {
        val service = ServiceLocator.resolve(Reflection.getOrCreateKotlinClass(CaptureService::class.java))
        if (service != null) {
            val captureService = service as CaptureService
            // identifier is passed through unchanged as the controller's second constructor
            // argument.
            val id = identifier
            val repositoryValue = ServiceLocator.resolve(Reflection.getOrCreateKotlinClass(CaptureRepository::class.java))
            if (repositoryValue != null) {
                val repository = repositoryValue as CaptureRepository
                val trackerValue = ServiceLocator.resolve(Reflection.getOrCreateKotlinClass(CaptureTracker::class.java))
                if (trackerValue != null) {
                    val tracker = trackerValue as CaptureTracker
                    val storageValue = ServiceLocator.resolve(Reflection.getOrCreateKotlinClass(CaptureStorage::class.java))
                    if (storageValue != null) {
                        val storage = storageValue as CaptureStorage
                        // A new controller is built on every call; nothing here caches it.
                        return DefaultCaptureController(captureService, id, repository, tracker, storage)
                    }
                    val builder = StringBuilder().append(Reflection.getOrCreateKotlinClass(CaptureStorage::class.java).qualifiedName)
                    // Thread priorities run from -20 to 19, so adding 20 and shifting right by 6
                    // gives 0 and the key is 58727. The other three key expressions also come to
                    // 58727, so every missing dependency gets the same decoded prefix.
                    val key = ((Process.getThreadPriority(0) + 20) shr 6) + 58727
                    val out = arrayOfNulls<Any>(1)
                    // The decoded text lands in out[0] and is joined with the builder through
                    // StringUtils.concat.
                    decode("", key, out)
                    val message = StringUtils.concat(out[0] as String, builder)
                    throw SdkException(message)
                }
                val builder = StringBuilder().append(Reflection.getOrCreateKotlinClass(CaptureTracker::class.java).qualifiedName)
                // getScrollDefaultDelay returns a small millisecond count, so shifting it right by
                // 16 yields 0.
                val key = 58727 - (ViewConfiguration.getScrollDefaultDelay() shr 16)
                val out = arrayOfNulls<Any>(1)
                decode("", key, out)
                val message = StringUtils.concat(out[0] as String, builder)
                throw SdkException(message)
            }
            val builder = StringBuilder().append(Reflection.getOrCreateKotlinClass(CaptureRepository::class.java).qualifiedName)
            // resolveOpacity returns its first argument when both arguments are equal, here 0.
            val key = Drawable.resolveOpacity(0, 0) + 58727
            val out = arrayOfNulls<Any>(1)
            decode("", key, out)
            val message = StringUtils.concat(out[0] as String, builder)
            throw SdkException(message)
        }
        val builder = StringBuilder().append(Reflection.getOrCreateKotlinClass(CaptureService::class.java).qualifiedName)
        // elapsedRealtime is positive on a running device, so compareTo gives 1 and the key is
        // 58727.
        val key = 58728 - SystemClock.elapsedRealtime().compareTo(0L)
        val out = arrayOfNulls<Any>(1)
        decode("", key, out)
        val message = StringUtils.concat(out[0] as String, builder)
        throw SdkException(message)
    }

    /**
     * Delegates to create; the counter arithmetic updates companion fields only and does not
     * change the returned controller.
     */
    override fun invoke(): CaptureController {
        val step = invokeCounter + 1
        invokeMirror = step % 128
        val stepParity = step % 2
        val controller = create()
        val next = invokeMirror + 117
        invokeCounter = next % 128
        val nextParity = next % 2
        return controller
    }

    companion object {
        /**
         * Byte table whose entries decodeName adds into its running value to build method names.
         */
        private var decodeTable: ByteArray? = null
        private var decodeBase = 0
        private var decodeCounter = 0
        private var decodeSeed = 0
        private var invokeCounter = 0
        private var invokeMirror = 0
        /**
         * Mixed into every decoded value: decode XORs each reflective result with decodeKey xor a
         * fixed constant.
         */
        private var decodeKey = 0L

        /**
         * initDecodeTable runs here so decodeName has a table before the first decode call.
         */
        init {
            initDecodeTable()
            decodeCounter = 0
            decodeSeed = 1
            invokeCounter = 0
            invokeMirror = 1
            decodeKey = 6105030264428408755L
        }

        // Decodes an encoded string through reflectively loaded helpers and stores it in out[0].
        private fun decode(input: String?, key: Int, out: Array<Any?>) {
            // input must be non-null, because chars!! below throws otherwise; cursor.key carries
            // the key into the reflective calls, which receive the cursor as their state.
            val chars = input?.toCharArray()
            val cursor = CipherState()
            cursor.key = key
            val length = chars!!.size
            // values holds one masked long per input character; the first pass fills it and the
            // second pass turns it into characters.
            val values = LongArray(length)
            cursor.position = 0
            lateinit var error: Throwable
            // In the first pass, each index gets a long that is masked and stored, then the step
            // method is called; the loop advances only when that call moves cursor.position.
            outer@ while (true) {
                val index = cursor.position
                // Once every position has a value, the second pass resets the cursor and converts
                // the stored values to chars.
                if (index >= chars.size) {
                    val result = CharArray(length)
                    cursor.position = 0
                    val step = decodeSeed + 49
                    decodeCounter = step % 128
                    val stepParity = step % 2
                    while (true) {
                        val position = cursor.position
                        if (position >= chars.size) {
                            out[0] = String(result)
                            return
                        }
                        // toInt followed by toChar keeps the low 16 bits of each masked long, so
                        // 0x10041 becomes 'A'.
                        result[position] = values[position].toInt().toChar()
                        // The same cached step method advances the cursor in this pass as in the
                        // first.
                        try {
                            val args = arrayOfNulls<Any>(2)
                            args[1] = cursor
                            args[0] = cursor
                            val cache = ReflectionCache.methodCache
                            // Both passes share the method cached under this key, so only the
                            // first call to reach it loads it.
                            var method = cache[-731638236]
                            if (method == null) {
                                val type = ReflectionCache.loadClass(
                                    ExpandableListView.getPackedPositionGroup(0L) + 46,
                                    (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 2716,
                                    (45117 - KeyEvent.getDeadChar(0, 0)).toChar()
                                ) as Class<*>
                                val first: Byte = 0
                                val second = (first + 1).toByte()
                                val name = arrayOfNulls<Any>(1)
                                decodeName(first, second.toShort(), (second - 1).toByte(), name)
                                method = type.getMethod(name[0] as String, Any::class.java, Any::class.java)
                                cache[-731638236] = method
                            }
                            (method as Method).invoke(null, *args)
                        } catch (e: Throwable) {
                            error = e
                            break@outer
                        }
                    }
                }
                val step = decodeSeed + 101
                decodeCounter = step % 128
                val stepParity = step % 2
                val c = chars[index]
                val cache: MutableMap<Int, Any?>
                val longValue: Long
                try {
                    val args = arrayOfNulls<Any>(3)
                    args[2] = cursor
                    args[1] = cursor
                    // The three-argument method receives the character code and the cursor twice,
                    // and it must return a boxed Long.
                    args[0] = c.code
                    cache = ReflectionCache.methodCache
                    var method = cache[-1189392097]
                    if (method == null) {
                        val type = ReflectionCache.loadClass(
                            ExpandableListView.getPackedPositionChild(0L) + 28,
                            (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 2633,
                            Color.red(0).toChar()
                        ) as Class<*>
                        val first: Byte = 0
                        val second = first
                        val name = arrayOfNulls<Any>(1)
                        decodeName(first, second.toShort(), second, name)
                        method = type.getMethod(
                            name[0] as String,
                            Int::class.javaPrimitiveType,
                            Any::class.java,
                            Any::class.java
                        )
                        cache[-1189392097] = method
                    }
                    longValue = (method as Method).invoke(null, *args) as Long
                } catch (e: Throwable) {
                    error = e
                    break
                }
                // The mask is the same for every character; only the reflective result differs
                // from one position to the next.
                values[index] = longValue xor (decodeKey xor 0xb1197bfa120771aaUL.toLong())
                try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = cursor
                    args[0] = cursor
                    var method = cache[-731638236]
                    if (method == null) {
                        val type = ReflectionCache.loadClass(
                            46 - (ViewConfiguration.getScrollBarFadeDuration() shr 16),
                            2716 - TextUtils.getOffsetAfter("", 0),
                            (KeyEvent.getDeadChar(0, 0) + 45117).toChar()
                        ) as Class<*>
                        val first: Byte = 0
                        val second = (first + 1).toByte()
                        val name = arrayOfNulls<Any>(1)
                        decodeName(first, second.toShort(), (second - 1).toByte(), name)
                        method = type.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        cache[-731638236] = method
                    }
                    (method as Method).invoke(null, *args)
                    // Success moves on to the next character; reaching the break below means the
                    // step call threw.
                    continue
                } catch (e: Throwable) {
                    error = e
                }
                break
            }
            // The wrapped cause is rethrown when present, so callers see the exception raised
            // inside the invoked method.
            val cause = error.cause
            if (cause != null) {
                throw cause
            }
            throw error
        }

        // Builds a reflective member name from the decode table.
        private fun decodeName(first: Byte, base: Short, third: Byte, out: Array<Any?>) {
            // The result is 1 - first * 3 bytes long, so first must be 0 or negative: 0 gives one
            // byte and -1 gives four.
            var index = 3 - third * 4
            val table = decodeTable
            val size = 1 - first * 3
            // The first byte is base + 67, and each further byte adds the next table entry.
            // Because index is incremented before use, the first entry read is at 4 - third * 4.
            var value = base + 67
            val result = ByteArray(size)
            var position = -1
            val last = size - 1
            if (table == null) {
                value += index
                position = -1
            }
            while (true) {
                index++
                position++
                result[position] = value.toByte()
                // Every caller in this class passes first as 0, so the name is one byte long and
                // the table is never read.
                if (position == last) {
                    out[0] = String(result, Charsets.ISO_8859_1)
                    return
                }
                value = table!![index] + value
            }
        }

        /**
         * Installs the table that decodeName reads; init calls this before it sets decodeKey.
         */
        @JvmStatic
        fun initDecodeTable() {
            decodeTable = byteArrayOf()
            decodeBase = 56
        }
    }
}
