/*
 * Gathers stateless helpers that callers invoke directly. They cover hash mixing, date-time
 * pattern building, wrapping flows inside a Result, and supertype neighbours for a graph search.
 * They also include index and range checks with formatted messages, set removal and hashing, and
 * turning a cache key into text keys, where toKeyList calls sha1Key. The object also takes
 * image-cache statistics callbacks, and each of those has an empty body. The index checks share
 * badPositionMessage, which throws IllegalArgumentException on a negative size instead of
 * returning a message.
 */
package image.cache

import android.util.Base64
import app.barcode.ModelMarker
import app.cache.CacheKey
import app.cache.MultiCacheKey
import app.dispatch2.HashCombiner
import app.flow.MappedFlow
import app.flow.Result
import app.flow.SeparatedFlow
import app.flow.SeparatorGenerator
import app.flow.TerminalSeparatedCollector
import app.flow.TerminalSeparatorType
import app.format.StringFormatter
import java.io.UnsupportedEncodingException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.utils.DFS

/** Common utilities. */
object CommonUtils : ImageCacheStatsListener, DFS.Neighbors<ClassDescriptor> {

    @JvmField
    var sharedInstance: CommonUtils? = null

    /** Smears the hash code of [instance]; null counts as 0. */
    @JvmStatic
    fun hashObject(instance: Any?): Int {
        return smear(instance?.hashCode() ?: 0)
    }

    @JvmStatic
    fun smear(hashCode: Int): Int {
        // Multiplies, rotates the bits left by 15 and multiplies again, with every step wrapping
        // on Int overflow.
        return Integer.rotateLeft(hashCode * -862048943, 15) * 461845907
    }

    @JvmStatic
    fun hashString(value: String, seed: Int): Int {
        val combined = HashCombiner.combine(value, seed, 31)
        return combined
    }

    @JvmStatic
    fun getDateTimeFormat(style: Int, timeStyle: Int): DateFormat {
        val sb = StringBuilder()
        // The date part and the time part are chosen separately and joined by one space, so MEDIUM
        // with SHORT gives "MMM d, yyyy h:mm a". FULL and LONG share a time pattern that includes
        // the zone. The result is always in US locale, and any unknown style throws.
        val str = when (style) {
            DateFormat.FULL -> "EEEE, MMMM d, yyyy"
            DateFormat.LONG -> "MMMM d, yyyy"
            DateFormat.MEDIUM -> "MMM d, yyyy"
            DateFormat.SHORT -> "M/d/yy"
            else -> throw IllegalArgumentException("Unknown DateFormat style: $style")
        }
        sb.append(str)
        sb.append(" ")

        when (timeStyle) {
            DateFormat.FULL, DateFormat.LONG -> sb.append("h:mm:ss a z")
            DateFormat.MEDIUM -> sb.append("h:mm:ss a")
            DateFormat.SHORT -> sb.append("h:mm a")
            else -> throw IllegalArgumentException("Unknown DateFormat style: $timeStyle")
        }
        val strr = sb.toString()
        return SimpleDateFormat(strr, Locale.US)
    }

    @JvmStatic
    fun mapFlow(data: Result<Any?>, transform: Function2<Any?, @JvmSuppressWildcards Any?, Any?>): Result<out Any?> {
        // Only the flow is wrapped; the receiver is passed through unchanged.
        val resultMap = MappedFlow(data.flow, transform)
        return Result(resultMap, data.receiver)
    }

    @JvmStatic
    fun flatMapSeparated(data: Result<Any?>, generator: Function3<Any?, @JvmSuppressWildcards Any?, Any?, Any?>): Result<out Any?> {
        val separatorGenerator = SeparatorGenerator(generator, null)
        val collector = TerminalSeparatedCollector(TerminalSeparatorType.FULLY_COMPLETE, separatorGenerator)
        val resultMap = SeparatedFlow(data.flow, collector)
        return Result(resultMap, data.receiver)
    }

    /** Neighbours of a class in a search over its supertypes. */
    override fun getNeighbors(current: ClassDescriptor): Iterable<ClassDescriptor> {
        val supertypes: Collection<KotlinType> = current.typeConstructor.supertypes
        // Supertypes whose declaration is not a ClassDescriptor are dropped, and the sequence is
        // mapped again on each iteration.
        return supertypes.asSequence()
            .mapNotNull { it.constructor.declarationDescriptor as? ClassDescriptor }
            .asIterable()
    }

    @JvmStatic
    fun checkElementIndex(index: Int, size: Int): Int {
        // Valid positions are 0 until size, so index 3 with size 3 fails with "index (3) must be
        // less than size (3)". A negative index is reported before a negative size is checked.
        if (index >= 0 && index < size) {
            return index
        }
        val message: String
        if (index >= 0) {
            if (size < 0) {
                throw IllegalArgumentException("negative size: $size")
            }
            message = StringFormatter.format("%s (%s) must be less than size (%s)", "index", index, size)
        } else {
            message = StringFormatter.format("%s (%s) must not be negative", "index", index)
        }
        throw IndexOutOfBoundsException(message)
    }

    @JvmStatic
    fun sha1Key(key: CacheKey): String {
        val digest: MessageDigest
        val imageKey = key.getUriString()
        val imageKeyBytes = imageKey.toByteArray(charset("utf-8"))
        try {
            // The SHA-1 digest is always 20 bytes, so the Base64 text has a fixed length whatever
            // the length of the uri string.
            digest = MessageDigest.getInstance("SHA-1")
            digest.update(imageKeyBytes, 0, imageKeyBytes.size)
        } catch (e: NoSuchAlgorithmException) {
            throw RuntimeException(e)
        }

        return Base64.encodeToString(digest.digest(), 11)
    }

    @JvmStatic
    fun checkRangeIndexes(s: Int, e: Int, sz: Int) {
        // Accepts 0 ≤ s ≤ e ≤ sz. The message blames the start index if it lies outside 0..sz,
        // otherwise the end index if that lies outside, otherwise the order; s=2, e=1, sz=5 gives
        // "end index (1) must not be less than start index (2)".
        if (s < 0 || e < s || e > sz) {
            throw IndexOutOfBoundsException(
                if (s >= 0 && s <= sz) {
                    if (e >= 0 && e <= sz) {
                        StringFormatter.format("end index (%s) must not be less than start index (%s)", e, s)
                    } else {
                        badPositionMessage(e, sz, "end index")
                    }
                } else {
                    badPositionMessage(s, sz, "start index")
                }
            )
        }
    }

    @JvmStatic
    fun <T : Any?> removeAllFrom(set: MutableSet<T>, collection: Collection<*>): Boolean {
        var elements: Collection<*> = collection
        // A ModelMarker is reduced to its element set, so repeated entries are handled once.
        if (elements is ModelMarker) {
            elements = elements.elementSet()
        }
        var changed = false
        // When the removal set is larger, the code walks the target and makes membership tests on
        // the larger set. A 3-element target against 10 removals then costs 3 lookups rather than
        // 10 remove calls.
        if (elements is Set<*> && elements.size > set.size) {
            val iterator = set.iterator()
            while (iterator.hasNext()) {
                if (elements.contains(iterator.next())) {
                    iterator.remove()
                    changed = true
                }
            }
            return changed
        }
        for (element in elements) {
            @Suppress("UNCHECKED_CAST")
            changed = changed or set.remove(element as T)
        }
        return changed
    }

    @JvmStatic
    fun setHashCode(set: Set<*>): Int {
        var hashCode = 0
        for (element in set) {
            // Sums element hashes with null as 0 and Int wrapping, the same rule java.util.Set
            // uses for hashCode.
            hashCode += element?.hashCode() ?: 0
        }
        return hashCode
    }

    @JvmStatic
    fun checkIndex(index: Int, size: Int): Int {
        // Unlike checkElementIndex, index == size is accepted, so with size 3 the index 3 passes
        // as an insertion position.
        if (index < 0 || index > size) {
            val desc = "index"
            val message = badPositionMessage(index, size, desc)

            throw IndexOutOfBoundsException(message)
        } else {
            return index
        }
    }

    @JvmStatic
    fun badPositionMessage(index: Int, size: Int, desc: String): String {
        return if (index < 0) {
            StringFormatter.format("%s (%s) must not be negative", *arrayOf<Any?>(desc, index))
        } else if (size < 0) {
            throw IllegalArgumentException("negative size: $size")
        } else {
            StringFormatter.format("%s (%s) must not be greater than size (%s)", *arrayOf<Any?>(desc, index, size))
        }
    }

    @JvmStatic
    fun toKeyList(key: CacheKey): List<String> {
        try {
            if (key !is MultiCacheKey) {
                val keys = ArrayList<String>(1)
                // Debug resource keys keep their raw uri string; every other single key becomes
                // its SHA-1 text.
                keys.add(if (key.isResourceIdForDebugging()) key.getUriString() else sha1Key(key))
                return keys
            }
        } catch (e: UnsupportedEncodingException) {
            throw RuntimeException(e)
        }
        // Multi-keys are rejected
        throw NullPointerException()
    }

    // Statistics callbacks are ignored
    override fun onBitmapCachePut() {}

    override fun onBitmapCacheHit() {}

    override fun onBitmapCacheMiss() {}

    override fun onMemoryCachePut() {}

    override fun onMemoryCacheHit() {}

    override fun onMemoryCacheMiss() {}

    override fun onStagingAreaMiss() {}

    override fun onDiskCacheHit() {}

    override fun onDiskCacheMiss() {}

    override fun onStagingAreaHit() {}

    override fun onDiskCacheGetFail() {}

    override fun onDiskCachePut() {}

    override fun registerBitmapMemoryCache() {}

    override fun registerEncodedMemoryCache() {}
}
