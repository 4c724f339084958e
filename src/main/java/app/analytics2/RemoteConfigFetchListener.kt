package app.analytics2

import br.com.dorvolio.ib.commons.firebase.RemoteConfigManager
import sq.d_2
import sq.h_2

class RemoteConfigFetchListener(private val onFinished: (updateFinded: Boolean) -> Unit) : d_2 {
    override fun onComplete(task: h_2) {
        // If task.p() is false, onFinished receives that false; otherwise fetchConfig decides.
        if (task.p())
            RemoteConfigManager.instance.fetchConfig(onFinished)
        else
            onFinished(task.p())
    }
}
