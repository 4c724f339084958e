/*
 * Collects a vehicle's plaque, nickname, renavam and state into a registration request and submits
 * it only after a confirmation sheet and a four-digit password step. onViewCreated asks the view
 * model for the state list. render then switches the screen between shimmer, inline error and form
 * layouts for that load, and between loading, error sheet and navigation for the submission. Text
 * watchers and the state dropdown replace the immutable vehicleRegisterRequest with copies and
 * re-check validity. A "REQUEST" fragment result with "ACTION CONFIRM" launches the password
 * contract, and a Success result hands the current request to the view model. The binding is built
 * by hand in onCreateView, and everything that touches it must run after that.
 */
package br.com.dorvolio.ib.melterel.ui.registration

import appsflyer.cache.bmAppsFlyerRegisterEvents
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBindings
import app.ui.binding.ShimmerBinding
import br.com.dorvolio.ib.commons.bottomsheet.DefaultBottomSheet
import br.com.dorvolio.ib.commons.bottomsheet.DefaultBottomSheetModel
import br.com.dorvolio.ib.commons.custom_view.ButtonProgress
import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar
import br.com.dorvolio.ib.commons.models.TransactionTokenResult
import br.com.dorvolio.ib.commons.models.VehicleRegisterModelRequest
import br.com.dorvolio.ib.commons.models.isValid
import br.com.dorvolio.ib.commons.mvi.SingleStateFragment
import br.com.dorvolio.ib.melterel.R
import br.com.dorvolio.ib.melterel.ui.dialog.ConfirmActionVehicleBottomSheet
import br.com.dorvolio.ib.melterel.ui.dialog.ConfirmActionVehicleBottomSheetModel
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import app.databinding.ErrorStateBinding
import app.databinding.FormScreenBinding
import app.form.attachHintOnFocus
import app.form.getBiometricCpfCnpj
import app.form.hideKeyboard
import app.form.setFragmentWindowFlags
import app.form.setOnClickAction
import app.form.showServiceUnavailable
import app.navigation.IAppNavigator
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import transactiontoken.TransactionTokenContract
import transactiontoken.applySlideUpTransition
import ccb.viewmodel.CcbViewModel

/**
 * Screen for the vehicle form, driven by LanralorReasonState values that the base class passes to
 * render.
 */
class VehicleRegistrationFragment : SingleStateFragment<LanralorReasonState>() {
    /**
     * Koin supplies the view model. Both the state-list load and the submission go through it.
     */
    override val viewModel: CcbViewModel by viewModel()
    private val appNavigator: IAppNavigator by inject()
    /**
     * Registered as a property initializer so the launcher exists before the fragment is created.
     * Only TransactionTokenResult.Success submits, and it sends whatever vehicleRegisterRequest
     * holds when the callback runs. Any other result is ignored.
     */
    private val requestFourDigitPassword = registerForActivityResult(
        TransactionTokenContract(appNavigator),
    ) { result ->
        if (result is TransactionTokenResult.Success) viewModel.sendVehicleRegisterParameters(
            vehicleRegisterRequest
        )
    }
    /**
     * Assigned only in onCreateView. render, the listeners and the dialogs all read it, so none of
     * them may run before the view exists.
     */
    private lateinit var binding: FormScreenBinding
    /**
     * Starts with only cpf filled, which is an empty string when getBiometricCpfCnpj returns null.
     * This one value feeds validation, the confirmation sheet and the final submission.
     */
    private var vehicleRegisterRequest = VehicleRegisterModelRequest(
        cpf = getBiometricCpfCnpj().orEmpty()
    )

    /**
     * Runs after every field change, so the save button is enabled only while the latest copy
     * passes isValid.
     */
    private fun checkIfRequestIsValid(){
        binding.buttonSaveVehicle.isEnabled = vehicleRegisterRequest.isValid()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set up in onCreate so it is listening before any sheet can post to "REQUEST". Only an
        // "ACTION CONFIRM" value for "ACTION" starts the password step; any other value or a
        // missing one does nothing.
        setFragmentResultListener("REQUEST") { _, bundle ->
            when (bundle.getString("ACTION")) {
                "ACTION CONFIRM" -> requestFourDigitPassword.applySlideUpTransition(
                    requireActivity()
                )
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflated unattached; the container is used only for layout parameters.
        val view = inflater.inflate(R.layout.fragment_vehicle_registration, container, false)
        // Each required child is looked up in turn; missingId holds the first one that is absent
        var missingId = R.id.buttonSaveVehicle
        // Any lookup that returns null leaves run early and falls through to the throw below. When
        // every view is found, the block returns root straight out of onCreateView.
        run {
            val buttonSaveVehicle = ViewBindings.findChildViewById<ButtonProgress>(view, missingId) ?: return@run
            missingId = R.id.constraintRegisterVehicle
            val constraintRegisterVehicle =
                ViewBindings.findChildViewById<ConstraintLayout>(view, missingId) ?: return@run
            missingId = R.id.edtState
            val edtState = ViewBindings.findChildViewById<AutoCompleteTextView>(view, missingId) ?: return@run
            missingId = R.id.layout_error
            val layoutErrorView = ViewBindings.findChildViewById<View>(view, missingId) ?: return@run
            val layoutError = ErrorStateBinding.bind(layoutErrorView)
            missingId = R.id.shimmer
            val shimmerView = ViewBindings.findChildViewById<View>(view, missingId) ?: return@run
            val shimmer = ShimmerBinding.bind(shimmerView)
            missingId = R.id.textInputLayoutInputState
            // These layouts and text views are only required to exist. They are checked, then
            // dropped rather than kept in the binding.
            if (ViewBindings.findChildViewById<TextInputLayout>(view, missingId) == null) return@run
            missingId = R.id.text_input_layout_nickname
            if (ViewBindings.findChildViewById<TextInputLayout>(view, missingId) == null) return@run
            missingId = R.id.text_input_layout_plaque
            if (ViewBindings.findChildViewById<TextInputLayout>(view, missingId) == null) return@run
            missingId = R.id.text_input_layout_renavam
            if (ViewBindings.findChildViewById<TextInputLayout>(view, missingId) == null) return@run
            missingId = R.id.text_input_nickname
            val textInputNickname = ViewBindings.findChildViewById<TextInputEditText>(view, missingId) ?: return@run
            missingId = R.id.text_input_plaque
            val textInputPlaque = ViewBindings.findChildViewById<TextInputEditText>(view, missingId) ?: return@run
            missingId = R.id.text_input_renavam
            val textInputRenavam = ViewBindings.findChildViewById<TextInputEditText>(view, missingId) ?: return@run
            missingId = R.id.text_view_subtitle
            if (ViewBindings.findChildViewById<TextView>(view, missingId) == null) return@run
            missingId = R.id.text_view_title
            if (ViewBindings.findChildViewById<TextView>(view, missingId) == null) return@run
            missingId = R.id.toolbar
            val toolbar = ViewBindings.findChildViewById<DefaultToolbar>(view, missingId) ?: return@run
            // Assumes the inflated root is a ConstraintLayout; any other root type throws
            // ClassCastException.
            val root = view as ConstraintLayout
            binding = FormScreenBinding(
                root,
                buttonSaveVehicle,
                constraintRegisterVehicle,
                edtState,
                layoutError,
                shimmer,
                textInputNickname,
                textInputPlaque,
                textInputRenavam,
                toolbar
            )
            return root
        }
        // Reached only after a failed lookup, so the message names the first missing view in
        // lookup order.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Starts the state-list load. Its Filter2, FilterClickListener and BalanceViewHolder
        // states drive the shimmer, form and error layouts.
        viewModel.loadStates()
        setupHintEditText()
        setupActions()
    }

    /**
     * EntryViewHolder, FilterViewHolder and ErrorEvent belong to the submission. Filter2,
     * BalanceViewHolder and FilterClickListener belong to the state-list load.
     */
    override fun render(state: LanralorReasonState) {
        when (state) {
            is LanralorReasonState.EntryViewHolder -> renderLoading()
            is LanralorReasonState.FilterViewHolder -> renderSuccess()
            is LanralorReasonState.ErrorEvent -> renderError(state.errorMessage)
            is LanralorReasonState.Filter2 -> renderLoadingStates()
            is LanralorReasonState.BalanceViewHolder -> renderErrorStates(state.errorMessage)
            is LanralorReasonState.FilterClickListener -> renderSuccessStates(state.list)
        }
    }

    /**
     * Releases the window flags set by renderLoading, stops the button loader, shows the error
     * sheet, and sends a failure event that carries the message.
     */
    private fun renderError(errorMessage: String) {
        setFragmentWindowFlags(false)
        binding.buttonSaveVehicle.isLoading = false
        showErrorDialogWhenRegisteringVehicle()
        bmAppsFlyerRegisterEvents.run {
            appsFlyerSetStatusFailure(errorMessage, "bm_cadastroveiculo")
            appsFlyerSendEvent()
        }
    }

    private fun renderErrorStates(errorMessage: String) {
        // An empty message falls back to the service-unavailable screen, whose action presses
        // back. Any other message shows the inline error with a retry that runs loadStates again.
        when {
            errorMessage.isEmpty() -> showServiceUnavailable(requireActivity()::onBackPressed)

            else -> {
                binding.layoutError.root.isVisible = true
                binding.toolbar.isVisible = true
                binding.shimmer.root.isVisible = false
                binding.buttonSaveVehicle.isVisible = false
                binding.constraintRegisterVehicle.isVisible = false
                binding.layoutError.retryButton.setOnClickAction {
                    viewModel.loadStates()
                }
            }
        }
    }

    /**
     * The flags stay set until renderError or renderSuccess clears them.
     */
    private fun renderLoading() {
        setFragmentWindowFlags(true)
        binding.buttonSaveVehicle.isLoading = true
    }

    /**
     * Only the shimmer stays visible; the toolbar is hidden too, unlike in the error and success
     * layouts.
     */
    private fun renderLoadingStates() {
        binding.layoutError.root.isVisible = false
        binding.toolbar.isVisible = false
        binding.shimmer.root.isVisible = true
        binding.buttonSaveVehicle.isVisible = false
        binding.constraintRegisterVehicle.isVisible = false

    }

    /**
     * The success event is sent before navigating, so it fires even though the fragment leaves the
     * screen.
     */
    private fun renderSuccess() {
        setFragmentWindowFlags(false)
        binding.buttonSaveVehicle.isLoading = false
        bmAppsFlyerRegisterEvents.run {
            appsFlyerSetStatusSuccess("bm_cadastroveiculo")
            appsFlyerSendEvent()
        }
        findNavController().navigate(
            ActionOnlyNavDirections(
                R.id.action_vehicleRegistrationFragment_to_vehicleRegisteredSuccessfullyFragment
            )
        )
    }

    /**
     * Builds a fresh adapter on every success state. Example: with the list ["A", "B"], tapping
     * position 1 stores "B" as uf and re-checks validity.
     */
    private fun renderSuccessStates(list: List<String>) {
        binding.layoutError.root.isVisible = false
        binding.toolbar.isVisible = true
        binding.shimmer.root.isVisible = false
        binding.buttonSaveVehicle.isVisible = true
        binding.constraintRegisterVehicle.isVisible = true
        val adapterItems = ArrayAdapter(
            requireContext(), R.layout.dropdown_menu_popup_item, list
        )
        binding.edtState.setAdapter(adapterItems)
        binding.edtState.setOnItemClickListener { _, _, position, _ ->
            vehicleRegisterRequest = vehicleRegisterRequest.copy(uf = adapterItems.getItem(position) as String)
            checkIfRequestIsValid()
        }
    }

    private fun setupActions() {
        binding.toolbar.setBackButtonClick { requireActivity().onBackPressed() }
        // Shows the confirmation sheet only; nothing is submitted until the sheet's result and the
        // password step succeed.
        binding.buttonSaveVehicle.setOnSingleClickListener {
            showConfirmVehicleRegistrationDialog()
            hideKeyboard()
        }
        binding.textInputPlaque.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // Stores the whole current text on every change, so the request always mirrors the
            // field.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                vehicleRegisterRequest = vehicleRegisterRequest.copy(plaque = s.toString())
                checkIfRequestIsValid()
            }

            override fun afterTextChanged(s: Editable?) {}

        })
        binding.textInputNickname.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                vehicleRegisterRequest = vehicleRegisterRequest.copy(nickname = s.toString())
                checkIfRequestIsValid()
            }

            override fun afterTextChanged(s: Editable?) {}

        })
        binding.textInputRenavam.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val value  = s.toString()
                vehicleRegisterRequest = vehicleRegisterRequest.copy(renavam = value)
                // Non-empty input with anything but digits shows an error
                binding.textInputRenavam.error = try {
                    if (value.isNotEmpty() && !Regex("^[0-9]+$").matches(value)) {
                        getString(R.string.only_numbers)
                    } else {
                        null
                    }
                } catch (e: Exception) {
                    null
                }
                checkIfRequestIsValid()
            }
            override fun afterTextChanged(s: Editable?) {}
        })
    }

    /**
     * attachHintOnFocus receives the literal mask for each field.
     */
    private fun setupHintEditText() {
        attachHintOnFocus(binding.textInputPlaque, "XXX-XXX")
        attachHintOnFocus(binding.textInputRenavam, "XXXXXXXXXXX")
        attachHintOnFocus(binding.textInputNickname, "XXXXXXX XX XXXX")
    }

    /**
     * The sheet gets the request's field values as they stand at click time, plus a message built
     * with the nickname; the last two positional arguments are passed as null.
     */
    private fun showConfirmVehicleRegistrationDialog() {
        ConfirmActionVehicleBottomSheet.newInstance(
            data = ConfirmActionVehicleBottomSheetModel(
                plaque = vehicleRegisterRequest.plaque,
                renavam = vehicleRegisterRequest.renavam,
                nickname = vehicleRegisterRequest.nickname,
                uf = vehicleRegisterRequest.uf,
                message = getString(
                    R.string.this_vehicle_will_be_saved_with_the_nickname,
                    vehicleRegisterRequest.nickname
                ),
                null,
                null
            )
        ).show(parentFragmentManager, VehicleRegistrationFragment::class.simpleName)
    }

    /**
     * The failure sheet shows a title, a message, a top icon and a single ok button; the two
     * positional arguments are passed as null.
     */
    private fun showErrorDialogWhenRegisteringVehicle() {
        DefaultBottomSheet.newInstance(
            data = DefaultBottomSheetModel(
                title = getString(R.string.attention),
                message = getString(R.string.there_was_an_error_registering_the_vehicle),
                showTopIcon = true,
                null,
                positiveButtonText = getString(R.string.ok),
                null
            )
        ).show(parentFragmentManager, VehicleRegistrationFragment::class.simpleName)
    }

}
