/*
 * Implements both ReleaseListener callbacks with empty bodies, so any release notice is ignored.
 */
package app.release

import com.facebook.common.references.SharedReference

class NoOpReleaseListener : ReleaseListener {
    override fun onRelease() {
    }

    override fun onReferenceReleased(reference: SharedReference<*>) {
    }
}
