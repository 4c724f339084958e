/*
 * Adapts a Task<Boolean> completion to a Boolean callback, deferring to RemoteConfigManager's
 * fetchConfig on success so that the caller's single callback receives the final result either
 * way.
 */
package app.analytics2

import br.com.dorvolio.ib.commons.firebase.RemoteConfigManager
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

class RemoteConfigFetchListener(private val onFinished: (updateFinded: Boolean) -> Unit) : OnCompleteListener<Boolean> {
    override fun onComplete(task: Task<Boolean>) {
        // If task.isSuccessful is false, onFinished receives that false; otherwise fetchConfig decides.
        if (task.isSuccessful)
            RemoteConfigManager.instance.fetchConfig(onFinished)
        else
            onFinished(task.isSuccessful)
    }
}
