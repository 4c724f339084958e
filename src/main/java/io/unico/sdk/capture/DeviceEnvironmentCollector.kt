/*
 * Gathers a snapshot of device conditions into a DeviceEnvironment: keyboard configuration, a
 * global setting flag, whether the external storage state equals a decoded string, several values
 * taken from the injected DeviceInfoProvider, and a decoded label. Every string it needs is
 * produced at runtime by decode, which passes each input char through two methods found by
 * reflection, caches those methods in ReflectionCache.methods, and XORs each result with
 * decodeKey. The companion's static init runs initMethodNameBytes and initDecodeKey before its
 * first decode call, because methodName reads methodNameBytes and decode reads decodeKey. The
 * counters decodeFlow, decodeFlowNext, instanceFlow and instanceFlowNext are companion state
 * shared by all instances, and each stays in 0..127 through % 128.
 */
package io.unico.sdk.capture

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.os.Environment
import android.os.Process
import android.os.SystemClock
import android.provider.Settings
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration

import java.lang.reflect.Method

/**
 * Uses context for resources and the content resolver, and delegates hooked, GPS, brightness,
 * orientation and device info values to provider.
 */
class DeviceEnvironmentCollector(private val context: Context, private val provider: DeviceInfoProvider) :
    DeviceEnvironmentSource {

    // Reads an encoded Settings.Global flag and reports whether it is set to 1
    private fun isGlobalSettingEnabled(): Boolean {

        val contentResolver = context.contentResolver

        val elapsedCpuTime = Process.getElapsedCpuTime()

        // A positive CPU time gives key 3138 - 1 = 3137; a zero reading gives 3138 and a negative
        // one 3139.
        val settingKey = 3138 - (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1)
        var enabled = true
        val out = arrayOfNulls<Any>(1)
        decode("", settingKey, out)
        // The default of 0 makes a missing setting count as disabled, the same as any stored value
        // other than 1.
        if (Settings.Global.getInt(contentResolver, (out[0] as String).intern(), 0) != 1) {
            val next = instanceFlowNext + 47
            instanceFlow = next % 128
            enabled = false
        }
        // The counter advances on every call, whatever the setting returned.
        val step = instanceFlow + 87
        instanceFlowNext = step % 128
        if (step % 2 != 0) {
            return enabled
        }
        throw NullPointerException()

    }

    @Suppress("SpellCheckingInspection")
    override fun collect(): DeviceEnvironment {

        // Read once so the keyboard check uses a single configuration snapshot.
        val configuration = context.resources.configuration

        val hasNoKeyboard = configuration.keyboard == Configuration.KEYBOARD_NOKEYS
        val globalSettingEnabled = isGlobalSettingEnabled()
        val storageKey = 6732 - TextUtils.indexOf("", '0', 0)
        val storageOut = arrayOfNulls<Any>(1)
        decode("", storageKey, storageOut)
        // Kotlin == on strings compares contents, so the match does not depend on interning.
        val externalStorageMatches = (storageOut[0] as String).intern() == Environment.getExternalStorageState()
        val isHookedDevice = provider.hookedDevice()
        val isGPSEnabled = provider.gpsEnabled()
        // Any key repeat delay below 65536 shifts down to 0, giving key 4919, the same key the
        // static init uses for defaultLabel.
        val labelKey = (ViewConfiguration.getKeyRepeatDelay() shr 16) + 4919
        val labelOut = arrayOfNulls<Any>(1)
        decode("", labelKey, labelOut)
        val label = (labelOut[0] as String).intern()
        val screenBrightness = provider.screenBrightness()
        val screenOrientation = provider.screenOrientation()
        val deviceInfo = provider.deviceInfo()

        // Arguments are positional, so their order must match the DeviceEnvironment constructor
        // parameters exactly.
        return DeviceEnvironment(
            hasNoKeyboard,
            globalSettingEnabled,
            externalStorageMatches,
            isHookedDevice,
            isGPSEnabled,
            label,
            screenBrightness,
            screenOrientation,
            deviceInfo,
        )

    }
    companion object {
        private var methodNameBytes: ByteArray? = null
        private var methodNameSeed: Int = 0
        private var decodeKey: Long = 0L
        private var decodeFlow: Int = 0
        private var decodeFlowNext: Int = 0
        private var instanceFlow: Int = 0
        private var instanceFlowNext: Int = 0
        lateinit var defaultLabel: String
        lateinit var secondaryLabel: String

        /**
         * initMethodNameBytes and initDecodeKey must run before the decode calls below, since
         * decode reads decodeKey and resolves methods through methodName.
         */
        init {
            initMethodNameBytes()
            decodeFlow = 0
            decodeFlowNext = 1
            instanceFlow = 0
            instanceFlowNext = 1
            initDecodeKey()
            val defaultKey = Color.alpha(0) + 4919
            val defaultOut = arrayOfNulls<Any>(1)
            decode("", defaultKey, defaultOut)
            defaultLabel = (defaultOut[0] as String).intern()
            // Color.argb(0, 0, 0, 0) packs all four channels as zero, so the key is 5879.
            val secondaryKey = Color.argb(0, 0, 0, 0) + 5879
            val secondaryOut = arrayOfNulls<Any>(1)
            decode("", secondaryKey, secondaryOut)
            secondaryLabel = (secondaryOut[0] as String).intern()
            val step = instanceFlow + 33
            instanceFlowNext = step % 128
        }

        // Decodes a string through reflectively resolved helper methods; the result is stored in out[0]
        private fun decode(s: String?, key: Int, out: Array<Any?>) {
            // The counter is updated on every decode call, before the branch below is chosen.
            val step = decodeFlowNext + 31
            decodeFlow = step % 128
            if (step % 2 == 0) {
                val chars: CharArray?
                if (s != null) {
                    chars = s.toCharArray()
                    val next = decodeFlow + 123
                    decodeFlowNext = next % 128
                } else {
                    chars = null
                }
                // The reflectively invoked methods receive this state object, and the loops never
                // increment state.index themselves, so advancing it is left to the advance method.
                val state = DecodeState()
                state.key = key
                val length = chars!!.size
                val codes = LongArray(length)
                state.index = 0
                try {
                    while (state.index < chars.size) {
                        val index = state.index
                        val c = chars[index]
                        val methods = ReflectionCache.methods
                        // The method is looked up by a fixed int key and resolved only on a cache
                        // miss, then stored so later chars and later decode calls reuse it.
                        var encode = methods[-1189392097]
                        if (encode == null) {
                            val type = ReflectionCache.loadClass(
                                26 - TextUtils.indexOf("", '0'),
                                2681 - AndroidCharacter.getMirror('0').code,
                                Color.argb(0, 0, 0, 0).toChar()
                            ) as Class<*>
                            val zero: Byte = 0
                            val name = arrayOfNulls<Any>(1)
                            // All callers pass length 0, so methodName returns a one-char name; a
                            // base of 0 here selects a different name from the base of 1 used for
                            // advance.
                            methodName(zero.toInt(), zero, zero, name)
                            encode = type.getMethod(
                                name[0] as String,
                                Int::class.javaPrimitiveType,
                                Any::class.java,
                                Any::class.java
                            )
                            methods[-1189392097] = encode
                        }
                        val longValue = (encode as Method).invoke(null, c.code, state, state) as Long
                        // The reflective result is XORed with decodeKey and a fixed 64-bit mask;
                        // only the low 16 bits survive the later toInt().toChar().
                        codes[index] = longValue xor (decodeKey xor 0xb1197bfa120771aauL.toLong())
                        var advance = methods[-731638236]
                        if (advance == null) {
                            // The sign test on elapsed real time yields 1 for a normal positive
                            // reading, so the first argument is 46, matching the 46 used in the
                            // second loop's lookup.
                            val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                            val type = ReflectionCache.loadClass(
                                47 - (if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1),
                                (ViewConfiguration.getDoubleTapTimeout() shr 16) + 2716,
                                (View.MeasureSpec.getMode(0) + 45117).toChar()
                            ) as Class<*>
                            val zero: Byte = 0
                            val name = arrayOfNulls<Any>(1)
                            methodName(zero.toInt(), zero, (zero + 1).toByte(), name)
                            advance = type.getMethod(name[0] as String, Any::class.java, Any::class.java)
                            methods[-731638236] = advance
                        }
                        (advance as Method).invoke(null, state, state)
                    }
                    // The second pass turns the stored codes into chars, using the same advance
                    // method to step state.index.
                    val result = CharArray(length)
                    state.index = 0
                    val next = decodeFlow + 87
                    decodeFlowNext = next % 128
                    while (state.index < chars.size) {
                        val index = state.index
                        // toInt() keeps the low 32 bits and toChar() the low 16 of those.
                        result[index] = codes[index].toInt().toChar()
                        val methods = ReflectionCache.methods
                        var advance = methods[-731638236]
                        if (advance == null) {
                            val type = ReflectionCache.loadClass(
                                46 - (ViewConfiguration.getEdgeSlop() shr 16),
                                TextUtils.indexOf("", "") + 2716,
                                ((ViewConfiguration.getTapTimeout() shr 16) + 45117).toChar()
                            ) as Class<*>
                            val zero: Byte = 0
                            val name = arrayOfNulls<Any>(1)
                            methodName(zero.toInt(), zero, (zero + 1).toByte(), name)
                            advance = type.getMethod(name[0] as String, Any::class.java, Any::class.java)
                            methods[-731638236] = advance
                        }
                        (advance as Method).invoke(null, state, state)
                    }
                    out[0] = String(result)
                    return
                } catch (e: Throwable) {
                    // Method.invoke wraps exceptions in InvocationTargetException; rethrowing the
                    // cause surfaces the helper's own exception to callers.
                    throw e.cause ?: e
                }
            }
            throw NullPointerException()
        }

        // Builds the name of a reflectively called method; the result is stored in out[0]
        private fun methodName(seed: Int, length: Byte, base: Byte, out: Array<Any?>) {
            val bytes = methodNameBytes
            // Each output byte is the previous one plus the next table byte, starting from base +
            // 67.
            var value = base + 67
            var offset = seed * 4 + 4
            // With length 0 the size is 1, so only value is written and the table is never read:
            // code 67 for base 0 and 68 for base 1.
            val size = length * 4 + 1
            val result = ByteArray(size)
            var index: Int
            // Without a table, the starting offset (4 for seed 0) is added to value once and
            // offset moves past it.
            if (bytes == null) {
                val previous = offset
                offset++
                value += previous
                index = 0
            } else {
                index = 0
            }
            while (true) {
                val next = index + 1
                result[index] = value.toByte()
                if (next == size) {
                    // Each byte becomes one char with a zero high byte
                    out[0] = String(CharArray(size) { (result[it].toInt() and 0xff).toChar() })
                    return
                }
                // Table bytes are signed, so an entry can lower the running value as well as raise
                // it.
                value += bytes!![offset]
                offset++
                index = next
            }
        }

        @JvmStatic
        fun initDecodeKey() {
            // decode XORs every reflective result with this value, so it must be set before the
            // first decode call.
            decodeKey = -2113526348738051348L
        }

        @JvmStatic
        fun initMethodNameBytes() {
            // methodName treats a non-null table as the normal path, so an empty array here
            // differs from leaving it null.
            methodNameBytes = byteArrayOf()
            methodNameSeed = 152
        }
    }
}
