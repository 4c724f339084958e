/*
 * Shows the suitability warning before an investment and lets the user accept it, redo the
 * investor profile or go back. onCreateView builds the view binding by hand: it looks up each
 * required child and throws if one is missing. onViewCreated then wires the buttons and the
 * message, which needs binding to be set already. fetch asks the view model to load suitability,
 * and render switches visibility among four sections: the toolbar, header (the suitability panel),
 * body (the error layout) and footer (the loading layout).
 */
package br.com.dorvolio.ib.investments.invest.adequacy

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.analytics2.AnalyticsHelper
import app.investments.databinding.ButtonPanelBinding
import app.investments.databinding.EmptyBinding
import app.investments.databinding.RootBinding
import app.investments.databinding.SectionsBinding
import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar
import br.com.dorvolio.ib.commons.firebase.RemoteConfigManager
import br.com.dorvolio.ib.commons.models.InvestorProfileModel
import br.com.dorvolio.ib.commons.mvi.SingleStateFragment
import br.com.dorvolio.ib.investments.R
import investments.adequacy.nav.ActionAdequacyFragmentToInvestAmountFragment as ActionAdequacyToInvestAmount
import nav.ActionAdequacyToRedoProfile
import investments.adequacy.nav.AdequacyFragmentArgs
import org.koin.androidx.viewmodel.ext.android.viewModel
import tracking.EventSource

class AdequacyFragment : SingleStateFragment<AdequacyState>() {
    override val viewModel: SuitabilityFlow by viewModel()
    /**
     * Set by render for the Suitable and Undefined states. It stays null until one of them
     * arrives, and while it is null the redo-profile button does nothing.
     */
    private var investorProfileModel: InvestorProfileModel? = null
    /**
     * Assigned in onCreateView. Any use before then throws UninitializedPropertyAccessException,
     * so setupActions and setupViews run only from onViewCreated.
     */
    private lateinit var binding: SectionsBinding
    /**
     * Read lazily from the fragment's navigation arguments and used for the product passed on when
     * investing.
     */
    private val args: AdequacyFragmentArgs by navArgs()

    private fun setupActions() {
        binding.toolbar.setBackButtonClick { activity?.onBackPressed() }

        binding.header.apply {
            tertiaryButton.setOnClickListener {
                activity?.onBackPressed()
            }

            secondaryButton.setOnClickListener {
                // Ignores taps until a profile has been rendered, so navigation cannot start while
                // the screen is still loading or in error.
                investorProfileModel ?: return@setOnClickListener

                findNavController().navigate(
                    ActionAdequacyToRedoProfile(initialRoute = false)
                )
            }

            // Delegates to the companion's onInvestClick, passing this fragment explicitly because
            // the listener runs inside the header's apply scope.
            primaryButton.setOnClickListener { onInvestClick(this@AdequacyFragment, it) }
        }
    }

    private fun setupViews() {
        // The remote text replaces the layout's message only when it is non-blank. A blank or
        // empty value keeps the text from the layout.
        RemoteConfigManager.getStringProperty("risk_investment_message").apply {
            if (!isBlank()) {
                binding.header.messageText.text = this
            }
        }
    }

    override fun render(state: AdequacyState) {
        // Suitable and Undefined are handled the same way: both store the profile and show the
        // suitability panel. Idle shows the loading section.
        when (state) {
            is AdequacyState.Error -> renderError()
            is AdequacyState.Idle -> renderLoading()
            is AdequacyState.Suitable -> {
                investorProfileModel = state.investorProfileModel
                renderSuccess()
            }

            is AdequacyState.Undefined -> {
                investorProfileModel = state.investorProfileModel
                renderSuccess()
            }
        }
    }

    private fun renderError() {
        with(binding) {
            toolbar.visibility = View.VISIBLE
            header.root.visibility = View.GONE
            body.root.visibility = View.VISIBLE
            footer.root.visibility = View.GONE
        }
    }

    /**
     * While loading, the toolbar is hidden too, so the only visible section is the loading layout.
     */
    private fun renderLoading() {
        with(binding) {
            toolbar.visibility = View.GONE
            header.root.visibility = View.GONE
            body.root.visibility = View.GONE
            footer.root.visibility = View.VISIBLE
        }
    }

    private fun renderSuccess() {
        with(binding) {
            toolbar.visibility = View.VISIBLE
            body.root.visibility = View.GONE
            footer.root.visibility = View.GONE
            header.root.visibility = View.VISIBLE
        }
    }

    override fun fetch() {
        // The superclass runs first, then suitability is requested, and its results arrive later
        // through render.
        super.fetch()
        viewModel.loadSuitability()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.fragment_adequacy, container, false)

        // Each required view is looked up under its parent section. If one is absent, missingView
        // builds a NullPointerException naming the resource, and inflation fails at once.
        val headerRoot = ViewBindings.findChildViewById<NestedScrollView>(root, R.id.layout_adequacy_suitability)
            ?: throw missingView(root, R.id.layout_adequacy_suitability)
        val primaryButton = ViewBindings.findChildViewById<AppCompatButton>(
            headerRoot, R.id.button_i_am_aware_and_accept_the_non_compliance
        ) ?: throw missingView(headerRoot, R.id.button_i_am_aware_and_accept_the_non_compliance)
        val secondaryButton = ViewBindings.findChildViewById<AppCompatButton>(
            headerRoot, R.id.button_redo_my_investor_profile_questionnaire
        ) ?: throw missingView(headerRoot, R.id.button_redo_my_investor_profile_questionnaire)
        val tertiaryButton = ViewBindings.findChildViewById<AppCompatButton>(
            headerRoot, R.id.button_return_and_hire_suitable_investment
        ) ?: throw missingView(headerRoot, R.id.button_return_and_hire_suitable_investment)
        val messageText = ViewBindings.findChildViewById<TextView>(headerRoot, R.id.text_view_message)
            ?: throw missingView(headerRoot, R.id.text_view_message)
        val header = ButtonPanelBinding(headerRoot, primaryButton, secondaryButton, tertiaryButton, messageText)

        val errorRoot = ViewBindings.findChildViewById<ConstraintLayout>(root, R.id.layout_suitability_error)
            ?: throw missingView(root, R.id.layout_suitability_error)
        // The retry button, image and texts are only checked for presence. Only errorRoot is kept,
        // wrapped in EmptyBinding.
        ViewBindings.findChildViewById<AppCompatButton>(errorRoot, R.id.button_retry)
            ?: throw missingView(errorRoot, R.id.button_retry)
        ViewBindings.findChildViewById<ImageView>(errorRoot, R.id.error_image_view)
            ?: throw missingView(errorRoot, R.id.error_image_view)
        ViewBindings.findChildViewById<TextView>(errorRoot, R.id.error_subtitle)
            ?: throw missingView(errorRoot, R.id.error_subtitle)
        ViewBindings.findChildViewById<TextView>(errorRoot, R.id.error_title)
            ?: throw missingView(errorRoot, R.id.error_title)
        val body = EmptyBinding(errorRoot)

        val loadingRoot = ViewBindings.findChildViewById<View>(root, R.id.layout_suitability_loading)
            ?: throw missingView(root, R.id.layout_suitability_loading)
        val footer = RootBinding.bind(loadingRoot)

        val toolbar = ViewBindings.findChildViewById<DefaultToolbar>(root, R.id.toolbar)
            ?: throw missingView(root, R.id.toolbar)

        // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
        binding = SectionsBinding(root as ConstraintLayout, header, body, footer, toolbar)

        return root
    }

    /**
     * getResourceName turns the numeric id into its full resource name for the message, and it
     * throws if the id is unknown to those resources.
     */
    private fun missingView(parent: View, id: Int): NullPointerException =
        NullPointerException("Missing required view with ID: ".plus(parent.resources.getResourceName(id)))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupActions()
        setupViews()
    }

    /**
     * These overloads forward to AnalyticsHelper unchanged. Within this class only the
     * Fragment-and-name overload is called, from onInvestClick.
     */
    fun logEvent(activity: Activity, event: String) {
        AnalyticsHelper.logEvent(activity, event)
    }

    fun logEvent(fragment: Fragment, event: String) {
        AnalyticsHelper.logEvent(fragment, event)
    }

    fun logEvent(fragment: Fragment, event: String, bundle: Bundle) {
        AnalyticsHelper.logEvent(fragment, event, bundle)
    }

    fun logEvent(fragment: Fragment, event: String, params: Map<String, String>) {
        AnalyticsHelper.logEvent(fragment, event, params)
    }

    fun logEvent(viewHolder: RecyclerView.ViewHolder, event: String, context: Context) {
        AnalyticsHelper.logEvent(viewHolder, event, context)
    }

    fun logEvent(item: EventSource, event: String, context: Context) {
        AnalyticsHelper.logEvent(item, event, context)
    }

    fun logEventCard(fragment: Fragment, event: String, card: String) {
        AnalyticsHelper.logEventCard(fragment, event, card)
    }

    companion object {
        /** The invest button's click (also investments.adequacy.nav.ClickRouter's case 0). */
        fun onInvestClick(fragment: AdequacyFragment, view: View) = with(fragment) {
            // Inside with(fragment), the receiver is the fragment, so the Fragment overload of
            // logEvent is chosen and findNavController and args resolve against it.
            logEvent(this, "investir_valor")

            findNavController().navigate(
                ActionAdequacyToInvestAmount(product = args.product)
            )
        }
    }
}
