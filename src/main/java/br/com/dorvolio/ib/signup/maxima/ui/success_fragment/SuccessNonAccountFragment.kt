/*
 * Shows an alternative success screen at the end of signup that ends the flow by going to sign-in.
 * Both the request-login button and the back press call gotoSignIn, which clears the task's
 * activities and then opens sign-in. onViewCreated wires the button, logs the same success event
 * as SuccessFragment, and registers the back action. Every onResume hides the keyboard and resets
 * the window flags. The logEvent overloads only forward to AnalyticsHelper.
 */
package br.com.dorvolio.ib.signup.maxima.ui.success_fragment

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.analytics2.AnalyticsHelper
import app.form.hideKeyboard
import app.form.registerBackAction
import app.form.setFragmentWindowFlags
import app.form.setOnClickAction
import app.form.viewBinding
import androidx.lifecycle.ViewModel
import app.navigation.IAppNavigator
import androidx.navigation.fragment.findNavController
import androidx.navigation.NavController
import br.com.dorvolio.ib.signup.R
import br.com.dorvolio.ib.signup.databinding.FragmentSuccessNonAccountBinding
import org.koin.android.ext.android.inject

class SuccessNonAccountFragment : Fragment() {

    private val binding: FragmentSuccessNonAccountBinding by viewBinding(FragmentSuccessNonAccountBinding::bind)
    private val appNavigator: IAppNavigator by inject()
    /**
     * findNavController runs on every read and is not cached, and it throws if the fragment is not
     * hosted by a NavController.
     */
    val navigator: NavController
        get() = findNavController()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_success_non_account, container, false)
    }

    /**
     * This is the one exit path for both the button and the back press. requireContext still works
     * after finishAffinity because the activity finishes asynchronously.
     */
    private fun gotoSignIn() {
        requireActivity().finishAffinity()
        appNavigator.openSignIn(requireContext())
    }

    /**
     * Called from onViewCreated because the binding needs the inflated view.
     */
    private fun setButtons() {
        binding.buttonRequestLogin.setOnClickAction {
            gotoSignIn()
        }
    }

    override fun onResume() {
        super.onResume()

        hideKeyboard()
        setFragmentWindowFlags(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setButtons()
        // The event name and parameters match SuccessFragment's, so this event alone does not show
        // which success screen appeared.
        logEvent(this, "signup_sucesso", bundleOf(
            getString(R.string.tipo_cliente) to getString(R.string.maxima)
        ))

        // Back press also leads to sign-in instead of returning into the signup flow
        registerBackAction {
            gotoSignIn()
        }
    }

    /**
     * Each overload passes its arguments unchanged to the AnalyticsHelper method with the same
     * signature.
     */
    fun logEvent(activity: Activity, event: String) {
        AnalyticsHelper.logEvent(activity, event)
    }

    fun logEvent(fragment: Fragment, event: String) {
        AnalyticsHelper.logEvent(fragment, event)
    }

    fun logEvent(fragment: Fragment, event: String, params: Bundle) {
        AnalyticsHelper.logEvent(fragment, event, params)
    }

    fun logEvent(fragment: Fragment, event: String, params: Map<String, String>) {
        AnalyticsHelper.logEvent(fragment, event, params)
    }

    fun logEvent(holder: RecyclerView.ViewHolder, event: String, context: Context) {
        AnalyticsHelper.logEvent(holder, event, context)
    }

    fun logEvent(host: ViewModel, event: String, context: Context) {
        AnalyticsHelper.logEvent(host, event, context)
    }

    fun logEventCard(fragment: Fragment, event: String, card: String) {
        AnalyticsHelper.logEventCard(fragment, event, card)
    }
}
