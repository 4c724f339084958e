/*
 * Holds a nullable label with value semantics: two instances are equal exactly when their labels
 * are equal, and the hash follows the label. asMap and toString take their key and prefix from
 * decryptString in the companion object. decryptString copies a slice of a char table, maps each
 * char through methods found by reflection and cached by integer key, then optionally reverses and
 * shifts the result. Every public call also advances static counters (callSeed, callStep,
 * decodeSeed, decodeStep), each kept in 0..127 by modulo 128. The companion init runs initTables
 * before any decoding.
 */
package io.unico.sdk.capture

import util.ArrayCopier

import android.os.SystemClock
import android.text.TextUtils
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration

import java.lang.reflect.Method

import kotlin.math.sign

class clearView(
    private val label: String?
)
{

	/**
	 * Returns a single-entry map whose key is a decoded, interned string and whose value is the
	 * label, which may be null.
	 */
	fun asMap(): Map<String, Any?> {
		// The counter stays in 0..127; for example, with the initial callSeed of 1 this gives 98,
		// so callStep becomes 98.
		val i = callSeed + 97
		callStep = i % 128
		val obj = kotlin.arrayOfNulls<Any>(1)
		decryptString("", IntArray(0), false, obj)
		val map = mapOf((obj[0] as String).intern() to label)
		val j = callSeed + 9
		callStep = j % 128
		return map
	}

	/**
	 * Builds a decoded prefix, then the label, then a closing parenthesis. A null label is
	 * appended by StringBuilder as the text "null".
	 */
	override fun toString(): String {
		val sb = StringBuilder()
		val obj = kotlin.arrayOfNulls<Any>(1)
		decryptString("", IntArray(0), true, obj)
		sb.append((obj[0] as String).intern())
		sb.append(label)
		val c = ')'
		val result = sb.append(c).toString()
		val i = callSeed + 57
		callStep = i % 128
		return result
	}

	/**
	 * Checks reference identity first, then type, then compares labels with Kotlin's null-safe ==,
	 * so two null labels count as equal.
	 */
	override fun equals(other: Any?): Boolean {
		if (this !== other) {
			if (other is clearView) {
				if (label != other.label) {
					return false
				}
				val i = callSeed + 95
				callStep = i % 128
				return true
			}
			return false
		}
		val i = callSeed + 95
		callStep = i % 128
		return true
	}

	/**
	 * Returns 0 for a null label and the label's own hash otherwise, which keeps it consistent
	 * with equals.
	 */
	override fun hashCode(): Int {
		val i = callStep + 41
		callSeed = i % 128
		if (i % 2 == 0) {
			throw NullPointerException()
		}
		var intResult = 0
		val value = label
		if (value != null) {
			intResult = value.hashCode()
			val j = callStep + 35
			callSeed = j % 128
		}
		return intResult
	}

	companion object {

		/**
		 * Stays null until initTables installs it; decodeName reads its bytes as successive
		 * differences.
		 */
		private var decodeBytes: ByteArray? = null
		/**
		 * initTables sets this to 2, and each reflective lookup derives its name key from nameSeed
		 * - 2.
		 */
		private var nameSeed: Int
		private var decodeStep: Int
		private var decodeSeed: Int
		private var callStep: Int
		private var callSeed: Int
		private var decodeChars: CharArray?

		init {
			nameSeed = 0
			initTables()
			decodeStep = 0
			decodeSeed = 1
			callStep = 0
			callSeed = 1
			decodeChars = CharArray(0)
		}

		// params: [0] start, [1] count, [2] shift subtracted from each char, [3] rotation.
		// The result is written to out[0]; reverse == true reverses the chars.
		private fun decryptString(
			str: String?,
			params: IntArray,
			reverse: Boolean,
			out: Array<Any?>
		) {
			val i = decodeSeed + 31
			decodeStep = i % 128
			if (i % 2 != 0) {
				throw NullPointerException()
			}

			// With a null str there is no per-char mode array, so the table slice is used without
			// the two-argument transforms.
			val bytes: ByteArray? = if (str != null) (str as java.lang.String).getBytes("") else null
			val cursor = CipherState()
			var index = 0
			val start = params[0]
			val count = params[1]
			val shift = params[2]
			val rotation = params[3]

			// Each char of the table is first mapped through a reflectively resolved transform
			var table: CharArray? = decodeChars
			// Each char of the table is replaced by the result of a single-int reflective call.
			// The Method is resolved and stored under key 192865687 only on a cache miss, so later
			// calls reuse the stored one.
			if (table != null) {
				val j = decodeStep + 121
				decodeSeed = j % 128
				val length = table.size
				val converted = CharArray(length)
				while (index < length) {
					val c = table[index]
					val charValue: Char
					try {
						val args = arrayOf<Any?>(c.code)
						val cache = ReflectionCache.methodCache
						var method = cache[192865687]
						if (method == null) {
							val cls = ReflectionCache.loadClass(
								28 - Gravity.getAbsoluteGravity(0, 0),
								2762 - (ViewConfiguration.getPressedStateDuration() shr 16),
								(ViewConfiguration.getKeyRepeatTimeout() shr 16).toChar()
							) as Class<*>
							val nameByte = (nameSeed - 2).toByte()
							val name = arrayOfNulls<Any>(1)
							decodeName(nameByte.toShort(), nameByte.toInt(), (nameByte.toInt() or 0x37).toByte(), name)
							method = cls.getMethod(name[0] as String, Int::class.javaPrimitiveType)
							cache[192865687] = method
						}
						charValue = (method as Method).invoke(null, *args) as Char
					} catch (e: Throwable) {
						// Method.invoke wraps exceptions from the target in
						// InvocationTargetException; rethrowing the cause surfaces the original
						// exception.
						throw e.cause ?: e
					}
					converted[index] = charValue
					index++
				}
				table = converted
			}

			var chars = CharArray(count)
			// Takes count chars starting at start; System.arraycopy throws if start + count runs
			// past the table.
			System.arraycopy(table, start, chars, 0, count)
			if (bytes != null) {
				val decoded = CharArray(count)
				cursor.index = 0
				var previous = '\u0000'
				while (true) {
					val position = cursor.index
					if (position >= count) {
						chars = decoded
						break
					}
					// The byte at the same position selects the transform: a value of 1 uses the
					// method under key -906496827, and any other value uses the one under key
					// 1875659467. Both receive the current char and the previously decoded char,
					// so each output depends on the one before it and positions must be processed
					// in order.
					if (bytes[position].toInt() == 1) {
						val j = decodeSeed + 89
						decodeStep = j % 128
						if (j % 2 != 0) {
							val c = chars[position]
							val charValue: Char
							try {
								val args = arrayOf<Any?>(c.code, previous.code)
								val cache = ReflectionCache.methodCache
								var method = cache[-906496827]
								if (method == null) {
									val first = 52 - MotionEvent.axisFromString("")
									val second = 2387 - (ViewConfiguration.getKeyRepeatDelay() shr 16)
									val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
									val cls = ReflectionCache.loadClass(
										first,
										second,
										(38562 - elapsedCpuTime.sign).toChar()
									) as Class<*>
									val nameByte = (nameSeed - 2).toByte()
									val name = arrayOfNulls<Any>(1)
									decodeName(nameByte.toShort(), nameByte.toInt(), (nameByte.toInt() or 0x38).toByte(), name)
									method = cls.getMethod(
										name[0] as String,
										Int::class.javaPrimitiveType,
										Int::class.javaPrimitiveType
									)
									cache[-906496827] = method
								}
								charValue = (method as Method).invoke(null, *args) as Char
							} catch (e: Throwable) {
								throw e.cause ?: e
							}
							decoded[position] = charValue
							throw NullPointerException()
						}
						val c = chars[position]
						val charValue: Char
						try {
							val args = arrayOf<Any?>(c.code, previous.code)
							val cache = ReflectionCache.methodCache
							var method = cache[-906496827]
							if (method == null) {
								val first = TextUtils.lastIndexOf("", '0', 0) + 54
								val second = View.MeasureSpec.makeMeasureSpec(0, 0) + 2387
								val uptimeMillis = SystemClock.uptimeMillis()
								val cls = ReflectionCache.loadClass(
									first,
									second,
									(uptimeMillis.sign + 38560).toChar()
								) as Class<*>
								val nameByte = (nameSeed - 2).toByte()
								val name = arrayOfNulls<Any>(1)
								decodeName(nameByte.toShort(), nameByte.toInt(), (nameByte.toInt() or 0x38).toByte(), name)
								method = cls.getMethod(
									name[0] as String,
									Int::class.javaPrimitiveType,
									Int::class.javaPrimitiveType
								)
								cache[-906496827] = method
							}
							charValue = (method as Method).invoke(null, *args) as Char
						} catch (e: Throwable) {
							throw e.cause ?: e
						}
						decoded[position] = charValue
					} else {
						val c = chars[position]
						val charValue: Char
						try {
							val args = arrayOf<Any?>(c.code, previous.code)
							val cache = ReflectionCache.methodCache
							var method = cache[1875659467]
							if (method == null) {
								val first = 29 - (ViewConfiguration.getLongPressTimeout() shr 16)
								val second = View.MeasureSpec.makeMeasureSpec(0, 0) + 3113
								val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
								val cls = ReflectionCache.loadClass(
									first,
									second,
									(currentThreadTimeMillis.compareTo(-1L).sign + 26765).toChar()
								) as Class<*>
								val nameByte = (nameSeed - 2).toByte()
								val name = arrayOfNulls<Any>(1)
								decodeName(nameByte.toShort(), nameByte.toInt(), (nameByte.toInt() or 0x36).toByte(), name)
								method = cls.getMethod(
									name[0] as String,
									Int::class.javaPrimitiveType,
									Int::class.javaPrimitiveType
								)
								cache[1875659467] = method
							}
							charValue = (method as Method).invoke(null, *args) as Char
						} catch (e: Throwable) {
							throw e.cause ?: e
						}
						decoded[position] = charValue
					}
					// Feeds this output into the next position as its previous char.
					previous = decoded[cursor.index]
					// Advances the cursor
					try {
						// The loop ends only when cursor.index reaches count, so it relies on this
						// call to move the cursor forward.
						val args = arrayOf<Any?>(cursor, cursor)
						val cache = ReflectionCache.methodCache
						var method = cache[266633811]
						if (method == null) {
							val cls = ReflectionCache.loadClass(
								(ViewConfiguration.getTouchSlop() shr 8) + 28,
								2095 - (ViewConfiguration.getPressedStateDuration() shr 16),
								(ViewConfiguration.getScrollBarFadeDuration() shr 16).toChar()
							) as Class<*>
							val nameByte = (nameSeed - 2).toByte()
							val name = arrayOfNulls<Any>(1)
							decodeName(nameByte.toShort(), nameByte.toInt(), nameByte, name)
							method = cls.getMethod(name[0] as String, Any::class.java, Any::class.java)
							cache[266633811] = method
						}
						(method as Method).invoke(null, *args)
					} catch (e: Throwable) {
						throw e.cause ?: e
					}
				}
			}

			if (rotation > 0) {
				val rotated = CharArray(count)
				ArrayCopier.copyChunks(
					chars, 0, rotated, 0, count, count, rotation,
					rotated, 0, chars, rotation, rotated, rotation, chars, 0
				)
			}

			// Mirrors the chars; for count 3, positions 0, 1 and 2 take the chars at 2, 1 and 0.
			if (reverse) {
				val reversed = CharArray(count)
				cursor.index = 0
				while (true) {
					var position = cursor.index
					if (position >= count) {
						break
					}
					reversed[position] = chars[count - position - 1]
					position++
					cursor.index = position
				}
				chars = reversed
			}

			// Subtracts the shift from every char; for example, 'e' (101) with a shift of 4
			// becomes 'a' (97).
			if (shift > 0) {
				cursor.index = 0
				val j = decodeSeed + 87
				decodeStep = j % 128
				while (true) {
					var position = cursor.index
					if (position >= count) {
						break
					}
					chars[position] = chars[position] - params[2]
					position++
					cursor.index = position
				}
			}

			val result = String(chars)
			val j = decodeStep + 23
			decodeSeed = j % 128
			if (j % 2 != 0) {
				// The decoded text goes back to the caller through out[0] rather than as a return
				// value.
				out[0] = result
				return
			}
			throw NullPointerException()
		}

		// Builds a reflective member name from decodeBytes; the result is written to out[0]
		private fun decodeName(seed: Short, lengthKey: Int, valueKey: Byte, out: Array<Any?>) {
			val source = decodeBytes
			// The output length grows with a negative lengthKey; for example, lengthKey -2 gives 1
			// + 4 = 5 bytes.
			val length = 1 - lengthKey * 2
			var value = valueKey + 65
			// Reading starts four bytes per seed step into the source; for example, seed 0 starts
			// at index 4.
			var position = seed * 4 + 4
			val result = ByteArray(length)
			var index = -1
			val last = length - 1
			// With no source table, the start position and first value are adjusted instead of
			// read from bytes.
			if (source == null) {
				position++
				value = last + -value
			}
			// Writes the current value, then subtracts the next source byte to get the following
			// one, so each byte is the running difference from the first value.
			while (true) {
				index++
				result[index] = value.toByte()
				if (index == last) {
					// Builds the string from the raw bytes using the deprecated String(byte[],
					// hibyte) constructor with a high byte of 0.
					out[0] = java.lang.String(result, 0).toString()
					return
				}
				val next = source!![position]
				position++
				value += -next
			}
		}

		@JvmStatic
		fun initTables() {
			// Installs an empty byte table and resets nameSeed to 2, so reflective name lookups
			// use a key of 0 afterwards.
			decodeBytes = ByteArray(0)
			nameSeed = 2
		}
	}

}
