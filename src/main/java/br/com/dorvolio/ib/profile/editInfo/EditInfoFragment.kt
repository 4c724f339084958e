/*
 * Edits one profile field, chosen by the navigation argument editType: phone, email, marital
 * status or monthly income. onCreateView builds the ToolbarFormBinding by hand, and
 * configureBindings then sets up the views for that type, ties the submit button's enabled state
 * to the view model's uiState and wires the submit click. While the user edits, the current text
 * goes to EditInfoViewModel.updateData. On submit, monthly income is handed back to the previous
 * screen, and every other type is sent to the view model. The view model answers with
 * EditInfoEvent values, which render turns into navigation, error dialogs or loading state.
 */
package br.com.dorvolio.ib.profile.editInfo

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.analytics2.AnalyticsHelper
import appsflyer.cache.AnalyticsEvent
import appsflyer.cache.AppsFlyerCacheStore
import app.form.MoneyTextWatcher
import app.form.PhoneMaskWatcher
import app.form.hideKeyboard
import androidx.navigation.fragment.findNavController
import app.form.setFragmentWindowFlags
import app.form.showErrorDialog
import app.profile.editinfo.EditInfoFragmentArgs
import app.profile.editinfo.EditInfoToSuccessAction
import app.profile.editinfo.EditInfoToValidateOtpAction
import app.navigation.IAppNavigator
import transactiontoken.applySlideUpTransition
import transactiontoken.TransactionTokenContract
import br.com.dorvolio.ib.commons.custom_view.ButtonProgress
import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar
import br.com.dorvolio.ib.commons.firebase.RemoteConfigManager
import br.com.dorvolio.ib.commons.mvi.SingleStateFragment
import br.com.dorvolio.ib.profile.EditAction
import br.com.dorvolio.ib.profile.ProfileActivity
import br.com.dorvolio.ib.profile.ProfileViewModel
import br.com.dorvolio.ib.profile.R
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import androidx.lifecycle.ViewModel
import ui.binding.ToolbarFormBinding

class EditInfoFragment : SingleStateFragment<EditInfoEvent>() {

    override val viewModel: EditInfoViewModel by viewModel()
    /**
     * Activity-scoped view model shared with the host screen; here it is only read for
     * cachedProfile, to prefill the marital status.
     */
    private val profileViewModel: ProfileViewModel by sharedViewModel()

    private val appNavigator: IAppNavigator by inject()
    /**
     * Assigned only in onCreateView, so every method that touches the views must run after it;
     * reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: ToolbarFormBinding
    private val args: EditInfoFragmentArgs by navArgs()

    /**
     * Registered as a field initializer, so it exists before the fragment is created, as
     * registerForActivityResult requires. Its callback acts only on RESULT_OK; a cancel leaves the
     * profile unchanged.
     */
    private val startValidationUpdateMaritalStatus = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            viewModel.launch {
                // The dropdown text is read when the result arrives, not when the item was picked,
                // so it sends whatever the field shows at that moment.
                UpdateProfileEmitterLambda(binding.dropdown.text.toString(), viewModel)()
            }
        }
    }

    /**
     * Receives the result of the transaction-token flow started in gotoValidateFourDigitsOrClose;
     * a null result counts as failure through the ?: false fallback.
     */
    private val startForResult =
        registerForActivityResult(TransactionTokenContract(appNavigator)) { transactionTokenResult ->
            if (transactionTokenResult?.isSuccess ?: false) {
                hideKeyboard()
                // Only marital status goes on to a second validation, and it relies on the host
                // activity being ProfileActivity, since the cast throws otherwise. For other edit
                // types a success only hides the keyboard.
                if (args.editType == EditAction.MARITAL_STATUS) {
                    (requireActivity() as ProfileActivity).launchTokenValidation(
                        startValidationUpdateMaritalStatus
                    )
                }
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The root of this layout must be a ConstraintLayout, because it is cast to one before
        // being returned.
        val view = inflater.inflate(R.layout.fragment_edit_info, container, false)
        // Each required child is looked up in turn; the first missing one is reported by its id
        var missingId = R.id.btnNextScreen
        // missingId always holds the id being looked up at that moment. For example, if edtInput
        // were absent, the chain stops with missingId equal to R.id.edtInput, and the exception
        // below names that view.
        val submitButton = ViewBindings.findChildViewById<ButtonProgress>(view, missingId)
        if (submitButton != null) {
            missingId = R.id.edtInput
            val inputField = ViewBindings.findChildViewById<TextInputEditText>(view, missingId)
            if (inputField != null) {
                missingId = R.id.edtMaritalStatus
                val dropdown = ViewBindings.findChildViewById<AutoCompleteTextView>(view, missingId)
                if (dropdown != null) {
                    missingId = R.id.layout_input
                    val inputLayout = ViewBindings.findChildViewById<TextInputLayout>(view, missingId)
                    if (inputLayout != null) {
                        missingId = R.id.layoutInputMaritalStatus
                        val secondInputLayout =
                            ViewBindings.findChildViewById<TextInputLayout>(view, missingId)
                        if (secondInputLayout != null) {
                            missingId = R.id.textSubtitle
                            val textSubtitle = ViewBindings.findChildViewById<TextView>(view, missingId)
                            if (textSubtitle != null) {
                                missingId = R.id.textTitle
                                val textTitle = ViewBindings.findChildViewById<TextView>(view, missingId)
                                if (textTitle != null) {
                                    missingId = R.id.toolbar
                                    val toolbar =
                                        ViewBindings.findChildViewById<DefaultToolbar>(view, missingId)
                                    if (toolbar != null) {
                                        // Reached only when all eight child views were found; any
                                        // null falls through to the exception after the nested
                                        // blocks.
                                        val root = view as ConstraintLayout
                                        binding = ToolbarFormBinding(
                                            root,
                                            submitButton,
                                            inputField,
                                            dropdown,
                                            inputLayout,
                                            secondInputLayout,
                                            textSubtitle,
                                            textTitle,
                                            toolbar
                                        )
                                        return root
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the full package:type/name form of the id, so the message
        // identifies exactly which view is missing.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * setViews runs first because it may close the screen for an unsupported edit type; the
     * observer and the click handler are attached afterwards.
     */
    override fun configureBindings() {
        setViews()
        setObservers()
        setButton()
    }

    /**
     * Each event type leads to one outcome: SavedEvent goes to OTP validation, CompletedEvent to
     * success, and DismissedEvent to the token flow. ErrorEvent and LoadingEvent stay on this
     * screen.
     */
    override fun render(state: EditInfoEvent) {
        when (state) {
            is EditInfoEvent.CompletedEvent -> gotoSuccess()
            is EditInfoEvent.SavedEvent -> gotoValidateOtp()
            is EditInfoEvent.ErrorEvent -> renderError(state.message)
            is EditInfoEvent.LoadingEvent -> renderLoading(state.enabled)
            is EditInfoEvent.DismissedEvent -> gotoValidateFourDigitsOrClose()
        }
    }

    private fun gotoSuccess() {
        val action = EditInfoToSuccessAction(args.editType, false)
        findNavController().navigate(action)
    }

    private fun gotoValidateOtp() {

        val editType = args.editType
        // The typed value is passed along with the birthday and the update flag, so the OTP screen
        // receives everything it needs to finish the change.
        val editData = binding.inputField.text.toString()
        val birthday = args.birthday
        val requiredRegistrationUpdate = args.requiredRegistrationUpdate

        val action = EditInfoToValidateOtpAction(
            editType,
            editData,
            birthday,
            requiredRegistrationUpdate
        )
        findNavController().navigate(action)
    }

    private fun renderError(message: String) {
        showErrorDialog(message)
        // Besides the dialog, the failure is recorded with the same message under the
        // settings-profile analytics event.
        AppsFlyerCacheStore.setStatusFailure(
            requireContext(),
            message,
            AnalyticsEvent.SETTINGS_PROFILE
        )
    }

    private fun renderLoading(enabled: Boolean) {
        // The window flags and the button's spinner follow the same flag, so both are set and
        // cleared together.
        setFragmentWindowFlags(enabled)
        binding.submitButton.isLoading = enabled
    }

    private fun setButton() {
        binding.submitButton.setButtonClick {
            hideKeyboard()
            // Monthly income is not saved here. It is marked in the registration-update cache and
            // then returned through the previous back stack entry.
            if (args.editType == EditAction.MONTHLY_INCOME) {
                AppsFlyerCacheStore.putValue(
                    requireContext(),
                    AnalyticsEvent.REGISTRATION_UPDATE,
                    "Renda Mensal",
                    true
                )
                // If there is no previous entry, the safe calls skip storing the value, but the
                // screen still closes.
                findNavController().previousBackStackEntry?.savedStateHandle?.set(
                    "renda mensal",
                    binding.inputField.text.toString()
                )
                requireActivity().onBackPressed()
            } else
                viewModel.launch {
                    EditInfoEmitterLambda(
                        args.editType,
                        viewModel,
                        binding.inputField.text.toString()
                    )()
                }
        }
    }

    private fun setObservers() {
        // uiState drives only whether the submit button is enabled; loading is handled separately
        // through render.
        viewModel.uiState.observe(viewLifecycleOwner) {
            binding.submitButton.setButtonEnabled(it)
        }
    }

    private fun setViews() {
        binding.toolbar.setBackButtonClick(requireActivity()::onBackPressed)
        // The toolbar title depends on whether the flow is a required registration update or an
        // optional profile edit.
        if (args.requiredRegistrationUpdate) {
            binding.toolbar.setTitle(getString(R.string.cadastral_update))
        } else {
            binding.toolbar.setTitle(getString(R.string.profile_update))
        }

        when (args.editType) {
            EditAction.PHONE -> setupPhone()
            EditAction.EMAIL -> setupEmail()
            EditAction.MARITAL_STATUS -> setupMaritalStatus()
            EditAction.MONTHLY_INCOME -> setupMonthlyIncome()
            else -> requireActivity().onBackPressed()
        }
    }

    private fun setupEmail() {
        binding.subtitleText.text = getString(R.string.inform_your_email)
        binding.titleText.text = getString(R.string.inform_your_email_message)
        binding.inputLayout.hint = getString(R.string.email_profile)
        binding.inputField.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                //NO-OP
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Every change sends the whole current text, not the changed part, so the view
                // model always validates the complete address.
                viewModel.updateData(s.toString(), args.editType)
            }

            override fun afterTextChanged(s: Editable?) {
                //NO-OP
            }
        })

        binding.inputField.inputType =
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
    }

    private fun setupMaritalStatus() {
        // The free-text field and its layout are hidden, and the dropdown layout is shown in their
        // place.
        binding.inputField.visibility = View.GONE
        binding.inputLayout.visibility = View.GONE
        binding.secondInputLayout.visibility = View.VISIBLE
        binding.subtitleText.text = getString(R.string.inform_your_marital_status)
        val maritalStatusAdapter = ArrayAdapter(
            requireActivity(),
            R.layout.dropdown_menu_popup_item,
            RemoteConfigManager.getMaritalStatuses()
        )
        // Falls back to an empty field when there is no cached profile or it has no marital
        // status. This prefill is never sent to updateData; only an item click sends a value. It
        // is set before the adapter is attached, so no adapter filtering runs on it.
        binding.dropdown.setText(profileViewModel.cachedProfile?.maritalStatus ?: "")

        binding.dropdown.setAdapter(maritalStatusAdapter)
        // The picked item is read from the adapter, so a list filtered by typed text still gives
        // the status that was picked.
        binding.dropdown.setOnItemClickListener { _, _, position, _ ->
            viewModel.updateData(
                maritalStatusAdapter.getItem(position) as String,
                EditAction.MARITAL_STATUS
            )
        }
        // A tap on the dropdown itself is only logged; here this is the fragment, so the Fragment
        // overload is used.
        binding.dropdown.setOnClickListener {
            logEvent(this, "perfil_editar_estado_civil_lista")
        }
    }

    private fun setupMonthlyIncome() {
        binding.subtitleText.text = getString(R.string.monthly_income)
        binding.inputLayout.hint = getString(R.string.monthly_income)
        // Caps the formatted amount at 20 characters.
        binding.inputField.filters = arrayOf(InputFilter.LengthFilter(20))
        binding.inputField.inputType =
            InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        binding.inputField.addTextChangedListener(MoneyTextWatcher(binding.inputField))
        // The money hint shows only while the field has focus, and it is cleared on blur.
        binding.inputField.setOnFocusChangeListener { _, hasFocus ->
            binding.inputField.hint =
                if (hasFocus) getString(R.string.money_value_hint) else ""
        }
        // Registered after MoneyTextWatcher, and TextView calls its watchers in the order they
        // were added, so this one runs after the money watcher for each change.
        binding.inputField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                viewModel.updateData(s.toString(), EditAction.MONTHLY_INCOME)
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })

    }

    private fun setupPhone() {
        binding.subtitleText.text = getString(R.string.register_phone)
        binding.titleText.text = getString(R.string.inform_your_phone_message)
        binding.inputLayout.hint = getString(R.string.phone)
        // Caps the phone field at 15 characters.
        binding.inputField.filters = arrayOf(InputFilter.LengthFilter(15))
        binding.inputField.inputType = InputType.TYPE_CLASS_PHONE
        val phoneMaskWatcher = object : PhoneMaskWatcher(binding.inputField) {
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                // The mask watcher's own handling runs first; the value then reported is the text
                // passed to this callback.
                super.onTextChanged(text, start, before, count)
                viewModel.updateData(text.toString(), args.editType)
            }
        }
        binding.inputField.addTextChangedListener(phoneMaskWatcher)
        // The same watcher object also serves as the focus listener, so PhoneMaskWatcher must
        // implement View.OnFocusChangeListener.
        binding.inputField.onFocusChangeListener = phoneMaskWatcher
    }

    private fun gotoValidateFourDigitsOrClose() {
        // Starts the transaction-token flow through startForResult, with a slide-up transition on
        // the activity; its outcome is handled in that launcher's callback.
        startForResult.applySlideUpTransition(requireActivity())
    }

    /**
     * Each logEvent and logEventCard overload passes its arguments unchanged to the
     * AnalyticsHelper method with the same name and parameter list.
     */
    fun logEvent(activity: Activity, eventName: String) {
        AnalyticsHelper.logEvent(activity, eventName)
    }

    fun logEvent(fragment: Fragment, eventName: String) {
        AnalyticsHelper.logEvent(fragment, eventName)
    }

    fun logEvent(fragment: Fragment, eventName: String, bundle: Bundle) {
        AnalyticsHelper.logEvent(fragment, eventName, bundle)
    }

    fun logEvent(fragment: Fragment, eventName: String, params: Map<String, String>) {
        AnalyticsHelper.logEvent(fragment, eventName, params)
    }

    fun logEvent(viewHolder: RecyclerView.ViewHolder, eventName: String, context: Context) {
        AnalyticsHelper.logEvent(viewHolder, eventName, context)
    }

    fun logEvent(source: ViewModel, eventName: String, context: Context) {
        AnalyticsHelper.logEvent(source, eventName, context)
    }

    fun logEventCard(fragment: Fragment, eventName: String, card: String) {
        AnalyticsHelper.logEventCard(fragment, eventName, card)
    }

    /**
     * invokeObserver returns whatever the observer returns, which is Unit for this function type.
     */
    companion object {
        /** Hands an observed value to one of the screen's observers (app.listeners.DispatchObserver's kind 2). */
        fun invokeObserver(observer: (Any?) -> Unit, value: Any?) = observer(value)
    }
}
