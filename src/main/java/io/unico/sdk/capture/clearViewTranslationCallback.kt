/*
 * Holds a boolean flag together with an iAcessoBioSelfie wrapper around a string, and gives both
 * classes value-style equals, hashCode and toString. Each accessor and comparison also moves a
 * pair of counters kept in its class's companion object by fixed steps modulo 128, so a call on
 * any instance changes what every later call sees. The toString methods assemble fixed text pieces
 * at run time through companion decoders, which write into a one-element result array and look up
 * helper methods by reflection. Each Method found is stored in ReflectionCache.methodCache under
 * an integer key, so the lookup and name building happen only when that key is still empty.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.drawable.Drawable
import android.os.Process
import android.text.TextUtils
import android.view.KeyEvent
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.lang.reflect.Method

/**
 * Pairs the flag with a selfie value; equals and hashCode read only these two constructor values,
 * which are private vals and so cannot be reassigned after construction.
 */
class clearViewTranslationCallback(
    private val flag: Boolean,
    private val selfie: iAcessoBioSelfie,
) {
    /**
     * Returns the flag unchanged and updates stateB from a snapshot of stateA. The later write is
     * the one that remains, so with stateA at 0, stateB ends as 31.
     */
    fun dispatchDisplayHint(): Boolean {
        val current = stateA
        stateB = (current + 99) % 128
        val value = flag
        stateB = (current + 31) % 128
        return value
    }

    override fun equals(other: Any?): Boolean {
        // The counter update runs before the identity check, so even comparing an object with
        // itself moves stateA. For example, stateB 1 gives step 122, and stateA becomes 122.
        val step = stateB + 121
        var next = step % 128
        stateA = next
        if (step % 2 != 0) {
            val quotient = 99 / 0
        }
        if (this === other) return true
        // Objects of any other type, and null, fall through to false.
        if (other is clearViewTranslationCallback) {
            if (flag != other.flag) {
                next += 117
                stateB = next % 128
                return next % 2 == 0
            }
            // != here calls iAcessoBioSelfie.equals, which compares the wrapped strings, so two
            // distinct wrappers around equal strings count as the same selfie.
            if (selfie != other.selfie) {
                val mismatch = stateB + 97
                stateA = mismatch % 128
                return mismatch % 2 != 0
            }
            // Both fields match, so the result is true. stateB moves on from the stateA written at
            // the top; for example, 122 gives (122 + 15) % 128 = 9.
            stateB = (stateA + 15) % 128
            return true
        }
        return false
    }

    /**
     * Returns the wrapped selfie on the branch where stateA + 109 is odd, and there it advances
     * stateA by a further 69 from the new stateB. Example: stateA 0 gives step 109, stateB becomes
     * 109, then stateA becomes (109 + 69) % 128 = 50.
     */
    fun getDrawableState(): iAcessoBioSelfie {
        val step = stateA + 109
        var next = step % 128
        stateB = next
        if (step % 2 != 0) {
            next += 69
            stateA = next % 128
            return selfie
        }
        throw NullPointerException()
    }

    override fun hashCode(): Int {
        // Mixes the selfie's hash with 31 times a 0 or 1 taken from the flag. A false flag always
        // adds 0. A true flag adds 31 or 0 depending on the parity of stateB + 17. Trace: stateB 1
        // gives step 62 (even), then current 18, stateA 18, flagValue 1, so the result is
        // selfie.hashCode() + 31.
        var current = stateB
        val step = current + 61
        stateA = step % 128
        if (step % 2 == 0) {
            var flagValue = if (flag) 1 else 0
            if (flagValue != 0) {
                current += 17
                stateA = current % 128
                flagValue = if (current % 2 != 0) 0 else 1
            }
            // The flag term is 0 or 31, so the result differs from the selfie's own hash by at
            // most 31.
            return selfie.hashCode() + flagValue * 31
        }
        throw NullPointerException()
    }

    override fun toString(): String {
        // Each decoded piece comes back through a fresh one-element array, because decodeChars
        // returns nothing and writes its string into result[0].
        val first = arrayOfNulls<Any>(1)
        decodeChars("", intArrayOf(), true, first)
        // intern() returns the pooled canonical String, so repeated calls share one instance for
        // each equal decoded piece.
        val prefix = (first[0] as String).intern()
        val second = arrayOfNulls<Any>(1)
        decodeChars("", intArrayOf(), true, second)
        // Concatenating selfie calls iAcessoBioSelfie.toString, which runs that class's own
        // decoder and advances its cursors as well as this class's counters.
        val text = prefix + flag + (second[0] as String).intern() + selfie + ""
        val step = stateA + 49
        stateB = step % 128
        if (step % 2 != 0) {
            return text
        }
        throw NullPointerException()
    }

    /**
     * Wraps one string; its equals and hashCode depend on that string alone. Its methods update
     * cursorC and cursorD in its own companion, separate from the outer class's stateA and stateB.
     */
    class iAcessoBioSelfie(
        private val value: String,
    ) {
        fun setX(): String {
            // Returns the wrapped string on the branch where cursorD + 27 is even. Trace: cursorD
            // 1 gives step 28, so cursorC becomes 28; then current 18 sets cursorC to 18, and the
            // string is returned.
            var current = cursorD
            val step = current + 27
            cursorC = step % 128
            if (step % 2 == 0) {
                val text = value
                current += 17
                cursorC = current % 128
                if (current % 2 != 0) {
                    val quotient = 93 / 0
                }
                return text
            }
            throw NullPointerException()
        }

        override fun equals(other: Any?): Boolean {
            // Identity returns true before any field is read. Otherwise only another
            // iAcessoBioSelfie with an equal string matches. Example: cursorD 1 first sets cursorC
            // to 90; on the identity path cursorC becomes 60.
            var current = cursorD
            cursorC = (current + 89) % 128
            if (this === other) {
                current += 59
                cursorC = current % 128
                return true
            }
            if (other is iAcessoBioSelfie) {
                if (value == other.value) return true
            }
            return false
        }

        override fun hashCode(): Int {
            // The returned value is exactly value.hashCode(), which keeps it consistent with
            // equals, since equals compares the same string. Only cursorC changes around it.
            cursorC = (cursorD + 1) % 128
            val hash = value.hashCode()
            cursorC = (cursorD + 61) % 128
            return hash
        }

        override fun toString(): String {
            // Builds a decoded prefix, then the raw string, then a closing parenthesis.
            val builder = StringBuilder()
            // getPackedPositionGroup(0L) yields group 0, so offset is 127; decodeText adds or
            // subtracts it when indexing the character table.
            val offset = ExpandableListView.getPackedPositionGroup(0L) + 127
            val decoded = arrayOfNulls<Any>(1)
            decodeText(null, offset, null, "", decoded)
            val text = builder.append((decoded[0] as String).intern()).append(value).append(')').toString()
            // cursorD is advanced only after the text is complete, from the cursorC value left by
            // earlier calls.
            cursorD = (cursorC + 27) % 128
            return text
        }

        companion object {
            /**
             * Plain mutable fields shared by every iAcessoBioSelfie. keyBytes and keyOffset feed
             * decodeKey, textChars and keyValue feed decodeText, and the two decode flags choose
             * which input decodeText reads.
             */
            private var keyBytes: ByteArray? = null
            private var keyOffset: Int = 0
            private var cursorA: Int = 0
            private var cursorB: Int = 1
            private var cursorC: Int = 0
            private var cursorD: Int = 1
            private var decodeFromBytes: Boolean = true
            private var decodeFromChars: Boolean = true
            private var textChars: CharArray? = charArrayOf()
            private var keyValue: Int = 224901096

            init {
                // keyOffset is set to 0 and then replaced with 99 by initKeyData, so after this
                // block it holds 99. The remaining assignments restore the declared starting
                // values.
                keyOffset = 0
                initKeyData()
                cursorA = 0
                cursorB = 1
                cursorC = 0
                cursorD = 1
                decodeFromBytes = true
                decodeFromChars = true
                textChars = charArrayOf()
                keyValue = 224901096
            }

            // Builds a method name from the key bytes into result[0].
            @JvmStatic
            private fun decodeKey(
                count: Int,
                start: Short,
                offset: Short,
                result: Array<Any?>
            ) {
                // The output length is start * 3 + 1, and the first byte is count + 109. Every
                // later byte subtracts the next key byte from the running value. Every call shown
                // passes start 0, so the result is a single byte, and the loop returns before
                // keyBytes is indexed at all.
                val tempArray = keyBytes
                var tempIndex = 4 - offset * 4
                val totalLength = start * 3 + 1
                var value = count + 109
                val resultArray = ByteArray(totalLength)
                var i = -1
                val last = totalLength - 1

                // Only when keyBytes is null does the first byte come from the index arithmetic
                // instead of count.
                if (tempArray == null) {
                    value = tempIndex - last
                    tempIndex++
                }

                while (true) {
                    i++
                    resultArray[i] = value.toByte()

                    if (i == last) {
                        result[0] = String(resultArray, Charsets.ISO_8859_1)
                        return
                    }

                    // tempIndex starts at 4 - offset * 4, which is 4 for offset 0, and moves
                    // forward one key byte per output byte.
                    value -= tempArray!![tempIndex]
                    tempIndex++
                }
            }

            @JvmStatic
            fun initKeyData() {
                // Gives keyBytes a non-null value, so decodeKey takes the count-based path for its
                // first byte.
                keyBytes = byteArrayOf()
                keyOffset = 99
            }

            // Decodes an obfuscated string into result[0], using reflective helpers resolved through pageUp.
            @JvmStatic
            private fun decodeText(
                dataIndices: IntArray?,
                offset: Int,
                seedKey: String?,
                seedValue: String?,
                result: Array<Any?>
            ) {
                // Works in three stages. First it maps every char of textChars through a reflected
                // int-to-char helper, producing keyChars. Next it turns keyValue into an integer
                // key through a reflected int-to-int helper. Finally it builds the output from
                // exactly one source: seedValue bytes, then seedKey chars, then dataIndices,
                // checked in that order.
                val entry = cursorA + 85
                cursorB = entry % 128
                if (entry % 2 == 0) {
                    throw NullPointerException()
                }
                val secondText = seedValue?.toByteArray(Charsets.ISO_8859_1)
                val baseChars = seedKey?.toCharArray()
                val mode = setIndeterminateTintBlendMode()
                // When textChars is null, keyChars stays null, and the later keyChars!! reads
                // would fail.
                val tableChars = textChars
                var keyChars: CharArray? = tableChars
                if (tableChars != null) {
                    val converted = CharArray(tableChars.size)
                    for (idx in tableChars.indices) {
                        val c = tableChars[idx]
                        converted[idx] = try {
                            val args = arrayOf<Any?>(c.code)
                            val cache = ReflectionCache.methodCache
                            var method = cache[1989253885]
                            if (method == null) {
                                val owner = ReflectionCache.loadClass(
                                    (ViewConfiguration.getLongPressTimeout() shr 16) + 27,
                                    TextUtils.indexOf("", "") + 2440,
                                    (-1 - ImageFormat.getBitsPerPixel(0)).toChar()
                                ) as Class<*>
                                val name = arrayOfNulls<Any>(1)
                                decodeKey(0, 0, 0, name)
                                method = owner.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                                cache[1989253885] = method
                            }
                            (method as Method).invoke(null, *args) as Char
                        } catch (e: Throwable) {
                            // Unwraps the exception raised inside the reflected call, so callers
                            // see the helper's own exception rather than the reflection wrapper.
                            throw e.cause ?: e
                        }
                    }
                    keyChars = converted
                }

                val key: Int = try {
                    val args = arrayOf<Any?>(keyValue)
                    val cache = ReflectionCache.methodCache
                    var method = cache[2121126195]
                    if (method == null) {
                        val owner = ReflectionCache.loadClass(
                            59 - (Process.myPid() shr 22),
                            TextUtils.indexOf("", '0', 0) + 1723,
                            (TextUtils.indexOf("", '0', 0, 0) + 1).toChar()
                        ) as Class<*>
                        // With keyOffset 99, 99 and 5 gives temp 1 and temp2 0, so decodeKey(1, 0,
                        // 0) builds a one-byte method name.
                        val temp = (keyOffset and 5).toByte()
                        val temp2 = (temp - 1).toByte()
                        val name = arrayOfNulls<Any>(1)
                        decodeKey(temp.toInt(), temp2.toShort(), temp2.toShort(), name)
                        method = owner.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                        cache[2121126195] = method
                    }
                    (method as Method).invoke(null, *args) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }

                // Both flags start true, so this byte branch is taken whenever it is reached. Its
                // return means the char and index branches run only when the earlier flags are
                // false.
                if (decodeFromBytes) {
                    cursorA = (cursorB + 13) % 128
                    mode.setX = secondText!!.size
                    val resultChars = CharArray(mode.setX)
                    mode.setY = 0
                    while (true) {
                        val pos = mode.setY
                        var end = mode.setX
                        // The loop stops only when mode.setY reaches mode.setX.
                        if (pos >= end) {
                            result[0] = String(resultChars)
                            return
                        }
                        cursorA = (cursorB + 47) % 128
                        end--
                        resultChars[pos] = (keyChars!![secondText[end - pos] + offset].code - key).toChar()
                        try {
                            // Nothing else in this loop changes mode.setY, so the loop can finish
                            // only if this reflected call on mode moves it forward.
                            val args = arrayOf<Any?>(mode, mode)
                            val cache = ReflectionCache.methodCache
                            var method = cache[-511316555]
                            if (method == null) {
                                val owner = ReflectionCache.loadClass(
                                    34 - (Process.myPid() shr 22),
                                    (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 2818,
                                    KeyEvent.keyCodeFromString("").toChar()
                                ) as Class<*>
                                // With keyOffset 99, 99 and 0xe gives temp 2 and temp2 0, so the
                                // method name is one byte long.
                                val temp = (keyOffset and 0xe).toByte()
                                val temp2 = (temp - 2).toByte()
                                val name = arrayOfNulls<Any>(1)
                                decodeKey(temp.toInt(), temp2.toShort(), temp2.toShort(), name)
                                method = owner.getMethod(name[0] as String, Any::class.java, Any::class.java)
                                cache[-511316555] = method
                            }
                            (method as Method).invoke(null, *args)
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    }
                }

                if (decodeFromChars) {
                    // Used only when decodeFromBytes is false. Here offset is subtracted from each
                    // char code, where the byte branch adds it.
                    mode.setX = baseChars!!.size
                    val resultChars = CharArray(mode.setX)
                    mode.setY = 0
                    while (true) {
                        val pos = mode.setY
                        var end = mode.setX
                        if (pos >= end) {
                            val text = String(resultChars)
                            val exit = cursorB + 81
                            cursorA = exit % 128
                            if (exit % 2 != 0) {
                                val quotient = 77 / 0
                            }
                            result[0] = text
                            return
                        }
                        end--
                        resultChars[pos] = (keyChars!![baseChars[end - pos].code - offset].code - key).toChar()
                        try {
                            val args = arrayOf<Any?>(mode, mode)
                            val cache = ReflectionCache.methodCache
                            var method = cache[-511316555]
                            if (method == null) {
                                val elapsedCpuTime = Process.getElapsedCpuTime()
                                val owner = ReflectionCache.loadClass(
                                    34 - (ViewConfiguration.getScrollBarSize() shr 8),
                                    Color.green(0) + 2818,
                                    ((if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1) - 1).toChar()
                                ) as Class<*>
                                val temp = (keyOffset and 0xe).toByte()
                                val temp2 = (temp - 2).toByte()
                                val name = arrayOfNulls<Any>(1)
                                decodeKey(temp.toInt(), temp2.toShort(), temp2.toShort(), name)
                                method = owner.getMethod(name[0] as String, Any::class.java, Any::class.java)
                                cache[-511316555] = method
                            }
                            (method as Method).invoke(null, *args)
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    }
                }

                // The last fallback reads dataIndices in reverse, subtracts offset to index
                // keyChars, and advances mode.setY itself instead of using a reflected call.
                mode.setX = dataIndices!!.size
                val resultChars = CharArray(mode.setX)
                mode.setY = 0
                cursorB = (cursorA + 93) % 128
                while (true) {
                    var pos = mode.setY
                    var end = mode.setX
                    if (pos < end) {
                        end--
                        resultChars[pos] = (keyChars!![dataIndices[end - pos] - offset].code - key).toChar()
                        pos++
                        mode.setY = pos
                        continue
                    }
                    val text = String(resultChars)
                    val exit = cursorA + 71
                    cursorB = exit % 128
                    if (exit % 2 != 0) {
                        result[0] = text
                        return
                    }
                    throw NullPointerException()
                }
            }
        }
    }

    companion object {
        private var keyBytes: ByteArray? = null
        private var keyOffset: Int = 0
        private var cursorA: Int = 0
        private var cursorB: Int = 1
        private var stateA: Int = 0
        private var stateB: Int = 1
        private var charTable: CharArray? = charArrayOf()

        init {
            initKeyData()
            cursorA = 0
            cursorB = 1
            stateA = 0
            stateB = 1
            charTable = charArrayOf()
        }

        // Decodes an obfuscated string into result[0], using reflective helpers resolved through pageUp.
        @JvmStatic
        private fun decodeChars(
            seedText: String?,
            dataIndices: IntArray,
            isReversed: Boolean,
            result: Array<Any?>
        ) {
            // A non-null seedText is turned into one byte per char, and each byte chooses the
            // helper used for that position.
            var secondText: ByteArray? = null
            if (seedText != null) {
                cursorB = (cursorA + 95) % 128
                secondText = seedText.toByteArray(Charsets.ISO_8859_1)
            }
            // The object returned by getCacheDir() supplies the loop counter field
            // getDrawableState for the mixing, reversing and subtracting loops below.
            val position = getCacheDir()

            // dataIndices packs four values: the start index into the table, the number of chars,
            // an amount subtracted from each char, and a left-rotation count. The array must hold
            // at least four entries.
            val idx = dataIndices[0]
            val nodes = dataIndices[1]
            val collection = dataIndices[2]
            val rotateLeft = dataIndices[3]

            val tableChars = charTable
            var temp0: CharArray? = tableChars
            if (tableChars != null) {
                val converted = CharArray(tableChars.size)
                for (it2 in tableChars.indices) {
                    // Every char of charTable is mapped through a reflected int-to-char helper
                    // before any slice is taken, so the slice reads converted chars.
                    cursorA = (cursorB + 17) % 128
                    val v1 = tableChars[it2]
                    val v3 = try {
                        val args0 = arrayOf<Any?>(v1.code)
                        val cache = ReflectionCache.methodCache
                        var method = cache[192865687]
                        if (method == null) {
                            val packed = ExpandableListView.getPackedPositionForGroup(0)
                            val owner = ReflectionCache.loadClass(
                                27 - TextUtils.lastIndexOf("", '0'),
                                2761 - ImageFormat.getBitsPerPixel(0),
                                (if (packed < 0L) -1 else if (packed == 0L) 0 else 1).toChar()
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            // decodeBytes with length 0 yields a one-byte name whose byte is start
                            // + 65, here 120.
                            decodeBytes(55, 0, 0, name)
                            method = owner.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                            cache[192865687] = method
                        }
                        (method as Method).invoke(null, *args0) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    converted[it2] = v3
                }
                temp0 = converted
            }

            // Copies nodes chars starting at index idx; for example, idx 4 and nodes 3 take
            // converted table positions 4, 5 and 6.
            var temp2 = CharArray(nodes)
            System.arraycopy(temp0, idx, temp2, 0, nodes)
            if (secondText != null) {
                cursorA = (cursorB + 103) % 128
                val mixed = CharArray(nodes)
                var v2 = '\u0000'
                position.getDrawableState = 0
                while (true) {
                    val current = position.getDrawableState
                    if (current >= nodes) {
                        temp2 = mixed
                        break
                    }
                    val v1 = temp2[current]
                    // A seed byte equal to 1 picks the second two-argument helper; any other value
                    // picks this one. Both receive the current char and the previous output char.
                    if (secondText[current].toInt() != 1) {
                        mixed[current] = try {
                            val args0 = arrayOf<Any?>(v1.code, v2.code)
                            val cache = ReflectionCache.methodCache
                            var method = cache[1875659467]
                            if (method == null) {
                                val owner = ReflectionCache.loadClass(
                                    (ViewConfiguration.getKeyRepeatDelay() shr 16) + 29,
                                    (ViewConfiguration.getWindowTouchSlop() shr 8) + 3113,
                                    (KeyEvent.normalizeMetaState(0) + 26766).toChar()
                                ) as Class<*>
                                val name = arrayOfNulls<Any>(1)
                                decodeBytes(54, 0, 0, name)
                                method = owner.getMethod(name[0] as String,
                                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                                cache[1875659467] = method
                            }
                            (method as Method).invoke(null, *args0) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    } else {
                        mixed[current] = try {
                            val args0 = arrayOf<Any?>(v1.code, v2.code)
                            val cache = ReflectionCache.methodCache
                            var method = cache[-906496827]
                            if (method == null) {
                                val owner = ReflectionCache.loadClass(
                                    TextUtils.getOffsetBefore("", 0) + 53,
                                    ((Process.getThreadPriority(0) + 20) shr 6) + 2387,
                                    (38561 - Drawable.resolveOpacity(0, 0)).toChar()
                                ) as Class<*>
                                val name = arrayOfNulls<Any>(1)
                                decodeBytes(56, 0, 0, name)
                                method = owner.getMethod(name[0] as String,
                                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                                cache[-906496827] = method
                            }
                            (method as Method).invoke(null, *args0) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    }
                    // Carries the char just produced into the next position, so the first position
                    // is paired with code 0.
                    v2 = mixed[position.getDrawableState]
                    try {
                        // Nothing else in this loop changes position.getDrawableState, so progress
                        // depends on this reflected call on position.
                        val args0 = arrayOf<Any?>(position, position)
                        val cache = ReflectionCache.methodCache
                        var method = cache[266633811]
                        if (method == null) {
                            val scrollFriction = ViewConfiguration.getScrollFriction()
                            val owner = ReflectionCache.loadClass(
                                (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) + 27,
                                2094 - Process.getGidForName(""),
                                (ViewConfiguration.getMinimumFlingVelocity() shr 16).toChar()
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            decodeBytes(0, 0, 0, name)
                            method = owner.getMethod(name[0] as String, Any::class.java, Any::class.java)
                            cache[266633811] = method
                        }
                        (method as Method).invoke(null, *args0)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
            }
            if (rotateLeft > 0) {
                val step = cursorB + 53
                cursorA = step % 128
                if (step % 2 != 0) {
                    val copy = CharArray(nodes)
                    System.arraycopy(temp2, 0, copy, 0, nodes)
                    System.arraycopy(copy, 0, temp2, nodes % rotateLeft, rotateLeft)
                    System.arraycopy(copy, rotateLeft, temp2, 0, nodes + rotateLeft)
                } else {
                    val copy = CharArray(nodes)
                    System.arraycopy(temp2, 0, copy, 0, nodes)
                    // Rotates left by rotateLeft: the first rotateLeft chars move to the end. For
                    // example, five chars abcde with rotateLeft 2 become cdeab.
                    val split = nodes - rotateLeft
                    System.arraycopy(copy, 0, temp2, split, rotateLeft)
                    System.arraycopy(copy, rotateLeft, temp2, 0, split)
                }
            }
            // Reverses the nodes chars; with three chars, output 0 takes input 2 and output 2
            // takes input 0.
            if (isReversed) {
                val reversed = CharArray(nodes)
                var pos = 0
                while (true) {
                    position.getDrawableState = pos
                    pos = position.getDrawableState
                    if (pos >= nodes) break
                    reversed[pos] = temp2[nodes - pos - 1]
                    pos++
                }
                temp2 = reversed
            }

            // Lowers each char code by dataIndices[2], which is the same value as collection; for
            // example, code 100 with collection 3 becomes 97.
            if (collection > 0) {
                var pos = 0
                while (true) {
                    position.getDrawableState = pos
                    pos = position.getDrawableState
                    if (pos >= nodes) break
                    temp2[pos] = temp2[pos] - dataIndices[2]
                    pos++
                }
            }

            // The resulting string always has exactly nodes chars, whichever steps ran.
            result[0] = String(temp2)
        }

        // Builds a method name from the key bytes into result[0].
        @JvmStatic
        private fun decodeBytes(
            start: Int,
            length: Int,
            stepX3: Byte,
            result: Array<Any?>,
        ) {
            // The output length is 1 - length * 3, the first byte is start + 65, and the key index
            // starts at 4 - stepX3 * 2. Each later byte subtracts the next key byte. Every call
            // shown passes length 0, which gives a one-byte name and returns before keyBytes is
            // read.
            val temp0 = 1 - length * 3
            val source = keyBytes
            var index = 4 - stepX3 * 2
            var v0 = start + 65

            val tempArr1 = ByteArray(temp0)
            var pos = 0

            // Only a null keyBytes replaces start with the index arithmetic for the first byte.
            if (source == null) {
                v0 = temp0 - index
                index++
            }

            while (true) {
                val next = pos + 1
                tempArr1[pos] = v0.toByte()
                if (next == temp0) {
                    result[0] = String(tempArr1, Charsets.ISO_8859_1)
                    return
                }
                v0 -= source!![index]
                index++
                pos = next
            }
        }

        @JvmStatic
        fun initKeyData() {
            // Sets keyBytes to a non-null value, so decodeBytes keeps start + 65 as its first
            // byte. The outer keyOffset becomes 198, separate from the nested class's 99.
            keyBytes = byteArrayOf()
            keyOffset = 198
        }
    }
}
