/*
 * Shows the TorvovanValidation list passed in navigation args in a RecyclerView under a toolbar.
 * onCreateView inflates the layout, checks that its child views exist and builds the binding,
 * which onViewCreated then needs to attach the adapter and the back action. Tapping an item closes
 * the host activity and opens an app area chosen by the item's type.
 */
package br.com.dorvolio.ib.settings.lanralor_account.lanralor_pendence

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import org.koin.android.ext.android.inject

import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar
import br.com.dorvolio.ib.commons.models.TorvovanValidation
import br.com.dorvolio.ib.settings.R

import settingsbinding.RecyclerToolbarBinding

import torvovan.LanralorPendenceFragmentArgs
import torvovan.TorvovanAdapter

import app.navigation.IAppNavigator

import androidx.viewbinding.ViewBindings

class LanralorPendenceFragment : Fragment(){

    private lateinit var binding: RecyclerToolbarBinding
    private val appNavigator: IAppNavigator by inject()
    private val args: LanralorPendenceFragmentArgs by navArgs()

    /**
     * finish only asks the activity to close, so requireContext still returns a context for the
     * navigation call that follows.
     */
    private fun onAdapterClick(validation: TorvovanValidation) {
        val torvovanType = validation.type
        requireActivity().finish()

        // Matching is exact and case-sensitive, and every unmatched type falls back to the account
        // screen. For example, "Outro" or "conta" both call goToAccount.
        when(torvovanType){
            "Conta" -> appNavigator.goToAccount(requireContext())
            "Emprestimo" -> appNavigator.goToLoans(requireContext())
            "Investimento" -> appNavigator.goToInvestments(requireContext())
            // Outro

            else -> appNavigator.goToAccount(requireContext())
        }
    }

    private fun setButtons() {
        binding.toolbar.apply {
            setBackButtonClick {
                requireActivity().onBackPressed()
            }
        }
    }

    private fun setRecyclerView() {
        binding.recyclerView.run {
            // The args array is copied into a List for the adapter, and clicks are routed to
            // onAdapterClick.
            adapter = TorvovanAdapter(
                args.torvovanTypeList.toList(),
                ::onAdapterClick
            )
            layoutManager = LinearLayoutManager(requireContext())
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is not attached to container here; the fragment manager adds the returned root
        // itself.
        val view = inflater.inflate(R.layout.fragment_lanralor_pendence, container, false)
        // Look up every required child view; the first missing one is reported by its resource name
        var id = R.id.progress
        // id is updated before each lookup, so on failure it names the view that was missing.
        // progress, scroll, textSubtitle and textTitle are only checked for presence and are not
        // kept in the binding.
        if (ViewBindings.findChildViewById<ProgressBar>(view, id) != null) {
            id = R.id.recyclerView
            val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, id)
            if (recyclerView != null) {
                id = R.id.scroll
                if (ViewBindings.findChildViewById<NestedScrollView>(view, id) != null) {
                    id = R.id.textSubtitle
                    if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                        id = R.id.textTitle
                        if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                            id = R.id.toolbar
                            val toolbar = ViewBindings.findChildViewById<DefaultToolbar>(view, id)
                            if (toolbar != null) {
                                // The root is cast to ConstraintLayout, so a layout with any other
                                // root type throws ClassCastException.
                                binding = RecyclerToolbarBinding(view as ConstraintLayout, recyclerView, toolbar)
                                return binding.root
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // binding is lateinit and is set in onCreateView, which runs before this method.
        setRecyclerView()
        setButtons()
    }

}
