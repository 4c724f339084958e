/*
 * Wraps a coroutine Job as a Cancelable whose cancel() cancels that job.
 */
package io.unico.liveness.sdk.network

import io.unico.liveness.sdk.core.Cancelable
import kotlinx.coroutines.Job

internal fun Job.toOzCancelable() = object : Cancelable {
    override fun cancel() {
        this@toOzCancelable.cancel()
    }
}
