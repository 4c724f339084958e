/*
 * Maps a capture configuration's kind code to a capture result. isUnifyColorMatrix switches on the
 * hash of the code and hands off to one helper per case. Each helper decodes a reference string,
 * compares it with the code, and asks CaptureFactory for a result only on an exact match.
 * Reference strings come from decodeString, which runs its table and width through methods found
 * by reflection and cached in ReflectionCache.methodCache, decodes characters in pairs, then XORs
 * each one with a fixed mask. The companion init must call initMethodNameKey and initCipherTable
 * before any decoding, because both decoders read the state those calls set.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import textBuilder.IntMath
import java.lang.reflect.Method

/**
 * All behaviour lives in the companion object, and the class declares no instance members.
 */
class CaptureTypeMapper {
    companion object {
        /**
         * Key bytes that decodeMethodName reads. The value is null until initMethodNameKey runs.
         */
        private var nameKeyBytes: ByteArray? = null
        private var nameKeySeed: Int = 0
        /**
         * Row width of the cipher table in encoded form. decodeString passes it through the
         * reflective converter before using its code as the row length.
         */
        private var tableWidth: Char = '\u0000'
        /**
         * When this is null, decodeString skips the per-entry conversion and indexes a null table.
         */
        private var cipherTable: CharArray? = null
        /**
         * Each counter step adds a constant to its partner field and stores the sum mod 128 here.
         * The parity of that sum can steer a branch.
         */
        private var decodeCounter: Int = 0
        private var decodeSeed: Int = 1
        private var typeLookupCounter: Int = 0
        private var typeLookupState: Int = 1

        /**
         * Set once in init from a decoded string of length 7 and then interned.
         */
        @JvmField
        @Deprecated("")
        var copydb: String

        @JvmField
        @Deprecated("")
        var copy: String

        @JvmField
        @Deprecated("")
        var copyNumber: String

        /**
         * The order matters: the key and table must exist before the three decodeString calls
         * below, which read them through decodeMethodName and decodeString.
         */
        init {
            initMethodNameKey()
            initCipherTable()
            // The shift yields 0 for any long-press timeout below 65536 ms, which gives a length
            // of 7.
            var i = 7 - (ViewConfiguration.getLongPressTimeout() shr 16)
            val arrayOfObject = arrayOfNulls<Any>(1)
            // The byte offset is subtracted from each encoded character before the final XOR step.
            decodeString(i, "", (Gravity.getAbsoluteGravity(0, 0) + 27).toByte(), arrayOfObject)
            copydb = (arrayOfObject[0] as String).intern()
            i = TextUtils.indexOf("", "", 0) + 7
            val arrayOfObject1 = arrayOfNulls<Any>(1)
            decodeString(i, "", (31 - (KeyEvent.getMaxKeyCode() shr 16)).toByte(), arrayOfObject1)
            copy = (arrayOfObject1[0] as String).intern()
            // MeasureSpec.getMode(0) is UNSPECIFIED, which is 0, so the length is 3.
            // Color.green(0) is 0, so the offset below is 8.
            i = View.MeasureSpec.getMode(0) + 3
            val arrayOfObject2 = arrayOfNulls<Any>(1)
            decodeString(i, "", (Color.green(0) + 8).toByte(), arrayOfObject2)
            copyNumber = (arrayOfObject2[0] as String).intern()
            // Only advances the shared lookup counter. The parity result is discarded.
            val step = typeLookupState + 45
            typeLookupCounter = step % 128
            step % 2
        }

        /* Decodes an encoded string constant of the given length into result[0]. */
        private fun decodeString(length: Int, input: String?, offset: Byte, result: Array<Any?>) {
            // Becomes null when input is null. The later reads use !!, so a null input fails as
            // soon as a character is needed.
            val encoded = input?.toCharArray()
            // Carries the pair index, the two characters and their row and column positions
            // between this loop and the reflective helpers.
            val state = CipherState()
            val sourceTable = cipherTable
            var table = sourceTable
            // When a table is present, each entry is converted by a reflective Int-to-Char method.
            // The converted copy replaces table for every lookup below.
            if (sourceTable != null) {
                val tableSize = sourceTable.size
                val decodedTable = CharArray(tableSize)
                for (i in 0 until tableSize) {
                    val decodedChar = try {
                        val args = arrayOf<Any?>(sourceTable[i].code)
                        val cache = ReflectionCache.methodCache
                        // Key 2012443835 caches the converter. The first use loads the class,
                        // builds the method name and stores the Method, and later calls reuse it.
                        var method = cache[2012443835]
                        if (method == null) {
                            val loaded = ReflectionCache.loadClass(
                                Drawable.resolveOpacity(0, 0) + 29,
                                3048 - AndroidCharacter.getMirror('0').code,
                                (-1 - KeyEvent.getModifierMetaStateMask().toByte()).toChar()
                            ) as Class<*>
                            val nameSeed: Byte = 0
                            val nameHolder = arrayOfNulls<Any>(1)
                            // The seed value here is 0 or 0x38, which is 56.
                            decodeMethodName(nameSeed, nameSeed.toShort(), (nameSeed.toInt() or 0x38).toByte().toInt(), nameHolder)
                            method = loaded.getMethod(nameHolder[0] as String, Int::class.java)
                            cache[2012443835] = method
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        // Unwraps the reflective wrapper so that callers see the underlying
                        // exception, or the wrapper itself when it has no cause.
                        throw e.cause ?: e
                    }
                    decodedTable[i] = decodedChar
                }
                table = decodedTable
            }
            val encodedWidth = tableWidth
            // The width goes through the same cached converter as the table entries, so both are
            // decoded the same way.
            val width = try {
                val args = arrayOf<Any?>(encodedWidth.code)
                val cache = ReflectionCache.methodCache
                var method = cache[2012443835]
                if (method == null) {
                    val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
                    val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                    val loaded = ReflectionCache.loadClass(
                        29 - (if (packedPositionForGroup < 0L) -1 else if (packedPositionForGroup == 0L) 0 else 1),
                        (if (packedPositionForChild < 0L) -1 else if (packedPositionForChild == 0L) 0 else 1) + 3001,
                        KeyEvent.getDeadChar(0, 0).toChar()
                    ) as Class<*>
                    val nameSeed: Byte = 0
                    val nameHolder = arrayOfNulls<Any>(1)
                    decodeMethodName(nameSeed, nameSeed.toShort(), (nameSeed.toInt() or 0x38).toByte().toInt(), nameHolder)
                    method = loaded.getMethod(nameHolder[0] as String, Int::class.java)
                    cache[2012443835] = method
                }
                (method as Method).invoke(null, *args) as Char
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val decoded = CharArray(length)
            val pairEnd: Int
            // With an odd length, the last character has no partner and only gets the offset
            // subtracted. For example, length 7 gives pairEnd 6, pairs (0,1), (2,3) and (4,5), and
            // character 6 is handled here.
            if (length % 2 != 0) {
                pairEnd = length - 1
                decoded[pairEnd] = (encoded!![pairEnd].code - offset).toChar()
            } else {
                pairEnd = length
            }
            // Characters are decoded in pairs through the lookup table
            if (pairEnd > 1) {
                state.index = 0
                while (true) {
                    val index = state.index
                    if (index >= pairEnd) {
                        break
                    }
                    // The parity picks the second character. An odd branch reads encoded[index]
                    // again (shl 0 leaves the index unchanged), and an even one reads index+1.
                    // With decodeSeed at 1, branch is 118, which is even.
                    val branch = decodeSeed + 117
                    decodeCounter = branch % 128
                    state.firstChar = encoded!![index]
                    state.secondChar = if (branch % 2 != 0) encoded[index shl 0] else encoded[index + 1]
                    // When both characters are equal, each just has the offset subtracted and no
                    // table lookup is done.
                    if (state.firstChar == state.secondChar) {
                        decoded[index] = (state.firstChar.code - offset).toChar()
                        decoded[index + 1] = (state.secondChar.code - offset).toChar()
                    } else {
                        val cache = ReflectionCache.methodCache
                        // Cache key -1628500186. This helper receives the shared state and the
                        // width, and its Int result is compared with state.secondColumn, which is
                        // read right after the call.
                        val firstColumn = try {
                            val args = arrayOf<Any?>(
                                state, state, width.code, state, state, width.code, state,
                                state, width.code, state, state, width.code, state
                            )
                            var method = cache[-1628500186]
                            if (method == null) {
                                val quartSecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                                val classId = 29 - (if (quartSecDegrees > 0.0) 1 else if (quartSecDegrees == 0.0) 0 else -1)
                                val classOffset = 3113 - ExpandableListView.getPackedPositionGroup(0L)
                                val maxVolume = AudioTrack.getMaxVolume()
                                val loaded = ReflectionCache.loadClass(
                                    classId,
                                    classOffset,
                                    ((if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 26765).toChar()
                                ) as Class<*>
                                val nameSeed: Byte = 0
                                val nameHolder = arrayOfNulls<Any>(1)
                                decodeMethodName(nameSeed, nameSeed.toShort(), nameSeed.toInt(), nameHolder)
                                val objectType = Any::class.java
                                val intType = Int::class.java
                                val parameterTypes = arrayOf<Class<*>>(
                                    objectType, objectType, intType, objectType, objectType, intType, objectType,
                                    objectType, intType, objectType, objectType, intType, objectType
                                )
                                method = loaded.getMethod(nameHolder[0] as String, *parameterTypes)
                                cache[-1628500186] = method
                            }
                            (method as Method).invoke(null, *args) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        val secondColumn = state.secondColumn
                        // The same-column case. A second reflective helper (key 649808315) gives
                        // the first index, and the second index is row times width plus column.
                        // For example, width 5, row 2 and column 3 give 13.
                        if (firstColumn == secondColumn) {
                            val firstIndex = try {
                                val args = arrayOf<Any?>(
                                    state, state, width.code, width.code, state, state,
                                    width.code, width.code, state, width.code, state
                                )
                                var method = cache[649808315]
                                if (method == null) {
                                    val loaded = ReflectionCache.loadClass(
                                        (android.os.Process.myPid() shr 22) + 27,
                                        Color.argb(0, 0, 0, 0) + 2633,
                                        TextUtils.getOffsetBefore("", 0).toChar()
                                    ) as Class<*>
                                    val nameSeed: Byte = 0
                                    val nameHolder = arrayOfNulls<Any>(1)
                                    decodeMethodName(nameSeed, nameSeed.toShort(), (nameSeed + 5).toByte().toInt(), nameHolder)
                                    val objectType = Any::class.java
                                    val intType = Int::class.java
                                    val parameterTypes = arrayOf<Class<*>>(
                                        objectType, objectType, intType, intType, objectType, objectType,
                                        intType, intType, objectType, intType, objectType
                                    )
                                    method = loaded.getMethod(nameHolder[0] as String, *parameterTypes)
                                    cache[649808315] = method
                                }
                                (method as Method).invoke(null, *args) as Int
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                            val secondIndex = state.secondRow * width.code + state.secondColumn
                            val pairIndex = state.index
                            decoded[pairIndex] = table!![firstIndex]
                            decoded[pairIndex + 1] = table[secondIndex]
                        } else {
                            val firstRow = state.firstRow
                            val secondRow = state.secondRow
                            // The same-row case. Each column is advanced through
                            // IntMath.addWrapped with the width, and the new column is written
                            // back into state before it is used as an index.
                            if (firstRow == secondRow) {
                                val shiftedFirstColumn = IntMath.addWrapped(state.firstColumn, width.code, 1, width.code)
                                state.firstColumn = shiftedFirstColumn
                                val shiftedSecondColumn = IntMath.addWrapped(secondColumn, width.code, 1, width.code)
                                state.secondColumn = shiftedSecondColumn
                                val pairIndex = state.index
                                decoded[pairIndex] = table!![firstRow * width.code + shiftedFirstColumn]
                                decoded[pairIndex + 1] = table[secondRow * width.code + shiftedSecondColumn]
                            } else {
                                val secondIndex = secondRow * width.code + state.firstColumn
                                val pairIndex = state.index
                                decoded[pairIndex] = table!![firstRow * width.code + secondColumn]
                                decoded[pairIndex + 1] = table[secondIndex]
                            }
                        }
                    }
                    // Advances by one whole pair. The loop ends once index reaches pairEnd.
                    state.index += 2
                }
            }
            // The XOR mask applies to every character, including an odd last one that skipped the
            // pair loop. The counter update here does not affect the output.
            for (i in 0 until length) {
                val branch = decodeSeed + 13
                decodeCounter = branch % 128
                branch % 2
                decoded[i] = (decoded[i].code xor 0x359a).toChar()
            }
            // A fresh String is stored. Callers intern it before comparing.
            result[0] = String(decoded)
        }

        /* Maps the type code of the given config to its result; unknown codes give null. */
        @JvmStatic
        fun isUnifyColorMatrix(p0: CaptureConfig): CaptureResult? {

            run {


                var s: String
                // The parity of the counter picks one of two branches, and both route the same
                // three hash values to the same helpers.
                val branch = typeLookupCounter + 31
                typeLookupState = branch % 128
                if (branch % 2 == 0) {
                    s = p0.getKind().getCode()
                    val hashCode = s.hashCode()
                    92 / 0
                    when (hashCode) {
                        -1734390947 -> return setDef(p0, s)
                        -374342539 -> return isOptional(p0, s)
                        69040 -> return iterator(p0, s)
                        else -> return null
                    }
                } else {
                    s = p0.getKind().getCode()
                    // A hash match only preselects a helper. Each helper compares the full string,
                    // so a different code with the same hash gives null.
                    when (s.hashCode()) {
                        -1734390947 -> return setDef(p0, s)
                        -374342539 -> return isOptional(p0, s)
                        69040 -> return iterator(p0, s)
                        else -> return null
                    }
                }
            }
        }

        private fun iterator(paramA: CaptureConfig, paramString: String): CaptureResult? {
            val arrayOfObject = arrayOfNulls<Any>(1)
            decodeString(3 - Color.red(0), "", (TextUtils.lastIndexOf("", '0', 0, 0) + 9).toByte(), arrayOfObject)
            // Color.red(0) is 0, so the reference string has length 3. CaptureFactory.create is
            // called only on an exact match.
            return if (paramString != (arrayOfObject[0] as String).intern()) null else CaptureFactory.create(paramA)
        }

        private fun isOptional(paramA: CaptureConfig, paramString: String): CaptureResult? {
            val arrayOfObject = arrayOfNulls<Any>(1)
            val scrollFriction = ViewConfiguration.getScrollFriction()
            // The sign of the scroll friction picks a length of 5, 6 or 7. A positive friction
            // gives 7.
            val length = (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) + 6
            val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
            // A thread time of 0 or more compares as 1, which gives an offset of 31.
            val offset = ((if (currentThreadTimeMillis < -1L) -1 else if (currentThreadTimeMillis == -1L) 0 else 1) + 30).toByte()
            decodeString(length, "", offset, arrayOfObject)
            return if (paramString == (arrayOfObject[0] as String).intern()) {
                // The config is passed wrapped in an array, together with two fixed ints and the
                // current time truncated to Int. The result is cast to SecondaryCaptureResult, and
                // null is allowed.
                CaptureFactory.dispatch(
                    arrayOf<Any?>(paramA), -1927453863, 1927453863,
                    System.currentTimeMillis().toInt()
                ) as SecondaryCaptureResult?
            } else {
                null
            }
        }

        private fun setDef(paramA: CaptureConfig, paramString: String): CaptureResult? {
            val arrayOfObject = arrayOfNulls<Any>(1)
            decodeString(7 - ExpandableListView.getPackedPositionGroup(0L), "", (android.os.Process.getGidForName("") + 28).toByte(), arrayOfObject)
            // On a match, CaptureFactory.build supplies the result. On a mismatch, the lookup
            // counter is advanced before null is returned.
            if (paramString == (arrayOfObject[0] as String).intern()) {
                return CaptureFactory.build(paramA)
            }
            val step = typeLookupState + 117
            typeLookupCounter = step % 128
            step % 2
            return null
        }

        @JvmStatic
        fun initCipherTable() {
            // The table is empty, so the conversion loop in decodeString runs zero times, but the
            // width still goes through the reflective converter.
            cipherTable = charArrayOf()
            tableWidth = '\ue9a6'
        }

        /* Builds a reflective method name from the key bytes into result[0]. */
        private fun decodeMethodName(seedLength: Byte, seedIndex: Short, seedValue: Int, result: Array<Any?>) {
            var value = seedValue + 66
            val size = 1 - seedLength * 3
            val keyBytes = nameKeyBytes
            var keyIndex = 3 - seedIndex * 2
            val nameBytes = ByteArray(size)
            val last = size - 1
            var position: Int
            if (keyBytes == null) {
                position = 0
                // With a null key, the value is replaced by last minus value. When last is 0, this
                // simply negates it.
                value = last + -value
            } else {
                position = 0
            }
            while (true) {
                keyIndex++
                nameBytes[position] = value.toByte()
                if (position == last) {
                    // Bytes map one-to-one to chars through ISO-8859-1, so every byte value yields
                    // exactly one character.
                    result[0] = String(nameBytes, Charsets.ISO_8859_1)
                    return
                }
                val keyByte = keyBytes!![keyIndex]
                position++
                value += -keyByte
            }
        }

        @JvmStatic
        fun initMethodNameKey() {
            // This must run before decodeMethodName reads nameKeyBytes, and init calls it first.
            nameKeyBytes = byteArrayOf()
            nameKeySeed = 220
        }
    }
}
