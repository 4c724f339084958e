/*
 * Lists the my-account options from the remote-config list and reacts to taps on them. The adapter
 * gets the list and onCardClick. onCardClick looks up the action of the tapped item by its
 * position in a fresh copy of the list. It handles three actions: PIX limits goes to the limits
 * graph, an open-URL item opens a web view with that item's url and title, and account closure
 * navigates with the balance from the nav arguments. Other actions show the default
 * service-unavailable message. Each handled action also records an analytics value and then adds
 * the event's data. The binding comes from onCreateView and is used in onViewCreated.
 */
package br.com.dorvolio.ib.settings.my_account

import app.settings2.SettingsAdapter
import app.analytics2.AnalyticsHelper
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import settingsbinding.RecyclerListBinding
import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar
import br.com.dorvolio.ib.commons.firebase.RemoteConfigManager
import br.com.dorvolio.ib.commons.models.SettingsAction
import br.com.dorvolio.ib.commons.models.SettingsIdentifier
import br.com.dorvolio.ib.settings.R
import app.form.navigateSafely
import app.form.showDefaultServiceUnavailable
import java.math.BigDecimal
import navargs.ClosureAction
import navargs.MyAccountArgs
import app.navigation.IAppNavigator
import org.koin.android.ext.android.inject
import appsflyer.cache.AnalyticsEvent
import appsflyer.cache.AppsFlyerCacheStore

class MyAccountFragment : Fragment(), AnalyticsHelper {

    private val args: MyAccountArgs by navArgs()

    /**
     * Read from the navigation arguments on every access; only the closure branch uses it.
     */
    private val valueAccount: BigDecimal
        get() = args.valueAccount

    private val appNavigator: IAppNavigator by inject()


    private lateinit var binding: RecyclerListBinding

    private lateinit var adapter: SettingsAdapter

    /**
     * position indexes a new call to getMyAccountList, so the list must keep the order it had when
     * the adapter was built; id is only forwarded to the web view.
     */
    private fun onCardClick(position: Int, id: SettingsIdentifier) {
        when (RemoteConfigManager.getMyAccountList()[position].action) {
            SettingsAction.PIX_LIMITS -> {
                logEvent(this, "limite_pix")
                // Navigation happens first, then "Filtros" is stored as 0 for the PIX limit event
                // and addDataIfPresent runs for that same event.
                findNavController().navigateSafely(
                    ActionOnlyNavDirections(R.id.action_myAccountFragment_to_pix_limits_nav_graph)
                )
                val eventTracker = AppsFlyerCacheStore
                val eventName = AnalyticsEvent.MY_ACCOUNT_LIMIT_PIX
                eventTracker.putValue(
                    context = requireContext(),
                    name = eventName,
                    key = "Filtros",
                    value = 0
                )
                eventTracker.addDataIfPresent(
                    context = requireContext(),
                    name = eventName
                )
            }

            SettingsAction.OPEN_URL -> {
                // A null url or title is replaced by an empty string.
                appNavigator.openWebView(
                    requireContext(),
                    RemoteConfigManager.getMyAccountList()[position].url.orEmpty(),
                    RemoteConfigManager.getMyAccountList()[position].title.orEmpty(),
                    id,
                    false
                )
                val eventTracker = AppsFlyerCacheStore
                // Every open-URL item, whatever its url, is tracked under this one event with
                // "Limite" set to true.
                val eventName = AnalyticsEvent.MY_ACCOUNT_LIMIT_OTHER_OPERATIONS
                eventTracker.putValue(
                    context = requireContext(),
                    name = eventName,
                    key = "Limite",
                    value = true
                )
                eventTracker.addDataIfPresent(
                    context = requireContext(),
                    name = eventName
                )

            }

            SettingsAction.CLOSURE_ACCOUNT -> {
                // The closure flow gets the account balance through ClosureAction.
                findNavController().navigateSafely(
                    ClosureAction(
                        valueAccount = valueAccount
                    )
                )
                val eventTracker = AppsFlyerCacheStore
                val eventName = AnalyticsEvent.MY_ACCOUNT_CLOSURE
                // The same key and value as the PIX branch, recorded on the closure event instead.
                eventTracker.putValue(
                    context = requireContext(),
                    name = eventName,
                    key = "Filtros",
                    value = 0
                )
                eventTracker.addDataIfPresent(
                    context = requireContext(),
                    name = eventName
                )
            }

            else -> showDefaultServiceUnavailable()
        }

    }

    private fun setupRecycler() {
        binding.recyclerView.apply {

            // Inside apply, a bare adapter means the RecyclerView's property, so the fragment's
            // field is qualified; the adapter is both stored here and set on the list.
            this@MyAccountFragment.adapter = SettingsAdapter(
                RemoteConfigManager.getMyAccountList(),
                listener = ::onCardClick
            )
            // The list gets a vertical linear layout.
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@MyAccountFragment.adapter

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_my_account, container, false)
        // Every view of the layout must be present, otherwise the missing one is reported
        var id = R.id.recyclerAcc
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, id)
        if (recyclerView != null) {
            id = R.id.toolbar
            val toolbar = ViewBindings.findChildViewById<DefaultToolbar>(view, id)
            if (toolbar != null) {
                val root = view as ConstraintLayout
                // The RecyclerView found as recyclerAcc is stored as the binding's recyclerView.
                binding = RecyclerListBinding(root, recyclerView, toolbar)
                return root
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Needs the binding from onCreateView, which the fragment lifecycle calls first.
        setupRecycler()
        with(binding) {
            // The toolbar's right button triggers the activity's onBackPressed.
            toolbar.setRightButtonClick(requireActivity()::onBackPressed)
        }
    }
}
