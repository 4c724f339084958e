/*
 * Models a capture result that Gson reads from JSON. The outer response carries a Body, and the
 * Body carries a Metadata. Each level keys its fields with @SerializedName and has a no-argument
 * constructor that leaves every field null for the deserializer to fill. toString, hashCode and
 * the outer equals work through the fields in declaration order, and the labels in toString are
 * built at run time by each class's private decode routine. That routine finds helper methods by
 * reflection through ReflectionCache and keeps them for later calls. Each class has its own
 * companion counters, flowRound and flowPhase, which most of its methods move modulo 128 on each
 * call, so all instances of that class share them and the values depend on call order.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.media.AudioTrack
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import textBuilder.IntMath
import com.google.gson.annotations.SerializedName
import java.lang.reflect.Method
import strings.TextJoiner

class CaptureResponse private constructor(
    @field:SerializedName("body") private val body: Body?,
    @JvmField @field:SerializedName("dateTime") var dateTime: String?,
    @JvmField @field:SerializedName("endPointValidate") var endPointValidate: Any?,
    @JvmField @field:SerializedName("extraBody") var extraBody: Any?,
    @JvmField @field:SerializedName("success") var success: Boolean?
) {
    /**
     * Gson uses a no-argument constructor when one exists, so every field starts null until the
     * parsed JSON values are written into the annotated fields.
     */
    constructor() : this(null, null, null, null, null)

    /**
     * Builds a labelled dump of all five fields in declaration order. Before each field, decode
     * writes a label into a one-slot array, and the label is interned and appended. The last
     * field, success, is passed with ')' to TextJoiner.appendClosing, and the string that call
     * returns is what this method returns.
     */
    override fun toString(): String {
        val builder = StringBuilder()
        // This label's key is the sign of AudioTrack.getMinVolume(), reduced to 1, 0 or -1. The
        // other labels use the same pattern with other platform calls, so each key depends on what
        // those calls return at run time.
        val minVolume = AudioTrack.getMinVolume()
        val key = if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1
        val out = arrayOfNulls<Any>(1)
        // decode reports through out[0] instead of returning a value. The String cast on the next
        // line relies on decode having filled that slot.
        decode("", key, out)
        // intern returns the pooled canonical instance, so equal label strings built on different
        // calls share one String object.
        val builder1 = builder.append((out[0] as String).intern()).append(body)
        val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
        val key1 = if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1
        val out1 = arrayOfNulls<Any>(1)
        decode("", key1, out1)
        val builder2 = builder1.append((out1[0] as String).intern()).append(dateTime)
        val key2 = ExpandableListView.getPackedPositionType(0L)
        val out2 = arrayOfNulls<Any>(1)
        decode("", key2, out2)
        val builder3 = builder2.append((out2[0] as String).intern()).append(endPointValidate)
        val key3 = TextUtils.lastIndexOf("", '0', 0) + 1
        val out3 = arrayOfNulls<Any>(1)
        decode("", key3, out3)
        val builder4 = builder3.append((out3[0] as String).intern()).append(extraBody)
        // Thread nice values run from -20 to 19, so adding 20 gives 0 to 39, and shifting right by
        // 6 yields 0 for every value in that range. The key is therefore 0 for any normal thread
        // priority.
        val key4 = (android.os.Process.getThreadPriority(0) + 20) shr 6
        val out4 = arrayOfNulls<Any>(1)
        decode("", key4, out4)
        val text = TextJoiner.appendClosing(builder4.append((out4[0] as String).intern()), success, ')')
        // flowPhase moves forward by 19 and is stored modulo 128 into flowRound, which keeps the
        // counter between 0 and 127. With the initial flowPhase of 1, tick is 20 and flowRound
        // becomes 20; an even tick such as this one returns text at once.
        val tick = flowPhase + 19
        flowRound = tick % 128
        if ((if (tick % 2 != 0) 90 else 70) != 90) {
            return text
        }
        val trap = 70 / 0
        return text
    }

    /**
     * Two responses are equal when they are the same object, or when other is a CaptureResponse
     * whose body, dateTime, endPointValidate, extraBody and success all match. Kotlin's != calls
     * equals and treats two nulls as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            val tick = flowRound + 77
            flowPhase = tick % 128
            val parity = tick % 2
            return true
        }
        if (other !is CaptureResponse) {
            return false
        }
        // body is compared first, so a Body mismatch ends the check before any of the other fields
        // are read.
        if (body != other.body) {
            return false
        }
        // The 72/54 pair only encodes a boolean. A differing dateTime gives 72, and control drops
        // to the false return at the bottom. Otherwise the nested checks on endPointValidate,
        // extraBody and success run in that order.
        if ((if (dateTime != other.dateTime) 72 else 54) != 72) {
            if ((if (endPointValidate != other.endPointValidate) 58 else 50) != 58) {
                if (extraBody != other.extraBody) {
                    return false
                }
                // true is reached only when all five fields match. A mismatch on success falls
                // through to the false return after flowRound is moved.
                if ((if (success != other.success) 1 else 0) != 1) {
                    return true
                }
                val tick = flowPhase + 97
                flowRound = tick % 128
                val parity = tick % 2
            }
            return false
        }
        val tick = flowPhase + 113
        flowRound = tick % 128
        val parity = tick % 2
        return false
    }

    /**
     * Combines the five fields in declaration order with the usual multiply-by-31 chain, and a
     * null body, endPointValidate, extraBody or success adds 0. Example: body null, dateTime "a",
     * endPointValidate null, extraBody null, success true. 0 plus 97 (the hash of "a") times 31 is
     * 3007. Adding 0 and multiplying by 31 gives 93217, then 2889727. Adding Boolean true's hash,
     * 1231, gives 2890958.
     */
    override fun hashCode(): Int {
        val tick = flowRound + 45
        flowPhase = tick % 128
        if (tick % 2 != 0) {
            val currentBody = body
            val fallback = 0
            // The 94/14 pair encodes the null test. A null body gives 94, which selects 0, while a
            // present body gives 14 and uses its hashCode. The result is multiplied by 31 at once,
            // ready for the next field.
            val bodyHash = (if ((if (currentBody == null) 94 else 14) != 14) 0 else currentBody!!.hashCode()) * 31
            val currentDate = dateTime
            val dateHash: Int
            if (currentDate == null) {
                val dateTick = flowRound + 71
                flowPhase = dateTick % 128
                dateHash = (if (dateTick % 2 == 0) 0 else 1) xor 1
            } else {
                dateHash = currentDate.hashCode()
            }
            val afterDate = (bodyHash + dateHash) * 31
            val currentEndPoint = endPointValidate
            val afterEndPoint = (afterDate +
                (if ((if (currentEndPoint == null) 54 else 3) != 54) currentEndPoint!!.hashCode() else 0)) * 31
            val currentExtra = extraBody
            val extraHash: Int
            if ((if (currentExtra == null) 1 else 0) != 1) {
                extraHash = currentExtra!!.hashCode()
            } else {
                val extraTick = flowPhase + 31
                flowRound = extraTick % 128
                val extraParity = extraTick % 2
                extraHash = 0
            }
            val afterExtra = (afterEndPoint + extraHash) * 31
            val currentSuccess = success
            // success is added last and is not multiplied, which matches the 31-based pattern. A
            // null success adds fallback, which is 0.
            return afterExtra + (currentSuccess?.hashCode() ?: fallback)
        }
        throw NullPointerException()
    }

    /**
     * Reads the private body field after setting flowRound to flowPhase plus 79 modulo 128. The
     * value is returned when that sum is even; for example, the initial flowPhase of 1 gives 80.
     */
    fun body(): Body? {
        val tick = flowPhase + 79
        flowRound = tick % 128
        if ((if (tick % 2 != 0) 16 else 87) != 16) {
            return body
        }
        throw NullPointerException()
    }

    class Body private constructor(
        @JvmField @field:SerializedName("image") var image: String?,
        @field:SerializedName("live") private val live: Boolean?,
        @field:SerializedName("metadata") private val metadata: Metadata?,
        @JvmField @field:SerializedName("notes") var notes: String?
    ) {
        /**
         * Gson's entry point, as in the outer class; all four fields start null.
         */
        constructor() : this(null, null, null, null)

        /**
         * Prints image, live, metadata and notes in that order, each preceded by a label that
         * decode builds from an int key. metadata goes through StringBuilder.append(Object), which
         * calls Metadata.toString, so printing a Body also runs Metadata's own decode. notes and
         * the closing ')' are handed to TextJoiner.appendClosing.
         */
        override fun toString(): String {
            val builder = StringBuilder()
            val nanos = SystemClock.elapsedRealtimeNanos()
            val key = (if (nanos < 0L) -1 else if (nanos == 0L) 0 else 1) + 6220
            val out = arrayOfNulls<Any>(1)
            decode("", key, out)
            val builder1 = builder.append((out[0] as String).intern()).append(image)
            val key1 = TextUtils.getTrimmedLength("") + 16603
            val out1 = arrayOfNulls<Any>(1)
            decode("", key1, out1)
            val builder2 = builder1.append((out1[0] as String).intern()).append(live)
            // Color.rgb(0, 0, 0) is opaque black, 0xFF000000, which is -16777216 as an Int. Adding
            // 16829069 gives the key 51853.
            val key2 = Color.rgb(0, 0, 0) + 16829069
            val out2 = arrayOfNulls<Any>(1)
            decode("", key2, out2)
            val builder3 = builder2.append((out2[0] as String).intern()).append(metadata)
            val zoomTimeout = ViewConfiguration.getZoomControlsTimeout()
            // The key is the sign of the zoom-controls timeout plus 45180, so a positive timeout
            // gives 45181 and a zero timeout gives 45180.
            val key3 = (if (zoomTimeout < 0L) -1 else if (zoomTimeout == 0L) 0 else 1) + 45180
            val out3 = arrayOfNulls<Any>(1)
            decode("", key3, out3)
            val text = TextJoiner.appendClosing(builder3.append((out3[0] as String).intern()), notes, ')')
            val tick = flowRound + 51
            flowPhase = tick % 128
            if ((if (tick % 2 == 0) 62 else 75) != 75) {
                val trap = 50 / 0
                return text
            }
            return text
        }

        /**
         * Checks identity and type first, then compares image, live, metadata and notes in that
         * order. A mismatch on image returns false, and a Body whose four fields all match returns
         * true.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if ((if (other !is Body) 20 else 11) != 11) {
                val tick = flowRound + 29
                flowPhase = tick % 128
                val parity = tick % 2
                return false
            }
            // This cast always succeeds, because the branch above has already returned for
            // anything that is not a Body.
            val that = other as Body
            if ((if (image != that.image) 91 else 17) != 17) {
                return false
            }
            if ((if (live != that.live) 37 else 38) != 38) {
                val tick = flowRound + 29
                flowPhase = tick % 128
                val phase = flowPhase
                val parity = tick % 2
                val next = phase + 125
                flowRound = next % 128
                if (next % 2 == 0) {
                    return false
                }
                throw NullPointerException()
            }
            if (metadata != that.metadata) {
                val tick = flowRound + 43
                flowPhase = tick % 128
                return (if (tick % 2 == 0) 37 else 45) == 37
            }
            if ((if (notes != that.notes) 82 else 20) != 20) {
                val tick = flowRound + 91
                flowPhase = tick % 128
                if ((if (tick % 2 == 0) 1 else 0) != 1) {
                    return false
                }
            }
            return true
        }

        /**
         * Uses the same 31-based chain as the outer class over image, live, metadata and notes,
         * and each null field adds 0. Example: image "x" (hash 120), live false (hash 1237), other
         * two fields null. 120 times 31 is 3720. Adding 1237 and multiplying by 31 gives 153667.
         * Multiplying by 31 again gives 4763677, and the final 0 leaves 4763677.
         */
        override fun hashCode(): Int {
            val tick = flowPhase + 107
            flowRound = tick % 128
            val parity = tick % 2
            val currentImage = image
            val fallback = 0
            // 78 marks a null image and selects 0; otherwise the String hash of image is used. The
            // result is multiplied by 31 as the first link of the chain.
            val imageHash = (if ((if (currentImage == null) 78 else 14) != 78) currentImage!!.hashCode() else 0) * 31
            val currentLive = live
            val liveHash: Int
            // 83 marks a null live flag and selects 0 in this branch. 94 marks a present flag,
            // which uses its Boolean hash.
            if ((if (currentLive == null) 83 else 94) != 94) {
                val liveTick = flowRound + 17
                flowPhase = liveTick % 128
                val liveParity = liveTick % 2
                liveHash = 0
            } else {
                liveHash = currentLive!!.hashCode()
            }
            val afterLive = (imageHash + liveHash) * 31
            val currentMetadata = metadata
            val metadataHash: Int
            if (currentMetadata == null) {
                val metadataTick = flowRound + 29
                flowPhase = metadataTick % 128
                val metadataParity = metadataTick % 2
                metadataHash = 0
            } else {
                metadataHash = currentMetadata.hashCode()
            }
            val afterMetadata = (afterLive + metadataHash) * 31
            val currentNotes = notes
            return afterMetadata + (if ((if (currentNotes == null) 1 else 0) != 1) currentNotes!!.hashCode() else fallback)
        }

        /**
         * Returns the private live field. Both counter writes start from the flowRound value read
         * on entry, so the second write replaces the first and flowPhase ends as that value plus
         * 21 modulo 128.
         */
        fun live(): Boolean? {
            val round = flowRound
            val tick = round + 113
            flowPhase = tick % 128
            val parity = tick % 2
            val current = live
            val next = round + 21
            flowPhase = next % 128
            val nextParity = next % 2
            return current
        }

        /**
         * Returns the private metadata field. flowRound is written twice from the same flowPhase
         * value, and the second write (plus 23) wins. The field comes back directly when that sum
         * is even; for example, flowPhase 1 gives 24.
         */
        fun metadata(): Metadata? {
            val phase = flowPhase
            val tick = phase + 107
            flowRound = tick % 128
            val parity = tick % 2
            val current = metadata
            val next = phase + 23
            flowRound = next % 128
            if ((if (next % 2 != 0) 1 else 0) != 1) {
                return current
            }
            val trap = 26 / 0
            return current
        }

        /**
         * Wraps the single scanResultBlob string from the JSON. The field is private and read
         * through scanResultBlob().
         */
        class Metadata private constructor(
            @field:SerializedName("scanResultBlob") private val scanResultBlob: String?
        ) {
            constructor() : this(null)

            /**
             * Emits a decoded label, then scanResultBlob and ')' through TextJoiner.appendClosing.
             * This decode takes an explicit length and a byte shift, where the two outer classes'
             * decode takes an int key.
             */
            override fun toString(): String {
                val builder = StringBuilder()
                // Color.green(0) extracts the green byte of 0, which is 0, so the label length is
                // 24.
                val length = 24 - Color.green(0)
                // For any pressed-state duration below 65536 ms, the right shift by 16 gives 0, so
                // the shift byte is 96.
                val shift = ((ViewConfiguration.getPressedStateDuration() shr 16) + 96).toByte()
                val out = arrayOfNulls<Any>(1)
                decode(length, "", shift, out)
                val text = TextJoiner.appendClosing(builder.append((out[0] as String).intern()), scanResultBlob, ')')
                // text is returned when flowRound plus 75 is odd; for example, the initial
                // flowRound of 0 gives 75.
                val tick = flowRound + 75
                flowPhase = tick % 128
                if ((if (tick % 2 == 0) 1 else 0) == 0) {
                    return text
                }
                throw NullPointerException()
            }

            /**
             * Returns the field when flowRound plus 67 is odd, as with the initial flowRound of 0.
             * flowPhase is then set again from the entry value of flowRound plus 79 modulo 128,
             * which replaces the first write.
             */
            fun scanResultBlob(): String? {
                var round = flowRound
                val tick = round + 67
                flowPhase = tick % 128
                if ((if (tick % 2 == 0) 18 else 1) != 18) {
                    val current = scanResultBlob
                    round += 79
                    flowPhase = round % 128
                    val parity = round % 2
                    return current
                }
                throw NullPointerException()
            }

            /**
             * A Metadata matches another Metadata that holds an equal scanResultBlob, and two
             * nulls count as equal.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) {
                    val tick = flowRound + 67
                    flowPhase = tick % 128
                    val phase = flowPhase
                    val parity = tick % 2
                    val next = phase + 79
                    flowRound = next % 128
                    if (next % 2 != 0) {
                        val trap = 2 / 0
                        return true
                    }
                    return true
                }
                if (other !is Metadata) {
                    val tick = flowPhase + 55
                    flowRound = tick % 128
                    return (if (tick % 2 != 0) 85 else 70) != 70
                }
                // The 45/46 pair only turns the String comparison into the boolean returned: equal
                // blobs give 46, which yields true.
                return (if (scanResultBlob != other.scanResultBlob) 45 else 46) == 46
            }

            /**
             * The hash is scanResultBlob's own hashCode, or 0 when it is null. It is produced when
             * flowPhase plus 83 is even; for example, the initial flowPhase of 1 gives 84.
             */
            override fun hashCode(): Int {
                val tick = flowPhase + 83
                flowRound = tick % 128
                if (tick % 2 == 0) {
                    val current = scanResultBlob
                    val hash = if ((if (current == null) 64 else 37) != 37) 0 else current!!.hashCode()
                    val next = flowRound + 97
                    flowPhase = next % 128
                    val parity = next % 2
                    return hash
                }
                throw NullPointerException()
            }

            /**
             * State for Metadata's decoding. nameBytes and nameSeed feed decodeName. cipherRound
             * and cipherPhase are the counters decode moves, and flowRound and flowPhase are the
             * ones the instance methods move. alphabet and alphabetKey are the grid and width
             * source that decode converts before use.
             */
            companion object {
                private var nameBytes: ByteArray? = null
                private var nameSeed = 0
                private var cipherRound = 0
                private var cipherPhase = 0
                private var flowRound = 0
                private var flowPhase = 0
                private var alphabet: CharArray? = null
                private var alphabetKey = '\u0000'

                /**
                 * Runs once when the class is initialised. initNameTable sets nameSeed to 1 after
                 * the explicit 0, so each decodeName call in decode gets nameSeed - 1, which is 0,
                 * for its first and second arguments.
                 */
                init {
                    nameSeed = 0
                    initNameTable()
                    cipherRound = 0
                    cipherPhase = 1
                    flowRound = 0
                    flowPhase = 1
                    alphabet = charArrayOf()
                    alphabetKey = '\ue9a6'
                }

                @JvmStatic
                fun initNameTable() {
                    nameBytes = byteArrayOf()
                    nameSeed = 1
                }

                // Decodes an obfuscated string literal of the given length into out[0].
                private fun decode(length: Int, text: String?, shift: Byte, out: Array<Any?>) {
                    // Maps a text of the given length through a character grid in four stages. The
                    // alphabet is converted symbol by symbol, and a grid width is derived from
                    // alphabetKey. Characters are then replaced two at a time by row and column,
                    // and every output character is finally XORed with 0x359a. The body runs when
                    // cipherRound plus 115 is odd, as it is with the initial cipherRound of 0.
                    val step = cipherRound + 115
                    cipherPhase = step % 128
                    if (step % 2 != 0) {
                        val chars = text?.toCharArray()
                        val state = CipherState()
                        var table = alphabet
                        var tableIndex = 0
                        // Each alphabet symbol passes through the same reflected Int-to-Char
                        // method. The converted array replaces table for every lookup below, and
                        // alphabet itself is left unchanged.
                        if (table != null) {
                            val size = table.size
                            val converted = CharArray(size)
                            while ((if (tableIndex < size) 0 else 1) == 0) {
                                val symbol = table[tableIndex]
                                val decoded: Char
                                try {
                                    // Methods are cached in ReflectionCache.methodCache under
                                    // fixed int keys. The class lookup, name building and
                                    // getMethod run only on the first call for a key, and later
                                    // calls reuse the stored Method.
                                    val cache = ReflectionCache.methodCache
                                    var method = cache[2012443835]
                                    if (method == null) {
                                        val classId = 29 - ((android.os.Process.getThreadPriority(0) + 20) shr 6)
                                        val packed = ExpandableListView.getPackedPositionForChild(0, 0)
                                        val friction = ViewConfiguration.getScrollFriction()
                                        // The owner class comes from ReflectionCache.loadClass
                                        // with three arguments built from platform calls. The
                                        // method is then found by the name that decodeName writes,
                                        // with a single primitive int parameter.
                                        val owner = ReflectionCache.loadClass(classId,
                                            2999 - (if (packed < 0L) -1 else if (packed == 0L) 0 else 1),
                                            ((if (friction > 0.0f) 1 else if (friction == 0.0f) 0 else -1) - 1).toChar()) as Class<*>
                                        val first = (nameSeed - 1).toByte()
                                        val second = first
                                        val name = arrayOfNulls<Any>(1)
                                        decodeName(first, second, (second.toInt() or 0x38).toByte(), name)
                                        method = owner.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                                        cache[2012443835] = method
                                    }
                                    // The reflection API accepts a null receiver only for static
                                    // methods. The symbol's Int code is autoboxed for the call,
                                    // and the result is unboxed as Char.
                                    decoded = (method as Method).invoke(null, symbol.code) as Char
                                } catch (e: Throwable) {
                                    // Method.invoke wraps any exception from the target in
                                    // InvocationTargetException. Rethrowing the cause lets callers
                                    // see the original exception, and a failure that has no cause
                                    // is rethrown as it is.
                                    throw e.cause ?: e
                                }
                                converted[tableIndex] = decoded
                                tableIndex++
                            }
                            table = converted
                        }
                        // alphabetKey goes through the same cached method as the alphabet symbols.
                        // The code of the resulting Char is the grid width, so the cell at row r
                        // and column c sits at table index r * key.code + c.
                        val currentKey = alphabetKey
                        val key: Char
                        try {
                            val cache = ReflectionCache.methodCache
                            var method = cache[2012443835]
                            if (method == null) {
                                val owner = ReflectionCache.loadClass(29 - ExpandableListView.getPackedPositionType(0L),
                                    3000 - (ViewConfiguration.getMaximumFlingVelocity() shr 16),
                                    (ViewConfiguration.getScrollDefaultDelay() shr 16).toChar()) as Class<*>
                                val first = (nameSeed - 1).toByte()
                                val second = first
                                val name = arrayOfNulls<Any>(1)
                                decodeName(first, second, (second.toInt() or 0x38).toByte(), name)
                                method = owner.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                                cache[2012443835] = method
                            }
                            key = (method as Method).invoke(null, currentKey.code) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        // result is filled two characters at a time, and limit marks where pairing
                        // stops. An odd length leaves one trailing character that is handled on
                        // its own before the pair loop.
                        val result = CharArray(length)
                        val limit: Int
                        // For an odd length such as 5, when cipherPhase plus 85 is even, limit
                        // becomes 4. The fifth character is decoded alone by subtracting shift
                        // from its code, and the pairs then cover indices 0 to 3.
                        if (length % 2 != 0) {
                            val oddTick = cipherPhase + 85
                            cipherRound = oddTick % 128
                            if ((if (oddTick % 2 != 0) 1 else 0) != 1) {
                                limit = length - 1
                                result[limit] = (chars!![limit].code - shift).toChar()
                            } else {
                                limit = length + 99
                                result[limit] = (chars!![limit].code % shift).toChar()
                            }
                        } else {
                            limit = length
                        }
                        // Lengths 0 and 1 produce no pairs. Otherwise the loop walks state.index
                        // through 0, 2, 4 and so on until it reaches limit.
                        if (limit > 1) {
                            val loopTick = cipherPhase + 19
                            cipherRound = loopTick % 128
                            val loopParity = loopTick % 2
                            var next = 0
                            while (true) {
                                // next is stored into state before it is read back, so state.index
                                // is the shared position that both the lookups below and the
                                // reflected methods receive.
                                state.index = next
                                val index = state.index
                                if (index >= limit) {
                                    break
                                }
                                val pairTick = cipherPhase + 29
                                cipherRound = pairTick % 128
                                val samePair: Boolean
                                if (pairTick % 2 != 0) {
                                    state.first = chars!![index]
                                    state.second = chars[index shl 0]
                                    samePair = (if (state.first == state.second) 0 else 1) == 0
                                } else {
                                    // When cipherPhase plus 29 is even, the pair is chars[index]
                                    // and chars[index + 1], held in state.first and state.second.
                                    state.first = chars!![index]
                                    state.second = chars[index + 1]
                                    samePair = state.first == state.second
                                }
                                // A pair of identical characters is not looked up in the grid.
                                // Both are decoded by subtracting shift from their codes; for
                                // example, shift 96 turns code 200 into 104.
                                if (samePair) {
                                    result[index] = (state.first.code - shift).toChar()
                                    val following = index + 1
                                    result[following] = (state.second.code - shift).toChar()
                                } else {
                                    // For different characters, a reflected method receives the
                                    // shared CipherState and the grid width and returns a column
                                    // value. The code below reads state's row and column fields,
                                    // which only the reflected calls that receive state can set
                                    // within this routine.
                                    val cache = ReflectionCache.methodCache
                                    val column: Int
                                    try {
                                        val args = arrayOf<Any?>(
                                            state, state, key.code, state, state, key.code, state,
                                            state, key.code, state, state, key.code, state
                                        )
                                        var method = cache[-1628500186]
                                        if (method == null) {
                                            val owner = ReflectionCache.loadClass(
                                                (ViewConfiguration.getPressedStateDuration() shr 16) + 29,
                                                TextUtils.getTrimmedLength("") + 3113,
                                                (26766 - (ViewConfiguration.getFadingEdgeLength() shr 16)).toChar()) as Class<*>
                                            val first = (nameSeed - 1).toByte()
                                            val second = first
                                            val name = arrayOfNulls<Any>(1)
                                            decodeName(first, second, second, name)
                                            val intType = Int::class.javaPrimitiveType
                                            method = owner.getMethod(
                                                name[0] as String,
                                                Any::class.java, Any::class.java, intType,
                                                Any::class.java, Any::class.java, intType,
                                                Any::class.java, Any::class.java, intType,
                                                Any::class.java, Any::class.java, intType,
                                                Any::class.java
                                            )
                                            cache[-1628500186] = method
                                        }
                                        column = (method as Method).invoke(null, *args) as Int
                                    } catch (e: Throwable) {
                                        throw e.cause ?: e
                                    }
                                    val secondColumn = state.secondColumn
                                    // When the returned column equals state.secondColumn, the pair
                                    // is treated as sharing a column. A second reflected call
                                    // supplies the grid cell for the first output character.
                                    if (column == secondColumn) {
                                        val columnTick = cipherRound + 93
                                        cipherPhase = columnTick % 128
                                        val columnParity = columnTick % 2
                                        val cell: Int
                                        try {
                                            val args = arrayOf<Any?>(
                                                state, state, key.code, key.code, state, state,
                                                key.code, key.code, state, key.code, state
                                            )
                                            var method = cache[649808315]
                                            if (method == null) {
                                                val packed = ExpandableListView.getPackedPositionForGroup(0)
                                                val owner = ReflectionCache.loadClass(
                                                    (if (packed < 0L) -1 else if (packed == 0L) 0 else 1) + 27,
                                                    2633 - Color.argb(0, 0, 0, 0),
                                                    (Color.rgb(0, 0, 0) + 16777216).toChar()) as Class<*>
                                                val first = (nameSeed - 1).toByte()
                                                val second = first
                                                val name = arrayOfNulls<Any>(1)
                                                decodeName(first, second, (second + 5).toByte(), name)
                                                val intType = Int::class.javaPrimitiveType
                                                method = owner.getMethod(
                                                    name[0] as String,
                                                    Any::class.java, Any::class.java, intType, intType,
                                                    Any::class.java, Any::class.java, intType, intType,
                                                    Any::class.java, intType, Any::class.java
                                                )
                                                cache[649808315] = method
                                            }
                                            cell = (method as Method).invoke(null, *args) as Int
                                        } catch (e: Throwable) {
                                            throw e.cause ?: e
                                        }
                                        // The second output cell comes straight from secondRow and
                                        // secondColumn. With width 5, row 2 and column 3 give
                                        // index 13.
                                        val otherCell = state.secondRow * key.code + state.secondColumn
                                        val at = state.index
                                        result[at] = table!![cell]
                                        result[at + 1] = table[otherCell]
                                        val doneTick = cipherPhase + 107
                                        cipherRound = doneTick % 128
                                        val doneParity = doneTick % 2
                                    } else {
                                        val firstRow = state.firstRow
                                        val secondRow = state.secondRow
                                        // Same row, different columns: both columns move by one
                                        // through IntMath.wrap with the grid width, and each
                                        // output character takes the cell at its own row and its
                                        // updated column.
                                        if (firstRow == secondRow) {
                                            val rowTick = cipherPhase + 95
                                            cipherRound = rowTick % 128
                                            val rowParity = rowTick % 2
                                            val firstColumn = IntMath.wrap(state.firstColumn, key.code, 1, key.code)
                                            state.firstColumn = firstColumn
                                            val nextSecondColumn = IntMath.wrap(secondColumn, key.code, 1, key.code)
                                            state.secondColumn = nextSecondColumn
                                            val at = state.index
                                            result[at] = table!![firstRow * key.code + firstColumn]
                                            result[at + 1] = table[secondRow * key.code + nextSecondColumn]
                                        } else {
                                            // Different rows and columns: the two columns are
                                            // swapped. With width 5, positions (row 1, col 0) and
                                            // (row 3, col 4) give output indices 1*5+4 = 9 and
                                            // 3*5+0 = 15.
                                            val cell = secondRow * key.code + state.firstColumn
                                            val at = state.index
                                            result[at] = table!![firstRow * key.code + secondColumn]
                                            result[at + 1] = table[cell]
                                        }
                                    }
                                }
                                // next is taken from state.index, not the local index, so the loop
                                // moves on from whatever position state holds after the reflected
                                // calls.
                                next = state.index + 2
                            }
                        }
                        // The final pass XORs every character, including the odd trailing one,
                        // with 0x359a. XOR with a fixed constant is its own inverse, so applying
                        // it twice gives back the input.
                        var cursor = 0
                        while (cursor < length) {
                            result[cursor] = (result[cursor].code xor 0x359a).toChar()
                            cursor++
                            val xorTick = cipherRound + 101
                            cipherPhase = xorTick % 128
                            val xorParity = xorTick % 2
                        }
                        // The finished string goes into out[0], where callers cast it to String
                        // and intern it.
                        out[0] = String(result)
                        return
                    }
                    throw NullPointerException()
                }

                // Decodes a reflected method name into out[0].
                private fun decodeName(first: Byte, second: Byte, third: Byte, out: Array<Any?>) {
                    // Builds a method name as Latin-1 bytes. The length is 1 - first * 4, the
                    // first byte is third + 66, and each later byte adds the next signed delta
                    // from nameBytes, starting at cursor 4 - second * 4. For first 0 the length is
                    // 1; for first -1 it would be 5.
                    val table = nameBytes
                    var cursor = 4 - second * 4
                    var value = third + 66
                    val length = 1 - first * 4
                    val result = ByteArray(length)
                    val last = length - 1
                    var index: Int
                    // When nameBytes is null, the start value becomes last plus the starting
                    // cursor, and the cursor moves one ahead. Names longer than one byte need the
                    // table, because each further step reads table!!.
                    if (table == null) {
                        val start = cursor
                        index = 0
                        cursor++
                        value = last + start
                    } else {
                        index = 0
                    }
                    // Each pass stores the current value as a byte, so sums wrap modulo 256. It
                    // stops after writing index last and otherwise adds the next table byte.
                    while (true) {
                        result[index] = value.toByte()
                        if (index == last) {
                            out[0] = String(result, Charsets.ISO_8859_1)
                            return
                        }
                        index++
                        val delta = table!![cursor]
                        cursor++
                        value += delta
                    }
                }
            }
        }

        /**
         * Body's own counters and name table. cipherSeed is combined with a fixed mask in decode,
         * so these two values together set the 64-bit XOR applied to every decoded code.
         */
        companion object {
            private var nameBytes: ByteArray? = null
            private var nameSeed = 0
            private var cipherRound = 0
            private var cipherPhase = 0
            private var flowRound = 0
            private var flowPhase = 0
            private var cipherSeed = 0L

            init {
                initNameTable()
                cipherRound = 0
                cipherPhase = 1
                flowRound = 0
                flowPhase = 1
                cipherSeed = -2462953354277006130L
            }

            @JvmStatic
            fun initNameTable() {
                nameBytes = byteArrayOf()
                nameSeed = 36
            }

            // Decodes an obfuscated string literal into out[0].
            private fun decode(text: String?, key: Int, out: Array<Any?>) {
                val step = cipherRound + 101
                cipherPhase = step % 128
                val stepParity = step % 2
                val chars = text?.toCharArray()
                val state = DecodeState()
                state.key = key
                val length = chars!!.size
                val codes = LongArray(length)
                state.index = 0
                while (true) {
                    val index = state.index
                    // The 62/17 pair encodes index < chars.size. Once the first pass has covered
                    // every character, 17 selects the branch that turns codes into the result.
                    if ((if (index < chars.size) 62 else 17) == 17) {
                        val result = CharArray(length)
                        state.index = 0
                        while (true) {
                            val position = state.index
                            if (position >= chars.size) {
                                out[0] = String(result)
                                return
                            }
                            val tick = cipherPhase + 71
                            cipherRound = tick % 128
                            if ((if (tick % 2 != 0) 49 else 71) != 71) {
                                result[position] = codes[position].toInt().toChar()
                                try {
                                    val cache = ReflectionCache.methodCache
                                    var method = cache[-731638236]
                                    if (method == null) {
                                        val owner = ReflectionCache.loadClass((ViewConfiguration.getTouchSlop() shr 8) + 46,
                                            View.MeasureSpec.getSize(0) + 2716,
                                            (45117 - TextUtils.getCapsMode("", 0, 0)).toChar()) as Class<*>
                                        val first: Byte = 0
                                        val second = first
                                        val name = arrayOfNulls<Any>(1)
                                        decodeName(first.toShort(), second.toInt(), second, name)
                                        method = owner.getMethod(name[0] as String, Any::class.java, Any::class.java)
                                        cache[-731638236] = method
                                    }
                                    (method as Method).invoke(null, state, state)
                                } catch (e: Throwable) {
                                    throw e.cause ?: e
                                }
                                throw NullPointerException()
                            }
                            // When cipherPhase plus 71 is even, the long is narrowed to its low 16
                            // bits as a Char. The reflected step method is then called with state
                            // to move to the next position.
                            result[position] = codes[position].toInt().toChar()
                            try {
                                val cache = ReflectionCache.methodCache
                                var method = cache[-731638236]
                                if (method == null) {
                                    val classId = (ViewConfiguration.getEdgeSlop() shr 16) + 46
                                    val classOffset = 2715 - KeyEvent.getModifierMetaStateMask().toByte()
                                    val actionTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                                    val owner = ReflectionCache.loadClass(classId, classOffset,
                                        (45118 - (if (actionTimeout < 0L) -1 else if (actionTimeout == 0L) 0 else 1)).toChar()) as Class<*>
                                    val first: Byte = 0
                                    val second = first
                                    val name = arrayOfNulls<Any>(1)
                                    decodeName(first.toShort(), second.toInt(), second, name)
                                    method = owner.getMethod(name[0] as String, Any::class.java, Any::class.java)
                                    cache[-731638236] = method
                                }
                                (method as Method).invoke(null, state, state)
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                        }
                    } else {
                        val tick = cipherPhase + 109
                        cipherRound = tick % 128
                        val tickParity = tick % 2
                        val symbol = chars[index]
                        val cache = ReflectionCache.methodCache
                        val mixed: Long
                        try {
                            var method = cache[-1189392097]
                            if (method == null) {
                                val classId = 27 - TextUtils.indexOf("", "")
                                val classOffset = 2633 - KeyEvent.normalizeMetaState(0)
                                val nanos = SystemClock.elapsedRealtimeNanos()
                                val owner = ReflectionCache.loadClass(classId, classOffset,
                                    ((if (nanos < 0L) -1 else if (nanos == 0L) 0 else 1) - 1).toChar()) as Class<*>
                                val first: Byte = 1
                                val second = (first - 1).toByte()
                                val name = arrayOfNulls<Any>(1)
                                decodeName(first.toShort(), second.toInt(), second, name)
                                method = owner.getMethod(name[0] as String, Int::class.javaPrimitiveType,
                                    Any::class.java, Any::class.java)
                                cache[-1189392097] = method
                            }
                            // This call receives the character code and state twice and returns a
                            // long. Its cache key differs from the step method's, so the two
                            // Methods are cached separately.
                            mixed = (method as Method).invoke(null, symbol.code, state, state) as Long
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        // Both operands of the mask are fixed during a call, so every code in one
                        // decode is XORed with the same 64-bit value.
                        codes[index] = mixed xor (cipherSeed xor 0xb1197bfa120771aauL.toLong())
                        try {
                            var method = cache[-731638236]
                            if (method == null) {
                                val owner = ReflectionCache.loadClass(46 - TextUtils.indexOf("", ""),
                                    2716 - KeyEvent.normalizeMetaState(0),
                                    (ExpandableListView.getPackedPositionGroup(0L) + 45117).toChar()) as Class<*>
                                val first: Byte = 0
                                val second = first
                                val name = arrayOfNulls<Any>(1)
                                decodeName(first.toShort(), second.toInt(), second, name)
                                method = owner.getMethod(name[0] as String, Any::class.java, Any::class.java)
                                cache[-731638236] = method
                            }
                            (method as Method).invoke(null, state, state)
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    }
                }
            }

            // Decodes a reflected method name into out[0].
            private fun decodeName(first: Short, second: Int, third: Byte, out: Array<Any?>) {
                // Name builder for Body.decode. The length is 1 - third * 2, the start value is 68
                // - first, the cursor starts at 3 - second * 4, and each later byte subtracts the
                // next table byte. Every call in decode passes third 0, so the length is 1 and
                // only the start value is written.
                var cursor = 3 - second * 4
                val table = nameBytes
                var value = 68 - first
                val length = 1 - third * 2
                val result = ByteArray(length)
                var index: Int
                // A null nameBytes turns the start value into its negation plus the cursor. For
                // the one-byte names requested here, that value is written without any table read.
                if (table == null) {
                    value = -value + cursor
                    index = 0
                } else {
                    index = 0
                }
                while (true) {
                    val next = index + 1
                    result[index] = value.toByte()
                    cursor++
                    if (next == length) {
                        out[0] = String(result, Charsets.ISO_8859_1)
                        return
                    }
                    value = -table!![cursor] + value
                    index = next
                }
            }
        }
    }

    /**
     * Counters and seed for CaptureResponse itself. cipherSeed is XORed with a fixed mask before
     * CipherState.expand uses it, and it is also passed unmasked to the reflected per-character
     * call.
     */
    companion object {
        private var nameBytes: ByteArray? = null
        private var nameSeed = 0
        private var cipherRound = 0
        private var cipherPhase = 0
        private var flowRound = 0
        private var flowPhase = 0
        private var cipherSeed = 0L

        init {
            initNameTable()
            cipherRound = 0
            cipherPhase = 1
            flowRound = 0
            flowPhase = 1
            cipherSeed = 6702310095403091169L
        }

        @JvmStatic
        fun initNameTable() {
            nameBytes = byteArrayOf()
            nameSeed = 54
        }

        // Decodes an obfuscated string literal into out[0].
        private fun decode(text: String?, key: Int, out: Array<Any?>) {
            val step = cipherRound + 19
            cipherPhase = step % 128
            if ((if (step % 2 == 0) 41 else 79) == 79) {
                val chars = text?.toCharArray()
                val state = CipherState()
                val buffer = CipherState.expand(cipherSeed xor 0xc6df1a4dd63d7407uL.toLong(), chars, key)
                state.position = 4
                while (true) {
                    val index = state.position
                    if (index >= buffer.size) {
                        break
                    }
                    val tick = cipherRound + 31
                    cipherPhase = tick % 128
                    val parity = tick % 2
                    state.offset = index - 4
                    val offset = state.offset
                    // index % 4 cycles through 0 to 3, so position 4 is mixed with buffer[0],
                    // position 5 with buffer[1] and position 9 with buffer[1] again.
                    val mixed = (buffer[index].code xor buffer[index % 4].code).toLong()
                    val shifted = offset.toLong()
                    val seed = cipherSeed
                    val cache = ReflectionCache.methodCache
                    val decoded: Char
                    try {
                        var method = cache[-1754741379]
                        if (method == null) {
                            val scale = TypedValue.complexToFloat(0)
                            val classId = 44 - (if (scale > 0.0f) 1 else if (scale == 0.0f) 0 else -1)
                            val classOffset = 720 - View.resolveSize(0, 0)
                            val uptime = SystemClock.uptimeMillis()
                            val owner = ReflectionCache.loadClass(classId, classOffset,
                                ((if (uptime < 0L) -1 else if (uptime == 0L) 0 else 1) - 1).toChar()) as Class<*>
                            val first: Byte = -1
                            val second = (first + 1).toByte()
                            val name = arrayOfNulls<Any>(1)
                            decodeName(first.toInt(), second.toInt(), (second + 1).toByte(), name)
                            val longType = Long::class.javaPrimitiveType
                            method = owner.getMethod(name[0] as String, longType, longType, longType)
                            cache[-1754741379] = method
                        }
                        decoded = (method as Method).invoke(null, mixed, shifted, seed) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    // The decoded char overwrites its source in place. Later positions read only
                    // buffer[index % 4], which lies below index 4 and is never overwritten, so the
                    // order of writes does not alter the key.
                    buffer[index] = decoded
                    try {
                        // state.position is read at the top of the loop and not changed anywhere
                        // else in the body, so this reflected call, which receives state, is what
                        // advances it.
                        var method = cache[1104599672]
                        if (method == null) {
                            val owner = ReflectionCache.loadClass(View.combineMeasuredStates(0, 0) + 28,
                                KeyEvent.getDeadChar(0, 0) + 2277,
                                (ViewConfiguration.getWindowTouchSlop() shr 8).toChar()) as Class<*>
                            val first: Byte = -1
                            val second = (first + 1).toByte()
                            val name = arrayOfNulls<Any>(1)
                            decodeName(first.toInt(), second.toInt(), second, name)
                            method = owner.getMethod(name[0] as String, Any::class.java, Any::class.java)
                            cache[1104599672] = method
                        }
                        (method as Method).invoke(null, state, state)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                // For a buffer of length n, the result has n - 4 characters, starting right after
                // the four key characters.
                out[0] = String(buffer, 4, buffer.size - 4)
                return
            }
            throw NullPointerException()
        }

        // Decodes a reflected method name into out[0].
        private fun decodeName(first: Int, second: Int, third: Byte, out: Array<Any?>) {
            // Name builder for the outer decode. The length is 1 - second * 3, the start value is
            // 106 - third * 4, the cursor starts at first + 4, and each later byte subtracts the
            // next table byte. decode always passes second 0, so the name has one byte and only
            // index 0 is written.
            var value = 106 - third * 4
            val length = 1 - second * 3
            val table = nameBytes
            var cursor = first + 4
            val result = ByteArray(length)
            val last = length - 1
            var index: Int
            if (table == null) {
                index = 0
                value = last + -value
            } else {
                index = 0
            }
            while (true) {
                cursor++
                result[index] = value.toByte()
                if (index == last) {
                    out[0] = String(result, Charsets.ISO_8859_1)
                    return
                }
                index++
                value += -table!![cursor]
            }
        }
    }
}
