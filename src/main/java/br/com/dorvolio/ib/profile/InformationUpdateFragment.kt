/*
 * Shows a screen whose toolbar back button triggers the activity's back handling and whose action
 * button records analytics values and then navigates onward. onCreateView inflates the layout and
 * checks each required child id in turn. It builds the binding only when all four views are found,
 * and onViewCreated then wires the listeners through that binding. The binding lives from
 * onCreateView to onDestroyView and must not be read outside that window.
 */
package br.com.dorvolio.ib.profile

import appsflyer.cache.AnalyticsEvent
import appsflyer.cache.AppsFlyerCacheStore
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBindings
import br.com.dorvolio.ib.commons.custom_view.ButtonProgress
import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar
import ui.binding.ButtonLayoutBinding

class InformationUpdateFragment : Fragment() {
    private var _binding: ButtonLayoutBinding? = null
    /**
     * Non-null view of _binding; throws if read before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflated without a parent, so the layout's own root is returned, and it is cast to
        // ConstraintLayout below.
        val view = layoutInflater.inflate(R.layout.fragment_information_update, null, false)
        // Every required view must be present, otherwise binding fails with the missing id
        var id = R.id.button
        val button = ViewBindings.findChildViewById<ButtonProgress>(view, id)
        if (button != null) {
            id = R.id.image_view_information_update
            // The image and text views are only checked for presence; the binding keeps just the
            // button and the toolbar.
            if (ViewBindings.findChildViewById<ImageView>(view, id) != null) {
                id = R.id.text_view_information_update
                if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                    id = R.id.toolbar
                    val toolbar = ViewBindings.findChildViewById<DefaultToolbar>(view, id)
                    if (toolbar != null) {
                        _binding = ButtonLayoutBinding(view as ConstraintLayout, button, toolbar)
                        return binding.root
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the fragment does not hold on to a destroyed view
        // hierarchy.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.backButtonClick = {
            requireActivity().onBackPressed()
        }

        binding.actionButton.setOnSingleClickListener {

            // The five puts come before addDataIfPresent on the same event key, and navigation
            // happens only after both.
            AppsFlyerCacheStore.putValue(context = requireContext(),
                AnalyticsEvent.REGISTRATION_UPDATE, "Endereço", false)
            AppsFlyerCacheStore.putValue(context = requireContext(),
                AnalyticsEvent.REGISTRATION_UPDATE, "Profissão", false)
            AppsFlyerCacheStore.putValue(context = requireContext(),
                AnalyticsEvent.REGISTRATION_UPDATE, "E-mail", false)
            AppsFlyerCacheStore.putValue(context = requireContext(),
                AnalyticsEvent.REGISTRATION_UPDATE, "Renda Mensal", false)
            AppsFlyerCacheStore.putValue(context = requireContext(),
                AnalyticsEvent.REGISTRATION_UPDATE, "Celular", false)

            AppsFlyerCacheStore.addDataIfPresent(requireContext(),
                AnalyticsEvent.REGISTRATION_UPDATE)
            findNavController().navigate(
                InformationUpdateToProfileAction(
                    true
                )
            )
        }
    }
}
