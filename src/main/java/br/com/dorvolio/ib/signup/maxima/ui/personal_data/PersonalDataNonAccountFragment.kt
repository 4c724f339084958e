/*
 * Collects a date in firstInput and a second value in secondInput, checks both fields, and sends
 * them for validation during sign-up. onCreateView builds the binding. onViewCreated then attaches
 * input masks, listeners and text watchers, in that order. Two LiveData flags follow the two
 * fields, and their combination enables the submit button. On submit, the values are stored in
 * SharedPrefsStore and a validate request goes to PersonalDataReducer. The reducer's state comes
 * back through render, which shows loading, moves on to the confirm-code screen on success, or
 * shows an error dialog.
 */
package br.com.dorvolio.ib.signup.maxima.ui.personal_data

import app.analytics2.AnalyticsHelper
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.lifecycle.MutableLiveData
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBindings
import app.navigation.IAppNavigator
import br.com.dorvolio.ib.commons.R as CommonsR
import br.com.dorvolio.ib.commons.custom_view.ButtonProgress
import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar
import br.com.dorvolio.ib.commons.models.SignUpValidateRequest
import br.com.dorvolio.ib.commons.mvi.legacy.MVIFragment
import br.com.dorvolio.ib.signup.R
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import app.ui.binding.PasswordFormBinding
import app.form.addDateMask
import app.form.attachMoneyWatcher
import app.form.combineLiveData
import app.form.convertBrToIsoDate
import app.form.hideKeyboard
import app.form.isPastDate
import app.form.sanitize
import app.form.setActivityWindowFlags
import app.form.setFragmentWindowFlags
import app.form.showDefaultServiceUnavailable
import app.form.showErrorDialog
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import personaldata.PersonalData
import viewmodel.ApplicationViewModel
import personaldata2.PersonalDataReducer
import personaldata2.PersonalDataState
import personaldata2.PersonalDataStateType
import app.state3.StateHolder
import app.storage2.SharedPrefsStore

/**
 * Fragment whose state holder is PersonalDataReducer; it reports analytics through
 * AnalyticsHelper.logEvent.
 */
class PersonalDataNonAccountFragment : MVIFragment<PersonalDataState>(), AnalyticsHelper {
    private val viewModel: PersonalDataReducer by viewModel()
    private val sharedSignUpMaximaViewModel: ApplicationViewModel by activityViewModel()
    /**
     * Lazy, because requireContext only works once the fragment is attached.
     */
    private val pref: SharedPrefsStore<PersonalData> by lazy { SharedPrefsStore(requireContext()) }
    private val appNavigator: IAppNavigator by inject()
    /**
     * A getter, so the NavController is looked up again on every use instead of being held past
     * the view's life.
     */
    private val navigator get() = findNavController()
    /**
     * Assigned in onCreateView; any method that reads it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: PasswordFormBinding

    private val verificationTypeDestination: NavDirections =
        ActionOnlyNavDirections(R.id.action_PersonalDataFragment_to_signUpConfirmCodeFragment)

    /**
     * Starts false and becomes true only while secondInput holds exactly 9 characters.
     */
    private val isCepFilled = MutableLiveData(false)
    /**
     * Starts false and becomes true only while firstInput holds 10 characters that pass
     * isPastDate.
     */
    private val isDateFilled = MutableLiveData(false)
    /**
     * True only when both flags are true, so a null value counts as false; for example, (true,
     * null) gives false.
     */
    private val isEnabledButton = combineLiveData(isCepFilled,isDateFilled) { a, b -> a == true && b == true }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false, because the fragment returns the view itself.
        val view = inflater.inflate(CommonsR.layout.fragment_personal_data_non_account, container, false)

        // Every view of the layout must be present; the first missing one is reported by name
        var missingId = CommonsR.id.birthDateLayout
        val birthDateLayout = ViewBindings.findChildViewById<TextInputLayout>(view, missingId)
        if (birthDateLayout != null) {
            missingId = CommonsR.id.birthDateText
            val birthDateText = ViewBindings.findChildViewById<TextInputEditText>(view, missingId)
            if (birthDateText != null) {
                missingId = CommonsR.id.button_next_screen
                val buttonNextScreen = ViewBindings.findChildViewById<ButtonProgress>(view, missingId)
                if (buttonNextScreen != null) {
                    missingId = CommonsR.id.cardToolbar
                    // cardToolbar, constraint_layout and personal_data_label are only checked for
                    // presence and are not kept in the binding.
                    if (ViewBindings.findChildViewById<CardView>(view, missingId) != null) {
                        missingId = CommonsR.id.cepLayout
                        val cepLayout = ViewBindings.findChildViewById<TextInputLayout>(view, missingId)
                        if (cepLayout != null) {
                            missingId = CommonsR.id.cepText
                            val cepText = ViewBindings.findChildViewById<TextInputEditText>(view, missingId)
                            if (cepText != null) {
                                missingId = CommonsR.id.constraint_layout
                                if (ViewBindings.findChildViewById<ConstraintLayout>(view, missingId) != null) {
                                    missingId = CommonsR.id.personal_data_label
                                    if (ViewBindings.findChildViewById<TextView>(view, missingId) != null) {
                                        missingId = CommonsR.id.toolbar
                                        val toolbar = ViewBindings.findChildViewById<DefaultToolbar>(view, missingId)
                                        if (toolbar != null) {
                                            // The inflated root is cast to ConstraintLayout; a
                                            // layout with a different root type would throw
                                            // ClassCastException here.
                                            binding = PasswordFormBinding(
                                                view as ConstraintLayout,
                                                birthDateLayout,
                                                birthDateText,
                                                buttonNextScreen,
                                                cepLayout,
                                                cepText,
                                                toolbar,
                                            )
                                            return binding.root
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // missingId still holds the ID of the lookup that returned null, so the message names the
        // view that failed.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }


    private fun setListeners() {
        // Back opens the initial screen and then calls finishAffinity, which ends this activity
        // and those below it in the task that share its affinity.
        binding.toolbar.setBackButtonClick {
            appNavigator.openInitialScreen(requireContext())
            requireActivity().finishAffinity()
        }
        binding.secondInput.apply {
            isLongClickable = false
            // When focus leaves, the error is cleared on exactly 9 characters and set otherwise;
            // gaining focus leaves the error as it was.
            setOnFocusChangeListener { _, hasFocus ->
                if (!hasFocus)
                    if (binding.secondInput.text.toString().length == 9) {
                        binding.secondLayout.error = null
                    } else {
                        binding.secondLayout.error = resources.getString(R.string.error_default_complete)
                    }
            }
        }

        binding.firstInput.apply {
            isLongClickable = false
            setOnFocusChangeListener { _, hasFocus ->
                if (!hasFocus && binding.firstInput.text.toString().length < 10) {
                    binding.firstLayout.error = resources.getString(R.string.error_default_complete)
                }
            }
        }

        binding.submitButton.setButtonClick {
            hideKeyboard()
            val parameter = PersonalData(
                binding.secondInput.text.toString(),
                binding.firstInput.text.toString(),
            )
            // The values are saved under this key before validation, so they stay stored even if
            // validation then fails.
            pref.putObject(
                "PERSONAL_DATA_MAXIMA_ARG",
                parameter
            )

            // The document is sanitized, the date is converted from BR to ISO form, and the second
            // value is sanitized before the request is built.
            viewModel.dispatch(
                LanralorReasonState.ValidateUser(
                    SignUpValidateRequest(
                        sharedSignUpMaximaViewModel.getDocument().sanitize(),
                        binding.firstInput.text.toString().convertBrToIsoDate(),
                        binding.secondInput.text.toString().sanitize()
                    )
                )
            )
        }
    }

    private fun setObservers() {
        binding.secondInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Blank text clears the flag.
                if (s.isNullOrBlank()) {
                    isCepFilled.value = false
                } else {
                    // The raw text length is checked, including any characters the watcher added;
                    // 9 characters clears the error and raises the flag.
                    if (s.length == 9) {
                        binding.secondLayout.error = null
                        isCepFilled.value = true
                    } else {
                        isCepFilled.value = false
                    }
                }
            }

            override fun afterTextChanged(p0: Editable?) {

            }

        })
        binding.firstInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // At 10 characters, a past date clears the error and raises the flag, and any other
            // date sets the birth-date error. Shorter or blank text only lowers the flag and keeps
            // any earlier error.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (!s.isNullOrBlank()) {
                    if (s.length == 10) {
                        if (s.isPastDate()) {
                            isDateFilled.value = true
                            binding.firstLayout.error = null
                        } else {
                            binding.firstLayout.error = resources.getString(R.string.error_birth_date)
                            isDateFilled.value = false
                        }
                    } else {
                        isDateFilled.value = false
                    }
                } else {
                    isDateFilled.value = false
                }
            }

            override fun afterTextChanged(p0: Editable?) {
            }

        })

        // Tied to viewLifecycleOwner, so the observer stops when the view is destroyed and a new
        // one is added for each new view.
        isEnabledButton.observe(viewLifecycleOwner) {
            binding.submitButton.setButtonEnabled(it)
        }
    }

    // Recomputes the form flags from the text already in the fields
    private fun setLiveDataValues() {
        // A blank date leaves isDateFilled unchanged, while the flag for secondInput below is
        // always recomputed.
        if (binding.firstInput.text != null && !binding.firstInput.text.isNullOrBlank()) {
            if (binding.firstInput.text!!.length == 10) {
                if (binding.firstInput.text!!.isPastDate()) {
                    isDateFilled.value = true
                    binding.firstLayout.error = null
                } else {
                    binding.firstLayout.error = resources.getString(R.string.error_birth_date)
                    isDateFilled.value = false
                }
            } else {
                isDateFilled.value = false
            }
        }
        // Null text gives null == 9, which is false, so the flag is lowered.
        isCepFilled.value = binding.secondInput.text?.length == 9

    }

    /**
     * configView runs first, so the mask watchers are registered before the flag watchers that
     * setObservers adds.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configView()
        setListeners()
        setObservers()
    }

    override fun onResume() {
        super.onResume()
        hideKeyboard()
        setFragmentWindowFlags(false)
        // Recomputes the flags from text already in the fields, so the button state matches text
        // that is restored or kept when returning to this screen.
        setLiveDataValues()
        // The hint changes only when the sanitized document has exactly 11 characters.
        if (sharedSignUpMaximaViewModel.getDocument().sanitize().length == 11) {
            binding.firstLayout.setHint(R.string.birth_date_label)
        }
    }

    private fun configView() {
        binding.secondInput.attachMoneyWatcher()
        binding.firstInput.addDateMask()
    }

    /**
     * Any state type other than Loading, Success or Error is ignored.
     */
    override fun render(state: PersonalDataState) {
          when (state.stateType) {
            is PersonalDataStateType.Loading -> renderLoading()
            is PersonalDataStateType.Success -> renderSuccessValidateUser(state)
            is PersonalDataStateType.Error -> renderErrorValidateUser(state)
            else -> Unit
        }
    }

    /**
     * MVIFragment takes its states from this holder and passes each one to render.
     */
    override fun getUiStateMachine(): StateHolder<PersonalDataState> {
        return viewModel
    }

    private fun renderLoading() {
        showLoading()
    }

    /**
     * A Success state whose successValidateUser is null shows an error dialog instead of
     * navigating.
     */
    private fun renderSuccessValidateUser(state: PersonalDataState) {
        hideLoading()
        if (state.successValidateUser != null) {
            logEvent(
                "signup_validar_user",
                bundleOf(
                    resources.getString(R.string.tipo_cliente) to resources.getString(
                        R.string.maxima
                    )
                )
            )
            // The analytics event is logged before navigating to the confirm-code destination.
            navigator.navigate(verificationTypeDestination)
        } else {
            showErrorDialog(
                resources.getString(R.string.error),
                resources.getString(R.string.text_attention)
            )
        }
    }


    private fun renderErrorValidateUser(state: PersonalDataState) {
        hideLoading()
        // An empty message falls back to the default service-unavailable dialog; otherwise the
        // server message is shown with the attention text.
        if (state.message.isEmpty()) {
            showDefaultServiceUnavailable()
        } else {
            val errorMessage = state.message
            val errorComplement = resources.getString(R.string.text_attention)
            showErrorDialog(errorMessage, errorComplement)
        }
    }

    /**
     * Sets the activity window flags and puts the button into its loading state; hideLoading
     * reverses both.
     */
    private fun showLoading() {
        requireActivity().setActivityWindowFlags(true)
        binding.submitButton.setLoadingState()
    }

    /**
     * Called first on both Success and Error, so the button and window flags are restored before
     * any dialog or navigation.
     */
    private fun hideLoading() {
        requireActivity().setActivityWindowFlags(false)
        binding.submitButton.clearLoading()
    }
}
