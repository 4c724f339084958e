/*
 * Builds and registers a capture component from services found in a shared ServiceLocator.
 * createInstaller returns a deferred ModuleInstaller; when it runs, install registers a factory
 * that copies the given settings and options onto the module, calls component() and yields the
 * module. component() delegates to createComponent, which resolves SessionConfig, RemoteService,
 * StorageService and AnalyticsService, builds repositories and use cases around them and passes a
 * CaptureContainer to CaptureComponent.initialize, or throws SdkException naming the first type
 * that could not be resolved. The companion holds state shared by all of this: keys, tables, a
 * reflective method cache and four counters that are advanced modulo 128. Text such as a system
 * service name and error prefixes comes from decodeString and decodeShortString, which call
 * helpers found by reflection under names built by decodeMethodName, so initMethodNames and
 * initKeys must run first, as the static initializer does.
 */
package io.unico.sdk.capture

import app.log.StringUtils
import android.content.Context
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.drawable.Drawable
import android.location.Geocoder
import android.location.LocationManager
import android.media.AudioTrack
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import coroutines.SdkException
import kotlin.jvm.internal.Reflection
import java.lang.reflect.Method
import java.util.Locale

/**
 * Holds the Android context plus two mutable fields that the registered factory overwrites before
 * the component is built.
 */
class CaptureModule(private val context: Context) {
    /**
     * Default settings derived from the context; install's factory replaces this with the settings
     * given to createInstaller.
     */
    private var settings: CaptureSettings = ContextCaptureSettings(context)
    /**
     * Default options; replaced the same way as settings when the factory runs.
     */
    private var options: CaptureOptions = DefaultCaptureOptions()

    /**
     * Nothing is installed here: the returned ModuleInstaller only captures its arguments and
     * calls install when it is invoked. Each counter update adds a constant and keeps the
     * remainder modulo 128, for example callFlowNext 1 gives (1 + 113) % 128 = 114.
     */
    fun createInstaller(settings: CaptureSettings, options: CaptureOptions): ModuleInstaller {
        val flow = callFlowNext + 113
        callFlow = flow % 128
        val module = this
        // The lambda captures the parameters, not the current fields, so later changes to the
        // fields do not affect what gets installed.
        val installer = ModuleInstaller { install(module, settings, options) }
        val next = callFlowNext + 47
        callFlow = next % 128
        return installer
    }

    /**
     * The receiver travels in a one-element array because createComponent reads it from args[0];
     * the unchecked cast throws if the returned value is not a CaptureComponent.
     */
    private fun component(): CaptureComponent =
        createComponent(arrayOf<Any?>(this), -228973461, 228973461, System.identityHashCode(this)) as CaptureComponent

    companion object {
        /**
         * Byte source that decodeMethodName reads while building reflective method names; null
         * until initMethodNames runs.
         */
        private var methodNameData: ByteArray? = null
        private var methodNameSeed = 0
        /**
         * Paired with lengthCode in decodeShortString to obtain the string length through a
         * reflective helper.
         */
        private var lengthKey = 0
        /**
         * Passed with each character code to the per-character helper in decodeString.
         */
        private var shiftKey = 0
        /**
         * Combined with start in decodeShortString to pick the first table entry.
         */
        private var offsetKey = 0
        /**
         * Passed to the helper that produces the first character in decodeShortString.
         */
        private var charKey = 0
        /**
         * Entry source for decodeShortString when byteTable is null.
         */
        private var shortTable: ShortArray? = null
        /**
         * Entry source for decodeShortString; initKeys assigns it, and its non-null value selects
         * the byte path.
         */
        private var byteTable: ByteArray? = null
        /**
         * Counter pairs: every update adds a constant to one member of a pair and stores the
         * result modulo 128 in the other, so values stay within 0..127; several branches throw
         * NullPointerException when the sum is even.
         */
        private var cipherFlow = 0
        private var cipherFlowNext = 0
        private var callFlow = 0
        private var callFlowNext = 0

        /**
         * Assigned once by the static initializer from decodeString; reading it before that
         * finishes throws UninitializedPropertyAccessException.
         */
        lateinit var label: String

        /**
         * Order matters: initMethodNames must precede any decodeMethodName call, and initKeys must
         * set shiftKey before decodeString reads it.
         */
        init {
            initMethodNames()
            cipherFlow = 0
            cipherFlowNext = 1
            callFlow = 0
            callFlowNext = 1
            initKeys()
            // Shift, offset and length for decodeString are computed at runtime from platform
            // calls rather than written as literals.
            val shift = (ViewConfiguration.getKeyRepeatDelay() shr 16) + 11
            val offset = Color.rgb(0, 0, 0) + 16777481
            val length = 16 - Drawable.resolveOpacity(0, 0)
            val out = arrayOfNulls<Any>(1)
            decodeString(shift, "", offset, false, length, out)
            // The decoded text is interned, so equal strings elsewhere in the process share one
            // instance.
            label = (out[0] as String).intern()
            val flow = callFlow + 37
            callFlowNext = flow % 128
        }

        // Decodes a character-shifted string, optionally rotated and reversed.
        private fun decodeString(shift: Int, encoded: String?, offset: Int, reverse: Boolean, length: Int, out: Array<Any?>) {
            val source: CharArray?
            if (encoded != null) {
                // When this sum is even the encoded text is converted and a NullPointerException
                // is thrown instead of decoding.
                val flow = cipherFlow + 107
                cipherFlowNext = flow % 128
                if (flow % 2 == 0) {
                    encoded.toCharArray()
                    throw NullPointerException()
                }
                source = encoded.toCharArray()
            } else {
                // A null input leaves source null, and the first loop pass then throws
                // NullPointerException at the non-null assertion, unless length is 0.
                source = null
            }
            // CipherState is shared with the reflective helpers, which receive the object and can
            // change its fields between steps.
            val state = CipherState()
            var chars = CharArray(length)
            state.index = 0
            // The loop body never increments state.index itself, so the loop ends only if the
            // helper invoked with the state advances it.
            while (state.index < length) {
                val index = state.index
                state.current = source!![index]
                // Each input character is first moved by offset; the helper then maps this
                // intermediate code, together with shiftKey, to the final character.
                chars[index] = (offset + state.current.code).toChar()
                val encodedChar = chars[index]
                val key = shiftKey
                val methods = ReflectionCache.methods
                val decodedChar = try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = key
                    args[0] = encodedChar.code
                    // The method cache is keyed by a fixed int, so the class load and name
                    // building below run only on the first miss and later passes reuse the stored
                    // Method.
                    var method = methods[-636811389]
                    if (method == null) {
                        val owner = ReflectionCache.loadClass(
                            (android.os.Process.myPid() shr 22) + 27,
                            2578 - (ViewConfiguration.getJumpTapTimeout() shr 16),
                            (ViewConfiguration.getPressedStateDuration() shr 16).toChar()
                        ) as Class<*>
                        // The data size, narrowed to a byte, serves as both the seed and, minus 4,
                        // the offset for decodeMethodName.
                        val size = methodNameData!!.size.toByte()
                        val name = arrayOfNulls<Any>(1)
                        decodeMethodName(0, size.toShort(), (size - 4).toByte().toInt(), name)
                        // The helper is looked up as a public method taking two int parameters and
                        // invoked statically with a null receiver.
                        method = owner.getMethod(name[0] as String, Int::class.java, Int::class.java)
                        methods.put(-636811389, method)
                    }
                    (method as Method).invoke(null, *args) as Char
                } catch (e: Throwable) {
                    // Rethrowing the cause unwraps InvocationTargetException, so callers see the
                    // helper's own exception; a throwable without a cause is rethrown as is.
                    throw e.cause ?: e
                }
                chars[index] = decodedChar
                // This helper receives the same CipherState in both argument slots.
                try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = state
                    args[0] = state
                    var method = methods[698798718]
                    if (method == null) {
                        val packedPosition = ExpandableListView.getPackedPositionForGroup(0)
                        val owner = ReflectionCache.loadClass(
                            (if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1) + 44,
                            (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 1271,
                            TextUtils.getTrimmedLength("").toChar()
                        ) as Class<*>
                        val first: Byte = 0
                        val second = (first + 5).toByte()
                        val name = arrayOfNulls<Any>(1)
                        decodeMethodName(first.toInt(), second.toShort(), (second - 5).toByte().toInt(), name)
                        method = owner.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        methods.put(698798718, method)
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val flow = cipherFlow + 55
                cipherFlowNext = flow % 128
            }
            // Rotates the text left by shift: for length 5 and shift 2, "abcde" becomes "cdeab",
            // because the first two copied characters land at the end and the remaining three move
            // to the front. A shift greater than length gives arraycopy a negative length, which
            // throws.
            if (shift > 0) {
                val flow = cipherFlow + 47
                cipherFlowNext = flow % 128
                state.shift = shift
                val copy = CharArray(length)
                System.arraycopy(chars, 0, copy, 0, length)
                System.arraycopy(copy, 0, chars, length - state.shift, state.shift)
                System.arraycopy(copy, state.shift, chars, 0, length - state.shift)
            }
            // Reverses the characters into a fresh array; as in the first loop, advancing
            // state.index is left to the helper.
            if (reverse) {
                val reversed = CharArray(length)
                state.index = 0
                while (state.index < length) {
                    val index = state.index
                    // Index i takes the character at length - i - 1, so for "cdeab" the result is
                    // "baedc".
                    reversed[index] = chars[length - index - 1]
                    try {
                        val args = arrayOfNulls<Any>(2)
                        args[1] = state
                        args[0] = state
                        val methods = ReflectionCache.methods
                        var method = methods[698798718]
                        if (method == null) {
                            val owner = ReflectionCache.loadClass(
                                TextUtils.lastIndexOf("", '0', 0, 0) + 45,
                                1270 - ImageFormat.getBitsPerPixel(0),
                                (ViewConfiguration.getScrollBarFadeDuration() shr 16).toChar()
                            ) as Class<*>
                            val first: Byte = 0
                            val second = (first + 5).toByte()
                            val name = arrayOfNulls<Any>(1)
                            decodeMethodName(first.toInt(), second.toShort(), (second - 5).toByte().toInt(), name)
                            method = owner.getMethod(name[0] as String, Any::class.java, Any::class.java)
                            methods.put(698798718, method)
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                chars = reversed
            }
            // The result is written to out[0], not returned, so callers allocate a one-element
            // array and read it back.
            out[0] = String(chars)
        }

        // Decodes a string from the byte or short tables, chaining each character on the previous one.
        private fun decodeShortString(mask: Byte, seed: Int, start: Int, lengthCode: Int, delta: Short, out: Array<Any?>) {
            val state = CipherState()
            val builder = StringBuilder()
            val key = lengthKey
            // The helper turns lengthCode and lengthKey into the string length; a result of -1
            // means the length must be read from a table instead.
            var length: Int = try {
                val args = arrayOfNulls<Any>(2)
                args[1] = key
                args[0] = lengthCode
                val methods = ReflectionCache.methods
                var method = methods[-788997336]
                if (method == null) {
                    val owner = ReflectionCache.loadClass(
                        View.MeasureSpec.getSize(0) + 55,
                        1036 - TextUtils.lastIndexOf("", '0', 0),
                        (ViewConfiguration.getJumpTapTimeout() shr 16).toChar()
                    ) as Class<*>
                    val first: Byte = 0
                    val second = (first + 2).toByte()
                    val name = arrayOfNulls<Any>(1)
                    decodeMethodName(first.toInt(), second.toShort(), (second - 2).toByte().toInt(), name)
                    method = owner.getMethod(name[0] as String, Int::class.java, Int::class.java)
                    methods.put(-788997336, method)
                }
                (method as Method).invoke(null, *args) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val usesBytes = if (length == -1) 1 else 0
            // The length comes from a table only on the -1 path; any other helper result is used
            // directly.
            if (usesBytes != 0) {
                var table = byteTable
                // Each byte is mapped through a one-argument reflective helper into a new array;
                // byteTable itself is left unchanged and only the local table is replaced.
                if (table != null) {
                    val flow = cipherFlow + 87
                    cipherFlowNext = flow % 128
                    val size = table.size
                    val converted = ByteArray(size)
                    for (position in 0 until size) {
                        val value = table[position]
                        converted[position] = try {
                            val args = arrayOf<Any?>(value.toInt())
                            val methods = ReflectionCache.methods
                            var method = methods[1731179746]
                            if (method == null) {
                                val classIndex = TextUtils.indexOf("", '0') + 29
                                val fraction = TypedValue.complexToFloat(0)
                                val owner = ReflectionCache.loadClass(
                                    classIndex,
                                    2688 - (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1),
                                    (ViewConfiguration.getScrollBarSize() shr 8).toChar()
                                ) as Class<*>
                                val first: Byte = 0
                                val second = (first + 1).toByte()
                                val name = arrayOfNulls<Any>(1)
                                decodeMethodName(first.toInt(), second.toShort(), (second - 1).toByte().toInt(), name)
                                method = owner.getMethod(name[0] as String, Int::class.java)
                                methods.put(1731179746, method)
                            }
                            (method as Method).invoke(null, *args) as Byte
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    }
                    table = converted
                }
                // Both branches below read the entry from the original byteTable, not from the
                // converted copy, at an index the helper derives from start and offsetKey.
                if (table != null) {
                    val flow = cipherFlowNext + 35
                    cipherFlow = flow % 128
                    val value: Int
                    // The counter's parity picks the formula: an odd sum combines the entry with
                    // lengthKey by division, an even sum by addition.
                    if (flow % 2 != 0) {
                        val original = byteTable
                        val offsetKeyValue = offsetKey
                        val index = try {
                            val args = arrayOfNulls<Any>(2)
                            args[1] = offsetKeyValue
                            args[0] = start
                            val methods = ReflectionCache.methods
                            var method = methods[-788997336]
                            if (method == null) {
                                val owner = ReflectionCache.loadClass(
                                    55 - (ViewConfiguration.getKeyRepeatTimeout() shr 16),
                                    1037 - (ViewConfiguration.getKeyRepeatTimeout() shr 16),
                                    Color.alpha(0).toChar()
                                ) as Class<*>
                                val first: Byte = 0
                                val second = (first + 2).toByte()
                                val name = arrayOfNulls<Any>(1)
                                decodeMethodName(first.toInt(), second.toShort(), (second - 2).toByte().toInt(), name)
                                method = owner.getMethod(name[0] as String, Int::class.java, Int::class.java)
                                methods.put(-788997336, method)
                            }
                            (method as Method).invoke(null, *args) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        value = (original!![index].toLong() + 8897870049279436861L).toInt().toByte() /
                            (lengthKey.toLong() xor 0x7b7b95aab8e3683dL).toInt()
                    } else {
                        val original = byteTable
                        val offsetKeyValue = offsetKey
                        val index = try {
                            val args = arrayOfNulls<Any>(2)
                            args[1] = offsetKeyValue
                            args[0] = start
                            val methods = ReflectionCache.methods
                            var method = methods[-788997336]
                            if (method == null) {
                                val owner = ReflectionCache.loadClass(
                                    54 - TextUtils.lastIndexOf("", '0', 0, 0),
                                    1037 - TextUtils.indexOf("", ""),
                                    (TextUtils.lastIndexOf("", '0') + 1).toChar()
                                ) as Class<*>
                                val first: Byte = 0
                                val second = (first + 2).toByte()
                                val name = arrayOfNulls<Any>(1)
                                decodeMethodName(first.toInt(), second.toShort(), (second - 2).toByte().toInt(), name)
                                method = owner.getMethod(name[0] as String, Int::class.java, Int::class.java)
                                methods.put(-788997336, method)
                            }
                            (method as Method).invoke(null, *args) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        value = (original!![index].toLong() xor 0x7b7b95aab8e3683dL).toInt().toByte() +
                            (lengthKey.toLong() xor 0x7b7b95aab8e3683dL).toInt()
                    }
                    // Narrowing to a byte limits this length to -128..127, and zero or negative
                    // lengths produce an empty string.
                    length = value.toByte().toInt()
                } else {
                    // The short path adds the key-derived offset to start to pick the entry, then
                    // adds a value derived from lengthKey to the entry.
                    length = ((shortTable!![start + (offsetKey.toLong() xor 0x7b7b95aab8e3683dL).toInt()].toLong()
                        xor 0x7b7b95aab8e3683dL).toInt().toShort() +
                        (lengthKey.toLong() xor 0x7b7b95aab8e3683dL).toInt()).toShort().toInt()
                }
            }
            // For length 0 or below nothing is appended and out[0] receives an empty string.
            if (length > 0) {
                val flow = cipherFlow + 85
                cipherFlowNext = flow % 128
                // The read position begins at the last entry of the run and moves downward; the
                // byte path starts one entry further along.
                state.position = start + length - 2 + (offsetKey.toLong() xor 0x7b7b95aab8e3683dL).toInt() +
                    (if (usesBytes != 0) 1 else 0)
                val charKeyValue = charKey
                // The helper receives the state, seed, charKey and builder; its result is cast to
                // StringBuilder and then gets state.current appended, which becomes the first
                // character.
                val result = try {
                    val args = arrayOfNulls<Any>(4)
                    args[3] = builder
                    args[2] = charKeyValue
                    args[1] = seed
                    args[0] = state
                    val methods = ReflectionCache.methods
                    var method = methods[-1387297828]
                    if (method == null) {
                        val owner = ReflectionCache.loadClass(
                            TextUtils.indexOf("", '0', 0) + 29,
                            (ViewConfiguration.getTouchSlop() shr 8) + 3029,
                            ((ViewConfiguration.getDoubleTapTimeout() shr 16) + 32616).toChar()
                        ) as Class<*>
                        val first: Byte = 0
                        val second = first
                        val name = arrayOfNulls<Any>(1)
                        decodeMethodName(first.toInt(), second.toShort(), second.toInt(), name)
                        method = owner.getMethod(
                            name[0] as String,
                            Any::class.java,
                            Int::class.java,
                            Int::class.java,
                            Any::class.java
                        )
                        methods.put(-1387297828, method)
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                (result as StringBuilder).append(state.current)
                state.previous = state.current
                var table = byteTable
                // This XOR copy only decides, through its non-null check, which path the loop
                // takes; the loop itself reads byteTable directly.
                if (table != null) {
                    val size = table.size
                    val converted = ByteArray(size)
                    val tableFlow = cipherFlow + 35
                    cipherFlowNext = tableFlow % 128
                    for (position in 0 until size) {
                        converted[position] = (table[position].toLong() xor 0x7b7b95aab8e3683dL).toInt().toByte()
                    }
                    table = converted
                }
                val usesTable = if (table != null) 1 else 0
                state.count = 1
                // Each further character is the previous one plus ((entry + delta) narrowed, then
                // XOR mask). With previous 'A' (65), entry 3, delta -1 and mask 0 the step is 2
                // and the next character is 'C' (67).
                while (state.count < length) {
                    if (usesTable == 0) {
                        // The post-decrement reads the current entry and then moves position down
                        // for the next character.
                        val value = (shortTable!![state.position--].toLong() xor 0x7b7b95aab8e3683dL).toInt().toShort()
                        state.current = (state.previous.code + ((value + delta).toShort().toInt() xor mask.toInt())).toChar()
                        val charFlow = cipherFlowNext + 79
                        cipherFlow = charFlow % 128
                    } else {
                        val value = (byteTable!![state.position--].toLong() xor 0x7b7b95aab8e3683dL).toInt().toByte()
                        // On the byte path the sum entry + delta is narrowed to a byte before the
                        // XOR, so it wraps within -128..127.
                        state.current = (state.previous.code + ((value + delta).toByte().toInt() xor mask.toInt())).toChar()
                    }
                    builder.append(state.current)
                    state.previous = state.current
                    state.count++
                }
            }
            out[0] = builder.toString()
        }

        @JvmStatic
        fun createComponent(args: Array<Any?>, key: Int, keyComplement: Int, identityHash: Int): Any? {
            // args[0] must be a CaptureModule, otherwise the cast throws ClassCastException.
            val module = args[0] as CaptureModule
            val component = CaptureComponent
            SessionFactory()
            val context = module.context
            // Each required service comes from ServiceLocator; a null result sends control to the
            // matching SdkException at the end of its branch.
            val configInstance = ServiceLocator.resolve(Reflection.getOrCreateKotlinClass(SessionConfig::class.java))
            if (configInstance != null) {
                val config = configInstance as SessionConfig
                val eventHandler = EventHandlers.Default()
                // The session wraps a default event handler in an EventListener and is built
                // before the later services are checked, so it exists even if a later resolve
                // fails.
                val session = SessionFactory.create(context, config, EventListener(eventHandler))
                val settings = module.settings
                val settingsRepository = SettingsRepository(settings)
                val settingsUseCase = SettingsUseCase(settingsRepository)
                val serviceContext = module.context
                val minVolume = AudioTrack.getMinVolume()
                val mask = ((if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) - 64).toByte()
                val seed = -410674377 - TextUtils.getOffsetAfter("", 0)
                val start = -1905645695 - View.combineMeasuredStates(0, 0)
                val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                val lengthCode = -90 - (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1)
                val delta = (Drawable.resolveOpacity(0, 0) - 80).toShort()
                val serviceName = arrayOfNulls<Any>(1)
                decodeShortString(mask, seed, start, lengthCode, delta, serviceName)
                // The system service name is decoded at runtime; if getSystemService returns null
                // or some other type, the non-null cast to LocationManager throws.
                val locationManager = serviceContext.getSystemService((serviceName[0] as String).intern()) as LocationManager
                val geocoderContext = module.context
                // The geocoder uses the default locale at the moment the component is built; later
                // locale changes are not picked up.
                val locale = Locale.getDefault()
                val geocoder = Geocoder(geocoderContext, locale)
                val locationProvider = LocationProvider(locationManager, geocoder)
                // Location data flows from the LocationManager and Geocoder through
                // LocationProvider and PreviewView into LocationUseCase.
                val view = PreviewView(locationProvider)
                val locationUseCase = LocationUseCase(view)
                val remoteInstance = ServiceLocator.resolve(Reflection.getOrCreateKotlinClass(RemoteService::class.java))
                if (remoteInstance != null) {
                    val remoteService = remoteInstance as RemoteService
                    val remoteRepository = RemoteRepository(remoteService)
                    val storageInstance = ServiceLocator.resolve(Reflection.getOrCreateKotlinClass(StorageService::class.java))
                    if (storageInstance != null) {
                        val storageService = storageInstance as StorageService
                        val storageRepository = StorageRepository(storageService)
                        val storageUseCase = StorageUseCase(storageRepository)
                        val featureFlags = FeatureFlags()
                        val analyticsInstance = ServiceLocator.resolve(Reflection.getOrCreateKotlinClass(AnalyticsService::class.java))
                        if (analyticsInstance != null) {
                            val analyticsService = analyticsInstance as AnalyticsService
                            val analyticsRepository = AnalyticsRepository(analyticsService)
                            // Only when all four services resolve does the container reach
                            // CaptureComponent.initialize, and its result becomes the return
                            // value.
                            return component.initialize(
                                CaptureContainer(
                                    remoteRepository = remoteRepository,
                                    settingsUseCase = settingsUseCase,
                                    locationUseCase = locationUseCase,
                                    session = session,
                                    featureFlags = featureFlags,
                                    storageUseCase = storageUseCase,
                                    analyticsRepository = analyticsRepository
                                )
                            )
                        }
                        // Failure message: a decoded prefix followed by the fully qualified name
                        // of the missing type; checks run in the order SessionConfig,
                        // RemoteService, StorageService, AnalyticsService, so the first missing
                        // one is reported.
                        val builder = StringBuilder().append(Reflection.getOrCreateKotlinClass(AnalyticsService::class.java).qualifiedName)
                        val missingMask = (-101 - (ViewConfiguration.getTapTimeout() shr 16)).toByte()
                        val missingSeed = -410674454 - ImageFormat.getBitsPerPixel(0)
                        val missingStart = -1905645722 - (ViewConfiguration.getEdgeSlop() shr 16)
                        val uptime = SystemClock.elapsedRealtime()
                        val missingLengthCode = (if (uptime < 0L) -1 else if (uptime == 0L) 0 else 1) - 71
                        val missingFraction = TypedValue.complexToFloat(0)
                        val missingDelta = (-21 - (if (missingFraction > 0.0f) 1 else if (missingFraction == 0.0f) 0 else -1)).toShort()
                        val prefix = arrayOfNulls<Any>(1)
                        decodeShortString(missingMask, missingSeed, missingStart, missingLengthCode, missingDelta, prefix)
                        val message = StringUtils.concat(prefix[0] as String, builder)
                        throw SdkException(message)
                    }
                    val builder = StringBuilder().append(Reflection.getOrCreateKotlinClass(StorageService::class.java).qualifiedName)
                    val missingMask = ((ViewConfiguration.getKeyRepeatTimeout() shr 16) - 101).toByte()
                    val missingSeed = Color.alpha(0) - 410674453
                    val missingStart = -1905645722 - (ViewConfiguration.getWindowTouchSlop() shr 8)
                    val missingLengthCode = (ViewConfiguration.getMaximumFlingVelocity() shr 16) - 70
                    val missingDelta = (android.os.Process.getGidForName("") - 20).toShort()
                    val prefix = arrayOfNulls<Any>(1)
                    decodeShortString(missingMask, missingSeed, missingStart, missingLengthCode, missingDelta, prefix)
                    val message = StringUtils.concat(prefix[0] as String, builder)
                    throw SdkException(message)
                }
                val builder = StringBuilder().append(Reflection.getOrCreateKotlinClass(RemoteService::class.java).qualifiedName)
                val uptime = SystemClock.elapsedRealtime()
                val missingMask = (-100 - (if (uptime < 0L) -1 else if (uptime == 0L) 0 else 1)).toByte()
                val uptimeAgain = SystemClock.elapsedRealtime()
                val missingSeed = -410674452 - (if (uptimeAgain < 0L) -1 else if (uptimeAgain == 0L) 0 else 1)
                val missingStart = View.combineMeasuredStates(0, 0) - 1905645722
                val missingFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                val missingLengthCode = (if (missingFraction > 0.0f) 1 else if (missingFraction == 0.0f) 0 else -1) - 70
                val missingDelta = (-22 - TextUtils.indexOf("", '0', 0)).toShort()
                val prefix = arrayOfNulls<Any>(1)
                decodeShortString(missingMask, missingSeed, missingStart, missingLengthCode, missingDelta, prefix)
                val message = StringUtils.concat(prefix[0] as String, builder)
                throw SdkException(message)
            }
            val builder = StringBuilder().append(Reflection.getOrCreateKotlinClass(SessionConfig::class.java).qualifiedName)
            val missingMask = (Gravity.getAbsoluteGravity(0, 0) - 101).toByte()
            val missingSeed = -410674453 - (ViewConfiguration.getTapTimeout() shr 16)
            val missingStart = (ViewConfiguration.getMinimumFlingVelocity() shr 16) - 1905645722
            val missingLengthCode = -71 - ImageFormat.getBitsPerPixel(0)
            val missingDelta = ((ViewConfiguration.getMinimumFlingVelocity() shr 16) - 21).toShort()
            val prefix = arrayOfNulls<Any>(1)
            decodeShortString(missingMask, missingSeed, missingStart, missingLengthCode, missingDelta, prefix)
            val message = StringUtils.concat(prefix[0] as String, builder)
            throw SdkException(message)
        }

        // Registers a factory that applies the settings and options, builds the component and yields the module.
        private fun install(module: CaptureModule, settings: CaptureSettings, options: CaptureOptions) {
            // Registration happens now, but the factory body runs only when ServiceLocator invokes
            // it.
            ServiceLocator.register(Reflection.getOrCreateKotlinClass(CaptureModule::class.java)) {
                val settingsFlow = callFlow + 17
                callFlowNext = settingsFlow % 128
                // Settings are stored before the first parity check, so a throw there leaves the
                // new settings in place while options keep their old value.
                module.settings = settings
                if (settingsFlow % 2 == 0) {
                    throw NullPointerException()
                }
                val optionsFlow = callFlow
                val optionsStep = optionsFlow + 67
                callFlowNext = optionsStep % 128
                // Options are stored before the second parity check, which can also throw.
                module.options = options
                val optionsCheck = optionsFlow + 83
                callFlowNext = optionsCheck % 128
                if (optionsCheck % 2 == 0) {
                    throw NullPointerException()
                }
                val buildStep = callFlowNext + 103
                callFlow = buildStep % 128
                // The component is built only after both fields are set, because createComponent
                // reads module.settings; its result is not kept, and the factory yields the
                // module.
                module.component()
                val buildCheck = callFlowNext + 47
                callFlow = buildCheck % 128
                module
            }
            val flow = callFlowNext + 67
            callFlow = flow % 128
        }

        // Builds a reflective method name from the method name data.
        private fun decodeMethodName(length: Int, seed: Short, offset: Int, out: Array<Any?>) {
            val data = methodNameData
            // The output holds length * 4 + 1 bytes; every call in this file passes length 0, so
            // exactly one byte is written and data is never read.
            val size = length * 4 + 1
            // The first byte is seed + 103 narrowed to a byte: seed 2 gives 105, and a seed of 0
            // gives 103.
            var value = seed + 103
            var position = 4 - offset * 4
            val bytes = ByteArray(size)
            val last = size - 1
            var index: Int
            // With null data the starting value and position are bumped; any later pass would then
            // throw at the non-null assertion on data.
            if (data == null) {
                value += position
                position++
                index = 0
            } else {
                index = 0
            }
            while (true) {
                bytes[index] = value.toByte()
                if (index == last) {
                    // The String(bytes, hibyte) constructor with hibyte 0 maps each byte to the
                    // char (b and 0xFF), so no charset is involved.
                    out[0] = java.lang.String(bytes, 0).toString()
                    return
                }
                index++
                value = data!![position] + value
                position++
            }
        }

        @JvmStatic
        fun initMethodNames() {
            // Must run before decodeMethodName so that method names are built from this data
            // rather than from the null path.
            methodNameData = byteArrayOf()
            methodNameSeed = 227
        }

        @JvmStatic
        fun initKeys() {
            // Sets the keys and byteTable read by both decoders; shortTable is not assigned here,
            // so while byteTable is non-null decodeShortString takes the byte path.
            charKey = -1600582392
            lengthKey = -1193056161
            offsetKey = -914968265
            byteTable = byteArrayOf()
            shiftKey = -1870008669
        }
    }
}
