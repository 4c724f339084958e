/*
 * Forwards image load start and finish events to request listeners, but only while enabled and
 * while a non-empty listener list exists. setEnabled lazily builds an image load listener, a
 * decode buffer pool and a session callback around the shared image info. It then adds them to, or
 * removes them from, the cache's listener set and session callback set. On a successful finish, it
 * also copies the drawable's bounds into the shared image info before notifying.
 */
package app.image.loader

import app.image.cache.ImageCache
import app.image.info.FocusFormatWatcher
import app.image.info.LoadStatus
import app.image.info.RequestInfo
import app.image.info.RequestListener
import app.image.pool.DecodeBufferPool
import app.image.pool.ImageLoadListener
import app.image.recycler.BitmapRecycler
import app.image.session.SessionCallback
import app.image.supplier.Supplier
import app.image.supplier.Suppliers
import java.util.HashSet
import java.util.concurrent.CopyOnWriteArrayList

class ImageLoadController(
    private val bitmapPool: BitmapRecycler,
    private val cache: ImageCache
) {
    private var listeners: CopyOnWriteArrayList<RequestListener>? = null
    private var enabled = false
    private val imageInfo = FocusFormatWatcher()

    private val enabledSupplier: Supplier<Boolean> = Suppliers.FALSE_SUPPLIER
    private var listener: ImageLoadListener? = null
    private var decodeBufferPool: DecodeBufferPool? = null
    private var sessionCallback: SessionCallback? = null

    fun notifyLoadStarted(imageInfo: FocusFormatWatcher, requestInfo: RequestInfo) {
        if (!enabled) {
            return
        }
        val listeners = listeners
        if (listeners == null || listeners.isEmpty()) {
            return
        }

        for (listener in listeners) {
            listener.onStarted()
        }
    }

    fun notifyLoadFinished(imageInfo: FocusFormatWatcher, status: LoadStatus) {
        // Status is written before the enabled check, so the caller's watcher is updated even
        // while disabled.
        imageInfo.status = status
        if (!enabled) {
            return
        }
        val listeners = listeners
        if (listeners == null || listeners.isEmpty()) {
            return
        }
        val imageResult = cache.imageResult
        // Size is copied only for a successful load whose cached result has a drawable, and it
        // goes into this controller's own watcher rather than the argument; for example, bounds
        // 0,0,320,240 give 320 by 240.
        if (status == LoadStatus.SUCCESS && imageResult != null) {
            val drawable = imageResult.drawable
            if (drawable != null) {
                val bounds = drawable.bounds
                this.imageInfo.width = bounds.width()
                this.imageInfo.height = bounds.height()
            }
        }

        for (listener in listeners) {
            listener.onFinished()
        }
    }

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
        if (enabled) {
            // Each helper is built on first enable only and kept afterward, so toggling
            // re-registers the same instances.
            if (listener == null) {
                listener = ImageLoadListener(bitmapPool, imageInfo, this, enabledSupplier)
            }
            if (decodeBufferPool == null) {
                decodeBufferPool = DecodeBufferPool(bitmapPool, imageInfo)
            }
            if (sessionCallback == null) {
                // decodeBufferPool was assigned just above, so this non-null assertion cannot
                // fail.
                val callback = SessionCallback(decodeBufferPool!!)
                sessionCallback = callback
            }
            // Ensure they're subscribed to the session and image listeners.
            val listener = listener
            if (listener != null) {
                val listenerSet = cache.listenerSet
                synchronized(listenerSet) { listenerSet.items.add(listener) }
            }
            val sessionCallback = sessionCallback
            if (sessionCallback != null) {
                // The callback set is created lazily under the cache's lock; as a HashSet, adding
                // the same callback on a repeated enable keeps a single entry.
                synchronized(cache) {
                    var sessionCallbacks = cache.sessionCallbacks
                    if (sessionCallbacks == null) {
                        sessionCallbacks = HashSet()
                        cache.sessionCallbacks = sessionCallbacks
                    }
                    sessionCallbacks.add(sessionCallback)
                }
            }
        } else {
            val listener = listener
            if (listener != null) {
                val listenerSet = cache.listenerSet
                synchronized(listenerSet) { listenerSet.items.remove(listener) }
            }
            val sessionCallback = sessionCallback
            if (sessionCallback != null) {
                // Disabling only unregisters; the helpers stay allocated for the next enable.
                synchronized(cache) {
                    cache.sessionCallbacks?.remove(sessionCallback)
                }
            }
        }
    }
}
