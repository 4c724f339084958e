/*
 * Thin wrappers that send named events to Firebase Analytics from an Activity, Fragment,
 * ViewHolder or ViewModel, each also writing the event name to Logcat under the
 * "FirebaseAnalytics" tag. Most send an empty Bundle; the others take caller parameters or add a
 * card type. The Fragment variants obtain their Context through requireContext, so they throw
 * IllegalStateException when called on a fragment that is not attached.
 */
package app.analytics2

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import br.com.dorvolio.ib.commons.R
import com.google.firebase.analytics.FirebaseAnalytics
import kotlin.Pair
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModel

fun Activity.logEvent(eventName: String) {
        val params = Bundle()
        FirebaseAnalytics.getInstance(this).logEvent(eventName, params)
        Log.d("FirebaseAnalytics", eventName)
}

fun Fragment.logFragmentEvent(eventName: String) {
        val params = Bundle()
        FirebaseAnalytics.getInstance(requireContext()).logEvent(eventName, params)
        Log.d("FirebaseAnalytics", eventName)
}

fun Fragment.logEventWithBundle(eventName: String, bundle: Bundle) {
        FirebaseAnalytics.getInstance(requireContext()).logEvent(eventName, bundle)
        Log.d("FirebaseAnalytics", "$eventName, $bundle")
}

/**
 * Each map entry becomes a String extra; an empty map still logs the event, with an empty bundle.
 */
fun Fragment.logEventWithParams(eventName: String, params: Map<String, String>) {
        val bundle = Bundle()
        if (params.isNotEmpty()) {
                params.forEach {
                        bundle.putString(it.key, it.value)
                }
        }

        FirebaseAnalytics.getInstance(requireContext()).logEvent(eventName, bundle)
        Log.d("FirebaseAnalytics", eventName)
}

fun RecyclerView.ViewHolder.logViewHolderEvent(eventName: String, context: Context) {
        val params = Bundle()
        FirebaseAnalytics.getInstance(context).logEvent(eventName, params)
        Log.d("FirebaseAnalytics", eventName)
}

fun ViewModel.logEventFromContext(eventName: String, context: Context) {
        val params = Bundle()
        FirebaseAnalytics.getInstance(context).logEvent(eventName, params)
        Log.d("FirebaseAnalytics", eventName)
}

/**
 * Only "DEBIT" or "CREDIT" (case-sensitive) send an event, with one localized key/value pair. Any
 * other cardType sends nothing to Firebase, yet the Logcat line below is still written.
 */
fun Fragment.logCardEvent(eventName: String, cardType: String) {
        if (cardType == "DEBIT") {
                FirebaseAnalytics.getInstance(requireContext()).logEvent(eventName,
                        bundleOf(Pair(getString(R.string.tipo), getString(R.string.debito))))
        } else if (cardType == "CREDIT") {
                FirebaseAnalytics.getInstance(requireContext()).logEvent(eventName,
                        bundleOf(Pair(getString(R.string.tipo), getString(R.string.credito))))
        }
        Log.d("FirebaseAnalytics", "$eventName, $cardType")
}
