/*
 * Registers five type-to-provider bindings with ServiceLocator, wrapped in an SdkInjection whose
 * block performs the registration. Provider1 and Provider5 construct their objects directly. The
 * three Decoder objects resolve collaborators from ServiceLocator, build the result when every
 * collaborator is present, and otherwise throw SdkException with a decoded text joined to the
 * missing type's name. Each decoder derives that text from key material in its own fields, using
 * helper methods found by reflection and cached in ReflectionCache.methodCache under fixed integer
 * keys. The bindings chain: Notifier needs NestedFling and FaceRect, SharedElementCallback needs
 * Notifier and ContentInsets, and UnicoCheckLoaderloadSdkInjections16 needs SharedElementCallback
 * and NavigationIconProvider.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import names.ClassNameWriter
import coroutines.SdkException
import java.lang.reflect.Method
import textBuilder.IntMath
import app.log.StringUtils
import kotlin.jvm.internal.Reflection

/**
 * A singleton, so each nested decoder object keeps its counters and key fields for the life of the
 * process; those fields are plain vars with no locking anywhere in this code.
 */
object UnicoCheckLoaderloadSdkInjections13 {
    /**
     * Binds each KClass to a provider function. ContentInsets and NavigationIconProvider are
     * resolved by decoders but are not registered here, so ServiceLocator must already hold them
     * whenever the Decoder2 or Decoder3 providers run.
     */
    private fun registerDefinitions() {
        ServiceLocator.register(Reflection.getOrCreateKotlinClass(FaceRect::class.java), Provider1)
        ServiceLocator.register(Reflection.getOrCreateKotlinClass(NestedFling::class.java), Provider5)
        // Notifier resolves through Decoder4, which needs the NestedFling and FaceRect bindings
        // made just above.
        ServiceLocator.register(Reflection.getOrCreateKotlinClass(Notifier::class.java), Decoder4)
        // Decoder3 resolves SharedElementCallback, which in turn depends on the Decoder2 binding
        // below.
        ServiceLocator.register(Reflection.getOrCreateKotlinClass(UnicoCheckLoaderloadSdkInjections16::class.java), Decoder3)
        // Decoder2 resolves Notifier, so the Notifier binding must be resolvable by the time this
        // provider runs.
        ServiceLocator.register(Reflection.getOrCreateKotlinClass(SharedElementCallback::class.java), Decoder2)
    }

    @JvmStatic
    fun injection(): SdkInjection = SdkInjection { registerDefinitions() }

    /**
     * Each invoke returns a fresh FaceRect through create; whether ServiceLocator reuses that
     * instance is decided by ServiceLocator, not here.
     */
    private object Provider1 : () -> FaceRect {
        fun create(): FaceRect = FaceRect()

        override fun invoke(): FaceRect = create()
    }

    /**
     * The declared function type makes the compiler require that LayoutAnimation is a NestedFling;
     * each invoke builds a new one.
     */
    private object Provider5 : () -> NestedFling {
        override fun invoke(): NestedFling = create()

        fun create(): NestedFling = LayoutAnimation()
    }

    /**
     * Builds a SharedElementCallbackImpl from the resolved Notifier and ContentInsets; decode and
     * buildName serve only to produce the failure message and the names of reflective helpers.
     */
    private object Decoder2 : () -> SharedElementCallback {
        /**
         * Byte source that buildName walks, adding one byte per output byte to assemble reflective
         * method names.
         */
        private var keyBytes: ByteArray? = null
        private var keySeed = 0
        /**
         * Encoded character whose decoded code gives the side length of the key square used as the
         * row stride in decode.
         */
        private var keySize = '\u0000'
        /**
         * Encoded square of characters stored row by row; decode turns a copy of it into plain
         * characters on each call.
         */
        private var keyTable: CharArray? = null
        /**
         * Counters stepped by fixed amounts modulo 128 inside decode; their parity selects between
         * branches, and some parities are computed and discarded.
         */
        private var stepA = 0
        private var stepB = 0
        /**
         * Second counter pair, used only by init and invoke.
         */
        private var stateA = 0
        private var stateB = 0

        /**
         * Key material is installed first, then the counters are seeded, so decode always sees
         * both fields set.
         */
        init {
            initKeyBytes()
            stepA = 0
            stepB = 1
            stateA = 0
            stateB = 1
            initKeyTable()
            // With stateB seeded to 1, next is 48, stateA becomes 48, and 48 is even, so the test
            // below yields 1 and no exception is thrown.
            val next = stateB + 47
            stateA = next % 128
            if ((if (next % 2 == 0) 1 else 0) == 0) {
                throw NullPointerException()
            }
        }

        // Decodes character pairs against the key table, then removes the XOR mask.
        private fun decode(length: Int, encoded: String?, offset: Byte, out: Array<Any?>) {
            // Position in keyTable for the per-character decoding pass; the tableStep branch below
            // decides whether the pass starts at 0 or 1.
            var tableIndex = 1
            val source: CharArray?
            if (encoded != null) {
                // The parity of stepA + 1 picks between the two branches and leaves the counter in
                // stepB; on the first call stepA is 0, so next is 1 and the odd branch is taken.
                val next = stepA + 1
                stepB = next % 128
                if (next % 2 == 0) {
                    encoded.toCharArray()
                    throw NullPointerException()
                }
                source = encoded.toCharArray()
            } else {
                source = null
            }
            // CipherState carries the current pair index, its two characters and their rows and
            // columns between this loop and the reflective helpers.
            val state = CipherState()
            // keyTable is decoded into a new array on every call, so the field keeps its encoded
            // form and each decode repeats this pass.
            var table = keyTable
            if (table != null) {
                val tableStep = stepB + 93
                stepA = tableStep % 128
                val copy: CharArray
                val size: Int
                if (tableStep % 2 != 0) {
                    size = table.size
                    copy = CharArray(size)
                } else {
                    size = table.size
                    copy = CharArray(size)
                    // On the first call stepB is 1, so tableStep is 94, which is even, and
                    // decoding starts at index 0.
                    tableIndex = 0
                }
                // The 0/1 mapping is only a spelled-out test that tableIndex < size.
                while ((if (tableIndex < size) 0 else 1) == 0) {
                    val encodedChar = table!![tableIndex]
                    val decodedChar = try {
                        // Each table character is boxed as its Int code and passed to a static
                        // helper that returns the decoded Char.
                        val args = arrayOf<Any?>(encodedChar.code)
                        val methodCache = ReflectionCache.methodCache
                        // The Method is looked up once and cached under this key; later iterations
                        // and later calls skip loadClass and buildName entirely.
                        var method = methodCache[2012443835]
                        if (method == null) {
                            // The three loadClass arguments are computed from platform calls, and
                            // the result is cast to Class before the method lookup.
                            val loaded = ReflectionCache.loadClass(
                                29 - (ViewConfiguration.getPressedStateDuration() shr 16),
                                3000 - TextUtils.getCapsMode("", 0, 0),
                                ExpandableListView.getPackedPositionType(0L).toChar()
                            ) as Class<*>
                            val b1 = (-1).toByte()
                            val b2 = (b1 + 1).toByte()
                            val nameOut = arrayOfNulls<Any>(1)
                            // buildName writes the helper's name into nameOut[0], which is then
                            // read back as a String.
                            buildName(b1, b2.toInt(), b2.toInt(), nameOut)
                            // The lookup asks for a primitive int parameter, so the target must be
                            // declared with int rather than Integer or the lookup fails.
                            method = loaded.getMethod(nameOut[0] as String, Int::class.javaPrimitiveType)
                            methodCache[2012443835] = method
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        // Method.invoke wraps anything the helper throws in
                        // InvocationTargetException; rethrowing the cause surfaces the helper's
                        // own exception, while errors with no cause, such as a failed lookup,
                        // propagate unchanged.
                        throw e.cause ?: e
                    }
                    copy[tableIndex] = decodedChar
                    tableIndex++
                    val loopStep = stepA + 117
                    stepB = loopStep % 128
                    val loopParity = loopStep % 2
                }
                // From here table holds decoded characters, indexed as row * side + column.
                table = copy
            }
            val sizeKey = keySize
            // keySize goes through the same helper under the same cache key, so one lookup serves
            // both the table and the side length.
            val squareSize = try {
                val args = arrayOf<Any?>(sizeKey.code)
                val methodCache = ReflectionCache.methodCache
                var method = methodCache[2012443835]
                if (method == null) {
                    val loaded = ReflectionCache.loadClass(
                        29 - TextUtils.getOffsetAfter("", 0),
                        Color.argb(0, 0, 0, 0) + 3000,
                        (-1 - ExpandableListView.getPackedPositionChild(0L)).toChar()
                    ) as Class<*>
                    val b1 = (-1).toByte()
                    val b2 = (b1 + 1).toByte()
                    val nameOut = arrayOfNulls<Any>(1)
                    buildName(b1, b2.toInt(), b2.toInt(), nameOut)
                    method = loaded.getMethod(nameOut[0] as String, Int::class.javaPrimitiveType)
                    methodCache[2012443835] = method
                }
                (method as Method).invoke(null, *args) as Char
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // When length is positive, source must be non-null and hold at least length
            // characters, since both the tail step and the pair loop index into it.
            val result = CharArray(length)
            val pairEnd: Int
            // An odd length leaves the last character without a partner, so it is only shifted
            // down by offset; for length 7, pairEnd is 6, characters 0–5 form three pairs and
            // character 6 becomes source[6] - offset.
            if (length % 2 != 0) {
                pairEnd = length - 1
                result[pairEnd] = (source!![pairEnd].code - offset).toChar()
            } else {
                pairEnd = length
            }
            // With fewer than two characters there is no pair to process, and only the XOR pass
            // below runs.
            if (pairEnd > 1) {
                val startStep = stepB + 11
                stepA = startStep % 128
                val startValue = stepA
                val startParity = startStep % 2
                // state.index marks the first character of the current pair and moves forward by 2
                // at the bottom of the loop.
                state.index = 0
                val nextStep = startValue + 27
                stepB = nextStep % 128
                val nextParity = nextStep % 2
                while (true) {
                    var index = state.index
                    if (index >= pairEnd) {
                        break
                    }
                    val first = source!![index]
                    state.first = first
                    val second = source[index + 1]
                    state.second = second
                    // A pair of identical characters skips the table: both are shifted down by
                    // offset and stored in place.
                    if (first == second) {
                        result[index] = (first.code - offset).toChar()
                        index++
                        result[index] = (second.code - offset).toChar()
                    } else {
                        val match = try {
                            // The helper receives state in nine slots and the side length in four;
                            // the row and column fields read after this call are not assigned
                            // anywhere in this method.
                            val args = arrayOfNulls<Any>(13)
                            args[12] = state
                            args[11] = squareSize.code
                            args[10] = state
                            args[9] = state
                            args[8] = squareSize.code
                            args[7] = state
                            args[6] = state
                            args[5] = squareSize.code
                            args[4] = state
                            args[3] = state
                            args[2] = squareSize.code
                            args[1] = state
                            args[0] = state
                            val methodCache = ReflectionCache.methodCache
                            // A separate cache key holds the 13-parameter helper, so it is looked
                            // up independently of the single-character decoder.
                            var method = methodCache[-1628500186]
                            if (method == null) {
                                val classOffset = 77 - AndroidCharacter.getMirror('0').code
                                val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                                val loaded = ReflectionCache.loadClass(
                                    classOffset,
                                    3114 - (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1),
                                    ((ViewConfiguration.getDoubleTapTimeout() shr 16) + 26766).toChar()
                                ) as Class<*>
                                val b1 = (-1).toByte()
                                val b2 = (b1 + 1).toByte()
                                val nameOut = arrayOfNulls<Any>(1)
                                buildName(b1, b2.toInt(), (b2.toInt() or 0x38).toByte().toInt(), nameOut)
                                val name = nameOut[0] as String
                                // The parameter types mirror the argument slots exactly: Object at
                                // 0, 1, 3, 4, 6, 7, 9, 10 and 12, and primitive int at 2, 5, 8 and
                                // 11; any mismatch makes getMethod fail.
                                val types = arrayOfNulls<Class<*>>(13)
                                types[0] = Any::class.java
                                types[1] = Any::class.java
                                val intType = Int::class.javaPrimitiveType
                                types[2] = intType
                                types[3] = Any::class.java
                                types[4] = Any::class.java
                                types[5] = intType
                                types[6] = Any::class.java
                                types[7] = Any::class.java
                                types[8] = intType
                                types[9] = Any::class.java
                                types[10] = Any::class.java
                                types[11] = intType
                                types[12] = Any::class.java
                                method = loaded.getMethod(name, *types)
                                methodCache[-1628500186] = method
                            }
                            (method as Method).invoke(null, *args) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        val secondColumn = state.secondColumn
                        // When the helper's result differs from state.secondColumn, the pair is
                        // handled by rows; when they are equal, the column branch below runs.
                        if ((if (match == secondColumn) 40 else 63) != 40) {
                            val firstRow = state.firstRow
                            val secondRow = state.secondRow
                            // In the same row, both columns are passed through IntMath.wrap with
                            // the side length and a step of 1, and the new columns index the same
                            // row.
                            if (firstRow == secondRow) {
                                state.firstColumn = IntMath.wrap(state.firstColumn, squareSize.code, 1, squareSize.code)
                                val firstColumn = state.firstColumn
                                state.secondColumn = IntMath.wrap(secondColumn, squareSize.code, 1, squareSize.code)
                                val newSecondColumn = state.secondColumn
                                val position = state.index
                                result[position] = table!![firstRow * squareSize.code + firstColumn]
                                result[position + 1] = table[secondRow * squareSize.code + newSecondColumn]
                            } else {
                                val secondIndex = secondRow * squareSize.code + state.firstColumn
                                val position = state.index
                                result[position] = table!![firstRow * squareSize.code + secondColumn]
                                result[position + 1] = table[secondIndex]
                            }
                        } else {
                            // In the column branch, a second helper returns the table index for
                            // the first character directly, while the second character still uses
                            // secondRow * side + secondColumn.
                            val columnStep = stepB + 91
                            stepA = columnStep % 128
                            val columnParity = columnStep % 2
                            val shifted = try {
                                val args = arrayOfNulls<Any>(11)
                                args[10] = state
                                args[9] = squareSize.code
                                args[8] = state
                                args[7] = squareSize.code
                                args[6] = squareSize.code
                                args[5] = state
                                args[4] = state
                                args[3] = squareSize.code
                                args[2] = squareSize.code
                                args[1] = state
                                args[0] = state
                                val methodCache = ReflectionCache.methodCache
                                var method = methodCache[649808315]
                                if (method == null) {
                                    val loaded = ReflectionCache.loadClass(
                                        26 - TextUtils.lastIndexOf("", '0'),
                                        2633 - Color.green(0),
                                        ExpandableListView.getPackedPositionType(0L).toChar()
                                    ) as Class<*>
                                    val b1 = (-1).toByte()
                                    val b2 = (b1 + 1).toByte()
                                    val nameOut = arrayOfNulls<Any>(1)
                                    buildName(b1, b2.toInt(), (b2.toInt() or 0x33).toByte().toInt(), nameOut)
                                    val name = nameOut[0] as String
                                    // The 11 parameter types match the argument slots: Object at
                                    // 0, 1, 4, 5, 8 and 10, and int at 2, 3, 6, 7 and 9.
                                    val types = arrayOfNulls<Class<*>>(11)
                                    types[0] = Any::class.java
                                    types[1] = Any::class.java
                                    val intType = Int::class.javaPrimitiveType
                                    types[2] = intType
                                    types[3] = intType
                                    types[4] = Any::class.java
                                    types[5] = Any::class.java
                                    types[6] = intType
                                    types[7] = intType
                                    types[8] = Any::class.java
                                    types[9] = intType
                                    types[10] = Any::class.java
                                    method = loaded.getMethod(name, *types)
                                    methodCache[649808315] = method
                                }
                                (method as Method).invoke(null, *args) as Int
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                            val secondIndex = state.secondRow * squareSize.code + state.secondColumn
                            val position = state.index
                            result[position] = table!![shifted]
                            result[position + 1] = table[secondIndex]
                        }
                    }
                    // Moves to the next pair; the counter update after it changes no output.
                    state.index += 2
                    val pairStep = stepA + 49
                    stepB = pairStep % 128
                    val pairParity = pairStep % 2
                }
            }
            // Every character is XORed with 0x359a, including the odd tail and identical pairs;
            // for example, 0x3561 becomes 0x00FB.
            for (index in 0 until length) {
                result[index] = (result[index].code xor 0x359a).toChar()
            }
            // Callers read out[0] and cast it to String.
            out[0] = String(result)
        }

        /**
         * Notifier is checked first, so when both bindings are missing the message names Notifier
         * rather than ContentInsets.
         */
        fun create(): SharedElementCallback {
            val notifier = ServiceLocator.resolve(Reflection.getOrCreateKotlinClass(Notifier::class.java))
            if (notifier != null) {
                val notifier1 = notifier as Notifier
                val insets = ServiceLocator.resolve(Reflection.getOrCreateKotlinClass(ContentInsets::class.java))
                if (insets != null) {
                    val contentInsets = insets as ContentInsets
                    return SharedElementCallbackImpl(notifier1, contentInsets)
                }
                // The builder holds the qualified name of the missing ContentInsets type, to be
                // joined with the decoded text.
                val builder = StringBuilder().append(Reflection.getOrCreateKotlinClass(ContentInsets::class.java).qualifiedName)
                // The length and shift offset for decode are computed from platform calls rather
                // than written as literals.
                val length = 27 - android.os.Process.getGidForName("")
                val offset = (13 - View.resolveSizeAndState(0, 0, 0)).toByte()
                val out = arrayOfNulls<Any>(1)
                decode(length, "", offset, out)
                // StringUtils.concat joins the decoded text and the builder's type name into the
                // exception message.
                val message = StringUtils.concat(out[0] as String, builder)
                throw SdkException(message)
            }
            // This branch is reached when Notifier cannot be resolved; it builds the message the
            // same way with different length and offset inputs.
            val builder = StringBuilder().append(Reflection.getOrCreateKotlinClass(Notifier::class.java).qualifiedName)
            val length = AndroidCharacter.getMirror('0').code - 20
            val offset = (12 - TextUtils.lastIndexOf("", '0', 0, 0)).toByte()
            val out = arrayOfNulls<Any>(1)
            decode(length, "", offset, out)
            val message = StringUtils.concat(out[0] as String, builder)
            throw SdkException(message)
        }

        /**
         * Builds count * 4 + 1 bytes as a running sum: each byte is the previous value plus the
         * next keyBytes entry, truncated by toByte. position is incremented before each read, so
         * reading starts at base + 5; count 2 gives 9 bytes from 8 reads.
         */
        private fun buildName(base: Byte, count: Int, shift: Int, out: Array<Any?>) {
            val source = keyBytes
            var position = base + 4
            val size = count * 4 + 1
            var value = 122 - shift
            val bytes = ByteArray(size)
            var index: Int
            // When keyBytes is null, the starting value is raised by size; a count of 0 gives a
            // single byte that needs no read, so that case works either way.
            if (source == null) {
                index = 0
                value = size + value
            } else {
                index = 0
            }
            while (true) {
                val nextIndex = index + 1
                bytes[index] = value.toByte()
                if (nextIndex == size) {
                    // The deprecated String(bytes, hibyte) constructor with hibyte 0 maps each
                    // byte b to the char b & 0xff, with no charset involved.
                    out[0] = java.lang.String(bytes, 0)
                    return
                }
                position++
                val b1 = source!![position]
                index = nextIndex
                value = b1 + value
            }
        }

        /**
         * Installs the byte source that buildName reads and sets keySeed.
         */
        fun initKeyBytes() {
            keyBytes = byteArrayOf()
            keySeed = 111
        }

        /**
         * Installs the encoded table and the encoded side length that decode consumes.
         */
        fun initKeyTable() {
            keyTable = charArrayOf()
            keySize = '\ue9a4'
        }

        /**
         * With stateA at 48 after init, next is 77 and then after is 91; both only update stateB,
         * and the callback from create is returned unchanged.
         */
        override fun invoke(): SharedElementCallback {
            val next = stateA + 29
            stateB = next % 128
            val parity = next % 2
            val callback = create()
            val after = stateA + 43
            stateB = after % 128
            val afterParity = after % 2
            return callback
        }
    }

    /**
     * Builds the UnicoCheckLoaderloadSdkInjections16 object from the resolved
     * SharedElementCallback and NavigationIconProvider; decode produces the failure message.
     */
    private object Decoder3 : () -> UnicoCheckLoaderloadSdkInjections16 {
        private var keyBytes: ByteArray? = null
        private var keySeed = 0
        /**
         * A 64-bit value passed, together with the position and the character key, into the
         * per-character combining helper.
         */
        private var xorKey = 0L
        private var keyTable: CharArray? = null
        private var stepA = 0
        private var stepB = 0
        private var stateA = 0
        private var stateB = 0

        /**
         * Starting from stateA 0, next is 117, which is stored in stateB; the parity is discarded.
         */
        init {
            initKeyBytes()
            stepA = 0
            stepB = 1
            stateA = 0
            stateB = 1
            initKeyTable()
            val next = stateA + 117
            stateB = next % 128
            val parity = next % 2
        }

        // Decodes one long per character through runtime-loaded methods, then narrows them to chars.
        private fun decode(charKey: Char, start: Int, length: Int, out: Array<Any?>) {
            // Works in two phases: first it fills values with one Long per output character, then
            // it narrows them into chars.
            val state = CipherState()
            val values = LongArray(length)
            state.index = 0
            // The counter update here changes no output.
            val next = stepB + 97
            stepA = next % 128
            val parity = next % 2
            while (true) {
                val index = state.index
                // The 36/45 mapping tests index < length; once the first phase is done, the
                // narrowing phase starts with state.index reset to 0.
                if ((if (index < length) 36 else 45) != 36) {
                    // toInt().toChar() keeps the low 16 bits of each Long; a value of 0x12345
                    // becomes the char 0x2345.
                    val chars = CharArray(length)
                    state.index = 0
                    while (true) {
                        val charIndex = state.index
                        if (charIndex >= length) {
                            out[0] = String(chars)
                            return
                        }
                        // The parity of stepB + 19 selects between two copies of the narrowing
                        // step.
                        val charStep = stepB + 19
                        stepA = charStep % 128
                        if (charStep % 2 != 0) {
                            chars[charIndex] = values[charIndex].toInt().toChar()
                            try {
                                val args = arrayOfNulls<Any>(2)
                                args[1] = state
                                args[0] = state
                                // After each character, the helper receives state twice; this loop
                                // reads state.index but never assigns it, so moving to the next
                                // index depends on that call.
                                val methodCache = ReflectionCache.methodCache
                                var method = methodCache[-1779552714]
                                if (method == null) {
                                    method = (ReflectionCache.loadClass(
                                        55 - TextUtils.getTrimmedLength(""),
                                        52 - (ViewConfiguration.getScrollDefaultDelay() shr 16),
                                        (Color.rgb(0, 0, 0) + 16794113).toChar()
                                    ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                                    methodCache[-1779552714] = method
                                }
                                (method as Method).invoke(null, *args)
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                            throw NullPointerException()
                        }
                        chars[charIndex] = values[charIndex].toInt().toChar()
                        try {
                            val args = arrayOfNulls<Any>(2)
                            args[1] = state
                            args[0] = state
                            val methodCache = ReflectionCache.methodCache
                            var method = methodCache[-1779552714]
                            if (method == null) {
                                val classOffset = 55 - KeyEvent.getDeadChar(0, 0)
                                val classLength = Color.argb(0, 0, 0, 0) + 52
                                val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                                method = (ReflectionCache.loadClass(
                                    classOffset,
                                    classLength,
                                    ((if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1) + 16897).toChar()
                                ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                                methodCache[-1779552714] = method
                            }
                            (method as Method).invoke(null, *args)
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    }
                } else {
                    // start selects where this text begins in keyTable, so keyTable must hold at
                    // least start + length entries.
                    val encodedChar = keyTable!![start + index]
                    // The table character's code is passed to a helper that returns a Long; its
                    // Method is cached under its own key.
                    val decoded = try {
                        val args = arrayOf<Any?>(encodedChar.code)
                        val methodCache = ReflectionCache.methodCache
                        var method = methodCache[1526814333]
                        if (method == null) {
                            val complexToFloat = TypedValue.complexToFloat(0)
                            val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                            val loaded = ReflectionCache.loadClass(
                                (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1) + 51,
                                868 - (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1),
                                (TextUtils.indexOf("", '0') + 30726).toChar()
                            ) as Class<*>
                            val b = 0.toByte()
                            val b1 = b
                            val nameOut = arrayOfNulls<Any>(1)
                            buildName(b.toShort(), b1.toInt(), (b1 + 1).toShort(), nameOut)
                            method = loaded.getMethod(nameOut[0] as String, Int::class.javaPrimitiveType)
                            methodCache[1526814333] = method
                        }
                        (method as Method).invoke(null, *args) as Long
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    // The index is widened to Long to fit the helper's signature, which takes
                    // three longs and an int.
                    val position = state.index.toLong()
                    val longKey = xorKey
                    val value = try {
                        val args = arrayOfNulls<Any>(4)
                        args[3] = charKey.code
                        args[2] = longKey
                        args[1] = position
                        args[0] = decoded
                        val methodCache = ReflectionCache.methodCache
                        var method = methodCache[790308448]
                        if (method == null) {
                            val loaded = ReflectionCache.loadClass(
                                ExpandableListView.getPackedPositionGroup(0L) + 47,
                                645 - Color.red(0),
                                Color.blue(0).toChar()
                            ) as Class<*>
                            val b = 0.toByte()
                            val b1 = b
                            val nameOut = arrayOfNulls<Any>(1)
                            buildName(b.toShort(), b1.toInt(), b1.toShort(), nameOut)
                            val name = nameOut[0] as String
                            // The types array fixes the signature as (long, long, long, int); the
                            // arguments must line up in the same order: decoded value, position,
                            // xorKey, character key.
                            val types = arrayOfNulls<Class<*>>(4)
                            val longType = Long::class.javaPrimitiveType
                            types[0] = longType
                            types[1] = longType
                            types[2] = longType
                            types[3] = Int::class.javaPrimitiveType
                            method = loaded.getMethod(name, *types)
                            methodCache[790308448] = method
                        }
                        (method as Method).invoke(null, *args) as Long
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    // The combined value is stored at the current index, to be narrowed in the
                    // second phase.
                    values[index] = value
                    // The same two-argument state helper runs in the first phase too, and again
                    // this loop does not advance state.index itself.
                    try {
                        val args = arrayOfNulls<Any>(2)
                        args[1] = state
                        args[0] = state
                        val methodCache = ReflectionCache.methodCache
                        var method = methodCache[-1779552714]
                        if (method == null) {
                            method = (ReflectionCache.loadClass(
                                54 - TextUtils.lastIndexOf("", '0'),
                                (ViewConfiguration.getWindowTouchSlop() shr 8) + 52,
                                (Color.red(0) + 16897).toChar()
                            ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                            methodCache[-1779552714] = method
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
            }
        }

        /**
         * SharedElementCallback is checked first, so its absence is reported even if
         * NavigationIconProvider is also missing.
         */
        fun create(): UnicoCheckLoaderloadSdkInjections16 {
            val callback = ServiceLocator.resolve(Reflection.getOrCreateKotlinClass(SharedElementCallback::class.java))
            if (callback != null) {
                val sharedElementCallback = callback as SharedElementCallback
                val icon = ServiceLocator.resolve(Reflection.getOrCreateKotlinClass(NavigationIconProvider::class.java))
                if (icon != null) {
                    val navigationIconProvider = icon as NavigationIconProvider
                    return UnicoCheckLoaderloadSdkInjections16(sharedElementCallback, navigationIconProvider)
                }
                val builder = StringBuilder().append(Reflection.getOrCreateKotlinClass(NavigationIconProvider::class.java).qualifiedName)
                // The character key, start offset and length for decode are all computed from
                // platform calls.
                val charKey = (View.MeasureSpec.getSize(0) + 6712).toChar()
                val start = (ViewConfiguration.getScrollDefaultDelay() shr 16) + 104
                val length = TextUtils.indexOf("", '0', 0) + 29
                val out = arrayOfNulls<Any>(1)
                decode(charKey, start, length, out)
                val message = StringUtils.concat(out[0] as String, builder)
                throw SdkException(message)
            }
            // This branch runs when SharedElementCallback cannot be resolved; it builds the
            // message with its own key, start and length.
            val builder = StringBuilder().append(Reflection.getOrCreateKotlinClass(SharedElementCallback::class.java).qualifiedName)
            val charKey = ((ViewConfiguration.getScrollBarSize() shr 8) + 6712).toChar()
            val start = ((android.os.Process.getThreadPriority(0) + 20) shr 6) + 104
            val length = 27 - ImageFormat.getBitsPerPixel(0)
            val out = arrayOfNulls<Any>(1)
            decode(charKey, start, length, out)
            val message = StringUtils.concat(out[0] as String, builder)
            throw SdkException(message)
        }

        /**
         * Builds count * 2 + 1 bytes starting from shift * 4 + 97, adding keyBytes[position] for
         * each further byte; position starts at start * 3 + 4 and advances after each read. Count
         * 3 gives 7 bytes from 6 reads.
         */
        private fun buildName(count: Short, start: Int, shift: Short, out: Array<Any?>) {
            val source = keyBytes
            var value = shift * 4 + 97
            var position = start * 3 + 4
            val size = count * 2 + 1
            val bytes = ByteArray(size)
            val last = size - 1
            var index: Int
            // With no source, the value is raised by the current position, and position also
            // advances before the loop.
            if (source == null) {
                index = 0
                value = position++ + value
            } else {
                index = 0
            }
            while (true) {
                bytes[index] = value.toByte()
                // The loop stops right after writing bytes[last], so it writes exactly size bytes
                // and reads size - 1 source bytes.
                if (index == last) {
                    out[0] = java.lang.String(bytes, 0)
                    return
                }
                index++
                val b = source!![position]
                position++
                value += b
            }
        }

        /**
         * Installs the byte source that buildName reads and sets keySeed.
         */
        fun initKeyBytes() {
            keyBytes = byteArrayOf()
            keySeed = 107
        }

        /**
         * Installs the encoded table read by decode and the 64-bit value passed to the combining
         * helper.
         */
        fun initKeyTable() {
            keyTable = charArrayOf()
            xorKey = 695461210324055695L
        }

        /**
         * stateA is written only in init, where it is 0, so next is 101 on every call; 101 is odd,
         * and the result of create is returned.
         */
        override fun invoke(): UnicoCheckLoaderloadSdkInjections16 {
            val next = stateA + 101
            stateB = next % 128
            if ((if (next % 2 == 0) 77 else 67) == 67) {
                return create()
            }
            create()
            throw NullPointerException()
        }
    }

    /**
     * Builds NotifierImpl from the resolved NestedFling and FaceRect; decode produces the failure
     * message from int-packed blocks.
     */
    private object Decoder4 : () -> Notifier {
        private var keyBytes: ByteArray? = null
        private var keySeed = 0
        /**
         * Encoded key schedule; decode reads roundKeys[16] and roundKeys[17], so it needs at least
         * 18 entries.
         */
        private var keys: IntArray? = null
        private var stepA = 0
        private var stepB = 0
        private var stateB = 0
        private var stateA = 0

        /**
         * With stateA seeded to 1, next is 70, which is stored in stateB; 70 is even, so the test
         * yields 1 and the inner statement does not run.
         */
        init {
            initKeyBytes()
            stepA = 0
            stepB = 1
            stateB = 0
            stateA = 1
            initKeys()
            val next = stateA + 69
            stateB = next % 128
            if ((if (next % 2 != 0) 0 else 1) != 1) {
                val trap = 69 / 0
            }
        }

        // Decrypts 64-bit blocks with a 16-round Feistel network keyed by the decoded key schedule.
        private fun decode(input: IntArray, length: Int, out: Array<Any?>) {
            // data holds the current left and right 32-bit halves and the block index.
            val data = CipherState()
            val block = CharArray(4)
            // Each input int carries two 16-bit chars, so the output buffer has twice as many
            // chars as input has ints.
            val result = CharArray(input.size * 2)
            var schedule = keys
            // The first pass decodes keys through the cached helper; the resulting array is used
            // below only for its size.
            if ((if (schedule != null) 0 else 1) != 1) {
                val size = schedule!!.size
                val decodedKeys = IntArray(size)
                var keyIndex = 0
                while (keyIndex < size) {
                    val keyStep = stepB + 19
                    stepA = keyStep % 128
                    // The parity of stepB + 19 selects between two copies of the key-decoding
                    // call.
                    if ((if (keyStep % 2 != 0) 90 else 72) != 90) {
                        val encodedKey = schedule[keyIndex]
                        val decodedKey = try {
                            val args = arrayOf<Any?>(encodedKey)
                            val methodCache = ReflectionCache.methodCache
                            var method = methodCache[317792223]
                            if (method == null) {
                                val loaded = ReflectionCache.loadClass(
                                    View.MeasureSpec.getSize(0) + 52,
                                    KeyEvent.keyCodeFromString("") + 2123,
                                    (ViewConfiguration.getPressedStateDuration() shr 16).toChar()
                                ) as Class<*>
                                val b = (-1).toByte()
                                val b1 = (b + 1).toByte()
                                val nameOut = arrayOfNulls<Any>(1)
                                buildName(b.toInt(), b1, b1.toInt(), nameOut)
                                method = loaded.getMethod(nameOut[0] as String, Int::class.javaPrimitiveType)
                                methodCache[317792223] = method
                            }
                            (method as Method).invoke(null, *args) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        decodedKeys[keyIndex] = decodedKey
                        keyIndex++
                    } else {
                        val encodedKey = schedule[keyIndex]
                        val decodedKey = try {
                            val args = arrayOf<Any?>(encodedKey)
                            val methodCache = ReflectionCache.methodCache
                            var method = methodCache[317792223]
                            if (method == null) {
                                val loaded = ReflectionCache.loadClass(
                                    (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 52,
                                    2123 - Color.green(0),
                                    (ViewConfiguration.getDoubleTapTimeout() shr 16).toChar()
                                ) as Class<*>
                                val b = (-1).toByte()
                                val b1 = (b + 1).toByte()
                                val nameOut = arrayOfNulls<Any>(1)
                                buildName(b.toInt(), b1, b1.toInt(), nameOut)
                                method = loaded.getMethod(nameOut[0] as String, Int::class.javaPrimitiveType)
                                methodCache[317792223] = method
                            }
                            (method as Method).invoke(null, *args) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        decodedKeys[keyIndex] = decodedKey
                        keyIndex /= 1
                    }
                }
                schedule = decodedKeys
            }
            // The round-key array takes its length from the first pass.
            val size = schedule!!.size
            val roundKeys = IntArray(size)
            // The second pass decodes the same keys field again, so its length equals size and the
            // arraycopy below fits exactly.
            var sourceKeys = keys
            if ((if (sourceKeys != null) 0 else 1) != 1) {
                val sourceSize = sourceKeys!!.size
                val decodedKeys = IntArray(sourceSize)
                var keyIndex = 0
                // The 1/24 mapping is only a spelled-out test that keyIndex < sourceSize.
                while ((if (keyIndex < sourceSize) 1 else 24) == 1) {
                    val encodedKey = sourceKeys[keyIndex]
                    val decodedKey = try {
                        val args = arrayOf<Any?>(encodedKey)
                        val methodCache = ReflectionCache.methodCache
                        var method = methodCache[317792223]
                        if (method == null) {
                            val classOffset = ImageFormat.getBitsPerPixel(0) + 53
                            val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                            val loaded = ReflectionCache.loadClass(
                                classOffset,
                                (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1) + 2123,
                                Gravity.getAbsoluteGravity(0, 0).toChar()
                            ) as Class<*>
                            val b = (-1).toByte()
                            val b1 = (b + 1).toByte()
                            val nameOut = arrayOfNulls<Any>(1)
                            buildName(b.toInt(), b1, b1.toInt(), nameOut)
                            method = loaded.getMethod(nameOut[0] as String, Int::class.javaPrimitiveType)
                            methodCache[317792223] = method
                        }
                        (method as Method).invoke(null, *args) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    decodedKeys[keyIndex] = decodedKey
                    keyIndex++
                }
                val copyStep = stepB + 97
                stepA = copyStep % 128
                val copyParity = copyStep % 2
                sourceKeys = decodedKeys
            }
            // roundKeys gets its own copy, so rearranging it during a block leaves sourceKeys
            // untouched.
            System.arraycopy(sourceKeys, 0, roundKeys, 0, size)
            data.index = 0
            while (true) {
                // Each block consumes input[index] and input[index + 1], so input must hold an
                // even number of ints.
                var index = data.index
                if (index < input.size) {
                    // Each int is split into its high and low 16 bits; 0x00410042 gives block[0] =
                    // 0x0041 and block[1] = 0x0042.
                    block[0] = (input[index] shr 16).toChar()
                    block[1] = input[index].toChar()
                    block[2] = (input[index + 1] shr 16).toChar()
                    index++
                    block[3] = input[index].toChar()
                    // Each pair of chars is recombined into a 32-bit half, for example (0x0041 shl
                    // 16) + 0x0042.
                    data.left = (block[0].code shl 16) + block[1].code
                    data.right = (block[2].code shl 16) + block[3].code
                    // reverseKeys is called once before the rounds and once after each block,
                    // bracketing every block's use of roundKeys.
                    CipherState.reverseKeys(roundKeys)
                    var round = 0
                    while (round < 16) {
                        val roundStep = stepB + 41
                        stepA = roundStep % 128
                        // The parity of stepB + 41 selects between two copies of the round body.
                        if ((if (roundStep % 2 != 0) 59 else 94) != 59) {
                            // Each round XORs left with the round key, passes it through
                            // CipherState.feistel, and has the cached helper combine the result
                            // with data to give the new right half.
                            data.left = data.left xor roundKeys[round]
                            val mixed = CipherState.feistel(data.left)
                            val value = try {
                                val args = arrayOfNulls<Any>(4)
                                args[3] = data
                                args[2] = data
                                args[1] = mixed
                                args[0] = data
                                val methodCache = ReflectionCache.methodCache
                                var method = methodCache[2090314269]
                                if (method == null) {
                                    val loaded = ReflectionCache.loadClass(
                                        46 - (android.os.Process.myPid() shr 22),
                                        TextUtils.indexOf("", "", 0) + 1939,
                                        (Color.blue(0) + 61820).toChar()
                                    ) as Class<*>
                                    val b = (-1).toByte()
                                    val b1 = (b + 1).toByte()
                                    val nameOut = arrayOfNulls<Any>(1)
                                    buildName(b.toInt(), b1, b1 + 1, nameOut)
                                    method = loaded.getMethod(
                                        nameOut[0] as String, Any::class.java, Int::class.javaPrimitiveType,
                                        Any::class.java, Any::class.java
                                    )
                                    methodCache[2090314269] = method
                                }
                                (method as Method).invoke(null, *args) as Int
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                            // The halves swap, so the old right becomes the next round's left.
                            data.left = data.right
                            data.right = value
                            round++
                            continue
                        }
                        data.left = data.left xor roundKeys[round]
                        val mixed = CipherState.feistel(data.left)
                        val value = try {
                            val args = arrayOfNulls<Any>(4)
                            args[3] = data
                            args[2] = data
                            args[1] = mixed
                            args[0] = data
                            val methodCache = ReflectionCache.methodCache
                            var method = methodCache[2090314269]
                            if (method == null) {
                                val classOffset = 45 - TextUtils.indexOf("", '0', 0)
                                val classLength = 1939 - TextUtils.getOffsetAfter("", 0)
                                val pointLength = PointF.length(0.0f, 0.0f)
                                val loaded = ReflectionCache.loadClass(
                                    classOffset,
                                    classLength,
                                    (61820 - (if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1)).toChar()
                                ) as Class<*>
                                val b = (-1).toByte()
                                val b1 = (b + 1).toByte()
                                val nameOut = arrayOfNulls<Any>(1)
                                buildName(b.toInt(), b1, b1 + 1, nameOut)
                                method = loaded.getMethod(
                                    nameOut[0] as String, Any::class.java, Int::class.javaPrimitiveType,
                                    Any::class.java, Any::class.java
                                )
                                methodCache[2090314269] = method
                            }
                            (method as Method).invoke(null, *args) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        data.left = data.right
                        data.right = value
                        round += 75
                    }
                    // The last round's swap is undone, then right is XORed with roundKeys[16] and
                    // left with roundKeys[17].
                    val left = data.left
                    data.left = data.right
                    val newLeft = data.left
                    data.right = left
                    val right = left xor roundKeys[16]
                    data.right = right
                    val finalLeft = newLeft xor roundKeys[17]
                    data.left = finalLeft
                    // ushr splits each half back into two chars without sign extension.
                    block[0] = (finalLeft ushr 16).toChar()
                    block[1] = finalLeft.toChar()
                    block[2] = (right ushr 16).toChar()
                    block[3] = right.toChar()
                    CipherState.reverseKeys(roundKeys)
                    // data.index counts ints, so a block read from ints i and i + 1 lands at chars
                    // 2i to 2i + 3; with data.index 4, that is chars 8 to 11.
                    val blockIndex = data.index
                    result[blockIndex * 2] = block[0]
                    result[blockIndex * 2 + 1] = block[1]
                    result[blockIndex * 2 + 2] = block[2]
                    result[blockIndex * 2 + 3] = block[3]
                    // After each block, this helper receives data twice; the block loop reads
                    // data.index but never assigns it, so moving to the next block depends on that
                    // call.
                    try {
                        val args = arrayOfNulls<Any>(2)
                        args[1] = data
                        args[0] = data
                        val methodCache = ReflectionCache.methodCache
                        var method = methodCache[-354853043]
                        if (method == null) {
                            val classOffset = 61 - View.MeasureSpec.getSize(0)
                            val classLength = 3288 - android.os.Process.getGidForName("")
                            val threadTime = SystemClock.currentThreadTimeMillis()
                            method = (ReflectionCache.loadClass(
                                classOffset,
                                classLength,
                                (43520 - (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1)).toChar()
                            ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                            methodCache[-354853043] = method
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    continue
                }
                // Only the first length chars are kept, so length must not exceed input.size * 2;
                // 14 ints give 28 chars.
                out[0] = String(result, 0, length)
                return
            }
        }

        /**
         * NestedFling is checked first, so its absence is reported even if FaceRect is also
         * missing.
         */
        fun create(): Notifier {
            val fling = ServiceLocator.resolve(Reflection.getOrCreateKotlinClass(NestedFling::class.java))
            if (fling != null) {
                val nestedFling = fling as NestedFling
                val faceRect = ServiceLocator.resolve(Reflection.getOrCreateKotlinClass(FaceRect::class.java))
                if (faceRect != null) {
                    val rect = faceRect as FaceRect
                    return NotifierImpl(nestedFling, rect)
                }
                val type = FaceRect::class.java
                val builder = StringBuilder()
                // ClassNameWriter.appendName writes the type's name into builder, where the other
                // decoders append qualifiedName.
                ClassNameWriter.appendName(type, builder)
                val encoded = intArrayOf()
                val length = (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 28
                val out = arrayOfNulls<Any>(1)
                decode(encoded, length, out)
                val message = StringUtils.concat(out[0] as String, builder)
                throw SdkException(message)
            }
            // This branch runs when NestedFling cannot be resolved; it builds the message the same
            // way with a differently computed length.
            val type = NestedFling::class.java
            val builder = StringBuilder()
            ClassNameWriter.appendName(type, builder)
            val encoded = intArrayOf()
            val length = Color.alpha(0) + 28
            val out = arrayOfNulls<Any>(1)
            decode(encoded, length, out)
            val message = StringUtils.concat(out[0] as String, builder)
            throw SdkException(message)
        }

        /**
         * Builds count * 2 + 1 bytes starting from shift * 3 + 115, subtracting each further
         * keyBytes entry; position moves forward before each write, so the first read is at start
         * + 5. Count 1 gives 3 bytes.
         */
        private fun buildName(start: Int, count: Byte, shift: Int, out: Array<Any?>) {
            val source = keyBytes
            var value = shift * 3 + 115
            val size = count * 2 + 1
            var position = start + 4
            val bytes = ByteArray(size)
            val last = size - 1
            var index: Int
            // With no source, the starting value becomes position - last instead of the
            // shift-based value.
            if (source == null) {
                val lastIndex = last
                index = 0
                value = position + -lastIndex
            } else {
                index = 0
            }
            while (true) {
                position++
                bytes[index] = value.toByte()
                val nextIndex = index + 1
                // The index is compared before reading, so the final byte is written without
                // consuming another source byte.
                if (index == last) {
                    out[0] = java.lang.String(bytes, 0)
                    return
                }
                val b1 = source!![position]
                index = nextIndex
                value += -b1
            }
        }

        /**
         * Installs the byte source that buildName reads and sets keySeed.
         */
        fun initKeyBytes() {
            keyBytes = byteArrayOf()
            keySeed = 116
        }

        /**
         * Installs the encoded key schedule that decode expands into round keys.
         */
        fun initKeys() {
            keys = intArrayOf()
        }

        /**
         * stateA is written only in init, where it is 1, so next is 124 on every call; 124 is
         * even, so the else branch returns the result of create.
         */
        override fun invoke(): Notifier {
            val next = stateA + 123
            stateB = next % 128
            val notifier: Notifier
            if ((if (next % 2 != 0) 53 else 60) != 60) {
                notifier = create()
                val trap = 7 / 0
            } else {
                notifier = create()
            }
            return notifier
        }
    }
}
