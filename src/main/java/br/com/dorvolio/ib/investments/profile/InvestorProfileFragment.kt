/*
 * Shows the investor-profile screen by turning each InvestorProfileState into one layout
 * arrangement. render sends each state to one of five render methods. Each method sets the
 * visibility of the toolbar and the five sections, so that one content section is shown: container
 * while loading, header on error, redo on success, investor when expired, error when undefined.
 * The buttons either open the questionnaire through goToSuitabilityFragment, passing the shared
 * isProfile flag, or leave the screen.
 */
package br.com.dorvolio.ib.investments.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import br.com.dorvolio.ib.commons.models.InvestorProfileModel
import br.com.dorvolio.ib.commons.mvi.SingleStateFragment
import br.com.dorvolio.ib.investments.R
import app.investments.databinding.InvestorProfileFragmentBinding
import app.date.toBrDateString
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import profile.ProfileViewModel
import profile.UpdateProfileAction
import app.form.setOnClickAction
import app.form.showServiceUnavailable

class InvestorProfileFragment : SingleStateFragment<InvestorProfileState>() {

    /**
     * Assigned in onCreateView, so reading it before the view is created throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: InvestorProfileFragmentBinding
    /**
     * Only renderExpired and renderSuccess set this to true, and nothing resets it, so after
     * either has rendered, navigation from the Undefined screen also passes true.
     */
    private var isProfile = false

    override val viewModel: ProfileViewModel by viewModel()

    /**
     * Reads isProfile when the button is clicked, not when the screen was rendered.
     */
    private fun goToSuitabilityFragment() {
        findNavController().navigate(UpdateProfileAction(isProfile))
    }


    private fun renderError(message: String) {
        // An empty message shows the service-unavailable path with the activity's finish as its
        // callback. Any other message shows only the toolbar and the header with its retry button.
        if (message.isEmpty()) {
            showServiceUnavailable(requireActivity()::finish)
        } else {
            binding.apply {
                toolbar.visibility = View.VISIBLE
                headerBinding.root.visibility = View.VISIBLE
                containerBinding.root.visibility = View.GONE
                redoBinding.root.visibility = View.GONE
                investorBinding.root.visibility = View.GONE
                errorBinding.root.visibility = View.GONE

                headerBinding.buttonRetry.setOnClickAction {
                    // Launched in the view model's scope, so this collection of profileState is
                    // tied to the view model's lifetime rather than to this view's.
                    viewModel.viewModelScope.launch {
                        viewModel.profileState.collect()
                    }
                }
            }
        }
    }

    private fun renderExpired(model: InvestorProfileModel) {
        binding.apply {
            toolbar.visibility = View.VISIBLE
            headerBinding.root.visibility = View.GONE
            containerBinding.root.visibility = View.GONE
            redoBinding.root.visibility = View.GONE
            investorBinding.root.visibility = View.VISIBLE
            errorBinding.root.visibility = View.GONE

            // Set before the buttons are wired, so a click on "answer now" navigates with true.
            isProfile = true
            investorBinding.footerBinding.secondText.text = model.profileTitle
            // The validity date fills the maturity_until format. A null date is passed straight
            // through as the format argument.
            investorBinding.footerBinding.firstText.text =
                getString(
                    R.string.maturity_until,
                    model.dateValidityUntil?.toBrDateString()
                )
            // A null alert message clears the text instead of leaving text from an earlier render.
            investorBinding.contentBinding.messageText.text = model.alertMessage ?: ""
            investorBinding.contentBinding.buttonAnswerQuestionnaireNow.setOnClickAction {
                goToSuitabilityFragment()
            }
            investorBinding.contentBinding.buttonAnswerQuestionnaireLater.setOnClickAction {
                // "Later" goes back one step. The toolbar's back button, by contrast, finishes the
                // whole activity.
                requireActivity().onBackPressed()
            }
        }
    }

    private fun renderLoading() {
        binding.apply {
            // The toolbar is hidden while loading, so its back button cannot be used until another
            // state renders.
            toolbar.visibility = View.GONE
            headerBinding.root.visibility = View.GONE
            containerBinding.root.visibility = View.VISIBLE
            redoBinding.root.visibility = View.GONE
            investorBinding.root.visibility = View.GONE
            errorBinding.root.visibility = View.GONE
        }
    }

    private fun renderSuccess(model: InvestorProfileModel) {
        binding.apply {
            toolbar.visibility = View.VISIBLE
            headerBinding.root.visibility = View.GONE
            containerBinding.root.visibility = View.GONE
            redoBinding.root.visibility = View.VISIBLE
            investorBinding.root.visibility = View.GONE
            errorBinding.root.visibility = View.GONE

            redoBinding.descriptionText.text = model.profileDescription
            redoBinding.headerBinding.secondText.text = model.profileTitle
            redoBinding.headerBinding.firstText.text =
                getString(
                    R.string.maturity_until,
                    model.dateValidityUntil?.toBrDateString()
                )
            redoBinding.buttonOk.setOnClickAction {
                requireActivity().onBackPressed()
            }

            isProfile = true
            redoBinding.buttonRedoQuestionnaire.setOnClickAction {
                goToSuitabilityFragment()
            }
        }
    }

    private fun renderUndefined(model: InvestorProfileModel) {
        binding.apply {
            toolbar.visibility = View.VISIBLE
            headerBinding.root.visibility = View.GONE
            containerBinding.root.visibility = View.GONE
            redoBinding.root.visibility = View.GONE
            investorBinding.root.visibility = View.GONE
            errorBinding.root.visibility = View.VISIBLE

            // This reuses the same content layout as the Expired screen, but placed inside
            // errorBinding.
            errorBinding.contentBinding.messageText.text = model.alertMessage ?: ""

            // Unlike Expired and Success, this screen leaves isProfile untouched, so it stays
            // false unless an earlier render changed it.
            errorBinding.contentBinding.buttonAnswerQuestionnaireNow.setOnClickAction {
                goToSuitabilityFragment()
            }
            errorBinding.contentBinding.buttonAnswerQuestionnaireLater.setOnClickAction {
                // Uses activity?. so that a click while the fragment is detached does nothing,
                // where requireActivity elsewhere would throw.
                activity?.onBackPressed()
            }
        }


    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment framework adds the returned root to the
        // container itself.
        binding = InvestorProfileFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back from the toolbar finishes the hosting activity rather than popping the navigation
        // stack.
        binding.toolbar.setBackButtonClick {
            requireActivity().finish()
        }
    }

    override fun render(state: InvestorProfileState) {
        // Because this when is used as an expression over a sealed class, adding a new state
        // subclass fails to compile until a branch is added here.
        return when (state) {
            is InvestorProfileState.Undefined -> renderUndefined(state.data)
            is InvestorProfileState.Expired -> renderExpired(state.data)
            is InvestorProfileState.Success -> renderSuccess(state.data)
            is InvestorProfileState.Loading -> renderLoading()
            is InvestorProfileState.Error -> renderError(state.message)
        }
    }


}
