/*
 * Registers a set of SDK component factories in ServiceLocator and builds three composite objects
 * from them. Nothing is registered until the Injectable returned by iAcessoBioSelfie(context,
 * extra) is invoked. After that, dispatchDisplayHint(key), setX(key) and setY(key) resolve their
 * dependencies by type key and pass them to the onFocusChanged, onKeyShortcut and findAllAsync
 * constructors. Error text for a missing dependency is produced at run time by decodeString. It
 * reads the char table that setY() loads in the initializer and passes each char through methods
 * found by reflection and cached in ReflectionCache.methodCache. The counters setX,
 * iAcessoBioSelfie, offsetA and offsetB are shared mutable state that most calls advance modulo
 * 128, and their parity picks branches.
 */
package io.unico.sdk.capture

import android.content.Context
import android.graphics.Color
import android.graphics.PointF
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import coroutines.SdkException as DefinitionNotFoundException
import java.lang.reflect.Method
import java.nio.ByteBuffer
import errors.ErrorMessages as TypeMessages
import strings.StringConcat
import types.TypeKeys

object getHostKey {

    /**
     * Byte table that decodeName walks when building reflected method names; a null value takes
     * decodeName's alternate starting arithmetic.
     */
    private var encodedBytes: ByteArray? = ByteArray(0)
    private var keyOffset: Int = 130
    /**
     * Key passed into the second reflected call for every char decodeString produces; this is not
     * the same field as permission.dispatchDisplayHint, which is decodeString's loop index.
     */
    private var dispatchDisplayHint: Long = 0L
    /**
     * Char table that decodeString indexes at i plus or minus the position; it stays null until
     * setY() runs, and any decode before that fails on the !! dereference.
     */
    private var setY: CharArray? = null
    /**
     * The first pass in decodeString writes offsetB from offsetA and the second pass writes
     * offsetA from offsetB, so offsetA at the start of a call fixes the parity for that whole
     * first pass.
     */
    private var offsetA: Int = 0
    private var offsetB: Int = 1
    private var setX: Int = 0
    private var iAcessoBioSelfie: Int = 1

    init {
        // Runs first so that encodedBytes is in place before any method name is built.
        initKeyData()
        offsetA = 0
        offsetB = 1
        setX = 0
        iAcessoBioSelfie = 1

        // Must run before any decodeString call, because decoding reads the table and the key this
        // sets.
        setY()
        // Obfuscation counter; with these start values the branch is not taken.
        val i = iAcessoBioSelfie + 87
        // With iAcessoBioSelfie at 1, i is 88, so setX becomes 88 and i % 2 is 0.
        setX = i % 128
        if (i % 2 != 0) {
            throw NullPointerException()
        }
    }

    // Decodes a string from the char table, mixing each char through reflectively resolved helpers.
    private fun decodeString(c: Char, i: Int, i1: Int, os: Array<Any?>) {
        // The loop index for both passes is permission.dispatchDisplayHint. In this code only the
        // reflected step call changes it, so each pass advances only through that call.
        val permission = enforceCallingOrSelfPermission()
        // The first pass stores one mixed Long per output char, and the second pass narrows each
        // Long to a char.
        val ls = LongArray(i1)
        permission.dispatchDisplayHint = 0
        try {
            while (permission.dispatchDisplayHint < i1) {
                val index = permission.dispatchDisplayHint
                val i2 = offsetA + 83
                offsetB = i2 % 128
                val even = i2 % 2 == 0
                // even stays the same for the whole first pass. For example, with i = 10 and three
                // chars, even reads setY[10], setY[9], setY[8] and odd reads setY[10], setY[11],
                // setY[12].
                val c1 = if (even) setY!![i - index] else setY!![i + index]
                val cache = ReflectionCache.methodCache
                var charMethod = cache.get(1526814333)
                // Parity only changes which loadClass arguments the first lookup uses. Once a
                // Method is cached under its integer key, it is reused whatever the parity.
                if (charMethod == null) {
                    val cls = if (even) {
                        val length = PointF.length(0.0f, 0.0f)
                        ReflectionCache.loadClass((if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1) + 51,
                            867 - (ViewConfiguration.getDoubleTapTimeout() shr 16),
                            (30724 - TextUtils.indexOf("", '0', 0, 0)).toChar()) as Class<*>
                    } else {
                        ReflectionCache.loadClass(51 - Color.alpha(0),
                            867 - ((Process.getThreadPriority(0) + 20) shr 6),
                            (30725 - View.MeasureSpec.getSize(0)).toChar()) as Class<*>
                    }
                    val name = arrayOfNulls<Any>(1)
                    // With i = 0, decodeName returns a one-byte name, which is then looked up as a
                    // static method taking one int.
                    decodeName(1, 0, 0, name)
                    charMethod = cls.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                    cache.put(1526814333, charMethod)
                }
                // Receives the char's code as an int and returns a Long, which feeds the mix step
                // below.
                val longValue = (charMethod as Method).invoke(null, c1.code) as Long

                var mixMethod = cache.get(790308448)
                if (mixMethod == null) {
                    val cls = if (even) {
                        ReflectionCache.loadClass(47 - (ViewConfiguration.getKeyRepeatDelay() shr 16),
                            Color.red(0) + 645,
                            TextUtils.indexOf("", "", 0, 0).toChar()) as Class<*>
                    } else {
                        ReflectionCache.loadClass(47 - Color.green(0),
                            644 - TextUtils.indexOf("", '0'),
                            (ViewConfiguration.getJumpTapTimeout() shr 16).toChar()) as Class<*>
                    }
                    val name = arrayOfNulls<Any>(1)
                    decodeName(0, 0, 0, name)
                    mixMethod = cls.getMethod(name[0] as String, Long::class.javaPrimitiveType,
                        Long::class.javaPrimitiveType, Long::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                    cache.put(790308448, mixMethod)
                }
                // Mixes the char's value, its position, the object-wide key and c; storing by
                // index keeps ls aligned with the chars built later.
                ls[index] = (mixMethod as Method).invoke(null, longValue, index.toLong(),
                    dispatchDisplayHint, c.code) as Long

                var stepMethod = cache.get(-1779552714)
                if (stepMethod == null) {
                    val cls = if (even) {
                        ReflectionCache.loadClass(55 - TextUtils.indexOf("", "", 0, 0),
                            52 - TextUtils.indexOf("", ""),
                            (View.resolveSizeAndState(0, 0, 0) + 16897).toChar()) as Class<*>
                    } else {
                        ReflectionCache.loadClass(55 - (Process.myTid() shr 22),
                            TextUtils.getTrimmedLength("") + 52,
                            (16945 - AndroidCharacter.getMirror('0').code).toChar()) as Class<*>
                    }
                    // Looked up with two Object parameters and called with the same object twice,
                    // which is how the shared index moves forward.
                    stepMethod = cls.getMethod("", Any::class.java, Any::class.java)
                    cache.put(-1779552714, stepMethod)
                }
                (stepMethod as Method).invoke(null, permission, permission)
            }
            // With i1 of 0, neither pass runs and os[0] receives a zero-length string.
            val cs = CharArray(i1)
            permission.dispatchDisplayHint = 0
            while (permission.dispatchDisplayHint < i1) {
                val index = permission.dispatchDisplayHint
                val i2 = offsetB + 53
                offsetA = i2 % 128
                // toInt().toChar() keeps only the low 16 bits of the mixed value, so 0x10041
                // becomes 0x0041.
                cs[index] = ls[index].toInt().toChar()
                val cache = ReflectionCache.methodCache
                var stepMethod = cache.get(-1779552714)
                if (stepMethod == null) {
                    val nanos = SystemClock.elapsedRealtimeNanos()
                    stepMethod = (ReflectionCache.loadClass((if (nanos < 0L) -1 else if (nanos == 0L) 0 else 1) + 54,
                        52 - (ViewConfiguration.getWindowTouchSlop() shr 8),
                        (16897 - View.resolveSizeAndState(0, 0, 0)).toChar()) as Class<*>)
                        .getMethod("", Any::class.java, Any::class.java)
                    cache.put(-1779552714, stepMethod)
                }
                (stepMethod as Method).invoke(null, permission, permission)
            }
            // The result goes back through os[0] rather than a return value, and callers cast it
            // to String.
            os[0] = String(cs)
        } catch (e: Throwable) {
            // Reflective failures surface with their original cause.
            throw e.cause ?: e
        }
    }

    @JvmStatic
    fun dispatchDisplayHint(key: getHostKey): onFocusChanged {
        // Example: with iAcessoBioSelfie at 1, i is 4, so setX becomes 4 and the even branch
        // returns the built object.
        val i = iAcessoBioSelfie + 3
        setX = i % 128
        if (i % 2 == 0) {
            val drawableState = getDrawableState()
            val i1 = setX + 115
            iAcessoBioSelfie = i1 % 128
            return drawableState
        }
        // On an odd sum the object is still built, which can throw for a missing dependency, and
        // is then discarded before NullPointerException is thrown.
        getDrawableState()
        throw NullPointerException()
    }

    @JvmStatic
    fun getDrawableState(os: Array<Any?>, i: Int, i1: Int, i2: Int): Any {
        // os[0] must be a getHostKey, otherwise the cast throws ClassCastException before any work
        // is done.
        val key = os[0] as getHostKey
        val i3 = setX + 7
        iAcessoBioSelfie = i3 % 128
        val shortcut = setX()
        val i5 = setX + 33
        iAcessoBioSelfie = i5 % 128
        return shortcut
    }

    @JvmStatic fun iAcessoBioSelfie(context: Context, extra: String?): Injectable {
        val i = iAcessoBioSelfie + 57
        setX = i % 128
        // The lambda only captures the call; invoking the returned Injectable performs all
        // twenty-one registrations, and each further invocation repeats them.
        val filters = Injectable { iAcessoBioSelfie() }
        val i2 = iAcessoBioSelfie + 13
        setX = i2 % 128
        // Example: with iAcessoBioSelfie at 1, i2 is 14, which is even, so the Injectable is
        // returned.
        if (i2 % 2 == 0) {
            return filters
        }
        throw NullPointerException()
    }

    private fun setX(): onKeyShortcut {
        val c = (46313 - TextUtils.getOffsetBefore("", 0)).toChar()
        val i = (KeyEvent.getMaxKeyCode() shr 16) + 102
        val i1 = 27 - TextUtils.lastIndexOf("", '0')
        val os = arrayOfNulls<Any>(1)
        // The message is decoded on every call, before any dependency is looked up, even when all
        // of them resolve.
        decodeString(c, i, i1, os)
        val message = (os[0] as String).intern()
        // Arguments are evaluated left to right. The first type with no registration throws
        // DefinitionNotFoundException, whose text combines the type and the decoded message, and
        // later types are not looked up. A registration of the wrong type fails on the cast
        // instead.
        return onKeyShortcut(
                (ServiceLocator.getDrawableState(TypeKeys.of(onPrivateIMECommand::class.java))
                    ?: throw DefinitionNotFoundException(TypeMessages.build(onPrivateIMECommand::class.java, StringBuilder(), message))) as onPrivateIMECommand,
                (ServiceLocator.getDrawableState(TypeKeys.of(accesssetActionscp::class.java))
                    ?: throw DefinitionNotFoundException(TypeMessages.build(accesssetActionscp::class.java, StringBuilder(), message))) as accesssetActionscp,
                (ServiceLocator.getDrawableState(TypeKeys.of(setImageState::class.java))
                    ?: throw DefinitionNotFoundException(TypeMessages.build(setImageState::class.java, StringBuilder(), message))) as setImageState,
                (ServiceLocator.getDrawableState(TypeKeys.of(onSuccessDocument::class.java))
                    ?: throw DefinitionNotFoundException(TypeMessages.build(onSuccessDocument::class.java, StringBuilder(), message))) as onSuccessDocument,
                (ServiceLocator.getDrawableState(TypeKeys.of(clearColorFilter::class.java))
                    ?: throw DefinitionNotFoundException(TypeMessages.build(clearColorFilter::class.java, StringBuilder(), message))) as clearColorFilter
            )
    }

    @JvmStatic
    fun setY(key: getHostKey): findAllAsync {
        val i = setX + 113
        iAcessoBioSelfie = i % 128
        // Leaves setX unchanged, so the parity test below depends only on the iAcessoBioSelfie
        // just written.
        val async = dispatchDisplayHint()
        val i2 = iAcessoBioSelfie + 103
        setX = i2 % 128
        if (i2 % 2 == 0) {
            return async
        }
        throw ArithmeticException("/ by zero")
    }

    private fun dispatchDisplayHint(): findAllAsync {
        // A registered value is returned wrapped at once. The message is decoded only on the
        // failure path, unlike setX() and getDrawableState().
        val drawableState = ServiceLocator.getDrawableState(TypeKeys.of(getSuggestedMinimumWidth::class.java))
        if (drawableState != null) {
            return findAllAsync(drawableState as getSuggestedMinimumWidth)
        }
        val builder = StringBuilder().append(TypeKeys.of(getSuggestedMinimumWidth::class.java).name())
        val c = (TextUtils.indexOf("", "") + 46313).toChar()
        val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
        val i = 102 - (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1)
        val i1 = 28 - View.MeasureSpec.getSize(0)
        val os = arrayOfNulls<Any>(1)
        decodeString(c, i, i1, os)
        // The thrown text holds the type name from the builder combined with the decoded message.
        throw DefinitionNotFoundException(StringConcat.appendAndBuild(os[0] as String, builder))
    }

    // Loads the encoded char table and the key used to decode it.
    @JvmStatic
    fun setY() {
        val cs = CharArray(1440)
        // ISO_8859_1 turns each char of the literal into one byte, and asCharBuffer reads the
        // bytes back two per char in big-endian order, so 1440 chars need 2880 bytes.
        ByteBuffer.wrap(""
            .toByteArray(Charsets.ISO_8859_1)).asCharBuffer().get(cs, 0, 1440)
        setY = cs
        // The table and the mixing key are set together, so decodeString never sees one without
        // the other once this has run.
        dispatchDisplayHint = -2849070900818875477L
    }

    private fun getDrawableState(): onFocusChanged {
        val c = (TextUtils.indexOf("", "", 0, 0) + 46313).toChar()
        val maxVolume = AudioTrack.getMaxVolume()
        val i = (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 101
        val i1 = AndroidCharacter.getMirror('0').code - 20
        val os = arrayOfNulls<Any>(1)
        decodeString(c, i, i1, os)
        val message = (os[0] as String).intern()
        // Resolves eight types using the same left-to-right rule as setX(): the first missing or
        // mistyped one stops construction with an exception.
        return onFocusChanged(
                (ServiceLocator.getDrawableState(TypeKeys.of(setSpannableFactory::class.java))
                    ?: throw DefinitionNotFoundException(TypeMessages.build(setSpannableFactory::class.java, StringBuilder(), message))) as setSpannableFactory,
                (ServiceLocator.getDrawableState(TypeKeys.of(getTotalPaddingLeft::class.java))
                    ?: throw DefinitionNotFoundException(TypeMessages.build(getTotalPaddingLeft::class.java, StringBuilder(), message))) as getTotalPaddingLeft,
                (ServiceLocator.getDrawableState(TypeKeys.of(dispatchSaveInstanceState::class.java))
                    ?: throw DefinitionNotFoundException(TypeMessages.build(dispatchSaveInstanceState::class.java, StringBuilder(), message))) as dispatchSaveInstanceState,
                (ServiceLocator.getDrawableState(TypeKeys.of(setPadding::class.java))
                    ?: throw DefinitionNotFoundException(TypeMessages.build(setPadding::class.java, StringBuilder(), message))) as setPadding,
                (ServiceLocator.getDrawableState(TypeKeys.of(getNavigationIcon::class.java))
                    ?: throw DefinitionNotFoundException(TypeMessages.build(getNavigationIcon::class.java, StringBuilder(), message))) as getNavigationIcon,
                (ServiceLocator.getDrawableState(TypeKeys.of(getHeaderViewsCount::class.java))
                    ?: throw DefinitionNotFoundException(TypeMessages.build(getHeaderViewsCount::class.java, StringBuilder(), message))) as getHeaderViewsCount,
                (ServiceLocator.getDrawableState(TypeKeys.of(stopManagingCursor::class.java))
                    ?: throw DefinitionNotFoundException(TypeMessages.build(stopManagingCursor::class.java, StringBuilder(), message))) as stopManagingCursor,
                (ServiceLocator.getDrawableState(TypeKeys.of(isVerticalFadingEdgeEnabled::class.java))
                    ?: throw DefinitionNotFoundException(TypeMessages.build(isVerticalFadingEdgeEnabled::class.java, StringBuilder(), message))) as isVerticalFadingEdgeEnabled
            )
    }

    // Registers a factory for each dependency type.
    private fun iAcessoBioSelfie() {
        val i = iAcessoBioSelfie + 99
        setX = i % 128
        // Registration only stores lambdas, so no component is built here; each one is built when
        // ServiceLocator runs its factory.
        ServiceLocator.dispatchDisplayHint(TypeKeys.of(setPadding::class.java)) { setPadding() }
        ServiceLocator.dispatchDisplayHint(TypeKeys.of(onSuccessDocument::class.java)) { onSuccessDocument() }
        ServiceLocator.dispatchDisplayHint(TypeKeys.of(accesssetActionscp::class.java)) { accesssetActionscp() }
        ServiceLocator.dispatchDisplayHint(TypeKeys.of(getSuggestedMinimumWidth::class.java)) { getSuggestedMinimumWidth() }
        ServiceLocator.dispatchDisplayHint(TypeKeys.of(clearColorFilter::class.java)) { clearColorFilter() }
        ServiceLocator.dispatchDisplayHint(TypeKeys.of(onPrivateIMECommand::class.java)) { onPrivateIMECommand() }
        ServiceLocator.dispatchDisplayHint(TypeKeys.of(setImageState::class.java)) { setImageState() }
        ServiceLocator.dispatchDisplayHint(TypeKeys.of(dispatchSaveInstanceState::class.java)) { dispatchSaveInstanceState() }
        ServiceLocator.dispatchDisplayHint(TypeKeys.of(setSpannableFactory::class.java)) { setSpannableFactory() }
        ServiceLocator.dispatchDisplayHint(TypeKeys.of(getTotalPaddingLeft::class.java)) { getTotalPaddingLeft() }
        ServiceLocator.dispatchDisplayHint(TypeKeys.of(UnicoCheckLoaderloadSdkInjections110::class.java)) { UnicoCheckLoaderloadSdkInjections110() }
        ServiceLocator.dispatchDisplayHint(TypeKeys.of(onDraw::class.java)) { onDraw() }
        ServiceLocator.dispatchDisplayHint(TypeKeys.of(accesssetDorothyRetryColorscp::class.java)) { accesssetDorothyRetryColorscp() }
        ServiceLocator.dispatchDisplayHint(TypeKeys.of(AutoFitTextureView::class.java)) { AutoFitTextureView() }
        ServiceLocator.dispatchDisplayHint(TypeKeys.of(setNextClusterForwardId::class.java)) { setNextClusterForwardId() }
        ServiceLocator.dispatchDisplayHint(TypeKeys.of(resolveSize::class.java)) { resolveSize() }
        ServiceLocator.dispatchDisplayHint(TypeKeys.of(setScrollBarFadeDuration::class.java)) { setScrollBarFadeDuration() }
        ServiceLocator.dispatchDisplayHint(TypeKeys.of(stopManagingCursor::class.java)) { stopManagingCursor() }
        ServiceLocator.dispatchDisplayHint(TypeKeys.of(getPaddingEnd::class.java)) { getPaddingEnd() }
        ServiceLocator.dispatchDisplayHint(TypeKeys.of(clearTextFilter::class.java)) { clearTextFilter() }
        ServiceLocator.dispatchDisplayHint(TypeKeys.of(onSupportActionModeFinished::class.java)) { onSupportActionModeFinished() }
        val i2 = iAcessoBioSelfie + 27
        setX = i2 % 128
        // Example: with iAcessoBioSelfie at 1, i2 is 28, which is even, so the method returns
        // normally after all registrations.
        if (i2 % 2 != 0) {
            throw ArithmeticException("/ by zero")
        }
    }

    @JvmStatic
    fun setX(key: getHostKey): onKeyShortcut =
        getDrawableState(arrayOf<Any?>(key), 140987755, -140987755, System.currentTimeMillis().toInt()) as onKeyShortcut

    // Builds a short name from the byte table.
    private fun decodeName(b: Byte, b1: Byte, i: Int, os: Array<Any?>) {
        // The output length is 1 - 2*i, so i = 0 gives one byte and i = -1 gives three. The first
        // byte comes from b*4+97, and bs is read starting at b1*2+4.
        val i1 = 1 - i * 2
        val bs = encodedBytes
        var i2 = b * 4 + 97
        var i3 = b1 * 2 + 4
        val bs1 = ByteArray(i1)
        var i4 = 0
        if (bs == null) {
            // When the table is null, the starting value and the read position are shifted
            // instead; any later step would still dereference bs.
            i2 = -i2 + i3
            i3++
        }
        while (true) {
            val i5 = i4 + 1
            // toByte keeps only the low 8 bits, so a start of 300 is stored as 44.
            bs1[i4] = i2.toByte()
            if (i5 == i1) {
                // Each byte maps to the char with the same value.
                os[0] = String(bs1, Charsets.ISO_8859_1)
                return
            }
            // Each later byte is the previous value minus the next table byte, walking bs forward
            // one entry per output byte.
            i2 = -bs!![i3] + i2
            i3++
            i4 = i5
        }
    }

    @JvmStatic
    fun initKeyData() {
        // Resets the table and offset to their initial values. The initializer calls this before
        // setY(), so decodeName sees this table from the first decode on.
        encodedBytes = ByteArray(0)
        keyOffset = 130
    }
}
