/*
 * Screen where the user enters a phone number for a mobile recharge. fetch merges the debit
 * account from the navigation arguments into the view model's request and checks validity. Each
 * keystroke stores the unmasked digits and checks validity again, and the button launches the
 * submit flow. The view model emits InputPhoneState values, and render maps them to button
 * enabling, loading, an error modal, or navigation to operator selection. configureBindings and
 * render use the lateinit binding, so they must run after onCreateView has assigned it.
 */
package br.com.dorvolio.ib.recharge.inputPhone

import app.analytics2.AnalyticsHelper
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBindings
import br.com.evravik.bmcommons.extensions.showModalError
import br.com.dorvolio.ib.commons.custom_view.ButtonProgress
import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar
import br.com.dorvolio.ib.commons.mvi.SingleStateFragment
import br.com.dorvolio.ib.recharge.R
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import appsflyer.cache.AnalyticsEvent
import appsflyer.cache.AppsFlyerCacheStore
import app.form.hideKeyboard
import com.redmadrobot.inputmask.MaskedTextChangedListener
import com.redmadrobot.inputmask.helper.AffinityCalculationStrategy
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.ui.views.InputBindings
import recharge.inputphone.nav.InputPhoneFragmentArgs
import recharge.inputphone.nav.ActionInputPhoneFragmentToChooseOperatorFragment
import recharge.inputphone.nav.InputPhoneViewModel

class InputPhoneFragment : SingleStateFragment<InputPhoneState>(), AnalyticsHelper {

    private lateinit var binding: InputBindings

    override val viewModel: InputPhoneViewModel by viewModel()

    private val args: InputPhoneFragmentArgs by navArgs()

    /**
     * The action takes the operators as an array, so the list is converted. The view model's
     * current request, including the debit account set in fetch, is passed along.
     */
    private fun goToChooseOperator(state: InputPhoneState.OperatorsLoadedState) {
        findNavController().navigate(
            ActionInputPhoneFragmentToChooseOperatorFragment(
                rechargeRequest = viewModel.rechargeRequest,
                operators = state.operators.toTypedArray()
            )
        )
    }

    /**
     * The modal shows fixed texts, and its button goes back. The message itself is only recorded
     * as the recharge failure status for AppsFlyer.
     */
    private fun renderError(message: String) {
        showModalError(
            icon = R.drawable.ic_circle_error,
            title = getString(R.string.error_recharge),
            description = getString(R.string.error_recharge_description),
            onButtonClickAction = { requireActivity().onBackPressed() }
        )
        AppsFlyerCacheStore.setStatusFailure(requireContext(), message, AnalyticsEvent.RECHARGES)
    }

    /**
     * The keyboard is hidden on every loading change, whether loading turns on or off.
     */
    private fun renderLoading(loading: Boolean) {
        binding.actionButton.isLoading = loading
        hideKeyboard()
    }

    private fun setupButtons() {
        // Submission runs in the view model's coroutine, and its outcome comes back only through
        // render.
        binding.actionButton.setButtonClick {
            viewModel.launch { viewModel.submitRechargeFlow() }
        }

        binding.toolbar.setLeftIcon(br.com.dorvolio.ib.commons.R.drawable.ic_image_close_white)
        binding.toolbar.setBackButtonClick(requireActivity()::onBackPressed)
    }

    private fun setupPhone() {
        // In the mask, [00] and [0] are required digits and the rest are literals. Typing
        // 11987654321 shows "(11) 9 8765-4321" and reports the extracted value 11987654321.
        // Autocomplete is on, so literal characters appear before the next digit is typed.
        binding.inputField.addTextChangedListener(
            MaskedTextChangedListener(
                "([00]) [0] [0000]-[0000]", emptyList(), AffinityCalculationStrategy.WHOLE_STRING, true,
                binding.inputField, null,
                object : MaskedTextChangedListener.ValueListener {
                    override fun onTextChanged(maskFilled: Boolean, extractedValue: String, formattedValue: String) {
                        // phoneNumber holds only the digits, and validity is checked again on
                        // every change, including partial input.
                        viewModel.phoneNumber = extractedValue
                        viewModel.launch { viewModel.phoneValidityFlow() }
                    }
                }
            )
        )
    }

    override fun configureBindings() {
        setupButtons()
        setupPhone()
    }

    override fun fetch() {
        // Branch, affiliate and account number from the navigation arguments are merged into the
        // request before any submit can read it.
        viewModel.rechargeRequest = viewModel.rechargeRequest.copy(
            codigoAgenciaDebito = args.branchCode,
            codigoColigadaDebito = args.affiliate,
            numeroContaDebito = args.accountNumber
        )
        // An initial validity check gives the button its starting enabled state.
        viewModel.launch { viewModel.phoneValidityFlow() }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The required children are looked up in order, and id always holds the one being sought.
        // When a lookup fails, the exception names that view's resource. The root must be a
        // ConstraintLayout.
        val view = inflater.inflate(R.layout.fragment_input_phone, container, false)
        var id = R.id.continue_button
        val actionButton = ViewBindings.findChildViewById<ButtonProgress>(view, id)
        if (actionButton != null) {
            id = R.id.number_editText
            val inputField = ViewBindings.findChildViewById<TextInputEditText>(view, id)
            if (inputField != null) {
                id = R.id.textFieldLayout
                // The text field layout must exist but is not kept in the binding
                if (ViewBindings.findChildViewById<TextInputLayout>(view, id) != null) {
                    id = R.id.toolbar
                    val toolbar = ViewBindings.findChildViewById<DefaultToolbar>(view, id)
                    if (toolbar != null) {
                        val root = view as ConstraintLayout
                        binding = InputBindings(root, actionButton, inputField, toolbar)
                        return root
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Logs the screen event each time the view is created.
        logEvent(this, "recarga_celular_numero")
    }

    override fun render(state: InputPhoneState) {
        // Each InputPhoneState subclass has its own branch. A new state needs one here too, or it
        // is never rendered.
        when (state) {
            is InputPhoneState.ButtonEnabledState -> {
                binding.actionButton.setEnabled(state.enabled)
            }
            is InputPhoneState.ErrorState -> {
                renderError(state.message)
            }
            is InputPhoneState.LoadingState -> {
                renderLoading(state.loading)
            }
            is InputPhoneState.OperatorsLoadedState -> {
                goToChooseOperator(state)
            }
        }
    }
}
