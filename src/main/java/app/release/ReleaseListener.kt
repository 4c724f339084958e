package app.release

import com.facebook.common.references.SharedReference

/**
 * Told when a resource, or the shared reference that holds it, is released.
 */
interface ReleaseListener {
    fun onRelease()

    fun onReferenceReleased(reference: SharedReference<*>)
}
