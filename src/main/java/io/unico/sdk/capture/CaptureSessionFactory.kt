/*
 * Supplies CaptureSession instances: invoke calls createSession, which pulls a session id
 * provider, a positions list and three finders from ServiceLocator and passes them to the
 * CaptureSession constructor. A missing dependency ends in SdkException, whose message includes
 * text produced by decode. decode and decodeName share companion state: nameTable and cipherKey,
 * set in the companion init before INSTANCE is created. Both reach helper methods through
 * java.lang.reflect and keep each found Method in ReflectionCache.methodCache under a fixed int
 * key, so each lookup runs once per key.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.graphics.PointF
import android.media.AudioTrack
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewConfiguration
import coroutines.SdkException
import errors.ErrorMessages
import kotlin.jvm.internal.Reflection
import kotlin.jvm.internal.Lambda
import java.lang.reflect.Method

/**
 * Extends Lambda with arity 0 and implements () -> CaptureSession, so INSTANCE can be registered
 * as a factory and called with no arguments.
 */
internal class CaptureSessionFactory : Lambda<CaptureSession>(0), () -> CaptureSession {
	companion object {
		/**
		 * Read by decode to seed the reflective name lookups and by decodeName as a byte source;
		 * it must be set by initTables before either runs.
		 */
		private var nameTable: ByteArray? = null
		private var tableMarker = 0
		private var cipherKey = 0
		private var decodeCounter = 0
		private var decodeState = 0
		private var invokeCounter = 0
		private var invokeState = 0

		@JvmField
		val INSTANCE: CaptureSessionFactory

		/**
		 * Tables and key are set before INSTANCE is built, so anything that reaches decode through
		 * INSTANCE sees them initialised; invokeState ends as (0 + 75) % 128 = 75.
		 */
		init {
			initTables()
			decodeCounter = 0
			decodeState = 1
			invokeCounter = 0
			invokeState = 1
			initCipherKey()
			INSTANCE = CaptureSessionFactory()
			val step = invokeCounter + 75
			invokeState = step % 128
			val parity = step % 2
		}

		// Decodes an encoded string into out[0]; characters are transformed through reflectively loaded methods.
		@JvmStatic
		private fun decode(shift: Int, reverse: Boolean, s: String?, offset: Int, length: Int, out: Array<Any?>) {
			// A null s leaves source null, so s must be non-null with at least length characters
			// whenever length is above zero, or the indexing below throws.
			val source = if ((if (s != null) 1 else 0) != 1) null else s!!.toCharArray()
			val cursor = CipherState()
			var result = CharArray(length)
			cursor.index = 0
			// Each pass adds offset to one source char, runs it through the reflective (Int, Int)
			// -> Char method with cipherKey, then calls the reflective (Any, Any) method on
			// cursor; nothing else in the loop changes cursor.index, so the loop ends only if that
			// call advances it.
			while (true) {
				val index = cursor.index
				if (index >= length) {
					// Rotates result left by shift: result[i] becomes copy[i + shift] and the
					// first shift chars move to the end, so length 5 with shift 2 turns abcde into
					// cdeab; shift must not exceed length or arraycopy throws.
					if (shift > 0) {
						val step = decodeCounter + 101
						decodeState = step % 128
						val parity = step % 2
						cursor.shift = shift
						val copy = CharArray(length)
						System.arraycopy(result, 0, copy, 0, length)
						val tailShift = cursor.shift
						System.arraycopy(copy, 0, result, length - tailShift, tailShift)
						val headShift = cursor.shift
						System.arraycopy(copy, headShift, result, 0, length - headShift)
					}
					if (reverse) {
						val reversed = CharArray(length)
						cursor.index = 0
						val step = decodeState + 85
						decodeCounter = step % 128
						val parity = step % 2
						while (true) {
							val position = cursor.index
							if ((if (position < length) 90 else 70) != 90) {
								result = reversed
								break
							}
							reversed[position] = result[length - position - 1]
							try {
								val args = arrayOfNulls<Any>(2)
								args[1] = cursor
								args[0] = cursor
								// The Method is looked up once and stored under key 698798718; the
								// per-character loop uses the same key, so whichever path runs
								// first fills the cache for both.
								val cache = ReflectionCache.methodCache
								var method = cache[698798718]
								if (method == null) {
									val classId = 43 - TextUtils.lastIndexOf("", '0')
									val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
									val owner = ReflectionCache.loadClass(
										classId,
										(if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1) + 1271,
										View.resolveSize(0, 0).toChar()
									) as Class<*>
									val table = nameTable
									val first = (table!![0] - 1).toByte()
									val second = table[0]
									val name = arrayOfNulls<Any>(1)
									decodeName(first.toShort(), second.toInt(), (second - 1).toByte(), name)
									method = owner.getMethod(name[0] as String, Any::class.java, Any::class.java)
									cache[698798718] = method
								}
								(method as Method).invoke(null, *args)
							} catch (e: Throwable) {
								// Reflection wraps exceptions from the target in
								// InvocationTargetException; rethrowing the cause lets callers see
								// the helper's own exception, and anything without a cause is
								// rethrown unchanged.
								val cause = e.cause
								if (cause != null) {
									throw cause
								}
								throw e
							}
						}
					}
					out[0] = String(result)
					return
				}
				cursor.current = source!![index]
				result[index] = (offset + cursor.current.code).toChar()
				val current = result[index]
				val key = cipherKey
				val decodedChar = try {
					val args = arrayOfNulls<Any>(2)
					args[1] = key
					args[0] = current.code
					val cache = ReflectionCache.methodCache
					var method = cache[-636811389]
					if (method == null) {
						val owner = ReflectionCache.loadClass(
							26 - TextUtils.lastIndexOf("", '0', 0, 0),
							Color.red(0) + 2578,
							(ViewConfiguration.getEdgeSlop() shr 16).toChar()
						) as Class<*>
						val first = (nameTable!![0] - 1).toByte()
						val second = first
						val name = arrayOfNulls<Any>(1)
						decodeName(first.toShort(), second.toInt(), second, name)
						method = owner.getMethod(
							name[0] as String,
							Int::class.javaPrimitiveType,
							Int::class.javaPrimitiveType
						)
						cache[-636811389] = method
					}
					(method as Method).invoke(null, *args) as Char
				} catch (e: Throwable) {
					val cause = e.cause
					if (cause != null) {
						throw cause
					}
					throw e
				}
				result[index] = decodedChar
				try {
					val args = arrayOfNulls<Any>(2)
					args[1] = cursor
					args[0] = cursor
					val cache = ReflectionCache.methodCache
					var method = cache[698798718]
					if (method == null) {
						val pointLength = PointF.length(0.0f, 0.0f)
						val owner = ReflectionCache.loadClass(
							(if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1) + 44,
							1271 - Color.blue(0),
							Color.red(0).toChar()
						) as Class<*>
						val table = nameTable
						val first = (table!![0] - 1).toByte()
						val second = table[0]
						val name = arrayOfNulls<Any>(1)
						decodeName(first.toShort(), second.toInt(), (second - 1).toByte(), name)
						method = owner.getMethod(name[0] as String, Any::class.java, Any::class.java)
						cache[698798718] = method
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
		}

		// Builds a reflective method name from nameTable into out[0].
		@JvmStatic
		private fun decodeName(positionSeed: Short, valueSeed: Int, sizeSeed: Byte, out: Array<Any?>) {
			val table = nameTable
			// The name has 1 - sizeSeed * 4 bytes, so sizeSeed must be zero or negative: sizeSeed
			// -1 gives 5 bytes, and a positive seed makes ByteArray throw.
			val size = 1 - sizeSeed * 4
			var position = positionSeed * 4 + 4
			var value = valueSeed + 107
			val decoded = ByteArray(size)
			val last = size - 1
			var index: Int
			if (table == null) {
				value += last
				position++
				index = 0
			} else {
				index = 0
			}
			// Each byte is the running sum of the starting value and the table entries read so
			// far, truncated to a byte; ISO-8859-1 then maps every byte to exactly one char.
			while (true) {
				decoded[index] = value.toByte()
				if (index == last) {
					out[0] = String(decoded, Charsets.ISO_8859_1)
					return
				}
				val next = table!![position]
				index++
				value = next + value
				position++
			}
		}

		@JvmStatic
		fun initTables() {
			nameTable = byteArrayOf()
			tableMarker = 251
		}

		@JvmStatic
		fun initCipherKey() {
			cipherKey = -1870008756
		}
	}

	/**
	 * Dependencies are resolved in the order shown, so when several are missing the exception
	 * names the first one, SessionIdProvider before the rest; the suffix from decode is interned
	 * and reused in every message.
	 */
	fun createSession(): CaptureSession {
		val minVolume = AudioTrack.getMinVolume()
		val shift = (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 13
		val offset = 165 - (ViewConfiguration.getPressedStateDuration() shr 16)
		val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
		val length = (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1) + 28
		val out = arrayOfNulls<Any>(1)
		decode(shift, false,
			"",
			offset, length, out)
		val suffix = (out[0] as String).intern()
		val sessionIdProvider = (ServiceLocator.resolve(Reflection.getOrCreateKotlinClass(SessionIdProvider::class.java))
			?: throw SdkException(ErrorMessages.build(SessionIdProvider::class.java, StringBuilder(), suffix))) as SessionIdProvider
		// The cast to List<Nothing> is unchecked, so element types are not verified here.
		val positions = (ServiceLocator.resolve(Reflection.getOrCreateKotlinClass(List::class.java))
			?: throw SdkException(ErrorMessages.build(List::class.java, StringBuilder(), suffix))) as List<Nothing>
		val selectionFinder = (ServiceLocator.resolve(Reflection.getOrCreateKotlinClass(SelectionFinder::class.java))
			?: throw SdkException(ErrorMessages.build(SelectionFinder::class.java, StringBuilder(), suffix))) as SelectionFinder
		val singleLayoutFinder = (ServiceLocator.resolve(Reflection.getOrCreateKotlinClass(SingleLayoutFinder::class.java))
			?: throw SdkException(ErrorMessages.build(SingleLayoutFinder::class.java, StringBuilder(), suffix))) as SingleLayoutFinder
		val singlePositionFinder = (ServiceLocator.resolve(Reflection.getOrCreateKotlinClass(SinglePositionFinder::class.java))
			?: throw SdkException(ErrorMessages.build(SinglePositionFinder::class.java, StringBuilder(), suffix))) as SinglePositionFinder
		return CaptureSession(sessionIdProvider, positions, selectionFinder, singleLayoutFinder, singlePositionFinder)
	}

	/**
	 * With invokeState odd the step is even and the session is returned: from 75, step is 196,
	 * invokeCounter becomes 68 and invokeState (68 + 123) % 128 = 63. An even step always makes
	 * invokeCounter even, so the next invokeState is odd again and every call takes this path.
	 */
	override fun invoke(): CaptureSession {
		val step = invokeState + 121
		invokeCounter = step % 128
		if ((if (step % 2 != 0) 1 else 0) != 1) {
			val session = createSession()
			val next = invokeCounter + 123
			invokeState = next % 128
			val parity = next % 2
			return session
		}
		createSession()
		throw NullPointerException()
	}
}
