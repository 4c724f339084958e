/*
 * Runs the suitability tips screen. It fills the title and subtitle from remote config and, when
 * the button is tapped, asks the view model's service for the quiz. It emits Loading, Error and
 * Success states, which render turns into a button spinner, an error dialog or navigation.
 * onCreateView builds the binding by hand. configureBindings reads the isProfile argument and
 * calls setViews, which uses that binding, so it must run after onCreateView. The logEvent
 * overloads pass straight through to AnalyticsHelper.
 */
package br.com.dorvolio.ib.investments.suitability.intro

import app.analytics2.AnalyticsHelper
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import appcontext.AppContextHolder
import br.com.dorvolio.ib.commons.custom_view.ButtonProgress
import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar
import br.com.dorvolio.ib.commons.firebase.RemoteConfigManager
import br.com.dorvolio.ib.commons.models.ResponseWrapper
import br.com.dorvolio.ib.commons.models.SuitabilityQuestions
import br.com.dorvolio.ib.commons.mvi.SingleStateFragment
import br.com.dorvolio.ib.commons.utils.RequestHandler
import br.com.dorvolio.ib.investments.R
import app.barcode.ConnectionErrorHandler
import databinding.FragmentSuitabilityTipsBinding
import app.form.navigateSafely
import app.form.registerBackAction
import app.form.showDefaultServiceUnavailable
import app.form.showErrorDialog
import androidx.navigation.fragment.NavHostFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import session.SessionExpiredHandler
import app.suitability.nav.SuitabilityIntroViewModel
import app.suitability.nav.SuitabilityTipsToQuizAction
import app.suitability.nav.SuitabilityTipsToRequirementAction
import tracking.EventSource

/**
 * Fragment da tela de dicas do questionário de suitability.
 */
class SuitabilityTipsFragment : SingleStateFragment<SuitabilityTipsState>() {

    /**
     * Assigned only in onCreateView. Because it is lateinit, reading it earlier throws.
     */
    private lateinit var binding: FragmentSuitabilityTipsBinding
    /**
     * Stays false when arguments are null or lack the key. It picks the navigation target in
     * renderSuccess.
     */
    private var isProfile: Boolean = false

    override val viewModel: SuitabilityIntroViewModel by viewModel()

    override fun configureBindings() {
        super.configureBindings()
        arguments?.apply {
            if (containsKey("isProfile")) {
                isProfile = getBoolean("isProfile", false)
            }
        }
        setViews()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with attachToRoot false, so the container only supplies layout params.
        val view = inflater.inflate(R.layout.fragment_suitability_tips, container, false)
        // Localiza as views obrigatórias do layout e monta o binding
        var id = R.id.button
        // id is reassigned before each lookup. On failure it holds the first missing view's id, so
        // if textTitle is absent the message names R.id.textTitle.
        val button = ViewBindings.findChildViewById<ButtonProgress>(view, id)
        if (button != null) {
            id = R.id.textSubtitle
            val textSubtitle = ViewBindings.findChildViewById<TextView>(view, id)
            if (textSubtitle != null) {
                id = R.id.textTitle
                val textTitle = ViewBindings.findChildViewById<TextView>(view, id)
                if (textTitle != null) {
                    id = R.id.toolbar
                    val toolbar = ViewBindings.findChildViewById<DefaultToolbar>(view, id)
                    if (toolbar != null) {
                        // Assumes the layout root is a ConstraintLayout; any other root type
                        // throws ClassCastException.
                        val root = view as ConstraintLayout
                        binding = FragmentSuitabilityTipsBinding(root, button, textSubtitle, textTitle, toolbar)
                        return root
                    }
                }
            }
        }
        // Reached only when one of the four lookups returned null.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun render(state: SuitabilityTipsState) {
        when (state) {
            is SuitabilityTipsState.Error -> {
                // An empty message falls back to the generic service-unavailable screen instead of
                // showing a blank dialog.
                if (state.message.isEmpty()) {
                    showDefaultServiceUnavailable()
                } else {
                    showErrorDialog(state.message)
                }
            }
            is SuitabilityTipsState.Loading -> renderLoading(state.isLoading)
            is SuitabilityTipsState.Success -> renderSuccess(state.isSuccess)
        }
    }

    private fun renderLoading(isLoading: Boolean) = with(binding) {
        // Loading(true) shows progress on the button and Loading(false) clears it.
        if (isLoading) button.setLoadingState() else button.clearLoading()
    }

    /**
     * Both branches log the same event. With isProfile true it goes straight to the quiz;
     * otherwise it opens the requirement screen first, passing the same questions.
     */
    private fun renderSuccess(questions: SuitabilityQuestions) {
        if (!isProfile) {
            NavHostFragment.findNavController(this).navigateSafely(SuitabilityTipsToRequirementAction(questions))
            logEvent(this, "questionario_perfil_investidor")
        } else {
            NavHostFragment.findNavController(this).navigateSafely(SuitabilityTipsToQuizAction(questions))
            logEvent(this, "questionario_perfil_investidor")
        }
    }

    private fun setViews() = with(binding) {
        // A missing remote config or field yields empty text, not null.
        textTitle.text = RemoteConfigManager.suitability?.tipsTitle.orEmpty()
        textSubtitle.text = RemoteConfigManager.suitability?.tipsMessage.orEmpty()
        button.setButtonClick {
            viewModel.launch {
                // Every outcome below emits Loading(false) before anything else, so the spinner is
                // always cleared after the request.
                viewModel.emit(SuitabilityTipsState.Loading(true))
                val result = RequestHandler.doRequest(true) { viewModel.service.getQuiz() }
                when {
                    // Connection and session failures are checked before the response type. They
                    // are handled through the application context and never produce an Error
                    // state.
                    result.isNotConnected() -> {
                        viewModel.emit(SuitabilityTipsState.Loading(false))
                        ConnectionErrorHandler.show(AppContextHolder.get())
                    }

                    result.isSessionExpired() -> {
                        viewModel.emit(SuitabilityTipsState.Loading(false))
                        SessionExpiredHandler.handle(AppContextHolder.get())
                    }

                    else -> {
                        viewModel.emit(SuitabilityTipsState.Loading(false))
                        when (result) {
                            is ResponseWrapper.Error -> {
                                // Its message may be empty, which render turns into the default
                                // unavailable screen.
                                viewModel.emit(SuitabilityTipsState.Error(result.message))
                            }
                            is ResponseWrapper.Success -> {
                                // A Success with null content emits nothing, leaving the screen
                                // idle once loading is cleared.
                                result.content?.apply {
                                    viewModel.emit(SuitabilityTipsState.Success(this))
                                }
                            }
                            is ResponseWrapper.DoNothing -> {}
                        }
                    }
                }
            }
        }
        // Both the toolbar back button and the system back action finish the whole activity rather
        // than popping the navigation stack.
        toolbar.setBackButtonClick(requireActivity()::finish)
        registerBackAction { requireActivity().finish() }
    }

    /**
     * Only the Fragment and String overload is called in this class; each overload forwards its
     * arguments unchanged.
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

    fun logEvent(source: EventSource, event: String, context: Context) {
        AnalyticsHelper.logEvent(source, event, context)
    }

    fun logEventCard(fragment: Fragment, event: String, card: String) {
        AnalyticsHelper.logEventCard(fragment, event, card)
    }
}
