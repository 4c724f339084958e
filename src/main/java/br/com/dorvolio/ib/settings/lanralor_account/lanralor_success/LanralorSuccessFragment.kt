/*
 * Shows the account-closure success screen; its button clears two stored preferences, opens login
 * and closes the app's task. onCreateView inflates the layout, checks that five views exist and
 * keeps only the root and the button in ButtonOnlyBinding. onViewCreated, which Android calls
 * afterwards, depends on that binding, so a layout missing any of the views fails while the view
 * is being created, not on a later click. Each time the view is created, the closure analytics
 * event is marked successful and a sync is scheduled.
 */
package br.com.dorvolio.ib.settings.lanralor_account.lanralor_success

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import settingsbinding.ButtonOnlyBinding
import br.com.dorvolio.ib.commons.custom_view.ButtonProgress
import br.com.dorvolio.ib.settings.R
import app.navigation.IAppNavigator
import org.koin.android.ext.android.inject
import app.prefs.PreferencesManager
import appsflyer.cache.AnalyticsEvent
import appsflyer.cache.AppsFlyerCacheStore

class LanralorSuccessFragment : Fragment() {

    private lateinit var binding: ButtonOnlyBinding
    private val appNavigator: IAppNavigator by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_lanralor_success, container, false)
        // Every view of the layout must be present, otherwise the missing one is reported
        var id = R.id.btnCloseAccount
        val buttonProgress = ViewBindings.findChildViewById<ButtonProgress>(view, id)
        if (buttonProgress != null) {
            id = R.id.imageView
            if (ViewBindings.findChildViewById<AppCompatImageView>(view, id) != null) {
                id = R.id.liner
                if (ViewBindings.findChildViewById<LinearLayout>(view, id) != null) {
                    id = R.id.titleSuccess
                    if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                        id = R.id.titleTwo
                        if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                            // The layout root must be a ConstraintLayout, or this cast throws
                            // ClassCastException.
                            val root = view as ConstraintLayout
                            // Only the root and the button are kept; the image, linear layout and
                            // both titles are checked but not stored.
                            binding = ButtonOnlyBinding(root, buttonProgress)
                            return root
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The preferences are removed before login opens, so the login screen starts without them;
        // finishAffinity then finishes this activity and those below it in the task that share its
        // affinity.
        binding.buttonProgress.setOnSingleClickListener {
            PreferencesManager.remove("session.document_number")
            PreferencesManager.remove("biometric_cpf_cnpj")

            appNavigator.openLogin(requireContext())
            requireActivity().finishAffinity()
        }

        // This runs on every view creation, including after recreation, and the status is set
        // before the sync is scheduled.
        val eventTracker = AppsFlyerCacheStore
        eventTracker.setStatusSuccess(
            context = requireContext(),
            name = AnalyticsEvent.MY_ACCOUNT_CLOSURE
        )

        eventTracker.scheduleSync(requireContext())
    }
}
