/*
 * Assembles one object through a constructor found by reflection, and returns it as a
 * LifecycleOwner. load() first hands the SDK module list, including a block of factory
 * registrations, to ECDSA384.setX. It then pulls each dependency back out of ServiceLocator and
 * wraps several of them in adapter types. Finally it passes sixteen arguments to that constructor.
 * A dependency that resolves to null stops construction with a MissingDefinitionException whose
 * text comes from ErrorMessages. The companion holds the registration code, string helpers whose
 * per-step logic runs in reflectively loaded methods, and counters and tables shared by every
 * call.
 */
package com.privora.acessobio_android.onboarding

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.ImageFormat
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import androidx.lifecycle.LifecycleOwner
import errors.ErrorMessages
import com.privora.acessobio_android.AcessoBioListener
import com.privora.acessobio_android.activities.SelfieXActivity
import com.facetec.sdk.FaceTecCustomization
import io.unico.sdk.capture.ActivityLauncher
import io.unico.sdk.capture.ActivityModule
import io.unico.sdk.capture.ApiClient
import io.unico.sdk.capture.CacheManager
import io.unico.sdk.capture.CameraModules
import io.unico.sdk.capture.CaptureModules
import io.unico.sdk.capture.CaptureState
import io.unico.sdk.capture.ReflectionCache
import io.unico.sdk.capture.CoreModule
import io.unico.sdk.capture.CustomizationBundle
import io.unico.sdk.capture.CustomizationSource
import io.unico.sdk.capture.DataModules
import io.unico.sdk.capture.ECDSA384
import io.unico.sdk.capture.ServiceLocator
import io.unico.sdk.capture.DeviceInfo
import io.unico.sdk.capture.DeviceInfoSource
import io.unico.sdk.capture.DeviceModules
import io.unico.sdk.capture.ErrorReporter
import io.unico.sdk.capture.EventReporter
import io.unico.sdk.capture.EventTracker
import io.unico.sdk.capture.FileStore
import io.unico.sdk.capture.FlowModules
import io.unico.sdk.capture.ImageProcessor
import io.unico.sdk.capture.Injectable
import io.unico.sdk.capture.KeysModule
import io.unico.sdk.capture.LicenseValidation
import io.unico.sdk.capture.LicenseValidator
import io.unico.sdk.capture.NavigationContract
import io.unico.sdk.capture.NavigationHandler
import io.unico.sdk.capture.Navigator
import io.unico.sdk.capture.PackageChecker
import io.unico.sdk.capture.PackageValidator
import io.unico.sdk.capture.PermissionChecker
import io.unico.sdk.capture.RemoteRepository
import io.unico.sdk.capture.RepositoryContract
import io.unico.sdk.capture.ResultMapper
import io.unico.sdk.capture.ResultModule
import io.unico.sdk.capture.ScreenModule
import io.unico.sdk.capture.SdkEnvironment
import io.unico.sdk.capture.SessionHolder
import io.unico.sdk.capture.SettingsDefaults
import io.unico.sdk.capture.SettingsProvider
import io.unico.sdk.capture.SettingsStore
import io.unico.sdk.capture.StateModule
import io.unico.sdk.capture.CipherState
import io.unico.sdk.capture.TaskScheduler
import io.unico.sdk.capture.ThemeProvider
import io.unico.sdk.capture.TimeProvider
import io.unico.sdk.capture.TimeSource
import io.unico.sdk.capture.TrackingContract
import io.unico.sdk.capture.TrackingService
import io.unico.sdk.capture.ViewFactory
import io.unico.sdk.capture.ViewModule
import java.lang.reflect.Constructor
import java.lang.reflect.Method
import coroutines.SdkException as MissingDefinitionException

/**
 * Keeps the context and listener that load() passes as the first two constructor arguments; each
 * load() call builds a new object, while registrations, caches and counters live in the companion.
 */
class UnicoCheckLoader(
    private val context: Context,
    private val listener: AcessoBioListener
) {
    /**
     * Must run where the Context is usable, since the context also supplies the package manager
     * and package name below; every getOrNull lookup here throws MissingDefinitionException on
     * null, so the registration step has to come before them.
     */
    fun load(): LifecycleOwner {
        val convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
        // The shift argument is the sign of the converted value (1, 0 or -1), and the interned
        // result is reused as the message text for every missing-definition error below.
        val resolveMessage = decodeString(
            if (convertQuartSecToDecDegrees > 0.0) 1 else if (convertQuartSecToDecDegrees == 0.0) 0 else -1,
            "\u0000\u0000\u0000\u0000",
            "",
            "",
            (50054 - (ViewConfiguration.getMinimumFlingVelocity() shr 16)).toChar()
        ).intern()
        // Registration must precede every lookup below; otherwise each getOrNull would return null
        // and load() would throw on the first one.
        loadSdkInjections(context)
        // Passed as the ThemeProvider argument; the constructor takes it as fetched, with no
        // adapter around it.
        val configuration = ServiceLocator.getOrNull(ThemeProvider::class) 
            ?: throw MissingDefinitionException(ErrorMessages.build(ThemeProvider::class.java, StringBuilder(), resolveMessage))
        // Three separate FaceTecCustomization instances and a ViewFactory bound to this context
        // form the bundle passed where the constructor expects a CustomizationSource.
        val customization = FaceTecCustomization()
        val customization1 = FaceTecCustomization()
        val customization2 = FaceTecCustomization()
        val viewFactory = ViewFactory(context)
        val session = CustomizationBundle(customization, customization1, customization2, viewFactory)
        // SdkEnvironment is looked up twice: this result goes straight into the constructor, while
        // the later lookup feeds PackageChecker; whether both are the same instance depends on how
        // ServiceLocator serves its factories.
        val fragment = ServiceLocator.getOrNull(SdkEnvironment::class) 
            ?: throw MissingDefinitionException(ErrorMessages.build(SdkEnvironment::class.java, StringBuilder(), resolveMessage))
        val packageInstaller = ServiceLocator.getOrNull(DeviceInfo::class) 
            ?: throw MissingDefinitionException(ErrorMessages.build(DeviceInfo::class.java, StringBuilder(), resolveMessage))
        val installSessionId = ServiceLocator.getOrNull(EventTracker::class) 
            ?: throw MissingDefinitionException(ErrorMessages.build(EventTracker::class.java, StringBuilder(), resolveMessage))
        // EventTracker wrapped in TrackingService fills the TrackingContract slot.
        val logo = TrackingService(installSessionId as EventTracker)
        val appType = ServiceLocator.getOrNull(ApiClient::class) 
            ?: throw MissingDefinitionException(ErrorMessages.build(ApiClient::class.java, StringBuilder(), resolveMessage))
        // ApiClient wrapped in RemoteRepository fills the RepositoryContract slot.
        val kotlinLocaleToLanguage = RemoteRepository(appType as ApiClient)
        val fragmentIntent = ServiceLocator.getOrNull(SdkEnvironment::class) 
            ?: throw MissingDefinitionException(ErrorMessages.build(SdkEnvironment::class.java, StringBuilder(), resolveMessage))
        // PackageChecker takes the environment plus this app's package manager and package name;
        // PackageValidator wraps it, and LicenseValidator combines the validator with ApiClient
        // and DeviceInfo for the LicenseValidation slot.
        val checkFragmentClassLoader = PackageChecker((fragmentIntent as SdkEnvironment), context.getPackageManager(), context.getPackageName())
        val fragmentActivity = PackageValidator(checkFragmentClassLoader)
        val layoutContainerFragment = ServiceLocator.getOrNull(ApiClient::class) 
            ?: throw MissingDefinitionException(ErrorMessages.build(ApiClient::class.java, StringBuilder(), resolveMessage))
        val layoutContainerId = ServiceLocator.getOrNull(DeviceInfo::class) 
            ?: throw MissingDefinitionException(ErrorMessages.build(DeviceInfo::class.java, StringBuilder(), resolveMessage))
        val logoFragment = LicenseValidator(fragmentActivity, (layoutContainerFragment as ApiClient), (layoutContainerId as DeviceInfo))
        // A directly built SelfieXActivity and an empty Intent go into ActivityLauncher, which
        // NavigationHandler and then Navigator wrap; the Navigator fills the NavigationContract
        // slot.
        val fragmentParent = SelfieXActivity()
        val activityFragment = ActivityLauncher(fragmentParent, Intent())
        val fragmentClass = NavigationHandler(activityFragment)
        val fragmentId = Navigator(fragmentClass)
        val fragmentTag = ServiceLocator.getOrNull(EventTracker::class) 
            ?: throw MissingDefinitionException(ErrorMessages.build(EventTracker::class.java, StringBuilder(), resolveMessage))
        // This second EventTracker lookup is wrapped in EventReporter, which has its own
        // constructor slot, separate from TrackingService.
        val fragmentTagId = EventReporter((fragmentTag as EventTracker))
        val fragmentTagIdClassLoader = ServiceLocator.getOrNull(SettingsProvider::class) 
            ?: throw MissingDefinitionException(ErrorMessages.build(SettingsProvider::class.java, StringBuilder(), resolveMessage))
        val fragmentTagIdIntent = ServiceLocator.getOrNull(PermissionChecker::class) 
            ?: throw MissingDefinitionException(ErrorMessages.build(PermissionChecker::class.java, StringBuilder(), resolveMessage))
        // TimeProvider and CaptureState are created fresh on each load() call instead of coming
        // from the locator.
        val layoutContainerFragmentActivity = TimeProvider()
        val fragmentActivityFragment = CaptureState()
        val fragmentActivityFragmentClass = ServiceLocator.getOrNull(ResultMapper::class) 
            ?: throw MissingDefinitionException(ErrorMessages.build(ResultMapper::class.java, StringBuilder(), resolveMessage))
        // The screen class is resolved reflectively and its constructor is cached by key.
        try {
            // Constructors and methods share one cache keyed by integers; on a hit the reflective
            // class lookup and getDeclaredConstructor are skipped.
            val constructorCache = ReflectionCache.methodCache
            var constructor = constructorCache[-1754054354]
            if (constructor == null) {
                val scrollFriction = ViewConfiguration.getScrollFriction()
                // getDeclaredConstructor lists parameter types in the same order as the sixteen
                // newInstance arguments below; the two lists must change together, or the lookup
                // finds no constructor or the call gets mismatched arguments.
                constructor = (ReflectionCache.loadClass(
                    (ViewConfiguration.getScrollBarFadeDuration() shr 16).toChar(),
                    32 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1),
                    (ViewConfiguration.getEdgeSlop() shr 16) + 787
                ) as Class<*>).getDeclaredConstructor(
                    Context::class.java,
                    AcessoBioListener::class.java,
                    ThemeProvider::class.java,
                    CustomizationSource::class.java,
                    SdkEnvironment::class.java,
                    DeviceInfoSource::class.java,
                    TrackingContract::class.java,
                    RepositoryContract::class.java,
                    LicenseValidation::class.java,
                    NavigationContract::class.java,
                    EventReporter::class.java,
                    SettingsProvider::class.java,
                    PermissionChecker::class.java,
                    TimeSource::class.java,
                    CaptureState::class.java,
                    ResultMapper::class.java
                )
                // Stored under the same key read above, so later load() calls reuse this
                // Constructor.
                constructorCache.put(-1754054354, constructor)
            }
            // Arguments map by position, for example session to CustomizationSource and
            // logoFragment to LicenseValidation; the cast throws ClassCastException if the built
            // object is not a LifecycleOwner.
            return (constructor as Constructor<*>)
                .newInstance(context, listener, configuration, session, fragment, packageInstaller, logo, kotlinLocaleToLanguage, logoFragment, fragmentId, fragmentTagId, fragmentTagIdClassLoader, fragmentTagIdIntent, layoutContainerFragmentActivity, fragmentActivityFragment, fragmentActivityFragmentClass) as LifecycleOwner
        } catch (e: Throwable) {
            // newInstance wraps constructor exceptions in InvocationTargetException; rethrowing
            // the cause lets callers see the original error, and exceptions without a cause, such
            // as NoSuchMethodException, are rethrown unchanged.
            throw e.cause ?: e
        }
    }

    /**
     * Static state here is shared by every UnicoCheckLoader and every call, so the counters below
     * advance across calls, not per instance.
     */
    companion object {
        /**
         * Table and start value for decodeMethodName, set only through initNameData.
         */
        private var methodNameData: ByteArray? = null
        private var methodNameSeed = 0

        /**
         * This block sits after the two fields above, so their initializers run first and the
         * values from initNameData are the ones kept; placed before them, the initializers would
         * overwrite those values.
         */
        init {
            initNameData()
        }

        private val cipherShorts: ShortArray? = null
        /**
         * Every update takes % 128, so each counter stays in 0..127; each counter of a pair is
         * computed from the other one.
         */
        private var decodeCounter = 0
        private var decodeCounterNext = 1
        private var injectionCounter = 0
        private var injectionCounterNext = 1
        /**
         * Fixed keys that decodeString and decodeTableString combine with 64-bit constants before
         * use.
         */
        private val charKey = '\ufc3d'
        private val intKey = -141954727
        private val longKey = -5525783349831274151L
        private val decodeSeed = 1765628024
        private val offsetKey = -1193056236
        private val indexKey = 90562182
        private val cipherBytes: ByteArray? = ByteArray(0)

        @JvmStatic
        fun initNameData() {
            methodNameData = ByteArray(0)
            methodNameSeed = 154
        }

        /**
         * Passes the whole module list to ECDSA384.setX in one call. The first entry is an
         * Injectable whose body runs registerInjections with the same context, KeysModule receives
         * two interned decodeString results, and the last entry is a settings module built from
         * SettingsProvider with SettingsStore and SettingsDefaults.
         */
        private fun loadSdkInjections(context: Context) {
            ECDSA384.setX(
                listOf<Injectable>(
                    Injectable { registerInjections(context) },
                    CoreModule(),
                    DataModules.module(),
                    ActivityModule,
                    DeviceModules.module(),
                    ScreenModule,
                    FlowModules.module(),
                    StateModule(),
                    CameraModules.module(),
                    CaptureModules.module(),
                    ResultModule,
                    KeysModule(
                        decodeString(
                            TextUtils.lastIndexOf("", '0', 0, 0) + 1,
                            "\u0000\u0000\u0000\u0000",
                            "",
                            "",
                            (5687 - TextUtils.getCapsMode("", 0, 0)).toChar()
                        ).intern(),
                        decodeString(
                            -1 - ExpandableListView.getPackedPositionChild(0L),
                            "\u0000\u0000\u0000\u0000",
                            "",
                            "",
                            (16622 - TextUtils.indexOf("", '0', 0)).toChar()
                        ).intern()
                    ),
                    ViewModule(),
                    SettingsProvider(context).module(SettingsStore(context), SettingsDefaults())
                )
            )
            // The step uses the value that registerInjections leaves in injectionCounterNext, and
            // its parity decides whether this method returns normally.
            val step = injectionCounterNext + 17
            injectionCounter = step % 128
            if (step % 2 == 0) {
                return
            }
            throw NullPointerException()
        }

        /**
         * Registers one factory per type, each building a new object except Context, whose factory
         * returns the captured context; SessionHolder alone goes through register instead of
         * registerFactory.
         */
        private fun registerInjections(injectionContext: Context) {
            ServiceLocator.registerFactory(Context::class) {
                injectionContext
            }

            ServiceLocator.registerFactory(SdkEnvironment::class) {
                SdkEnvironment()
            }

            ServiceLocator.registerFactory(ErrorReporter::class) {
                ErrorReporter()
            }

            ServiceLocator.registerFactory(CacheManager::class) {
                CacheManager()
            }

            ServiceLocator.registerFactory(ApiClient::class) {
                ApiClient()
            }

            // The factory fetches ApiClient from the locator when it runs; if that returns null,
            // the cast throws NullPointerException, so ApiClient's registration must be in place
            // by then.
            ServiceLocator.registerFactory(RemoteRepository::class) {
                RemoteRepository(ServiceLocator.getOrNull(ApiClient::class) as ApiClient)
            }

            ServiceLocator.registerFactory(EventTracker::class) {
                EventTracker()
            }

            ServiceLocator.registerFactory(ImageProcessor::class) {
                ImageProcessor()
            }

            ServiceLocator.registerFactory(DeviceInfo::class) {
                DeviceInfo()
            }

            ServiceLocator.registerFactory(FileStore::class) {
                FileStore()
            }

            ServiceLocator.register(SessionHolder::class) {
                SessionHolder()
            }

            ServiceLocator.registerFactory(TaskScheduler::class) {
                TaskScheduler()
            }
            // Writes the value that loadSdkInjections reads to compute its own step.
            val step = injectionCounter + 91
            injectionCounterNext = step % 128
        }

        // Decodes an obfuscated string; the per-character steps are resolved reflectively and cached by key.
        private fun decodeString(shift: Int, seed: String, data: String, key: String, mask: Char): String {
            // Produces one output char per char of data. The key is read at index 0 and at
            // position % 4, and the seed at index 2 and at indices returned by the state steps, so
            // both arrays need enough characters for those reads.
            val keySource = key.toCharArray()
            val dataChars = data.toCharArray()
            // The parity of this step decides whether the decode proceeds.
            val seedStep = decodeCounter + 121
            decodeCounterNext = seedStep % 128
            if (seedStep % 2 == 0) {
                seed.toCharArray()
                throw NullPointerException()
            }
            val seedSource = seed.toCharArray()
            // CipherState carries position and nextKey between this loop and the reflectively
            // called steps, which all receive it.
            val state = CipherState()
            // Working copies are changed in place on every iteration; the caller's strings stay
            // unchanged.
            val keyChars = keySource.copyOf()
            val seedChars = seedSource.copyOf()
            // The mask is xored into the first key char, and the shift is added to the third seed
            // char, before any output is produced.
            keyChars[0] = (keyChars[0].code xor mask.code).toChar()
            seedChars[2] = (seedChars[2].code + shift).toChar()
            val result = CharArray(dataChars.size)
            state.position = 0
            // Each pass computes two indices from the state, mixes key and seed through two more
            // calls, updates both arrays, then writes one output char.
            while (state.position < dataChars.size) {
                val step = decodeCounterNext + 85
                decodeCounter = step % 128
                val methodCache = ReflectionCache.methodCache
                val keyIndex = try {
                    // A static method taking the state returns the index used to read seedChars.
                    var method = methodCache[1701627852]
                    if (method == null) {
                        method = (ReflectionCache.loadClass(
                            27 - (KeyEvent.getMaxKeyCode() shr 16),
                            2012 - Color.alpha(0),
                            (33769 - (ViewConfiguration.getJumpTapTimeout() shr 16)).toChar()
                        ) as Class<*>).getMethod(decodeMethodName(-1, 0, 9), Any::class.java)
                        // Cached under its own key, so the class lookup runs once for each cache
                        // entry.
                        methodCache.put(1701627852, method)
                    }
                    (method as Method).invoke(null, state) as Int
                } catch (e: Throwable) {
                    // Unwraps InvocationTargetException so the step's own exception reaches the
                    // caller.
                    throw e.cause ?: e
                }
                val pairIndex = try {
                    // This second index addresses both keyChars and seedChars when they are
                    // updated below.
                    var method = methodCache[1686150497]
                    if (method == null) {
                        val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                        method = (ReflectionCache.loadClass(
                            54 - KeyEvent.getModifierMetaStateMask().toByte(),
                            (ViewConfiguration.getScrollDefaultDelay() shr 16) + 1092,
                            (if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1).toChar()
                        ) as Class<*>).getMethod(decodeMethodName(-1, 0, 0xd), Any::class.java)
                        methodCache.put(1686150497, method)
                    }
                    (method as Method).invoke(null, state) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // The key char at position % 4 is scaled by 32718; at position 5, for example,
                // keyChars[1] is read.
                val keyMix = keyChars[state.position % 4].code * 32718
                val seedChar = seedChars[keyIndex]
                try {
                    // This call takes the state, keyMix and the seed char at keyIndex; its return
                    // value is not used, and the loop reads state.nextKey afterwards.
                    var method = methodCache[1798546916]
                    if (method == null) {
                        val uptimeMillis = SystemClock.uptimeMillis()
                        method = (ReflectionCache.loadClass(
                            Color.rgb(0, 0, 0) + 16777244,
                            2522 - View.resolveSizeAndState(0, 0, 0),
                            ((if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1) + 5642).toChar()
                        ) as Class<*>).getMethod(
                            decodeMethodName(-1, 0, 0xa),
                            Any::class.java,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType
                        )
                        methodCache.put(1798546916, method)
                    }
                    (method as Method).invoke(null, state, keyMix, seedChar.code)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // The mix uses the key char at pairIndex, while the seed char is still taken from
                // keyIndex.
                val pairMix = keyChars[pairIndex].code * 32718
                val pairSeed = seedChars[keyIndex]
                val nextSeed = try {
                    // Returns the char that replaces seedChars[pairIndex].
                    var method = methodCache[44862285]
                    if (method == null) {
                        val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
                        method = (ReflectionCache.loadClass(
                            28 - (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1),
                            TextUtils.indexOf("", '0', 0) + 2441,
                            (ViewConfiguration.getKeyRepeatDelay() shr 16).toChar()
                        ) as Class<*>).getMethod(
                            decodeMethodName(-1, 0, 0xb),
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType
                        )
                        methodCache.put(44862285, method)
                    }
                    (method as Method).invoke(null, pairMix, pairSeed.code) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // Both arrays are updated before the next position, so each output char depends on
                // every earlier step.
                seedChars[pairIndex] = nextSeed
                keyChars[pairIndex] = state.nextKey
                val position = state.position
                // Output is the data char xored with the updated key char and with masks made by
                // xoring longKey, intKey and charKey with the same 64-bit constant; the intKey
                // mask is cut to 32 bits and the charKey mask to 16 bits, and the final toChar
                // keeps only the low 16 bits of the whole result.
                result[position] = ((dataChars[position].code xor keyChars[pairIndex].code).toLong()
                    xor (longKey xor 0xb3507951f789f159uL.toLong())
                    xor (intKey.toLong() xor 0xb3507951f789f159uL.toLong()).toInt().toLong()
                    xor (charKey.code.toLong() xor 0xb3507951f789f159uL.toLong()).toInt().toChar().code.toLong())
                    .toInt().toChar()
                // The position advances only here, after the char is written.
                state.position = position + 1
                val tail = decodeCounter + 79
                decodeCounterNext = tail % 128
            }
            return String(result)
        }

        // Decodes a string from the short or byte tables; the steps are resolved reflectively and cached by key.
        private fun decodeTableString(mask: Byte, offset: Int, lookup: Int, step: Int, shift: Short): String {
            // The length comes from a reflective call on lookup and offsetKey; a result of -1
            // means the length is read from a table instead.
            val state = CipherState()
            val builder = StringBuilder()
            val offsetKeyValue = offsetKey
            var length = try {
                val methodCache = ReflectionCache.methodCache
                var method = methodCache[-788997336]
                if (method == null) {
                    val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                    method = (ReflectionCache.loadClass(
                        TextUtils.lastIndexOf("", '0', 0) + 56,
                        1037 - (ViewConfiguration.getKeyRepeatTimeout() shr 16),
                        (if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1).toChar()
                    ) as Class<*>).getMethod(
                        decodeMethodName(-1, 0, 2),
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType
                    )
                    methodCache.put(-788997336, method)
                }
                (method as Method).invoke(null, lookup, offsetKeyValue) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val fromTable: Int
            // fromTable records the table path and also adds one to the start index computed
            // further down.
            if (length == -1) {
                fromTable = 1
            } else {
                val counterStep = decodeCounter + 87
                decodeCounterNext = counterStep % 128
                fromTable = 0
            }
            if (fromTable != 0) {
                // When cipherBytes is present, each byte goes through a reflective transform into
                // a new array; whether that array is null picks the byte branch or the short
                // branch below.
                var tableBytes = cipherBytes
                if (tableBytes != null) {
                    val counterStep = decodeCounter + 67
                    decodeCounterNext = counterStep % 128
                    val decoded = ByteArray(tableBytes.size)
                    for (index in tableBytes.indices) {
                        decoded[index] = try {
                            val methodCache = ReflectionCache.methodCache
                            var method = methodCache[1731179746]
                            if (method == null) {
                                val convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                                method = (ReflectionCache.loadClass(
                                    ((android.os.Process.getThreadPriority(0) + 20) shr 6) + 28,
                                    2687 - ImageFormat.getBitsPerPixel(0),
                                    (if (convertQuartSecToDecDegrees > 0.0) 1
                                    else if (convertQuartSecToDecDegrees == 0.0) 0 else -1).toChar()
                                ) as Class<*>).getMethod(decodeMethodName(-1, 0, 1), Int::class.javaPrimitiveType)
                                methodCache.put(1731179746, method)
                            }
                            (method as Method).invoke(null, tableBytes[index].toInt()) as Byte
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    }
                    tableBytes = decoded
                }
                if (tableBytes == null) {
                    // Short-table path: the entry at offset plus an indexKey-derived amount is
                    // xored with the constant, added to an offsetKey-derived value and narrowed to
                    // Short.
                    length = ((cipherShorts!![offset + (indexKey.toLong() xor 0x7b7b95aab8e3683dL).toInt()].toLong()
                        xor 0x7b7b95aab8e3683dL).toInt().toShort()
                        + (offsetKey.toLong() xor 0x7b7b95aab8e3683dL).toInt()).toShort().toInt()
                } else {
                    val rawBytes = cipherBytes
                    val indexKeyValue = indexKey
                    // Uses cache key -788997336, the same key as the length lookup above, so
                    // whichever site runs first stores the Method both use; both ask for the same
                    // name and signature.
                    val tableIndex = try {
                        val methodCache = ReflectionCache.methodCache
                        var method = methodCache[-788997336]
                        if (method == null) {
                            val elapsedRealtime = SystemClock.elapsedRealtime()
                            method = (ReflectionCache.loadClass(
                                TextUtils.lastIndexOf("", '0', 0) + 56,
                                1036 - TextUtils.indexOf("", '0', 0),
                                (1 - (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1)).toChar()
                            ) as Class<*>).getMethod(
                                decodeMethodName(-1, 0, 2),
                                Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType
                            )
                            methodCache.put(-788997336, method)
                        }
                        (method as Method).invoke(null, offset, indexKeyValue) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    // Byte-table path: the entry at tableIndex gets the same xor and offset as
                    // above, but is narrowed to Byte, so the length falls in -128..127.
                    length = ((rawBytes!![tableIndex].toLong() xor 0x7b7b95aab8e3683dL).toInt().toByte()
                        + (offsetKey.toLong() xor 0x7b7b95aab8e3683dL).toInt()).toByte().toInt()
                }
            }
            // A length of zero or less skips all appending and returns the builder's current text.
            if (length > 0) {
                val counterStep = decodeCounter + 45
                decodeCounterNext = counterStep % 128
                // Start index for a backward walk through the table, one higher when the length
                // came from the table.
                state.index = offset + length - 2 + (indexKey.toLong() xor 0x7b7b95aab8e3683dL).toInt() +
                    (if (fromTable != 0) 1 else 0)
                val seedValue = decodeSeed
                // Receives the state, step, seed and builder, and returns the builder that
                // state.current is appended to; that char is the first one produced.
                val appended = try {
                    val methodCache = ReflectionCache.methodCache
                    var method = methodCache[-1387297828]
                    if (method == null) {
                        val scrollFriction = ViewConfiguration.getScrollFriction()
                        val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                        method = (ReflectionCache.loadClass(
                            28 - KeyEvent.keyCodeFromString(""),
                            3030 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1),
                            ((if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1)
                                + 32615).toChar()
                        ) as Class<*>).getMethod(
                            decodeMethodName(-1, 0, 0),
                            Any::class.java,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType,
                            Any::class.java
                        )
                        methodCache.put(-1387297828, method)
                    }
                    (method as Method).invoke(null, state, step, seedValue, builder)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                (appended as StringBuilder).append(state.current)
                // Each later char is built from the previous one, so previous must be set before
                // the loop.
                state.previous = state.current
                var tableBytes = cipherBytes
                if (tableBytes != null) {
                    val copyStep = decodeCounter + 7
                    decodeCounterNext = copyStep % 128
                    val decoded = ByteArray(tableBytes.size)
                    for (index in tableBytes.indices) {
                        decoded[index] = (tableBytes[index].toLong() xor 0x7b7b95aab8e3683dL).toInt().toByte()
                    }
                    tableBytes = decoded
                }
                // The loop reads the byte table whenever cipherBytes is non-null, and the short
                // table otherwise.
                val useBytes = tableBytes != null
                state.count = 1
                // Each pass reads the entry at state.index, then moves the index down by one, so
                // the table is read from the end backwards. A new char is the previous char plus
                // ((entry + shift) xor mask), where entry + shift is narrowed to Short or Byte
                // before the xor. With length 3, the loop runs at counts 1 and 2 and adds two
                // chars after the first.
                while (state.count < length) {
                    val loopStep = decodeCounter + 105
                    decodeCounterNext = loopStep % 128
                    if (loopStep % 2 == 0) {
                        throw NullPointerException()
                    }
                    if (!useBytes) {
                        val value = (cipherShorts!![state.index--].toLong() xor 0x7b7b95aab8e3683dL).toInt().toShort()
                        state.current = (state.previous.code + ((value + shift).toShort().toInt() xor mask.toInt())).toChar()
                    } else {
                        val value = (cipherBytes!![state.index--].toLong() xor 0x7b7b95aab8e3683dL).toInt().toByte()
                        state.current = (state.previous.code + ((value + shift).toByte().toInt() xor mask.toInt())).toChar()
                    }
                    builder.append(state.current)
                    state.previous = state.current
                    state.count++
                }
            }
            return builder.toString()
        }

        // Builds a reflective method name from the name table.
        private fun decodeMethodName(offset: Int, lengthSeed: Short, base: Byte): String {
            // Name length is 1 - 2 * lengthSeed; every call in this file passes 0, giving a
            // one-char name built from base + 103 alone, before the loop ever reads
            // methodNameData.
            var current = base + 103
            val length = 1 - lengthSeed * 2
            var position = offset + 4
            val source = methodNameData
            val output = ByteArray(length)
            var index = -1
            val last = length - 1
            // Without a table, the start value is shifted by position instead.
            if (source == null) {
                index = -1
                current = position + current
            }
            while (true) {
                index++
                output[index] = current.toByte()
                if (index == last) {
                    // Masking with 0xff maps each byte to a char in 0..255 instead of
                    // sign-extending negative bytes.
                    return String(CharArray(length) { (output[it].toInt() and 0xff).toChar() })
                }
                position++
                current = source!![position] + current
            }
        }
    }

}
