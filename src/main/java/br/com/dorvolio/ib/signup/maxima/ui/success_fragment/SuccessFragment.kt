/*
 * Shows the last screen of this signup flow, logs the signup-success analytics event once the view
 * exists, and wires the next button to sign-in. onCreateView inflates the layout, and the binding
 * delegate reads that view, so button wiring waits for onViewCreated. Every onResume hides the
 * keyboard and calls setFragmentWindowFlags(false), so coming back to this screen repeats that
 * setup. The logEvent overloads only pass their arguments on to AnalyticsHelper.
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
import app.form.setFragmentWindowFlags
import app.form.viewBinding
import androidx.lifecycle.ViewModel
import app.navigation.IAppNavigator
import br.com.dorvolio.ib.signup.R
import br.com.dorvolio.ib.signup.databinding.FragmentSuccessBinding
import org.koin.android.ext.android.inject

class SuccessFragment : Fragment() {

    /**
     * Koin's inject() is lazy, so the navigator is first resolved on the button click, not when
     * the fragment is created.
     */
    private val appNavigator: IAppNavigator by inject()
    /**
     * Binds to the root view returned by onCreateView, so read it only while that view exists.
     */
    private val binding: FragmentSuccessBinding by viewBinding(FragmentSuccessBinding::bind)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_success, container, false)
    }

    override fun onResume() {
        super.onResume()

        hideKeyboard()
        setFragmentWindowFlags(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Closes the whole signup task and starts the sign-in flow
        binding.buttonNextScreen.setOnClickListener { onGotoSignInClick(this, it) }
        // The key and the value both come from string resources, so the bundle holds one entry
        // whose text changes if those resources change.
        logEvent(this, "signup_sucesso", bundleOf(
                getString(R.string.tipo_cliente) to getString(R.string.maxima)
        ))
    }

    /**
     * Each overload has the same parameter list as its AnalyticsHelper target, and Kotlin picks
     * one by the static argument types.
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

    companion object {
        /** The next button's click (also app.blockcard.PermanentBlockClickListener's case 4). */
        @JvmStatic
        fun onGotoSignInClick(fragment: SuccessFragment, view: View) = with(fragment) {
            // Finishing is asynchronous, so the fragment stays attached and requireContext on the
            // next line still returns the activity.
            requireActivity().finishAffinity()
            appNavigator.openSignIn(requireContext())
        }
    }
}
