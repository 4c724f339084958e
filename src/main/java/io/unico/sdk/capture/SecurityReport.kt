/*
 * Models a security report as two nullable nested records, HseData and SecuritySdk, whose fields
 * are tied to JSON keys by Gson SerializedName annotations and compared field by field in equals
 * and hashCode. Each class builds its toString labels at runtime rather than from literals. Its
 * companion decode functions walk stored tables and seeds and call helper methods resolved by
 * reflection through ReflectionCache. Those lookups are memoised by cachedMethod under integer
 * keys, and unwrapInvocation rethrows reflective failures as their cause. A fresh CipherState per
 * decode call carries the index, position, count and current and previous chars between the local
 * loops and the reflective helpers.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import app.log.StringUtils
import com.google.gson.annotations.SerializedName
import java.lang.reflect.Method
import textBuilder.IntMath

/**
 * Each use widens a value to Long, XORs it with this mask and then narrows with toInt and often
 * toByte or toShort, so only the low 32, 8 or 16 bits of the mask affect any result.
 */
private const val XOR_MASK = 0x7b7b95aab8e3683dL

/**
 * Compares against pivot rather than zero: for example signOf(5L) is 1, signOf(-3L) is -1 and
 * signOf(-1L, -1L) is 0, so callers can test equality with any reference value.
 */
private fun signOf(value: Long, pivot: Long = 0L): Int = if (value < pivot) -1 else if (value == pivot) 0 else 1

/**
 * A NaN input fails both the greater-than and the equality test and so falls through to -1, like a
 * negative value.
 */
private fun signOf(value: Float): Int = if (value > 0.0F) 1 else if (value == 0.0F) 0 else -1

/**
 * Same ordering as the Float overload, including NaN mapping to -1.
 */
private fun signOf(value: Double): Int = if (value > 0.0) 1 else if (value == 0.0) 0 else -1

// Each byte becomes one char in the range 0..255.
private fun asciiString(bytes: ByteArray): String =
    String(CharArray(bytes.size) { (bytes[it].toInt() and 0xff).toChar() })

// Looks up a method in the shared cache and resolves it once when missing.
private inline fun cachedMethod(cacheKey: Int, lookup: () -> Method): Method {
    // The shared map is read and written through an unchecked cast, so the boxed Int key and the
    // stored Method are both held as Any? and only the final cast checks the type.
    @Suppress("UNCHECKED_CAST")
    val cache = ReflectionCache.methods as MutableMap<Any?, Any?>
    // Keys are shared across every caller in this file, so when two call sites use the same key
    // the first lookup to run decides the Method that all of them get; for example -788997336 is
    // resolved from different decodeName functions in the outer and SecuritySdk companions.
    var method = cache[cacheKey]
    if (method == null) {
        // The lookup lambda runs only on a miss, so class loading and getMethod cost is paid once
        // per key; if it throws, nothing is stored and the next call tries again.
        method = lookup()
        cache[cacheKey] = method
    }
    // If the cached value is not a Method this cast fails with ClassCastException, which
    // unwrapInvocation then rethrows unchanged because it has no cause.
    return method as Method
}

// Reflective failures are rethrown as their underlying cause when there is one.
private inline fun <T> unwrapInvocation(block: () -> T): T =
    try {
        // The block covers both the cached lookup and the invoke call, so failures from class
        // loading, getMethod, invoke or the result cast all pass through here.
        block()
    } catch (e: Throwable) {
        // Method.invoke wraps a helper's own exception in InvocationTargetException, so throwing
        // its cause surfaces the helper's real exception; any other Throwable that has a cause is
        // unwrapped the same way, and one without a cause is rethrown unchanged.
        throw e.cause ?: e
    }

/**
 * Both properties are public JvmField vars defaulting to null, so an instance can be created with
 * no arguments and filled afterwards; equality, hashing and text all treat a null part as a
 * legitimate value.
 */
class SecurityReport(

    @field:SerializedName("hseData")
    @JvmField
    var hseData: HseData? = null,

    @field:SerializedName("security_sdk")
    @JvmField
    var securitySdk: SecuritySdk? = null
) {

    /**
     * Identity short-circuits first; any non-SecurityReport, including null, is unequal; otherwise
     * equality delegates to HseData.equals and SecuritySdk.equals, where == on two nulls is true.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SecurityReport) return false
        return hseData == other.hseData && securitySdk == other.securitySdk
    }


    /**
     * Combines the two parts with the usual 31 multiplier, a null part counting as 0; for example
     * a null hseData and a securitySdk hashing to 7 give 31 * 0 + 7 = 7, keeping the result
     * consistent with equals.
     */
    override fun hashCode(): Int {

        var result: Int
        result = (if (hseData != null) hseData.hashCode() else 0)
        result = 31 * result + (if (securitySdk != null) securitySdk.hashCode() else 0)

        return result
    }


    /**
     * Produces prefix, hseData text, middle and securitySdk text in that order; the prefix and
     * middle labels are decoded on every call from five arguments each, derived from platform
     * calls with fixed inputs.
     */
    override fun toString(): String {
        // The first decodeChain parameter here is the XOR key, narrowed to a Byte, applied to
        // every chained char after the first.
        val prefixKey = TextUtils.indexOf("", "").toByte()
        // Passed as decodeChain's builderArg, which only reaches the reflective helper that
        // produces the first char.
        val prefixBuilderArg = 901791852 - (ViewConfiguration.getKeyRepeatDelay() shr 16)
        // Passed as dataOffset, the start position in the byte or short table before the offset
        // seed is added.
        val prefixOffset = Color.blue(0) - 1596734306
        // Passed as lengthArg, which the length helper combines with lengthSeed to give the
        // label's char count.
        val prefixLength = 2 - View.MeasureSpec.getMode(0)
        // Passed as the addend added to each table entry before the XOR key is applied.
        val prefixAddend = (1 - signOf(ViewConfiguration.getScrollFriction())).toShort()
        // intern returns the pooled instance, so repeated calls share one String for each distinct
        // decoded label.
        val prefix = decodeChain(prefixKey, prefixBuilderArg, prefixOffset, prefixLength, prefixAddend).intern()
        // Kotlin's toString on a nullable receiver yields the text "null" when hseData is null, so
        // a missing part still prints.
        val hseDataText = hseData.toString()
        val middleKey = (KeyEvent.getMaxKeyCode() shr 16).toByte()
        val middleBuilderArg = (ViewConfiguration.getEdgeSlop() shr 16) + 901791831
        val middleOffset = View.MeasureSpec.makeMeasureSpec(0, 0) - 1596734285
        val middleLength = signOf(ExpandableListView.getPackedPositionForChild(0, 0)) - 5
        val middleAddend = (KeyEvent.getMaxKeyCode() shr 16).toShort()
        // Decoded with its own five arguments, so changing prefix parameters never shifts the
        // middle label.
        val middle = decodeChain(middleKey, middleBuilderArg, middleOffset, middleLength, middleAddend).intern()

        // The string template prints a null securitySdk as "null", matching how hseData is handled
        // above.
        val s = prefix + hseDataText + middle + securitySdk + ""

        return s
    }

    /**
     * Holds the encoded tables and seeds read only by this class's decodeChain and decodeName;
     * they are vals, so every call decodes from the same inputs.
     */
    companion object {
        private val nameBytes: ByteArray? = ByteArray(0)
        /**
         * Read only on the paths taken when chainBytes is null; with a null value those paths
         * would throw NullPointerException at the !! access.
         */
        private val chainShorts: ShortArray? = null
        private val chainBytes: ByteArray? = ByteArray(0)
        /**
         * Forwarded unchanged to the first-char helper together with builderArg.
         */
        private val builderSeed = 1927075816
        /**
         * Forwarded to the length helper, and also XORed with XOR_MASK and added when the length
         * is reread from a table.
         */
        private val lengthSeed = -1193056215
        /**
         * XORed with XOR_MASK it gives the base added to dataOffset when indexing the tables; it
         * is also forwarded to the index helper.
         */
        private val offsetSeed = -405843105

        // Rebuilds an encoded string: the first char comes from a runtime helper,
        // every following char is chained from the byte or short table, read backwards.
        private fun decodeChain(xorKey: Byte, builderArg: Int, dataOffset: Int, lengthArg: Int, addend: Short): String {
            // Each call starts from a fresh CipherState, so no decoded state leaks between labels
            // or threads through this object.
            val state = CipherState()
            val builder = StringBuilder()
            val lengthSeedValue = lengthSeed
            // The length helper maps lengthArg and lengthSeed to an Int; the special result -1
            // means the real length must be reread from the table.
            var length = unwrapInvocation {
                cachedMethod(-788997336) {
                    val cls = ReflectionCache.loadClass(
                        signOf(SystemClock.elapsedRealtime()) + 54,
                        TextUtils.getOffsetAfter("", 0) + 1037,
                        (AndroidCharacter.getMirror('0').code - 48).toChar()
                    ) as Class<*>
                    cls.getMethod(decodeName(0, 0, 2), Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                }.invoke(null, lengthArg, lengthSeedValue) as Int
            }
            // Records whether the table path was taken; it later shifts the start index by one so
            // the entry that held the length is not also read as text.
            val wrapped = if (length == -1) 1 else 0
            if (wrapped != 0) {
                // Every chainBytes entry is passed through a reflective helper into a new array;
                // only whether table ends up null decides the branch that follows.
                var table = chainBytes
                if (table != null) {
                    val mapped = ByteArray(table.size)
                    for (index in 0 until table.size) {
                        val value = table[index]
                        mapped[index] = unwrapInvocation {
                            cachedMethod(1731179746) {
                                val cls = ReflectionCache.loadClass(
                                    28 - (android.os.Process.myTid() shr 22),
                                    2688 - TextUtils.indexOf("", "", 0),
                                    View.combineMeasuredStates(0, 0).toChar()
                                ) as Class<*>
                                cls.getMethod(decodeName(0, 0, 1), Int::class.javaPrimitiveType)
                            }.invoke(null, value.toInt()) as Byte
                        }
                    }
                    table = mapped
                }
                // Reached only when chainBytes is null: the length is the short at dataOffset plus
                // the offset base, XORed and narrowed to Short, plus the unmasked lengthSeed,
                // narrowed again to Short.
                if (table == null) {
                    length = ((chainShorts!![dataOffset + (offsetSeed.toLong() xor XOR_MASK).toInt()].toLong() xor
                            XOR_MASK).toInt().toShort() + (lengthSeed.toLong() xor XOR_MASK).toInt()).toShort().toInt()
                } else {
                    val bytes = chainBytes
                    val offsetSeedValue = offsetSeed
                    // The index helper turns dataOffset and offsetSeed into the position of the
                    // length byte in chainBytes.
                    val index = unwrapInvocation {
                        cachedMethod(-788997336) {
                            val cls = ReflectionCache.loadClass(
                                Color.green(0) + 55,
                                1085 - AndroidCharacter.getMirror('0').code,
                                (TextUtils.indexOf("", '0') + 1).toChar()
                            ) as Class<*>
                            cls.getMethod(decodeName(0, 0, 2), Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                        }.invoke(null, dataOffset, offsetSeedValue) as Int
                    }
                    // Narrowing to Byte limits the length to -128..127, so a wrapped sum can
                    // become zero or negative and then yields an empty string.
                    length = ((bytes!![index].toLong() xor XOR_MASK).toInt().toByte() +
                            (lengthSeed.toLong() xor XOR_MASK).toInt()).toByte().toInt()
                }
            }
            // A length of zero or less skips all decoding and returns the empty builder.
            if (length > 0) {
                // The walk starts at the last entry and moves downward, reading length - 1
                // entries; for example with dataOffset plus the offset base equal to 10, length 4
                // and wrapped 0, the start is 12 and the loop reads 12, 11, 10.
                state.index = dataOffset + length - 2 + (offsetSeed.toLong() xor XOR_MASK).toInt() + wrapped
                val builderSeedValue = builderSeed
                // The first-char helper receives the state, builderArg, builderSeed and builder;
                // the code then reads state.current as that char, so the helper must set it before
                // returning.
                val first = unwrapInvocation {
                    cachedMethod(-1387297828) {
                        val cls = ReflectionCache.loadClass(
                            28 - signOf(TypedValue.complexToFraction(0, 0.0F, 0.0F)),
                            3029 - signOf(ExpandableListView.getPackedPositionForGroup(0)),
                            (32617 - signOf(SystemClock.elapsedRealtime())).toChar()
                        ) as Class<*>
                        cls.getMethod(
                            decodeName(0, 0, 0), Any::class.java, Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType, Any::class.java
                        )
                    }.invoke(null, state, builderArg, builderSeedValue, builder)
                }
                (first as StringBuilder).append(state.current)
                // Seeds the chain: each later char is computed relative to the char before it.
                state.previous = state.current
                // Builds an XORed copy of chainBytes, but only its nullness is used, to choose
                // between the byte and short tables.
                var copy = chainBytes
                if (copy != null) {
                    val unmasked = ByteArray(copy.size)
                    for (index in 0 until copy.size) {
                        unmasked[index] = (copy[index].toLong() xor XOR_MASK).toInt().toByte()
                    }
                    copy = unmasked
                }
                val fromBytes = if (copy != null) 1 else 0
                // Starts at 1 because the first char is already appended, so the loop adds exactly
                // length - 1 chars.
                state.count = 1
                // Reads chainBytes or chainShorts directly from their fields, relying on them
                // staying as tested above.
                while (state.count < length) {
                    if (fromBytes != 0) {
                        // Each entry is XORed, narrowed and sign-extended, has addend added and is
                        // narrowed again, then XORed with xorKey and added to the previous char;
                        // for example a previous 'A' (65), a sum of 3 and a key of 1 give 3 xor 1
                        // = 2, so the next char is 67, 'C'.
                        val value = (chainBytes!![state.index--].toLong() xor XOR_MASK).toInt().toByte()
                        state.current = (state.previous.code + ((value + addend).toByte().toInt() xor xorKey.toInt())).toChar()
                    } else {
                        val value = (chainShorts!![state.index--].toLong() xor XOR_MASK).toInt().toShort()
                        // Same chaining over 16-bit entries; the final toChar wraps the sum modulo
                        // 65536.
                        state.current = (state.previous.code + ((value + addend).toShort().toInt() xor xorKey.toInt())).toChar()
                    }
                    builder.append(state.current)
                    state.previous = state.current
                    state.count++
                }
            }
            // Holds the first char only if the helper returned this same builder, followed by all
            // chained chars.
            return builder.toString()
        }

        // Builds a helper method name from the running sum of the name bytes.
        private fun decodeName(count: Int, step: Byte, base: Int): String {
            // The name length is count * 4 + 1, so every call in this class, which passes count 0,
            // gets a one-char name equal to base + 103 and never reads nameBytes.
            var index = 3 - step * 2
            var value = base + 103
            val source = nameBytes
            val size = count * 4 + 1
            val bytes = ByteArray(size)
            var position = 0
            // Only a null source shifts the start value by the starting index, and a null source
            // then throws at the !! access as soon as a second char is needed.
            if (source == null) {
                value = index + value
            }
            while (true) {
                // The index moves before each read, so the first byte consumed is at 4 - step * 2.
                index++
                val next = position + 1
                bytes[position] = value.toByte()
                // Exits immediately after writing the last char, so the source is read exactly
                // size - 1 times.
                if (next == size) {
                    return asciiString(bytes)
                }
                // Each later char is the running sum of source bytes, kept to its low 8 bits by
                // toByte when stored.
                value += source!![index]
                position = next
            }
        }
    }

    /**
     * All 32 fields are private nullable vars set only through this private constructor; outside
     * this class they can be filled only by Gson-style reflective field access using the
     * SerializedName keys, one of which, KeepAlive, differs in case from its property name.
     */
    class SecuritySdk private constructor(

        @field:SerializedName("adbEnabledAndUsing")
        private var adbEnabledAndUsing: Boolean?,

        @field:SerializedName("analiseActivity")
        private var analiseActivity: String?,

        @field:SerializedName("analiseMetaData")
        private var analiseMetaData: String?,

        @field:SerializedName("analiseProviders")
        private var analiseProviders: String?,

        @field:SerializedName("appCertificateCheck")
        private var appCertificateCheck: Boolean?,

        @field:SerializedName("cameras")
        private var cameras: List<String>?,

        @field:SerializedName("changeToLandscape")
        private var changeToLandscape: Boolean?,

        @field:SerializedName("debugUSB")
        private var debugUSB: Boolean?,

        @field:SerializedName("debugger")
        private var debugger: Boolean?,

        @field:SerializedName("defaultRootDevice")
        private var defaultRootDevice: Boolean?,

        @field:SerializedName("emulator")
        private var emulator: Boolean?,

        @field:SerializedName("flagGPS")
        private var flagGPS: Boolean?,

        @field:SerializedName("hook")
        private var hook: Boolean?,

        @field:SerializedName("installerCheck")
        private var installerCheck: Boolean?,

        @field:SerializedName("KeepAlive")
        private var keepAlive: Boolean?,

        @field:SerializedName("keyboardPlugger")
        private var keyboardPlugger: Boolean?,

        @field:SerializedName("magistic")
        private var magistic: Boolean?,

        @field:SerializedName("monkeyRunner")
        private var monkeyRunner: Boolean?,

        @field:SerializedName("mousePlugger")
        private var mousePlugger: Boolean?,

        @field:SerializedName("navigatorNewTabMinimize")
        private var navigatorNewTabMinimize: Boolean?,

        @field:SerializedName("navigatorUseOpenConsole")
        private var navigatorUseOpenConsole: Boolean?,

        @field:SerializedName("remoteConnection")
        private var remoteConnection: Boolean?,

        @field:SerializedName("remoteDebug")
        private var remoteDebug: Boolean?,

        @field:SerializedName("root")
        private var root: Boolean?,

        @field:SerializedName("rootDetection")
        private var rootDetection: Int?,

        @field:SerializedName("turnOffDisplay")
        private var turnOffDisplay: Boolean?,

        @field:SerializedName("unlockOEM")
        private var unlockOEM: Boolean?,

        @field:SerializedName("unreliableCameras")
        private var unreliableCameras: List<String>?,

        @field:SerializedName("usbPlugged")
        private var usbPlugged: Boolean?,

        @field:SerializedName("webCaptureWithConsoleOpen")
        private var webCaptureWithConsoleOpen: Boolean?,

        @field:SerializedName("webHasBlackOrWhiteBordersInCaptureArea")
        private var webHasBlackOrWhiteBordersInCaptureArea: Boolean?,

        @field:SerializedName("webIsEmulator")
        private var webIsEmulator: Boolean?
    ) {

        // Gives a public no-argument way to create an instance with all 32 fields null, as a
        // reflective deserializer expects.
        constructor() : this(
            null, null, null, null, null, null, null, null,
            null, null, null, null, null, null, null, null,
            null, null, null, null, null, null, null, null,
            null, null, null, null, null, null, null, null
        )


        // Identity first, then a type check, then a short-circuiting comparison of all 32 fields;
        // list fields use List.equals, so element order matters.
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SecuritySdk) return false

            // Any field added to the constructor must also be added here and in hashCode, or equal
            // reports could hash differently.
            return adbEnabledAndUsing == other.adbEnabledAndUsing &&
                    analiseActivity == other.analiseActivity &&
                    analiseMetaData == other.analiseMetaData &&
                    analiseProviders == other.analiseProviders &&
                    appCertificateCheck == other.appCertificateCheck &&
                    cameras == other.cameras &&
                    changeToLandscape == other.changeToLandscape &&
                    debugUSB == other.debugUSB &&
                    debugger == other.debugger &&
                    defaultRootDevice == other.defaultRootDevice &&
                    emulator == other.emulator &&
                    flagGPS == other.flagGPS &&
                    hook == other.hook &&
                    installerCheck == other.installerCheck &&
                    keepAlive == other.keepAlive &&
                    keyboardPlugger == other.keyboardPlugger &&
                    magistic == other.magistic &&
                    monkeyRunner == other.monkeyRunner &&
                    mousePlugger == other.mousePlugger &&
                    navigatorNewTabMinimize == other.navigatorNewTabMinimize &&
                    navigatorUseOpenConsole == other.navigatorUseOpenConsole &&
                    remoteConnection == other.remoteConnection &&
                    remoteDebug == other.remoteDebug &&
                    root == other.root &&
                    rootDetection == other.rootDetection &&
                    turnOffDisplay == other.turnOffDisplay &&
                    unlockOEM == other.unlockOEM &&
                    unreliableCameras == other.unreliableCameras &&
                    usbPlugged == other.usbPlugged &&
                    webCaptureWithConsoleOpen == other.webCaptureWithConsoleOpen &&
                    webHasBlackOrWhiteBordersInCaptureArea == other.webHasBlackOrWhiteBordersInCaptureArea &&
                    webIsEmulator == other.webIsEmulator
        }


        // Folds the fields in declaration order with multiplier 31, a null field counting as 0;
        // reordering these lines changes the hash values but keeps them consistent with equals.
        override fun hashCode(): Int {

            var result: Int
            // Starts from the first field alone rather than 31 * 0, which gives the same value.
            result = (if (adbEnabledAndUsing != null) adbEnabledAndUsing.hashCode() else 0)
            result = 31 * result + (if (analiseActivity != null) analiseActivity.hashCode() else 0)
            result = 31 * result + (if (analiseMetaData != null) analiseMetaData.hashCode() else 0)
            result = 31 * result + (if (analiseProviders != null) analiseProviders.hashCode() else 0)
            result = 31 * result + (if (appCertificateCheck != null) appCertificateCheck.hashCode() else 0)
            // A list contributes List.hashCode, derived from its elements in order, so two lists
            // equal by equals hash alike.
            result = 31 * result + (if (cameras != null) cameras.hashCode() else 0)
            result = 31 * result + (if (changeToLandscape != null) changeToLandscape.hashCode() else 0)
            result = 31 * result + (if (debugUSB != null) debugUSB.hashCode() else 0)
            result = 31 * result + (if (debugger != null) debugger.hashCode() else 0)
            result = 31 * result + (if (defaultRootDevice != null) defaultRootDevice.hashCode() else 0)
            result = 31 * result + (if (emulator != null) emulator.hashCode() else 0)
            result = 31 * result + (if (flagGPS != null) flagGPS.hashCode() else 0)
            result = 31 * result + (if (hook != null) hook.hashCode() else 0)
            result = 31 * result + (if (installerCheck != null) installerCheck.hashCode() else 0)
            result = 31 * result + (if (keepAlive != null) keepAlive.hashCode() else 0)
            result = 31 * result + (if (keyboardPlugger != null) keyboardPlugger.hashCode() else 0)
            result = 31 * result + (if (magistic != null) magistic.hashCode() else 0)
            result = 31 * result + (if (monkeyRunner != null) monkeyRunner.hashCode() else 0)
            result = 31 * result + (if (mousePlugger != null) mousePlugger.hashCode() else 0)
            result = 31 * result + (if (navigatorNewTabMinimize != null) navigatorNewTabMinimize.hashCode() else 0)
            result = 31 * result + (if (navigatorUseOpenConsole != null) navigatorUseOpenConsole.hashCode() else 0)
            result = 31 * result + (if (remoteConnection != null) remoteConnection.hashCode() else 0)
            result = 31 * result + (if (remoteDebug != null) remoteDebug.hashCode() else 0)
            result = 31 * result + (if (root != null) root.hashCode() else 0)
            // The only Int field hashes to its own value, so 0 and null both contribute 0 here.
            result = 31 * result + (if (rootDetection != null) rootDetection.hashCode() else 0)
            result = 31 * result + (if (turnOffDisplay != null) turnOffDisplay.hashCode() else 0)
            result = 31 * result + (if (unlockOEM != null) unlockOEM.hashCode() else 0)
            result = 31 * result + (if (unreliableCameras != null) unreliableCameras.hashCode() else 0)
            result = 31 * result + (if (usbPlugged != null) usbPlugged.hashCode() else 0)
            result = 31 * result + (if (webCaptureWithConsoleOpen != null) webCaptureWithConsoleOpen.hashCode() else 0)
            result = 31 * result + (if (webHasBlackOrWhiteBordersInCaptureArea != null) webHasBlackOrWhiteBordersInCaptureArea.hashCode() else 0)
            result = 31 * result + (if (webIsEmulator != null) webIsEmulator.hashCode() else 0)

            return result
        }

        // Appends one decoded label followed by the field's value for each of the 32 fields in
        // declaration order; labels come from decodeTable, taking a key char, offset and length,
        // or from decodeChain, taking five arguments, and every label is interned.
        override fun toString(): String {
            val sb = StringBuilder()
            // decodeTable reads length chars from tableChars starting at offset, so each label's
            // span must lie inside that array.
            sb.append(decodeTable(TextUtils.indexOf("", "", 0, 0).toChar(),
                ViewConfiguration.getMaximumDrawingCacheSize() shr 24,
                signOf(ViewConfiguration.getZoomControlsTimeout()) + 37).intern()).append(adbEnabledAndUsing)
            sb.append(decodeTable(TextUtils.getTrimmedLength("").toChar(),
                38 - (ViewConfiguration.getEdgeSlop() shr 16),
                18 - (ViewConfiguration.getScrollDefaultDelay() shr 16)).intern()).append(analiseActivity)
            // This companion's decodeChain takes xorKey, dataOffset, lengthArg, builderArg and
            // addend in that order, unlike the outer class's xorKey, builderArg, dataOffset,
            // lengthArg and addend, so arguments cannot be copied between the two unchanged.
            sb.append(decodeChain((ViewConfiguration.getScrollBarFadeDuration() shr 16).toByte(),
                549443153 - signOf(TypedValue.complexToFloat(0)),
                (ViewConfiguration.getJumpTapTimeout() shr 16) - 40,
                (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 1688073677,
                (ImageFormat.getBitsPerPixel(0) + 1).toShort()).intern()).append(analiseMetaData)
            sb.append(decodeChain((1 - signOf(SystemClock.elapsedRealtimeNanos())).toByte(),
                (ViewConfiguration.getTouchSlop() shr 8) + 549443170,
                -39 - KeyEvent.normalizeMetaState(0),
                Color.green(0) + 1688073677,
                (1 - signOf(android.os.Process.getElapsedCpuTime())).toShort()).intern()).append(analiseProviders)
            sb.append(decodeTable(Gravity.getAbsoluteGravity(0, 0).toChar(),
                (KeyEvent.getMaxKeyCode() shr 16) + 56,
                22 - (ViewConfiguration.getKeyRepeatDelay() shr 16)).intern()).append(appCertificateCheck)
            // A null list is appended as "null", a non-null one using the list's own toString.
            sb.append(decodeChain((ViewConfiguration.getKeyRepeatDelay() shr 16).toByte(),
                signOf(android.os.Process.getElapsedCpuTime()) + 549443187,
                TextUtils.indexOf("", '0', 0, 0) - 47,
                (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 1688073677,
                ExpandableListView.getPackedPositionGroup(0L).toShort()).intern()).append(cameras)
            sb.append(decodeTable((signOf(CdmaCellLocation.convertQuartSecToDecDegrees(0)) + 18015).toChar(),
                ExpandableListView.getPackedPositionType(0L) + 78,
                20 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24)).intern()).append(changeToLandscape)
            sb.append(decodeTable((ViewConfiguration.getTouchSlop() shr 8).toChar(),
                99 - signOf(SystemClock.elapsedRealtime()),
                View.resolveSizeAndState(0, 0, 0) + 11).intern()).append(debugUSB)
            sb.append(decodeTable((-16777216 - Color.rgb(0, 0, 0)).toChar(),
                TextUtils.indexOf("", '0') + 110,
                signOf(ViewConfiguration.getGlobalActionKeyTimeout()) + 10).intern()).append(debugger)
            sb.append(decodeChain(KeyEvent.normalizeMetaState(0).toByte(),
                (ViewConfiguration.getScrollBarSize() shr 8) + 549443197,
                Color.alpha(0) - 38,
                1688073725 - AndroidCharacter.getMirror('0').code,
                ((android.os.Process.getThreadPriority(0) + 20) shr 6).toShort()).intern()).append(defaultRootDevice)
            sb.append(decodeTable((View.getDefaultSize(0, 0) + 10476).toChar(),
                signOf(AudioTrack.getMinVolume()) + 120,
                11 - signOf(ExpandableListView.getPackedPositionForGroup(0))).intern()).append(emulator)
            sb.append(decodeChain((ViewConfiguration.getMinimumFlingVelocity() shr 16).toByte(),
                ExpandableListView.getPackedPositionGroup(0L) + 549443216,
                TextUtils.indexOf("", '0') - 47,
                1688073677 - (ViewConfiguration.getMinimumFlingVelocity() shr 16),
                signOf(CdmaCellLocation.convertQuartSecToDecDegrees(0)).toShort()).intern()).append(flagGPS)
            sb.append(decodeTable((26640 - (ViewConfiguration.getScrollDefaultDelay() shr 16)).toChar(),
                131 - TextUtils.getOffsetAfter("", 0),
                7 - signOf(ExpandableListView.getPackedPositionForGroup(0))).intern()).append(hook)
            sb.append(decodeChain((-1 - MotionEvent.axisFromString("")).toByte(),
                (ViewConfiguration.getKeyRepeatDelay() shr 16) + 549443225,
                (ViewConfiguration.getTapTimeout() shr 16) - 41,
                (android.os.Process.myTid() shr 22) + 1688073677,
                View.combineMeasuredStates(0, 0).toShort()).intern()).append(installerCheck)
            sb.append(decodeChain((ViewConfiguration.getKeyRepeatDelay() shr 16).toByte(),
                549443241 - View.resolveSize(0, 0),
                -46 - (ViewConfiguration.getScrollBarSize() shr 8),
                (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 1688073677,
                signOf(TypedValue.complexToFloat(0)).toShort()).intern()).append(keepAlive)
            sb.append(decodeChain(TextUtils.getOffsetBefore("", 0).toByte(),
                549443252 - Color.alpha(0),
                TextUtils.getOffsetAfter("", 0) - 40,
                1688073725 - AndroidCharacter.getMirror('0').code,
                (1 - signOf(SystemClock.elapsedRealtime())).toShort()).intern()).append(keyboardPlugger)
            sb.append(decodeChain(View.MeasureSpec.getSize(0).toByte(),
                signOf(CdmaCellLocation.convertQuartSecToDecDegrees(0)) + 549443269,
                Drawable.resolveOpacity(0, 0) - 47,
                1688073676 - TextUtils.lastIndexOf("", '0', 0),
                (48 - AndroidCharacter.getMirror('0').code).toShort()).intern()).append(magistic)
            sb.append(decodeChain(View.combineMeasuredStates(0, 0).toByte(),
                android.os.Process.getGidForName("") + 549443280,
                -43 - (android.os.Process.myPid() shr 22),
                1688073678 - signOf(ViewConfiguration.getZoomControlsTimeout()),
                View.MeasureSpec.getSize(0).toShort()).intern()).append(monkeyRunner)
            sb.append(decodeChain(signOf(TypedValue.complexToFraction(0, 0.0F, 0.0F)).toByte(),
                signOf(ViewConfiguration.getScrollFriction()) + 549443292,
                Gravity.getAbsoluteGravity(0, 0) - 43,
                ExpandableListView.getPackedPositionGroup(0L) + 1688073677,
                (ImageFormat.getBitsPerPixel(0) + 1).toShort()).intern()).append(mousePlugger)
            sb.append(decodeChain(Color.red(0).toByte(),
                549443307 - (ViewConfiguration.getPressedStateDuration() shr 16),
                -32 - View.MeasureSpec.getMode(0),
                1688073676 - ExpandableListView.getPackedPositionChild(0L),
                Color.blue(0).toShort()).intern()).append(navigatorNewTabMinimize)
            sb.append(decodeChain((ViewConfiguration.getPressedStateDuration() shr 16).toByte(),
                549443332 - (ViewConfiguration.getLongPressTimeout() shr 16),
                -32 - (ViewConfiguration.getMaximumFlingVelocity() shr 16),
                TextUtils.getOffsetBefore("", 0) + 1688073677,
                (TextUtils.lastIndexOf("", '0', 0) + 1).toShort()).intern()).append(navigatorUseOpenConsole)
            sb.append(decodeChain(View.MeasureSpec.getMode(0).toByte(),
                549443357 - (android.os.Process.myTid() shr 22),
                -39 - (ViewConfiguration.getScrollDefaultDelay() shr 16),
                1688073677 - (ViewConfiguration.getDoubleTapTimeout() shr 16),
                View.MeasureSpec.makeMeasureSpec(0, 0).toShort()).intern()).append(remoteConnection)
            sb.append(decodeTable((48293 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)).toChar(),
                signOf(CdmaCellLocation.convertQuartSecToDecDegrees(0)) + 138,
                signOf(ExpandableListView.getPackedPositionForChild(0, 0)) + 15).intern()).append(remoteDebug)
            sb.append(decodeTable((-1 - TextUtils.lastIndexOf("", '0', 0)).toChar(),
                153 - signOf(ViewConfiguration.getScrollFriction()),
                7 - View.MeasureSpec.makeMeasureSpec(0, 0)).intern()).append(root)
            // The Int field is appended through StringBuilder's Any? overload, so a null prints as
            // "null".
            sb.append(decodeChain((ViewConfiguration.getWindowTouchSlop() shr 8).toByte(),
                549443375 - (ViewConfiguration.getKeyRepeatDelay() shr 16),
                Color.rgb(0, 0, 0) + 16777174,
                1688073677 - (ViewConfiguration.getScrollBarSize() shr 8),
                (ImageFormat.getBitsPerPixel(0) + 1).toShort()).intern()).append(rootDetection)
            sb.append(decodeChain((signOf(SystemClock.elapsedRealtime()) - 1).toByte(),
                AndroidCharacter.getMirror('0').code + 549443342,
                -41 - (ViewConfiguration.getMaximumFlingVelocity() shr 16),
                (android.os.Process.myPid() shr 22) + 1688073677,
                (-1 - TextUtils.lastIndexOf("", '0')).toShort()).intern()).append(turnOffDisplay)
            sb.append(decodeTable((-16714764 - Color.rgb(0, 0, 0)).toChar(),
                160 - signOf(SystemClock.currentThreadTimeMillis(), -1L),
                KeyEvent.keyCodeFromString("") + 12).intern()).append(unlockOEM)
            sb.append(decodeChain(KeyEvent.getDeadChar(0, 0).toByte(),
                532666190 - Color.rgb(0, 0, 0),
                -38 - TextUtils.indexOf("", "", 0),
                View.resolveSize(0, 0) + 1688073677,
                (ViewConfiguration.getDoubleTapTimeout() shr 16).toShort()).intern()).append(unreliableCameras)
            sb.append(decodeTable(ExpandableListView.getPackedPositionType(0L).toChar(),
                171 - signOf(TypedValue.complexToFloat(0)),
                13 - (ViewConfiguration.getPressedStateDuration() shr 16)).intern()).append(usbPlugged)
            sb.append(decodeChain((KeyEvent.getModifierMetaStateMask().toByte() + 1).toByte(),
                532666209 - Color.rgb(0, 0, 0),
                -31 - TextUtils.lastIndexOf("", '0', 0, 0),
                signOf(ViewConfiguration.getGlobalActionKeyTimeout()) + 1688073676,
                KeyEvent.getDeadChar(0, 0).toShort()).intern()).append(webCaptureWithConsoleOpen)
            sb.append(decodeChain(Color.green(0).toByte(),
                549443453 - signOf(ViewConfiguration.getGlobalActionKeyTimeout()),
                -17 - View.resolveSizeAndState(0, 0, 0),
                1688073677 - (ViewConfiguration.getJumpTapTimeout() shr 16),
                ((android.os.Process.getThreadPriority(0) + 20) shr 6).toShort()).intern())
                .append(webHasBlackOrWhiteBordersInCaptureArea)
            // Only the label for webIsEmulator is appended here; the value itself is passed to
            // appendAndClose below.
            sb.append(decodeChain(signOf(AudioTrack.getMinVolume()).toByte(),
                signOf(android.os.Process.getElapsedCpuTime()) + 549443491,
                -42 - (ViewConfiguration.getEdgeSlop() shr 16),
                TextUtils.indexOf("", "", 0, 0) + 1688073677,
                (-16777216 - Color.rgb(0, 0, 0)).toShort()).intern())
            // The returned text is whatever appendAndClose builds from the filled builder, the
            // last field and the closing parenthesis char.
            return StringUtils.appendAndClose(sb, webIsEmulator, ')')
        }

        // Holds the encoded tables and seeds for SecuritySdk labels; they are independent of the
        // outer companion's members of the same names.
        companion object {
            private val nameBytes: ByteArray? = ByteArray(0)
            /**
             * Not used directly; the name arguments are derived from it with bit masks, 0x38 for
             * one helper and 3 for another.
             */
            private val nameSeed = 14
            private val chainShorts: ShortArray? = null
            /**
             * Indexed by decodeTable at offset plus position for every label built through it.
             */
            private val tableChars: CharArray = CharArray(0)
            /**
             * Passed as a Long seed to the second table helper for every char.
             */
            private val tableSeed = -5095664901277549550L
            private val builderSeed = 595681890
            private val lengthSeed = -1193056249
            private val offsetSeed = 1738752402
            /**
             * Its nullness decides whether decodeChain reads bytes or shorts, exactly as in the
             * outer class.
             */
            private val chainBytes: ByteArray? = ByteArray(0)

            // Decodes each table char through runtime helpers; the helpers also advance the position.
            private fun decodeTable(key: Char, offset: Int, length: Int): String {
                // A negative length makes the LongArray allocation throw
                // NegativeArraySizeException; zero gives an empty result.
                val state = CipherState()
                val values = LongArray(length)
                state.position = 0
                // The loop body never changes state.position itself; the helper invoked at the end
                // of each pass must advance it, or the loop would not end.
                while (state.position < length) {
                    val position = state.position
                    // The position is copied before any helper runs, so it names the same slot for
                    // the read, the store and the later conversion.
                    val encoded = tableChars[offset + position]
                    // The first helper maps the encoded char's code to a Long.
                    val mixed = unwrapInvocation {
                        cachedMethod(1526814333) {
                            val cls = ReflectionCache.loadClass(
                                51 - ((android.os.Process.getThreadPriority(0) + 20) shr 6),
                                866 - TextUtils.lastIndexOf("", '0', 0),
                                ((ViewConfiguration.getScrollBarSize() shr 8) + 30725).toChar()
                            ) as Class<*>
                            // The name arguments depend on the length of nameBytes: base is that
                            // size as a Byte and count is four less, which sets the helper name's
                            // length.
                            val base = nameBytes!!.size.toByte()
                            val count = (base - 4).toByte()
                            cls.getMethod(decodeName(base, count, count.toInt()), Int::class.javaPrimitiveType)
                        }.invoke(null, encoded.code) as Long
                    }
                    val positionValue = state.position.toLong()
                    val seed = tableSeed
                    // The second helper combines the mixed value, the current position, tableSeed
                    // and the key's code into the decoded value for this slot.
                    val decoded = unwrapInvocation {
                        cachedMethod(790308448) {
                            val cls = ReflectionCache.loadClass(
                                95 - AndroidCharacter.getMirror('0').code,
                                645 - (KeyEvent.getMaxKeyCode() shr 16),
                                (ViewConfiguration.getLongPressTimeout() shr 16).toChar()
                            ) as Class<*>
                            cls.getMethod(
                                decodeName((nameSeed and 0x38).toByte(), 0, 0), Long::class.javaPrimitiveType,
                                Long::class.javaPrimitiveType, Long::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType
                            )
                        }.invoke(null, mixed, positionValue, seed, key.code) as Long
                    }
                    // Values are gathered first and turned into chars in a separate pass below.
                    values[position] = decoded
                    // This call receives the state twice and is what moves state.position forward.
                    unwrapInvocation {
                        cachedMethod(-1779552714) {
                            val cls = ReflectionCache.loadClass(
                                TextUtils.indexOf("", "", 0, 0) + 55,
                                Drawable.resolveOpacity(0, 0) + 52,
                                ((ViewConfiguration.getDoubleTapTimeout() shr 16) + 16897).toChar()
                            ) as Class<*>
                            cls.getMethod("", Any::class.java, Any::class.java)
                        }.invoke(null, state, state)
                    }
                }
                // The second pass keeps only the low 16 bits of each value; for example 0x10041
                // becomes toInt 65601, which toChar wraps to 65, 'A'.
                val chars = CharArray(length)
                // The position is reset because the first loop left it at or past length.
                state.position = 0
                while (state.position < length) {
                    val position = state.position
                    chars[position] = values[position].toInt().toChar()
                    // Uses the same cache key and advancing helper as the first loop, so both
                    // passes step through positions identically.
                    unwrapInvocation {
                        cachedMethod(-1779552714) {
                            val cls = ReflectionCache.loadClass(
                                55 - TextUtils.indexOf("", "", 0, 0),
                                51 - signOf(ExpandableListView.getPackedPositionForChild(0, 0)),
                                (16896 - ExpandableListView.getPackedPositionChild(0L)).toChar()
                            ) as Class<*>
                            cls.getMethod("", Any::class.java, Any::class.java)
                        }.invoke(null, state, state)
                    }
                }
                return String(chars)
            }

            // Rebuilds an encoded string: the first char comes from a runtime helper,
            // every following char is chained from the byte or short table, read backwards.
            private fun decodeChain(xorKey: Byte, dataOffset: Int, lengthArg: Int, builderArg: Int, addend: Short): String {
                // Same algorithm as the outer decodeChain, differing in parameter order, seeds,
                // helper-name arguments and the order the branches are written in.
                val state = CipherState()
                val builder = StringBuilder()
                val lengthSeedValue = lengthSeed
                // The length helper is resolved under the same cache key as in the outer class, so
                // whichever class decodes first fixes the Method both use.
                var length = unwrapInvocation {
                    cachedMethod(-788997336) {
                        val cls = ReflectionCache.loadClass(
                            55 - TextUtils.getTrimmedLength(""),
                            Color.green(0) + 1037,
                            (Color.rgb(0, 0, 0) + 16777216).toChar()
                        ) as Class<*>
                        cls.getMethod(decodeName(0, 0, 0), Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                    }.invoke(null, lengthArg, lengthSeedValue) as Int
                }
                // A length of -1 selects the table path, and the flag shifts the start index by
                // one.
                val wrapped = if (length == -1) 1 else 0
                if (wrapped == 1) {
                    var table = chainBytes
                    // Maps every byte through a reflective helper; the mapped copy only decides
                    // the branch below through its nullness.
                    if (table != null) {
                        val mapped = ByteArray(table.size)
                        for (index in 0 until table.size) {
                            val value = table[index]
                            mapped[index] = unwrapInvocation {
                                cachedMethod(1731179746) {
                                    // These three values are derived before the call only to build
                                    // the loadClass arguments.
                                    val classId = 29 - signOf(ViewConfiguration.getScrollFriction())
                                    val classOffset = TextUtils.indexOf("", "") + 2688
                                    val pointLength = PointF.length(0.0F, 0.0F)
                                    val cls = ReflectionCache.loadClass(
                                        classId, classOffset, signOf(pointLength).toChar()
                                    ) as Class<*>
                                    cls.getMethod(decodeName(1, 0, 0), Int::class.javaPrimitiveType)
                                }.invoke(null, value.toInt()) as Byte
                            }
                        }
                        table = mapped
                    }
                    // Written with the branches in the reverse order of the outer class, but with
                    // the same outcome: the byte table when present, otherwise the short table.
                    if (table != null) {
                        val bytes = chainBytes
                        val offsetSeedValue = offsetSeed
                        val index = unwrapInvocation {
                            cachedMethod(-788997336) {
                                val cls = ReflectionCache.loadClass(
                                    (ViewConfiguration.getFadingEdgeLength() shr 16) + 55,
                                    AndroidCharacter.getMirror('0').code + 989,
                                    signOf(AudioTrack.getMinVolume()).toChar()
                                ) as Class<*>
                                cls.getMethod(decodeName(0, 0, 0), Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                            }.invoke(null, dataOffset, offsetSeedValue) as Int
                        }
                        // Narrowing to Byte again limits the length to -128..127, and zero or
                        // negative results produce an empty string.
                        length = ((bytes!![index].toLong() xor XOR_MASK).toInt().toByte() +
                                (lengthSeed.toLong() xor XOR_MASK).toInt()).toByte().toInt()
                    } else {
                        length = ((chainShorts!![dataOffset + (offsetSeed.toLong() xor XOR_MASK).toInt()].toLong() xor
                                XOR_MASK).toInt().toShort() + (lengthSeed.toLong() xor XOR_MASK).toInt()).toShort().toInt()
                    }
                }
                if (length > 0) {
                    // Same start formula as the outer class: dataOffset plus length minus 2, plus
                    // the offset base and wrapped, then the walk runs backwards.
                    state.index = dataOffset + length - 2 + (offsetSeed.toLong() xor XOR_MASK).toInt() + wrapped
                    val builderSeedValue = builderSeed
                    val first = unwrapInvocation {
                        cachedMethod(-1387297828) {
                            val classId = MotionEvent.axisFromString("") + 29
                            val classOffset = 3029 - TextUtils.getCapsMode("", 0, 0)
                            val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                            val cls = ReflectionCache.loadClass(
                                classId, classOffset, (32617 - signOf(elapsedRealtimeNanos)).toChar()
                            ) as Class<*>
                            // The name's base and count are taken from nameSeed's low two bits,
                            // with count two less than base.
                            val base = (nameSeed and 3).toByte()
                            val count = (base - 2).toByte()
                            cls.getMethod(
                                decodeName(base, count, count.toInt()), Any::class.java, Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType, Any::class.java
                            )
                        }.invoke(null, state, builderArg, builderSeedValue, builder)
                    }
                    (first as StringBuilder).append(state.current)
                    state.previous = state.current
                    var copy = chainBytes
                    if (copy != null) {
                        val unmasked = ByteArray(copy.size)
                        for (index in 0 until copy.size) {
                            unmasked[index] = (copy[index].toLong() xor XOR_MASK).toInt().toByte()
                        }
                        copy = unmasked
                    }
                    val fromBytes = if (copy != null) 1 else 0
                    // Counting from 1 accounts for the first char, so the loop appends length - 1
                    // more.
                    state.count = 1
                    while (state.count < length) {
                        // Note the inverted test: this branch reads the short table when fromBytes
                        // is 0.
                        if (fromBytes != 1) {
                            val value = (chainShorts!![state.index--].toLong() xor XOR_MASK).toInt().toShort()
                            state.current = (state.previous.code + ((value + addend).toShort().toInt() xor xorKey.toInt())).toChar()
                        } else {
                            val value = (chainBytes!![state.index--].toLong() xor XOR_MASK).toInt().toByte()
                            // The byte path sign-extends the narrowed sum before XORing with
                            // xorKey, so a sum above 127 becomes negative before the XOR.
                            state.current = (state.previous.code + ((value + addend).toByte().toInt() xor xorKey.toInt())).toChar()
                        }
                        builder.append(state.current)
                        state.previous = state.current
                        state.count++
                    }
                }
                return builder.toString()
            }

            // Builds a helper method name from the running difference of the name bytes.
            private fun decodeName(base: Byte, count: Byte, start: Int): String {
                // The name size is 1 - count * 2, so count 0 gives a single char equal to 105 -
                // base, and each further char subtracts the next source byte from the running
                // value.
                var value = 105 - base
                val size = 1 - count * 2
                val source = nameBytes
                var index = start * 2 + 4
                val bytes = ByteArray(size)
                var position = -1
                val last = size - 1
                // With a null source the start value is recomputed from the starting index and
                // last position, and the index moves ahead by one.
                if (source == null) {
                    value = -last + index
                    index++
                }
                while (true) {
                    // The position starts at -1 so this increment makes the first write land in
                    // slot 0.
                    position++
                    bytes[position] = value.toByte()
                    // Returns right after the last write, so the source is read exactly size - 1
                    // times; for example count -1 gives size 3 and reads two bytes.
                    if (position == last) {
                        return asciiString(bytes)
                    }
                    // Throws NullPointerException if the source is null and more than one char is
                    // needed.
                    val next = source!![index]
                    index++
                    value = -next + value
                }
            }
        }
    }

    /**
     * One public nullable field mapped to the deviceInfo JSON key; like the outer class, it can be
     * built with no arguments.
     */
    class HseData(

        @field:SerializedName("deviceInfo")
        @JvmField
        var deviceInfo: String? = null
    ) {


        /**
         * Equal when both deviceInfo values are equal or both are null.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is HseData) return false
            return deviceInfo == other.deviceInfo
        }


        /**
         * Uses the string's hash or 0 for null, matching equals.
         */
        override fun hashCode(): Int {
            return if (deviceInfo != null) deviceInfo.hashCode() else 0
        }


        /**
         * Decodes one label with decodePairs from a computed length, the literal input and a
         * computed shift, then hands the builder, deviceInfo and a closing parenthesis char to
         * appendAndClose.
         */
        override fun toString(): String {
            val builder = StringBuilder()
            val length = TextUtils.indexOf("", '0') + 27
            val shift = (84 - ((android.os.Process.getThreadPriority(0) + 20) shr 6)).toByte()
            // The decoded label is interned before it is appended, so repeated calls share one
            // pooled String.
            val s = StringUtils.appendAndClose(builder.append(decodePairs(length, "", shift).intern()), deviceInfo, ')')

            return s
        }

        companion object {
            /**
             * Read only by this companion's decodeName, which every call here invokes with count
             * 0, so it is not read on those paths.
             */
            private val nameBytes: ByteArray? = ByteArray(0)
            /**
             * Every entry is passed through a helper before use; the mapped copy is the grid that
             * pairs are looked up in.
             */
            private val gridChars: CharArray? = CharArray(0)
            /**
             * Mapped through the same helper as the grid chars; the result's code is used as the
             * grid width.
             */
            private val gridKey = '\ue9a7'

            // Decodes the input two chars at a time through a char grid whose width is the decoded key.
            private fun decodePairs(length: Int, input: String?, shift: Byte): String {
                // A null input gives null chars, which throws NullPointerException as soon as any
                // char is read with a positive length.
                val chars = input?.toCharArray()
                val state = CipherState()
                var grid = gridChars
                if (grid != null) {
                    val mapped = CharArray(grid.size)
                    for (index in 0 until grid.size) {
                        val value = grid[index]
                        // Each grid char goes through helper 2012443835, and the mapped array
                        // replaces grid, so lookups use the mapped chars rather than the stored
                        // ones.
                        mapped[index] = unwrapInvocation {
                            cachedMethod(2012443835) {
                                val cls = ReflectionCache.loadClass(
                                    signOf(AudioTrack.getMaxVolume()) + 28,
                                    (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 3000,
                                    TextUtils.getCapsMode("", 0, 0).toChar()
                                ) as Class<*>
                                cls.getMethod(decodeName(0, 0, 0x38), Int::class.javaPrimitiveType)
                            }.invoke(null, value.code) as Char
                        }
                    }
                    grid = mapped
                }
                // Uses the same cache key and name as the grid mapping, so both resolve to the
                // same helper Method.
                val keyValue = unwrapInvocation {
                    cachedMethod(2012443835) {
                        val cls = ReflectionCache.loadClass(
                            29 - (ViewConfiguration.getScrollBarFadeDuration() shr 16),
                            3000 - TextUtils.indexOf("", "", 0),
                            (ViewConfiguration.getScrollBarFadeDuration() shr 16).toChar()
                        ) as Class<*>
                        cls.getMethod(decodeName(0, 0, 0x38), Int::class.javaPrimitiveType)
                    }.invoke(null, gridKey.code) as Char
                }
                val width = keyValue.code
                val output = CharArray(length)
                val pairedLength: Int
                // An odd length handles the last char alone by subtracting shift; for example
                // length 5 gives pairedLength 4, slot 4 is chars[4] - shift, and pairs (0,1) and
                // (2,3) go through the grid.
                if (length % 2 != 0) {
                    pairedLength = length - 1
                    output[pairedLength] = (chars!![pairedLength].code - shift).toChar()
                } else {
                    pairedLength = length
                }
                // Pairs are processed only when at least one full pair exists.
                if (pairedLength > 1) {
                    state.position = 0
                    while (state.position < pairedLength) {
                        val position = state.position
                        val first = chars!![position]
                        // Both chars are stored in the state because the helpers read them from
                        // there to fill its row and column fields.
                        state.first = first
                        val second = chars[position + 1]
                        state.second = second
                        // Two identical chars skip the grid and are each lowered by shift.
                        if (first != second) {
                            // This helper gets the state and width repeatedly and returns a column
                            // that is compared with state.secondColumn; it must also leave both
                            // chars' rows and columns in the state.
                            val column = unwrapInvocation {
                                cachedMethod(-1628500186) {
                                    val cls = ReflectionCache.loadClass(
                                        (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 29,
                                        Color.rgb(0, 0, 0) + 16780329,
                                        (26766 - View.MeasureSpec.getSize(0)).toChar()
                                    ) as Class<*>
                                    val intType = Int::class.javaPrimitiveType
                                    cls.getMethod(
                                        decodeName(0, 0, 0), Any::class.java, Any::class.java, intType,
                                        Any::class.java, Any::class.java, intType, Any::class.java, Any::class.java,
                                        intType, Any::class.java, Any::class.java, intType, Any::class.java
                                    )
                                }.invoke(
                                    null, state, state, width, state, state, width, state, state, width, state,
                                    state, width, state
                                ) as Int
                            }
                            val secondColumn = state.secondColumn
                            // Equal columns take the first output char from the index returned by
                            // another helper and the second from secondRow * width + secondColumn.
                            if (column == secondColumn) {
                                val firstIndex = unwrapInvocation {
                                    cachedMethod(649808315) {
                                        val cls = ReflectionCache.loadClass(
                                            (android.os.Process.myPid() shr 22) + 27,
                                            TextUtils.indexOf("", "", 0) + 2633,
                                            View.MeasureSpec.makeMeasureSpec(0, 0).toChar()
                                        ) as Class<*>
                                        val intType = Int::class.javaPrimitiveType
                                        cls.getMethod(
                                            decodeName(0, 0, 5), Any::class.java, Any::class.java, intType, intType,
                                            Any::class.java, Any::class.java, intType, intType, Any::class.java,
                                            intType, Any::class.java
                                        )
                                    }.invoke(
                                        null, state, state, width, width, state, state, width, width, state,
                                        width, state
                                    ) as Int
                                }
                                val secondIndex = state.secondRow * width + state.secondColumn
                                val current = state.position
                                output[current] = grid!![firstIndex]
                                output[current + 1] = grid[secondIndex]
                            } else {
                                val firstRow = state.firstRow
                                val secondRow = state.secondRow
                                // Same row: both columns are replaced by IntMath.wrap results and
                                // written back to the state before the lookups.
                                if (firstRow == secondRow) {
                                    val firstColumn = IntMath.wrap(state.firstColumn, width, 1, width)
                                    state.firstColumn = firstColumn
                                    val shiftedSecondColumn = IntMath.wrap(secondColumn, width, 1, width)
                                    state.secondColumn = shiftedSecondColumn
                                    val current = state.position
                                    output[current] = grid!![firstRow * width + firstColumn]
                                    output[current + 1] = grid[secondRow * width + shiftedSecondColumn]
                                } else {
                                    // Different row and column: the chars swap columns across the
                                    // rectangle; for example width 5 with the first at row 1,
                                    // column 0 and the second at row 3, column 2 yields indexes 1
                                    // * 5 + 2 = 7 and 3 * 5 + 0 = 15.
                                    val secondIndex = secondRow * width + state.firstColumn
                                    val current = state.position
                                    output[current] = grid!![firstRow * width + secondColumn]
                                    output[current + 1] = grid[secondIndex]
                                }
                            }
                        } else {
                            output[position] = (first.code - shift).toChar()
                            output[position + 1] = (second.code - shift).toChar()
                        }
                        // Advances by a whole pair, ending exactly at pairedLength because it is
                        // even.
                        state.position += 2
                    }
                }
                // Every output char, including the odd tail and any identical pair, is XORed with
                // 0x359a as a final step.
                for (index in 0 until length) {
                    output[index] = (output[index].code xor 0x359a).toChar()
                }
                return String(output)
            }

            // Builds a helper method name from the running sum of the name bytes.
            private fun decodeName(start: Short, count: Int, base: Short): String {
                // Every call in this class passes count 0, so the name has one char, base + 66,
                // and nameBytes is not read.
                val source = nameBytes
                // A positive count would make the size negative and the allocation throw; a
                // negative count lengthens the name by four chars per step.
                val size = 1 - count * 4
                var index = start * 2 + 4
                var value = base + 66
                val bytes = ByteArray(size)
                val last = size - 1
                var position = 0
                // Only a null source shifts the start value by the last position and moves the
                // starting index ahead by one.
                if (source == null) {
                    index++
                    value = last + value
                }
                while (true) {
                    // Each char is the running sum of source bytes, kept to 8 bits when stored.
                    bytes[position] = value.toByte()
                    if (position == last) {
                        return asciiString(bytes)
                    }
                    // Each read follows a write, so exactly size - 1 source bytes are consumed,
                    // starting at start * 2 + 4.
                    val next = source!![index]
                    position++
                    index++
                    value = next + value
                }
            }
        }
    }
}
