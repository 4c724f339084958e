/*
 * Collects deep-link results from the activity's router, but only while the activity's lifecycle
 * is at least STARTED, and updates the screen for each result. The collector is itself a suspend
 * function of a CoroutineScope, so invoking it starts collection. Every event hides the loading
 * view. Then an Idle result shows the error layout with a retry listener, and either success type
 * navigates.
 */
package app.deeplink.flow

import android.view.View
import androidx.lifecycle.flowWithLifecycle
import app.event.Event
import app.blockcard.DeepLinkClickListener
import br.com.dorvolio.ib.deeplink.DeepLinkActivity
import br.com.dorvolio.ib.deeplink.DeepLinkResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

internal class DeepLinkStateCollector(private val activity: DeepLinkActivity) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = collect()

    suspend fun collect() {
        activity.router.sharedFlow.flowWithLifecycle(activity.lifecycle)
            .collect(DeepLinkStateSink(activity))
    }

    class DeepLinkStateSink(private val activity: DeepLinkActivity) : FlowCollector<Event<DeepLinkResult>> {
        override suspend fun emit(value: Event<DeepLinkResult>) {
            val result = value.content
            // Loading is hidden for every result, including results that match no branch below.
            activity.binding.loading.visibility = View.GONE
            when {
                result is DeepLinkResult.Idle -> with(activity) { binding.errorLayout.root.visibility = View.VISIBLE
                    binding.errorLayout.retryButton.setOnClickListener(DeepLinkClickListener(this, 3))}
                // A plain deep link navigates with no arguments, while directions pass their own
                // argument Bundle.
                result is DeepLinkResult.SuccessDeepLink -> activity.navigate(null)
                result is DeepLinkResult.SuccessDirections -> activity.navigate(result.directions.arguments)
            }
        }
    }
}
