/*
 * Lets the user request a debit card once an address has been loaded and shown. Loading starts
 * when the view is created, and the view model then emits CardDebitUiEvent states. render turns
 * these into progress, the address text, error dialogs or navigation to the success screen.
 * Tapping next opens the transaction token flow, and a successful token opens token validation
 * through the hosting SessionActivity. A RESULT_OK from that validation calls requestDebitCard.
 */
package br.com.dorvolio.ib.signup.products.card_debit.ui

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import br.com.dorvolio.ib.commons.mvi.SingleStateFragment
import br.com.dorvolio.ib.signup.R
import br.com.dorvolio.ib.signup.databinding.FragmentDebitCardBinding
import signup.card.CardAddressViewModel
import app.form.setFragmentWindowFlags
import app.form.showDefaultServiceUnavailable
import app.form.showErrorDialog
import app.form.viewBinding
import app.navigation.IAppNavigator
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.session.SessionActivity
import transactiontoken.TransactionTokenContract
import transactiontoken.ActivityTransitionUtils.applySlideUpTransition

internal class DebitCardFragment : SingleStateFragment<CardDebitUiEvent>() {

    override val viewModel: CardAddressViewModel by viewModel()
    private val binding by viewBinding(FragmentDebitCardBinding::bind)
    private val appNavigator: IAppNavigator by inject()

    /**
     * Registered as a field so the launcher exists before the fragment starts. A null or
     * unsuccessful result ends the flow with nothing rendered.
     */
    private val startForResult =
        registerForActivityResult(TransactionTokenContract(appNavigator)) { result ->
            if (null != result && result.isSuccess) {
                (requireActivity() as SessionActivity)
                    .launchTokenValidation(startValidationRequestDebit)
            }
        }

    /**
     * Second step of the chain. Any result code other than RESULT_OK leaves the card unrequested.
     */
    private val startValidationRequestDebit = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            viewModel.requestDebitCard()
        }
    }

    override fun render(state: CardDebitUiEvent) {
        // States outside these six branches change nothing on screen. RetryEvent is rendered as
        // success: it clears loading and navigates to the success screen.
        when {
            state is CardDebitUiEvent.EmptyEvent -> renderLoadingAddress()
            state is CardDebitUiEvent.LoadingEvent -> renderLoading()
            state is CardDebitUiEvent.AddressLoadedEvent -> renderSuccessAddress(state.addressState.address)
            state is CardDebitUiEvent.RetryEvent -> renderSuccess()
            state is CardDebitUiEvent.ErrorMessageEvent -> renderError(state.message)
            state is CardDebitUiEvent.ShowErrorEvent -> renderErrorAddress(state.message)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.loadAddress()
        setListener()
    }

    /**
     * Also clears the next button's spinner, unlike hideProgressAddress. The address error path
     * uses hideProgressAddress, so the button is left as it is there.
     */
    private fun hideProgress() {
        binding.apply {
            setFragmentWindowFlags(false)
            constraint.visibility = View.VISIBLE
            ivBackground.visibility = View.VISIBLE
            imgBackButton.visibility = View.VISIBLE
            buttonNextScreen.isLoading = false
            progress.hide()
        }
    }

    private fun hideProgressAddress() {
        binding.apply {
            setFragmentWindowFlags(false)
            constraint.visibility = View.VISIBLE
            ivBackground.visibility = View.VISIBLE
            imgBackButton.visibility = View.VISIBLE
            progress.hide()
        }
    }

    private fun renderError(message: String) {
        hideProgress()
        // An empty message shows the generic service-unavailable dialog. Any other text is shown
        // as given.
        if (message.isEmpty()) {
            this.showDefaultServiceUnavailable()
        } else {
            this.showErrorDialog(message)
        }
    }

    private fun renderErrorAddress(message: String) {
        hideProgressAddress()
        if (message.isEmpty()) {
            this.showDefaultServiceUnavailable()
        } else {
            this.showErrorDialog(message)
        }
    }

    /**
     * Keeps the content visible and only sets the window flags and the button spinner, unlike the
     * full-screen address progress.
     */
    private fun renderLoading() {
        setFragmentWindowFlags(true)
        binding.buttonNextScreen.isLoading = true
    }

    private fun renderSuccess() {
        hideProgress()
        findNavController().navigate(
            ActionOnlyNavDirections(R.id.action_debitCardFragment_to_debitCardSuccessFragment)
        )
    }

    private fun renderSuccessAddress(address: String?) {
        // Goes through hideProgress, so the button spinner is reset here too. A null address
        // leaves the text view empty.
        hideProgress()
        binding.tvAddress.text = address
    }

    private fun setListener() {
        binding.apply {
            // The back arrow ends up in the activity's onBackPressed, which only passes it on
            // while this screen is the current destination.
            imgBackButton.setOnClickListener { onBackClick(this@DebitCardFragment, it) }

            buttonNextScreen.setButtonClick {
                // Starts the chain: token result, then validation, then the card request.
                applySlideUpTransition(startForResult, requireActivity())
            }
        }
    }

    private fun showProgressAddress() {
        binding.apply {
            setFragmentWindowFlags(true)
            constraint.visibility = View.GONE
            ivBackground.visibility = View.GONE
            imgBackButton.visibility = View.GONE
            progress.show()
        }
    }

    private fun renderLoadingAddress() = showProgressAddress()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding delegate binds to this inflated view rather than inflating its own.
        return inflater.inflate(R.layout.fragment_debit_card, container, false)
    }

    companion object {
        /** The back arrow's click (also app.clicks.DispatchingClickListener's case 7). */
        @JvmStatic
        fun onBackClick(fragment: DebitCardFragment, view: View) {
            fragment.requireActivity().onBackPressed()
        }
    }
}
