/*
 * Sends named events to Firebase Analytics from a Fragment, an Activity or a given Context, and
 * echoes each one to the debug log under the FirebaseAnalytics tag. Every overload gets the
 * analytics instance from its context on each call, and the overloads without a Bundle send an
 * empty one.
 */
package br.com.evravik.bmanalytics.core

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.Log
import androidx.fragment.app.Fragment
import com.google.firebase.analytics.FirebaseAnalytics

object BMAnalyticsLogEvents {

    fun Fragment.logEvent(eventName: String, bundle: Bundle) {
        // requireContext throws IllegalStateException when the fragment is not attached, so the
        // Fragment helpers work only while it is attached.
        FirebaseAnalytics.getInstance(requireContext()).logEvent(eventName, bundle)
        Log.d("FirebaseAnalytics", "${eventName}, ${bundle}")
    }

    fun Fragment.logEvent(eventName: String) {
        val bundle = Bundle()
        FirebaseAnalytics.getInstance(requireContext()).logEvent(eventName, bundle)
        Log.d("FirebaseAnalytics", "${eventName}")
    }

    fun Activity.logEvent(eventName: String, bundle: Bundle) {
        FirebaseAnalytics.getInstance(this).logEvent(eventName, bundle)
        Log.d("FirebaseAnalytics", "${eventName}, ${bundle}")
    }

    fun Activity.logEvent(eventName: String) {
        val bundle = Bundle()
        FirebaseAnalytics.getInstance(this).logEvent(eventName, bundle)
        Log.d("FirebaseAnalytics", "${eventName}")
    }

    fun logEvent(eventName: String, bundle: Bundle, context: Context) {
        FirebaseAnalytics.getInstance(context).logEvent(eventName, bundle)
        Log.d("FirebaseAnalytics", "${eventName}, ${bundle}")
    }

    fun logEvent(eventName: String, context: Context) {
        val bundle = Bundle()
        FirebaseAnalytics.getInstance(context).logEvent(eventName, bundle)
        Log.d("FirebaseAnalytics", "${eventName}")
    }
}
