package app.analytics2

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import appsflyer.cache.AnalyticsEvent
import appsflyer.cache.AppsFlyerCacheStore
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * The calls that reach the analytics helpers of AnalyticsHelper.kt by their class name: the
 * Firebase ones hand on to those helpers, the AppsFlyer flow steps to AppsFlyerCacheStore.
 */
interface AnalyticsHelper {

    /** The forms the screens that implement this interface call on themselves. */
    fun logEvent(fragment: Fragment, eventName: String) = fragment.logFragmentEvent(eventName)

    fun logEvent(fragment: Fragment, eventName: String, bundle: Bundle) = fragment.logEventWithBundle(eventName, bundle)

    // CharSequence keeps these apart on the JVM from the two forms above.
    fun Fragment.logEvent(eventName: CharSequence) = logFragmentEvent(eventName.toString())

    fun Fragment.logEvent(eventName: CharSequence, bundle: Bundle) = logEventWithBundle(eventName.toString(), bundle)

    fun Fragment.logEvent(eventName: CharSequence, params: Map<String, String>) =
        logEventWithParams(eventName.toString(), params)

  companion object {

    @JvmStatic
    fun logEvent(activity: Activity, eventName: String) = activity.logEvent(eventName)

    @JvmStatic
    fun logActivityEvent(activity: Activity, eventName: String) = activity.logEvent(eventName)

    // No @JvmStatic: the interface's own form has this JVM signature.
    fun logEvent(fragment: Fragment, eventName: String) = fragment.logFragmentEvent(eventName)

    @JvmStatic
    fun logFragmentEvent(fragment: Fragment, eventName: String) = fragment.logFragmentEvent(eventName)

    // No @JvmStatic: the interface's own form has this JVM signature.
    fun logEvent(fragment: Fragment, eventName: String, bundle: Bundle) = fragment.logEventWithBundle(eventName, bundle)

    @JvmStatic
    fun logEventWithBundle(fragment: Fragment, eventName: String, bundle: Bundle) =
        fragment.logEventWithBundle(eventName, bundle)

    @JvmStatic
    fun logFragmentEventWithBundle(fragment: Fragment, eventName: String, bundle: Bundle) =
        fragment.logEventWithBundle(eventName, bundle)

    @JvmStatic
    fun logEvent(fragment: Fragment, eventName: String, params: Map<String, String>) =
        fragment.logEventWithParams(eventName, params)

    @JvmStatic
    fun logFragmentEventWithMap(fragment: Fragment, eventName: String, params: Map<String, String>) =
        fragment.logEventWithParams(eventName, params)

    @JvmStatic
    fun logEvent(holder: RecyclerView.ViewHolder, eventName: String, context: Context) =
        holder.logViewHolderEvent(eventName, context)

    @JvmStatic
    fun logViewHolderEvent(holder: RecyclerView.ViewHolder, eventName: String, context: Context) =
        holder.logViewHolderEvent(eventName, context)

    @JvmStatic
    fun logEvent(viewModel: ViewModel, eventName: String, context: Context) =
        viewModel.logEventFromContext(eventName, context)

    @JvmStatic
    fun logViewModelEvent(viewModel: ViewModel, eventName: String, context: Context) =
        viewModel.logEventFromContext(eventName, context)

    /** Any other source: the event is logged through the given context alone. */
    @JvmStatic
    fun logEvent(source: Any?, eventName: String, context: Context) {
        FirebaseAnalytics.getInstance(context).logEvent(eventName, Bundle())
        Log.d("FirebaseAnalytics", eventName)
    }

    @JvmStatic
    fun logEventCard(fragment: Fragment, eventName: String, cardType: String) = fragment.logCardEvent(eventName, cardType)

    @JvmStatic
    fun logCardEvent(fragment: Fragment, eventName: String, cardType: String) = fragment.logCardEvent(eventName, cardType)

    /** Records whether a step of the flow succeeded. */
    @JvmStatic
    fun trackStep(context: Context, event: AnalyticsEvent, step: String, success: Boolean) {
        AppsFlyerCacheStore.putValue(context, event, step, success)
    }

    /** Stamps the date on the flow's event, if it holds any value. */
    @JvmStatic
    fun trackFlowFinished(context: Context, event: AnalyticsEvent) {
        AppsFlyerCacheStore.addDataIfPresent(context, event)
    }

    @JvmStatic
    fun trackError(context: Context, message: String, event: AnalyticsEvent) {
        AppsFlyerCacheStore.setStatusFailure(context, message, event)
    }

    @JvmStatic
    fun trackSuccess(context: Context, event: AnalyticsEvent) {
        AppsFlyerCacheStore.setStatusSuccess(context, event)
    }

    /** Sends the cached events. */
    @JvmStatic
    fun dispatch(context: Context) {
        AppsFlyerCacheStore.scheduleSync(context)
    }
}
}
