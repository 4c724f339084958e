/*
 * Groups static checks and conversions: index and range validation, hex and byte conversion,
 * method signatures, set hashing and qualified-name building. The index checks call lenientFormat
 * and badPositionIndex only when a check fails, so passing calls build no strings. As a component
 * factory it builds a CloseGuard.Factory from the Cleaner held by the container.
 */
package app.helpers

import java.lang.reflect.Method
import java.util.logging.Level
import java.util.logging.Logger
import com.google.common.base.Predicate
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.mlkit.common.sdkinternal.Cleaner
import com.google.mlkit.common.sdkinternal.CloseGuard
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectClassUtilKt
import kotlin.reflect.jvm.internal.impl.name.FqName
import kotlin.reflect.jvm.internal.impl.name.FqNameUnsafe
import kotlin.reflect.jvm.internal.impl.name.Name

object Preconditions : ComponentFactory<Any> {
    /**
     * The dependency is read from the container handed in.
     */
    override fun create(container: ComponentContainer): Any = CloseGuard.Factory(container.get(Cleaner::class.java))

    @JvmStatic
    fun methodSignature(method: Method): String {
        val name = method.name;
        val parameterTypes = method.parameterTypes

        val transform = parameterTypes.joinToString("", "(", ")", transform = { ReflectClassUtilKt.getDesc(it) })
        val returnType = method.returnType;
        return name + transform + ReflectClassUtilKt.getDesc(returnType);
    }

    @JvmStatic
    fun hexToBytes(s: String): ByteArray {
        if (s.length % 2 != 0) {
            throw IllegalArgumentException("Expected a string of even length")
        }
        val bArr = ByteArray(s.length / 2)
        var i2 = 0
        var i3 = 0

        while (i2 < s.length) {
            val iDigit = Character.digit(s[i2], 16)
            val iDigit2 = Character.digit(s[i2 + 1], 16)
            if (iDigit != -1 && iDigit2 != -1) {
                bArr[i3] = ((iDigit * 16) + iDigit2).toByte()
                i2 += 2
                i3++
            } else {
                throw IllegalArgumentException("input is not hexadecimal")
            }
        }
        return bArr
    }

    private val HEX_DIGITS = "0123456789abcdef".toCharArray()

    @JvmStatic
    fun bytesToHex(input: ByteArray): String {
        val length = input.size
        val cArr = CharArray(length * 2)
        for (i in 0 until length) {
            val i2 = input[i].toInt() and 255
            cArr[i * 2] = HEX_DIGITS[i2 / 16]
            cArr[(i * 2) + 1] = HEX_DIGITS[i2 % 16]
        }
        return String(cArr)
    }

    @JvmStatic
    fun getLast(iterable: Iterable<*>): Any? {
        if (iterable !is List<*>) {
            val iterator = iterable.iterator()
            var next = iterator.next()
            while (iterator.hasNext()) {
                next = iterator.next()
            }
            return next
        } else {
            val list = iterable
            if (list.isEmpty()) {
                throw NoSuchElementException()
            } else {
                return list.get(iterable.size - 1)
            }
        }
    }

    // Removes matching elements after `end`, then every element in [start, end).
    @JvmStatic
    fun removeIfInRange(list: MutableList<Any?>, predicate: Predicate<Any?>, start: Int, end: Int) {
        // Both loops run from the back, so a removal never shifts an index that is still to be
        // visited. With size 6, start 1 and end 3, indices 5 and 4 are tested, index 3 is kept
        // untested, and indices 2 and 1 are removed.
        var i = list.size
        var i2 = end
        while (--i > i2) {
            if (predicate.apply(list[i])) {
                list.removeAt(i)
            }
        }
        while (--i2 >= start) {
            list.removeAt(i2)
        }
    }

    @JvmStatic
    fun checkElementIndex(index: Int, size: Int): Int {
        return if (index in 0..<size) {
            index
        } else throw IndexOutOfBoundsException(if (index < 0) lenientFormat("%s (%s) must not be negative", "index", index) else if (size < 0) throw IllegalArgumentException("negative size: $size") else lenientFormat(
            "%s (%s) must be less than size (%s)", "index", index, size
        ))
    }

    @JvmStatic
    fun hashCodeOfSet(set: Set<*>): Int {
        var hashCode: Int
        var hashCode2 = 0
        for (next in set) {
            hashCode = if (next != null) {
                next.hashCode()
            } else {
                0
            }
            hashCode2 += hashCode
        }
        return hashCode2
    }

    // Arguments are replaced in place by their string forms.
    @JvmStatic
    fun lenientFormat(template: String?, vararg arg: Any?): String {
        @Suppress("UNCHECKED_CAST")
        val arg = arg as Array<Any?>
        for (u in arg.indices) {
            val original = arg[u]
            var toString: String?
            if (original == null) {
                toString = "null"
            } else {
                // A throwing toString does not stop formatting: the argument becomes
                // "<ClassName@hexIdentity threw ExceptionClass>" and a warning is logged.
                try {
                    toString = original.toString()
                } catch (e: Exception) {
                    val stringBuilder = (original.javaClass.name
                            + '@'
                            + Integer.toHexString(System.identityHashCode(original)))

                    Logger.getLogger("com.google.common.base.Strings").logp(
                        Level.WARNING,
                        "com.google.common.base.Strings",
                        "lenientToString",
                        "Exception during lenientFormat for $stringBuilder",
                        e
                    )
                    toString = StringBuilder("<").append(stringBuilder).append(" threw ").append(e.javaClass.name)
                        .append(">").toString()
                }
            }
            arg[u] = toString
        }

        // A null template throws at the !!. The capacity allows 16 characters per argument, and
        // the builder grows if more are needed.
        val stringBuilder = StringBuilder(template!!.length + (16 * arg.size))
        var templateStart = 0
        var i = 0
        // Each pass fills the next %s with the next argument, and %s markers left over after the
        // arguments run out stay literal. lenientFormat("a %s b", 1, 2) gives "a 1 b" here and "
        // [2]" below.
        while (i < arg.size) {
            val placeholderStart = template.indexOf("%s", templateStart)
            if (placeholderStart == -1) {
                break
            }
            stringBuilder.append(template, templateStart, placeholderStart)
            stringBuilder.append(arg[i++])
            templateStart = placeholderStart + 2
        }
        stringBuilder.append(template, templateStart, template.length)

        // Add any extra arguments to the message in the form "[c, d]".
        if (i < arg.size) {
            stringBuilder.append(" [")
            stringBuilder.append(arg[i++])
            while (i < arg.size) {
                stringBuilder.append(", ")
                stringBuilder.append(arg[i++])
            }
            stringBuilder.append(']')
        }

        return stringBuilder.toString()
    }

    @JvmStatic
    fun checkPositionIndexes(start: Int, end: Int, size: Int) {
        if ((start < 0 || end < start || end > size)) {
            throw IndexOutOfBoundsException(
                (if (start < 0 || start > size) badPositionIndex(
                    start, size, "start index"
                )
                else if (end < 0 || end > size) badPositionIndex(
                    end, size, "end index"
                )
                else lenientFormat(
                    "end index (%s) must not be less than start index (%s)", end, start
                ))
            )
        }
    }

    @JvmStatic
    fun badPositionIndex(index: Int, size: Int, desc: String?): String {
        if (index < 0) {
            return lenientFormat("%s (%s) must not be negative", desc, index)
        }
        return if (size < 0) {
            throw IllegalArgumentException(
                "negative size: $size"
            )
        } else {
            lenientFormat(
                "%s (%s) must not be greater than size (%s)", desc, index, size
            )
        }
    }

    @JvmStatic
    fun child(parent: FqName, name: String): FqName {
        val create = Name.identifier(name)
        return parent.child(create)
    }

    @JvmStatic
    fun childSafe(parent: FqNameUnsafe, name: String): FqName {
        val create = Name.identifier(name)
        val child = parent.child(create)
        return child.toSafe()
    }

    @JvmStatic
    fun equals(first: Any?, second: Any?): Boolean {
        // Identical references, including two nulls, are equal without calling equals, and a null
        // first argument never equals a non-null second.
        return first === second || (first != null && first.equals(second))
    }

    @JvmStatic
    fun checkState(expression: Boolean, message: Any?) {
        if (!expression) {
            throw IllegalStateException(message as String?)
        }
    }
}
