/*
 * Shows an investor suitability profile calculated from the request passed as a navigation
 * argument, and lets the user submit that profile. fetch sends the request to the calculation
 * service in the view model's scope and emits ProfileState values. render maps each state onto the
 * screen: shimmer versus content while loading, dialogs for errors, title and subtitle on success,
 * and navigation plus analytics records for NavigateToSuccessState. onCreateView wraps the views
 * by hand into a binding that the loading and success renderers read, so those states must not be
 * rendered before the view exists.
 */
package br.com.dorvolio.ib.investments.suitability.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBindings

import app.analytics2.AnalyticsHelper
import appcontext.AppContextHolder
import br.com.dorvolio.ib.commons.custom_view.ButtonProgress
import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar
import br.com.dorvolio.ib.commons.models.QuizRequest
import br.com.dorvolio.ib.commons.models.ResponseWrapper
import br.com.dorvolio.ib.commons.models.SuitabilityProfileRequest
import br.com.dorvolio.ib.commons.models.SuitabilityProfileResponse
import br.com.dorvolio.ib.commons.mvi.SingleStateFragment
import br.com.dorvolio.ib.commons.utils.RequestHandler
import br.com.dorvolio.ib.investments.R
import app.investments.databinding.ErrorLayoutBinding
import app.investments.databinding.RootBinding
import app.investments.databinding.ToolbarActionBinding
import app.form.navigateSafely
import app.form.setFragmentWindowFlags
import app.form.showDefaultServiceUnavailable
import app.form.showErrorDialog
import app.barcode.ConnectionErrorHandler
import org.koin.androidx.viewmodel.ext.android.viewModel
import session.SessionExpiredHandler
import app.suitability.SuitabilityProfileFragmentArgs
import app.suitability.SuitabilityProfileViewModel
import appsflyer.cache.AnalyticsEvent
import appsflyer.cache.AppsFlyerCacheStore

class SuitabilityProfileFragment : SingleStateFragment<ProfileState>(), AnalyticsHelper {
    override val viewModel: SuitabilityProfileViewModel by viewModel()
    /**
     * args.request feeds both the profile calculation in fetch and the submit request built in
     * renderSuccess.
     */
    private val args: SuitabilityProfileFragmentArgs by navArgs()
    /**
     * Assigned in onCreateView; reading it earlier throws, because it is lateinit.
     */
    private lateinit var binding: ErrorLayoutBinding

    /**
     * Used while a submit is in progress: it drives the button's own progress indicator and
     * applies the same window flags as the full-screen loading.
     */
    private fun renderButtonLoading(loading: Boolean) {
        with(binding.errorBinding) {
            setFragmentWindowFlags(loading)
            button.isLoading = loading
        }
    }

    private fun renderLoading(loading: Boolean) {
        with(binding) {
            setFragmentWindowFlags(loading)
            // While loading, the profile content is hidden and the shimmer layout is shown;
            // LoadingState(false) reverses both.
            errorBinding.root.isVisible = !loading
            footerBinding.root.isVisible = loading
        }
    }

    private fun renderSuccess(response: SuitabilityProfileResponse) {
        binding.errorBinding.apply {
            val perfilSuitability = response.perfilSuitability
            titleText.text = perfilSuitability.descricao
            subtitleText.text = perfilSuitability.resumo
            button.setButtonClick {
                // The profile is sent back with descricao set to null, together with the original
                // navigation request; copy leaves the displayed profile object unchanged.
                val request = SuitabilityProfileRequest(
                    perfilSuitability.copy(descricao = null),
                    args.request
                )
                // Submission runs in the view model's scope through submitProfileFlow, which
                // receives the view model and the built request.
                viewModel.launch { submitProfileFlow(viewModel, request) }
            }
            toolbar.setBackButtonClick { requireActivity().onBackPressed() }
        }
    }

    override fun fetch() {
        val request = QuizRequest(args.request)
        viewModel.launch {
            viewModel.emit(ProfileState.LoadingState(true))
            // doRequest(true) wraps the service call in a ResponseWrapper, which the branches
            // below classify.
            val response = RequestHandler.doRequest(true) { viewModel.service.calculateProfile(request) }
            when {
                // Connection loss and session expiry go to app-wide handlers, and no ErrorState is
                // emitted for them.
                response.isNotConnected() -> ConnectionErrorHandler.showNoConnection(AppContextHolder.get())
                response.isSessionExpired() -> SessionExpiredHandler.onSessionExpired(AppContextHolder.get())
                else -> {
                    // Loading is cleared first, so the content views are shown again before the
                    // result state is rendered.
                    viewModel.emit(ProfileState.LoadingState(false))
                    if (response is ResponseWrapper.Error) {
                        viewModel.emit(ProfileState.ErrorState(response.message))
                    } else if (response is ResponseWrapper.Success) {
                        // A success with null content emits no result state; otherwise the content
                        // is cast to SuitabilityProfileResponse.
                        response.content?.let {
                            viewModel.emit(ProfileState.SuccessState(it as SuitabilityProfileResponse))
                        }
                    }
                }
            }
            // Emitted after every branch, so the no-connection and session-expired paths also
            // leave the loading state; on the normal path it repeats the earlier
            // LoadingState(false).
            viewModel.emit(ProfileState.LoadingState(false))
        }
    }

    override fun render(state: ProfileState) {
        when(state) {
            is ProfileState.ErrorState -> {
                // An empty message falls back to the generic service-unavailable dialog; any other
                // message is shown as it is.
                if(state.message.isEmpty()) {
                    showDefaultServiceUnavailable()
                } else {
                    showErrorDialog(state.message)
                }
                // The failure is recorded for the SUITABILITY event with the same message in both
                // dialog cases, including an empty message.
                AppsFlyerCacheStore.setStatusFailure(requireContext(), state.message, AnalyticsEvent.SUITABILITY)
            }
            is ProfileState.ButtonLoadingState -> renderButtonLoading(state.loading)
            is ProfileState.LoadingState -> renderLoading(state.loading)
            is ProfileState.SuccessState -> renderSuccess(state.success)
            is ProfileState.NavigateToSuccessState -> {
                // Navigates with navigateSafely, then logs the completion event, stores a true
                // value for the SUITABILITY event and marks that event as successful.
                findNavController().navigateSafely(
                    ActionOnlyNavDirections(R.id.action_suitabilityProfileFragment_to_suitabilitySuccessFragment)
                )
                logEvent("questionario_sucesso")
                AppsFlyerCacheStore.putValue(
                    requireContext(),
                    AnalyticsEvent.SUITABILITY,
                    "Perfil do investidor",
                    true
                )
                AppsFlyerCacheStore.setStatusSuccess(
                    requireContext(),
                    AnalyticsEvent.SUITABILITY
                )
            }
        }
    }


    /**
     * @param inflater The LayoutInflater object that can be used to inflate
     * any views in the fragment,
     * @param container If non-null, this is the parent view that the fragment's
     * UI should be attached to. The fragment should not add the view itself,
     * but this can be used to generate the LayoutParams of the view.
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     * from a previous saved state as given here.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without attaching to container; the framework attaches the returned root.
        val root = inflater.inflate(R.layout.fragment_suitability_profile, container, false)

        // Looks up a required child view and fails when the layout does not contain it
        fun <T : View> View.requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(this, id)
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

        // All profile views are looked up inside layout_profile_views, not directly in the root.
        val profileViews = root.requireChild<View>(R.id.layout_profile_views)
        val button = profileViews.requireChild<ButtonProgress>(R.id.button)
        // The card and the profile title are looked up only so that a layout missing them fails
        // here; their views are not kept.
        profileViews.requireChild<CardView>(R.id.cardview)
        val titleText = profileViews.requireChild<TextView>(R.id.textProfile)
        profileViews.requireChild<TextView>(R.id.textProfileTitle)
        val subtitleText = profileViews.requireChild<TextView>(R.id.textSubtitle)
        val toolbar = profileViews.requireChild<DefaultToolbar>(R.id.toolbar)
        // The profile views must be a ConstraintLayout, or this cast throws.
        val errorBinding = ToolbarActionBinding(
            profileViews as ConstraintLayout,
            button,
            titleText,
            subtitleText,
            toolbar
        )
        // The shimmer layout becomes footerBinding, which renderLoading shows in place of the
        // content during loading.
        val footerBinding = RootBinding.bind(root.requireChild(R.id.shimmer_layout))
        binding = ErrorLayoutBinding(root as ConstraintLayout, errorBinding, footerBinding)
        return binding.root
    }

    /**
     * Adds nothing beyond the base class implementation.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }
}
