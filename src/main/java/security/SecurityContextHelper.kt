package security

import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

/** The scope that the security flows run in: the screen's own lifecycle scope. */
object SecurityContextHelper {
    fun securityContext(owner: LifecycleOwner): LifecycleCoroutineScope = owner.lifecycleScope
}
