/*
 * Shows the conservative-profile suitability screen and returns the user's answer to the previous
 * screen through the fragment result API. onCreateView inflates the layout and checks each
 * required view in turn. It wires the toolbar's right button to a plain pop. It wires the Back and
 * OK texts to set a boolean result under KEY_CONSERVATIVE and then pop. The logEvent and
 * logEventCard overloads each pass their arguments unchanged to AnalyticsHelper.
 */
package br.com.dorvolio.ib.investments.suitability.conservative

import app.analytics2.AnalyticsHelper
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar
import br.com.dorvolio.ib.investments.R
import app.form.setOnClickAction
import androidx.lifecycle.ViewModel

class ConservativeFragment : Fragment() {

    fun logEvent(activity: Activity, eventName: String) {
        AnalyticsHelper.logEvent(activity, eventName)
    }

    fun logEvent(fragment: Fragment, eventName: String) {
        AnalyticsHelper.logEvent(fragment, eventName)
    }

    /**
     * The return type is ScrollView rather than View because, once all views are found, the layout
     * root is cast to ScrollView and returned.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ScrollView {
        val root = inflater.inflate(R.layout.fragment_suitability_conservative, container, false)

        // Every view of the layout is required; the first missing one is reported by its id
        var id = R.id.textview_back
        // Only textview_back, textview_ok and toolbar are kept after lookup, because they receive
        // click handlers. textview_desc and textview_title are checked for presence only.
        val textviewBack = ViewBindings.findChildViewById<TextView>(root, id)
        if (textviewBack != null) {
            id = R.id.textview_desc
            if (ViewBindings.findChildViewById<TextView>(root, id) != null) {
                id = R.id.textview_ok
                val textviewOk = ViewBindings.findChildViewById<TextView>(root, id)
                if (textviewOk != null) {
                    id = R.id.textview_title
                    if (ViewBindings.findChildViewById<TextView>(root, id) != null) {
                        id = R.id.toolbar
                        val toolbar = ViewBindings.findChildViewById<DefaultToolbar>(root, id)
                        if (toolbar != null) {
                            // The layout root of fragment_suitability_conservative must be a
                            // ScrollView; otherwise this cast throws ClassCastException.
                            val scrollView = root as ScrollView

                            // The right button pops without setting a result, so this path sends
                            // nothing under KEY_CONSERVATIVE.
                            toolbar.setRightButtonClick {
                                findNavController().popBackStack()
                            }
                            // Back answers false and OK answers true; in both, the result is set
                            // before popBackStack() is called.
                            textviewBack.setOnClickAction {
                                setFragmentResult(KEY_CONSERVATIVE, bundleOf(IS_CONSERVATIVE to false))
                                findNavController().popBackStack()
                            }

                            textviewOk.setOnClickListener {
                                setFragmentResult(KEY_CONSERVATIVE, bundleOf(IS_CONSERVATIVE to true))
                                findNavController().popBackStack()
                            }

                            return scrollView
                        }
                    }
                }
            }
        }
        // id still holds the last id tried, which names the first view that was not found.
        val resourceName = root.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * The Bundle and Map overloads pass extra event parameters through to AnalyticsHelper
     * unchanged.
     */
    fun logEvent(fragment: Fragment, eventName: String, bundle: Bundle) {
        AnalyticsHelper.logEvent(fragment, eventName, bundle)
    }

    fun logEvent(fragment: Fragment, eventName: String, params: Map<String, String>) {
        AnalyticsHelper.logEvent(fragment, eventName, params)
    }

    /**
     * These overloads take the Context as a separate argument and pass it along with the target.
     */
    fun logEvent(holder: RecyclerView.ViewHolder, eventName: String, context: Context) {
        AnalyticsHelper.logEvent(holder, eventName, context)
    }

    fun logEvent(target: ViewModel, eventName: String, context: Context) {
        AnalyticsHelper.logEvent(target, eventName, context)
    }

    /**
     * Passes the card name to AnalyticsHelper.logEventCard as its own argument.
     */
    fun logEventCard(fragment: Fragment, eventName: String, cardName: String) {
        AnalyticsHelper.logEventCard(fragment, eventName, cardName)
    }

    /**
     * KEY_CONSERVATIVE is the result key given to setFragmentResult, and IS_CONSERVATIVE is the
     * boolean entry inside its bundle. A listener must use the same two strings to read the
     * answer.
     */
    companion object {
        const val KEY_CONSERVATIVE = "KEY_CONSERVATIVE"
        const val IS_CONSERVATIVE = "IS_CONSERVATIVE"
    }
}
