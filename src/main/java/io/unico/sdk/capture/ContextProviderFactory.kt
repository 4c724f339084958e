/*
 * Supplies ContextProvider instances: invoke calls createProvider, which wraps the Context bound
 * in ServiceLocator and throws SdkException when none is bound. The exception text includes a
 * string from decode. decode reads chars prepared by CipherState.prepare and rewrites them through
 * reflectively found methods cached in ReflectionCache.methodCache. nameTable and cipherKey are
 * set in the companion init before INSTANCE is created.
 */
package io.unico.sdk.capture

import android.content.Context
import android.graphics.Color
import android.graphics.ImageFormat
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.privora.acessobio_android.onboarding.ContextProvider
import coroutines.SdkException
import app.log.StringUtils
import kotlin.jvm.internal.Reflection
import kotlin.jvm.internal.Lambda
import java.lang.reflect.Method

internal class ContextProviderFactory : Lambda<ContextProvider>(0), () -> ContextProvider {
	companion object {
		private var nameTable: ByteArray? = null
		private var tableMarker = 0
		private var cipherKey = 0L
		private var decodeCounter = 0
		private var decodeState = 0
		private var invokeCounter = 0
		private var invokeState = 0

		@JvmField
		val INSTANCE: ContextProviderFactory

		/** The same as [INSTANCE] (CaptureModule registers it so). */
		val instance: ContextProviderFactory
			get() = INSTANCE

		/**
		 * invokeCounter stays 0 after this block because nothing else in the file assigns it, and
		 * invokeState ends as (0 + 35) % 128 = 35.
		 */
		init {
			initTables()
			decodeCounter = 0
			decodeState = 1
			invokeCounter = 0
			invokeState = 1
			initCipherKey()
			INSTANCE = ContextProviderFactory()
			val step = invokeCounter + 35
			invokeState = step % 128
			val parity = step % 2
		}

		// Decodes an encoded string into out[0]; characters are transformed through reflectively loaded methods.
		@JvmStatic
		private fun decode(s: String?, offset: Int, out: Array<Any?>) {
			val source = if ((if (s != null) 85 else 37) != 37) s!!.toCharArray() else null
			val state = CipherState()
			// The first four prepared chars act as a repeating key: decoding starts at index 4,
			// each char is XORed with chars[index % 4], and only chars from index 4 on are
			// returned, so index 9 uses chars[1] and position 5.
			val chars = CipherState.prepare(cipherKey xor 0xc6df1a4dd63d7407uL.toLong(), source, offset)
			state.index = 4
			val step = decodeCounter + 99
			decodeState = step % 128
			val parity = step % 2
			while (true) {
				val index = state.index
				// Ends only when state.index reaches chars.size; the body changes state.index only
				// through the reflective (Any, Any) call at its end.
				if ((if (index < chars.size) 96 else 32) == 32) {
					break
				}
				val next = decodeState + 89
				decodeCounter = next % 128
				val nextParity = next % 2
				val position = index - 4
				state.position = position
				val mixed = (chars[index].code xor chars[index % 4].code).toLong()
				val positionValue = position.toLong()
				val key = cipherKey
				// The (Long, Long, Long) -> Char helper takes the mixed code, the position counted
				// from 0 and cipherKey; its Method is found once and cached under its fixed key.
				val decodedChar = try {
					val args = arrayOfNulls<Any>(3)
					args[2] = key
					args[1] = positionValue
					args[0] = mixed
					val cache = ReflectionCache.methodCache
					var method = cache[-1754741379]
					if (method == null) {
						val owner = ReflectionCache.loadClass(
							View.MeasureSpec.makeMeasureSpec(0, 0) + 44,
							719 - ExpandableListView.getPackedPositionChild(0L),
							(TextUtils.indexOf("", '0', 0, 0) + 1).toChar()
						) as Class<*>
						val first: Byte = 0
						val second = first
						val name = arrayOfNulls<Any>(1)
						decodeName(first.toShort(), second.toShort(), second.toShort(), name)
						val longType = Long::class.javaPrimitiveType
						method = owner.getMethod(name[0] as String, longType, longType, longType)
						cache[-1754741379] = method
					}
					(method as Method).invoke(null, *args) as Char
				} catch (e: Throwable) {
					// Unwrapping the cause rethrows the helper's own exception rather than the
					// reflection wrapper.
					val cause = e.cause
					if (cause != null) {
						throw cause
					}
					throw e
				}
				chars[index] = decodedChar
				try {
					val args = arrayOfNulls<Any>(2)
					args[1] = state
					args[0] = state
					val cache = ReflectionCache.methodCache
					var method = cache[1104599672]
					if (method == null) {
						val classId = 28 - (ViewConfiguration.getWindowTouchSlop() shr 8)
						val elapsedRealtime = SystemClock.elapsedRealtime()
						val owner = ReflectionCache.loadClass(
							classId,
							(if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1) + 2276,
							Color.argb(0, 0, 0, 0).toChar()
						) as Class<*>
						val first: Byte = 0
						val second = (first + 1).toByte()
						val name = arrayOfNulls<Any>(1)
						decodeName(first.toShort(), second.toShort(), (second - 1).toByte().toShort(), name)
						method = owner.getMethod(name[0] as String, Any::class.java, Any::class.java)
						cache[1104599672] = method
					}
					(method as Method).invoke(null, *args)
				} catch (e: Throwable) {
					val cause = e.cause
					if (cause != null) {
						throw cause
					}
					throw e
				}
			}
			// chars must hold at least four entries; fewer make the length negative and the String
			// constructor throws.
			out[0] = String(chars, 4, chars.size - 4)
		}

		// Builds a reflective method name from nameTable into out[0].
		@JvmStatic
		private fun decodeName(sizeSeed: Short, valueSeed: Short, indexSeed: Short, out: Array<Any?>) {
			// Each later byte is the previous value minus nameTable[index], with index starting at
			// 4 - indexSeed * 2; the name has 1 - sizeSeed * 3 bytes.
			var index = 3 - indexSeed * 2
			var value = valueSeed * 4 + 102
			val table = nameTable
			val size = 1 - sizeSeed * 3
			val decoded = ByteArray(size)
			var position = -1
			val last = size - 1
			// With sizeSeed 0, as in both calls in decode, size is 1 and the table is never read,
			// so this branch only changes the value of that single byte.
			if (table == null) {
				value = last + -index
				position = -1
			}
			while (true) {
				position++
				decoded[position] = value.toByte()
				index++
				if (position == last) {
					out[0] = String(decoded, Charsets.ISO_8859_1)
					return
				}
				value += -table!![index]
			}
		}

		@JvmStatic
		fun initCipherKey() {
			cipherKey = 6731137472551959134L
		}

		@JvmStatic
		fun initTables() {
			nameTable = byteArrayOf()
			tableMarker = 47
		}
	}

	/**
	 * Returns on the first bound Context; the failure path joins decoded text and the qualified
	 * name of Context through StringUtils.concat.
	 */
	fun createProvider(): ContextProvider {
		val context = ServiceLocator.resolve(Reflection.getOrCreateKotlinClass(Context::class.java))
		if (context != null) {
			return ContextProvider(context as Context)
		}
		val builder = StringBuilder().append(Reflection.getOrCreateKotlinClass(Context::class.java).qualifiedName)
		val offset = -ImageFormat.getBitsPerPixel(0)
		val out = arrayOfNulls<Any>(1)
		decode("",
			offset, out)
		val message = StringUtils.concat(out[0] as String, builder)
		throw SdkException(message)
	}

	/**
	 * invokeCounter is never changed here, so step is always 0 + 115 = 115, which is odd, and
	 * every call returns the result of createProvider; invokeState is set to (0 + 89) % 128 = 89.
	 */
	override fun invoke(): ContextProvider {
		val step = invokeCounter + 115
		invokeState = step % 128
		if ((if (step % 2 == 0) 1 else 0) != 1) {
			val provider = createProvider()
			val next = invokeCounter + 89
			invokeState = next % 128
			val parity = next % 2
			return provider
		}
		createProvider()
		throw NullPointerException()
	}
}
