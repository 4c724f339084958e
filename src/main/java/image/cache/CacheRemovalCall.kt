package image.cache

import app.cache.CacheKey
import java.util.concurrent.Callable

/**
 * Callable for removing a cached value from the staging area and the storage.
 */
class CacheRemovalCall(val owner: BufferedCache, val key: CacheKey) : Callable<Any> {

	override fun call(): Any? {
		// The staging area is cleared before storage, and the call always returns null.
		owner.stagingArea.remove(key)
		owner.storage.remove(key)
		return null
	}
}
