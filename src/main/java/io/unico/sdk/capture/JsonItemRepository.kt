/*
 * Persists StoredItem objects as one JSON array in a KeyValueStore, under a key that decrypt
 * computes at runtime. add and remove both read the whole list through getAll, change it in memory
 * and write it back through save, so every change rewrites the entire stored array. The companion
 * holds shared counters that the methods update modulo 128, and their parity decides whether some
 * branches throw. decrypt loops over the input characters and calls helper methods that it looks
 * up by reflection and keeps in ReflectionCache.methodCache.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.google.gson.Gson
import java.lang.reflect.Method

class JsonItemRepository(
    private val storage: KeyValueStore,
    private val gson: Gson
) : ItemRepository {
    /**
     * Serializes the full list with Gson and stores it under the computed key, replacing whatever
     * value was stored before; nothing is merged with existing data.
     */
    private fun save(list: List<StoredItem>) {
        val step = callCount + 13
        // Counter updates like this keep the value in 0..127; for example, callCount 120 plus 13
        // gives 133, which stores 5.
        callState = step % 128
        val json = gson.toJson(list)
        // The key is recomputed on each save instead of being read from storageKey; intern makes
        // equal key strings share one instance.
        val key = decrypt(
            Color.alpha(0) + 1591479389, "", "",
            "", (ViewConfiguration.getDoubleTapTimeout() shr 16).toChar()
        ).intern()
        storage.put(key, json)
        val next = callCount + 75
        callState = next % 128
    }

    override fun add(item: StoredItem) {
        // Appending reads all stored items, adds to that copy and saves it; ids are not checked,
        // so adding an item whose id already exists stores both.
        val step = callCount + 77
        callState = step % 128
        val list = getAll().apply {
            add(item)
        }
        save(list)
        val next = callCount + 67
        callState = next % 128
    }

    override fun getAll(): MutableList<StoredItem> {
        val step = callCount + 117
        callState = step % 128
        // A missing value makes Gson return null and toMutableList throw, and invalid JSON makes
        // Gson throw; both are caught and give an empty list, which a following add would save
        // over the old data.
        val key = decrypt(
            (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 1591479389, "", "",
            "", (Process.myPid() shr 22).toChar()
        ).intern()
        val value = storage.get(key)
        val list = try {
            // Parsing into an array and then calling toMutableList gives a list that add and
            // remove can edit before saving.
            gson.fromJson(value, Array<StoredItem>::class.java).toMutableList()
        } catch (e: Exception) {
            e.printStackTrace()
            return ArrayList()
        }
        val next = callCount + 11
        callState = next % 128
        // An even sum throws ArithmeticException instead of returning the list; for example,
        // callCount 1 plus 11 gives 12, which throws.
        if (next % 2 == 0) {
            throw ArithmeticException("/ by zero")
        }
        return list
    }

    override fun remove(id: String) {
        // This method reads callState and writes callCount, the reverse of the other methods.
        val step = callState + 123
        callCount = step % 128
        val list = getAll()
        list.firstOrNull {
            val next = callState + 27
            callCount = next % 128
            val matches = it.id() == id
            // An odd value throws before the match result is returned, so the search can end in an
            // exception on the first element it checks.
            if (next % 2 != 0) {
                throw ArithmeticException("/ by zero")
            }
            matches
        }?.let {
            val found = callState + 83
            callCount = found % 128
            val removing = callState + 55
            callCount = removing % 128
            // Only the first matching instance is dropped; later items with the same id stay in
            // the list.
            list.remove(it)
            val removed = callCount + 41
            callState = removed % 128
        }
        // The list is saved even when no item matched, which rewrites the unchanged array.
        save(list)
    }

    companion object {
        /**
         * Holds the byte table and seed that decodeName reads, and the three key values that
         * decrypt mixes into every output character.
         */
        private var nameBytes: ByteArray? = null
        private var nameSeed = 0
        private var keyInt = 0
        private var keyLong = 0L
        private var keyChar = '\u0000'

        // Bookkeeping counters whose parity picks the branches below
        private var decodeCount = 0
        private var decodeState = 0
        private var callCount = 0
        private var callState = 0

        @JvmField
        var storageKey: String

        init {
            // The order matters: decodeName needs nameBytes and decrypt needs the key values, so
            // both init functions must run before the decrypt call below.
            initNameData()
            decodeCount = 0
            decodeState = 1
            callCount = 0
            callState = 1
            initKeys()
            val offset = 1591479389 - Drawable.resolveOpacity(0, 0)
            val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
            // Turns the sign of fraction into a char: 1, 0 or -1.
            val mask = (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1).toChar()
            storageKey = decrypt(
                offset, "", "",
                "", mask
            ).intern()
            val step = callCount + 27
            callState = step % 128
            // With callCount 0, step is 27, which is odd, so initialization finishes without
            // throwing.
            if (step % 2 == 0) {
                throw ArithmeticException("/ by zero")
            }
        }

        @JvmStatic
        fun initKeys() {
            // decrypt XORs each of these values with salt before applying it to an output
            // character.
            keyChar = '\uf159'
            keyInt = -141954727
            keyLong = 3095089729827833633L
        }

        @JvmStatic
        fun initNameData() {
            nameBytes = byteArrayOf()
            nameSeed = 93
        }

        // Decodes a string; the mixing steps are looked up by reflection and cached
        private fun decrypt(offset: Int, keyText: String?, dataText: String?, seedText: String?, mask: Char): String {
            // A null seedText, dataText or keyText reaches a !! operator below and throws
            // NullPointerException.
            val seed = seedText?.toCharArray()
            val data = dataText?.toCharArray()
            val keys: CharArray?
            if (keyText == null) {
                keys = null
            } else {
                val keyStep = decodeState + 57
                decodeCount = keyStep % 128
                // An odd keyStep throws; on the first call after init, decodeState 1 plus 57 gives
                // 58, which is even, so decoding continues.
                if (keyStep % 2 != 0) {
                    keyText.toCharArray()
                    throw NullPointerException()
                }
                keys = keyText.toCharArray()
            }
            val state = CipherState()
            // The working copies need at least one seed char and three key chars, because index 0
            // and index 2 are changed here.
            val mixed = seed!!.copyOf()
            val shuffled = keys!!.copyOf()
            mixed[0] = (mixed[0].code xor mask.code).toChar()
            shuffled[2] = (shuffled[2].code + offset).toChar()
            // The result has one char per data char; state.index moves from 0 to size - 1, one
            // step per pass.
            val result = CharArray(data!!.size)
            state.index = 0
            val step = decodeCount + 1
            decodeState = step % 128
            val salt = 0xB3507951F789F159uL.toLong()
            while (state.index < result.size) {
                try {
                    val cache = ReflectionCache.methodCache
                    // Each reflected method is loaded once under a fixed integer key and reused by
                    // later passes and later calls.
                    var indexMethod = cache[1701627852]
                    if (indexMethod == null) {
                        val type = ReflectionCache.loadClass(
                            (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 27,
                            Color.red(0) + 2012,
                            (33769 - TextUtils.indexOf("", "", 0)).toChar()
                        ) as Class<*>
                        indexMethod = type.getMethod(decodeName(0, -1, 0), Any::class.java)
                        cache[1701627852] = indexMethod
                    }
                    // keyIndex and swapIndex come from reflected methods that take the state
                    // object, and they index into shuffled and mixed.
                    val keyIndex = (indexMethod as Method).invoke(null, state) as Int

                    var swapMethod = cache[1686150497]
                    if (swapMethod == null) {
                        val first = View.resolveSizeAndState(0, 0, 0) + 55
                        val second = (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 1092
                        val friction = ViewConfiguration.getScrollFriction()
                        val type = ReflectionCache.loadClass(
                            first, second,
                            ((if (friction > 0.0f) 1 else if (friction == 0.0f) 0 else -1) - 1).toChar()
                        ) as Class<*>
                        swapMethod = type.getMethod(decodeName(0, -1, nameBytes!!.size.toByte()), Any::class.java)
                        cache[1686150497] = swapMethod
                    }
                    val swapIndex = (swapMethod as Method).invoke(null, state) as Int

                    // state.index % 4 cycles over the first four entries of mixed; for example,
                    // index 5 reads mixed[1].
                    val mixValue = mixed[state.index % 4].code * 32718
                    val keyValue = shuffled[keyIndex]
                    var mixMethod = cache[1798546916]
                    if (mixMethod == null) {
                        val first = 28 - (ViewConfiguration.getTouchSlop() shr 8)
                        val uptime = SystemClock.uptimeMillis()
                        val type = ReflectionCache.loadClass(
                            first,
                            2523 - (if (uptime < 0L) -1 else if (uptime == 0L) 0 else 1),
                            (5643 - (KeyEvent.getMaxKeyCode() shr 16)).toChar()
                        ) as Class<*>
                        mixMethod = type.getMethod(
                            decodeName(0, -1, 1),
                            Any::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType
                        )
                        cache[1798546916] = mixMethod
                    }
                    (mixMethod as Method).invoke(null, state, mixValue, keyValue.code)

                    val swapValue = mixed[swapIndex].code * 32718
                    val swapKey = shuffled[keyIndex]
                    var charMethod = cache[44862285]
                    if (charMethod == null) {
                        val type = ReflectionCache.loadClass(
                            26 - ExpandableListView.getPackedPositionChild(0L),
                            2440 - KeyEvent.getDeadChar(0, 0),
                            TextUtils.getCapsMode("", 0, 0).toChar()
                        ) as Class<*>
                        charMethod = type.getMethod(
                            decodeName(0, -1, 2),
                            Int::class.javaPrimitiveType, Int::class.javaPrimitiveType
                        )
                        cache[44862285] = charMethod
                    }
                    val nextKey = (charMethod as Method).invoke(null, swapValue, swapKey.code) as Char

                    // Writing nextKey and state.current back changes shuffled and mixed for later
                    // passes, so each output char depends on the ones before it.
                    shuffled[swapIndex] = nextKey
                    mixed[swapIndex] = state.current
                    val index = state.index
                    // The output char is the XOR of mixed[swapIndex], the data char and the three
                    // key values, each first XORed with salt; the final toChar keeps only the low
                    // 16 bits.
                    result[index] = ((mixed[swapIndex].code xor data[index].code).toLong()
                            xor (keyLong xor salt)
                            xor (keyInt.toLong() xor salt).toInt().toLong()
                            xor ((keyChar.code.toLong() xor salt).toInt() and 0xFFFF).toLong()).toInt().toChar()
                    state.index = index + 1
                    val next = decodeCount + 71
                    decodeState = next % 128
                } catch (e: Throwable) {
                    // Method.invoke wraps exceptions in InvocationTargetException, so rethrowing
                    // the cause surfaces the exception the called method actually threw.
                    throw e.cause ?: e
                }
            }
            return String(result)
        }

        // Builds a reflected method name from the bytes set up in initNameData
        private fun decodeName(index: Int, start: Byte, seed: Byte): String {
            // The length is 1 - index * 4, so index 0 yields a one-byte name; with start -1,
            // position begins at 3.
            val length = 1 - index * 4
            // The first byte is seed + 112 truncated to a byte; for example, seed 2 gives 114.
            var value = seed + 112
            val source = nameBytes
            var position = start + 4
            val bytes = ByteArray(length)
            val last = length - 1
            var current = 0
            // When source is null, position is added to value, and the loop then reaches source!!
            // only if the length is greater than 1.
            if (source == null) {
                value += position
            }
            while (true) {
                bytes[current] = value.toByte()
                position++
                if (current == last) {
                    // ISO-8859-1 maps each byte to exactly one char.
                    return String(bytes, Charsets.ISO_8859_1)
                }
                current++
                value += source!![position]
            }
        }
    }
}
