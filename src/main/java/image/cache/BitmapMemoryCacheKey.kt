/*
 * Serves as the memory-cache key for a decoded bitmap, made from the source string, rotation
 * options, decode options and optional postprocessor key and name. The constructor computes the
 * hash once from all five values, and hashCode returns that stored number instead of recomputing
 * it. equals compares the same five values, so keys built from equal inputs land in the same
 * bucket and match. containsUri and getUriString both read only the source string.
 */
package image.cache

import android.net.Uri
import com.facebook.cache.common.CacheKey
import com.facebook.common.time.RealtimeSinceBootClock
import com.facebook.imagepipeline.common.ImageDecodeOptions
import com.facebook.imagepipeline.common.RotationOptions
import java.util.Objects

class BitmapMemoryCacheKey(
    /** Gets the uri source string */
    val sourceString: String,
    /** Gets the rotation options */
    val rotationOptions: RotationOptions,
    /** Gets the image decode options */
    val imageDecodeOptions: ImageDecodeOptions,
    /** Gets Postprocessor cache key if available. */
    val postprocessorCacheKey: CacheKey?,
    val postprocessorName: String?
) : CacheKey {
    var cachedValue: Any? = null

    /**
     * Computed once in init as 31⁴·source + 31³·rotation + 31²·decode + 31·postprocessorKey +
     * postprocessorName, with Int overflow wrapping and a null postprocessor part counting as 0;
     * for hashes 1, 2, 3, null, null it gives 31, 33, 1023, 1026, 31806, then 985986.
     */
    val hash: Int

    init {
        val sourceStringHashCode = sourceString.hashCode()
        val initial: Int = 0

        val prime = 31
        val i1 = initial + sourceStringHashCode
        val sourcePart = prime * i1

        val rotationOptionsHashCode = rotationOptions.hashCode()
        val withRotation = sourcePart + rotationOptionsHashCode
        val shiftedRotation = withRotation * prime
        val imageDecodeOptionsHashCode = imageDecodeOptions.hashCode()
        val withDecodeOptions = shiftedRotation + imageDecodeOptionsHashCode

        val hashcode = withDecodeOptions * prime

        val postprocessorKeyHash = postprocessorCacheKey?.hashCode() ?: 0
        val withPostprocessorKey = hashcode + postprocessorKeyHash
        var result = withPostprocessorKey * prime
        val postprocessorNameHash = postprocessorName?.hashCode() ?: 0
        result = result + postprocessorNameHash
        hash = result
        RealtimeSinceBootClock.get().now()
    }

    override fun isResourceIdForDebugging(): Boolean {
        return false
    }

    /**
     * Substring match: true whenever the uri's text appears anywhere inside the source string, not
     * only when the two are equal.
     */
    override fun containsUri(uri: Uri): Boolean = sourceString.contains(uri.toString())

    override fun getUriString(): String {
        return sourceString
    }

    override fun equals(obj: Any?): Boolean {
        return if (this === obj) {
            true
        } else if (obj == null) {
            false
        } else if (BitmapMemoryCacheKey::class.java != obj.javaClass) {
            false
        } else {
            val other = obj as BitmapMemoryCacheKey

            if (Objects.equals(sourceString, other.sourceString) && null == null &&
                Objects.equals(rotationOptions, other.rotationOptions) &&
                Objects.equals(imageDecodeOptions, other.imageDecodeOptions) &&
                Objects.equals(
                    postprocessorCacheKey,
                    other.postprocessorCacheKey
                ) && Objects.equals(postprocessorName, other.postprocessorName)
            ) true
            else false
        }
    }

    override fun hashCode(): Int {
        return hash
    }

    override fun toString(): String {
        return "BitmapMemoryCacheKey(sourceString=" + sourceString + ", resizeOptions=" + null +
            ", rotationOptions=" + rotationOptions + ", imageDecodeOptions=" + imageDecodeOptions +
            ", postprocessorCacheKey=" + postprocessorCacheKey + ", postprocessorName=" + postprocessorName + ")"
    }
}
