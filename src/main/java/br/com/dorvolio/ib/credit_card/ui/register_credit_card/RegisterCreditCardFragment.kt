/*
 * Builds the screen for registering a credit card together with a billing address, keeping every
 * typed value in one immutable model that each field's watcher replaces with an updated copy. Each
 * change re-checks its field, clears or sets the layout error and recomputes whether the save
 * button is enabled. Saving is a chain of steps: a four-digit password screen, then a token
 * validation started by the hosting activity, then the view model's create call. The view model
 * drives the UI through `render`, which covers profile loading, the zip-code address lookup, card
 * failures and the final `Registered` state that leaves the screen.
 */
package br.com.dorvolio.ib.credit_card.ui.register_credit_card

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import br.com.dorvolio.ib.commons.models.AddressModel
import br.com.dorvolio.ib.commons.models.ProfileData
import br.com.dorvolio.ib.commons.models.TransactionTokenResult
import br.com.dorvolio.ib.commons.mvi.SingleStateFragment
import br.com.dorvolio.ib.credit_card.CreditCardActivity
import br.com.dorvolio.ib.credit_card.R
import br.com.dorvolio.ib.credit_card.data.model.RegisterCreditCardModel
import com.google.android.material.textfield.TextInputLayout
import app.binding2.ActionBinding
import app.form.CpfMaskWatcher
import app.form.MonthYearMaskWatcher
import app.form.RetryingTextWatcher
import app.form.attachMoneyWatcher
import app.form.isValidCpf
import app.form.sanitize
import app.form.setFragmentWindowFlags
import app.form.setOnFocusChangeAction
import app.form.showDefaultServiceUnavailable
import app.form.showErrorDialog
import app.form.showServiceUnavailable
import app.navigation.IAppNavigator
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import transactiontoken.TransactionTokenContract
import transactiontoken.applySlideUpTransition
import app.billet.validation.isPayableBarcode
import app.creditcard.register.RegisterCreditCardViewModel
import app.helpers.textLength

/**
 * The screen only works inside `CreditCardActivity`, because the password result casts
 * `requireActivity()` to that type; under any other host the cast throws.
 */
class RegisterCreditCardFragment : SingleStateFragment<RegisterCardState>() {

    /**
     * `onViewClick` launches the first step of the save chain; the constants are the exact or
     * minimum lengths used by `fieldValidation` and by the per-field error checks.
     */
    companion object{
        /** The save button's click (also click.FragmentClickListener's case 2). */
        @JvmStatic
        fun onViewClick(fragment: RegisterCreditCardFragment, view: View) {
            // Only the password launcher starts here. The later validation step is reached only
            // through that launcher's `Success` result, so this call alone never saves anything.
            fragment.requestFourDigitPasswordSaveCreditCard.applySlideUpTransition(fragment.requireActivity())
        }

        /**
         * Validity must be exactly five characters, counted on the masked text as the watcher
         * leaves it.
         */
        const val VALIDITY_SIZE = 5
        /**
         * CVV is a minimum length, so four characters also pass; both checks use `>=`.
         */
        const val CVV_SIZE = 3
        /**
         * Zip code is compared after sanitizing, so mask characters are not counted toward the
         * eight.
         */
        const val ZIP_CODE_SIZE = 8
        const val STATE_SIZE = 2
    }

    /**
     * Assigned in `onCreateView`; every render and setup method reads it, so none of them may run
     * before the view is inflated.
     */
    private lateinit var binding: ActionBinding

    override val viewModel: RegisterCreditCardViewModel by viewModel()

    private val appNavigator: IAppNavigator by inject()

    /**
     * The single source of the values sent on save. Watchers and the address handlers reassign it
     * with `copy`, so the last writer of a field wins. For example, an address lookup overwrites a
     * street the user typed earlier.
     */
    private var model: RegisterCreditCardModel = RegisterCreditCardModel()

    /**
     * Registered as a property initializer so the launcher exists before the fragment starts, as
     * Activity Result APIs require. Any result other than `Success` silently ends the chain.
     */
    private val requestFourDigitPasswordSaveCreditCard: ActivityResultLauncher<Int> =
        registerForActivityResult(TransactionTokenContract(appNavigator)) { transactionTokenResult ->
            if(transactionTokenResult is TransactionTokenResult.Success)
                (requireActivity() as CreditCardActivity).launchTokenValidation(startValidationRegisterCreditCard)
        }

    /**
     * The password callback above refers to this launcher even though it is declared later; that
     * is safe because the callback only runs after construction has finished.
     */
    private val startValidationRegisterCreditCard: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                // The card number is passed sanitized on its own, and the whole model is passed as
                // well; `model` is read at result time, so edits made after pressing save are
                // included.
                viewModel.createRegisterCreditCard(
                    model.numberCreditCard.sanitize(),
                    model
                )
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Keeps the binding for later use and returns its root as the fragment's view.
        return ActionBinding.inflate(inflater, container, false).run {
            binding = this
            root
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners are attached before `setFields`, which also computes the button's initial
        // enabled state from the current model before any watcher fires.
        setListener()
        setFields()
    }

    override fun render(state: RegisterCardState) {
        // `Loading` belongs to the address lookup, while `LoadingProfile` covers the whole form.
        // States not listed here fall to `else` and leave the view unchanged.
        when (state) {
            is RegisterCardState.Loading -> renderLoadingAddress()
            is RegisterCardState.ProfileLoaded -> renderSuccessProfile(state.profile)
            is RegisterCardState.Error -> renderErrorProfile()
            is RegisterCardState.LoadingProfile -> renderLoading()
            is RegisterCardState.Registered -> requireActivity().onBackPressed()
            is RegisterCardState.AddressLoaded -> renderSuccessAddress(state.address)
            is RegisterCardState.FailureAddress -> renderErrorAddress(state.message)
            is RegisterCardState.FailureCard -> renderError(state.message)
            else -> Unit
        }
    }

    /**
     * A card failure always ends the screen: both branches lead to `onBackPressed`, either
     * directly or from the dialog button.
     */
    private fun renderError(message: String) {
        setFragmentWindowFlags(false)
        binding.layoutLoading.root.isVisible = false
        if (message.isEmpty()) {
            // An empty message means there is no server text, so the generic unavailable dialog is
            // shown in its place.
            showServiceUnavailable(requireActivity()::onBackPressed)
        } else {
            showErrorDialog(
                message,
                onClickButton = { requireActivity().onBackPressed() })
        }
    }

    /**
     * Unlike a card failure, an address failure keeps the user on the form so the fields can be
     * filled in by hand. It also hides both spinners and resets the window flags set during
     * loading.
     */
    private fun renderErrorAddress(message: String) {
        binding.layoutLoading.root.isVisible = false
        binding.layoutAddAddress.progressBar.isVisible = false
        setFragmentWindowFlags(false)
        if (message.isEmpty()) {
            showDefaultServiceUnavailable()
        } else {
            showErrorDialog(message)
        }
    }

    /**
     * Replaces the form with the error layout but keeps the toolbar, so its back button still
     * works.
     */
    private fun renderErrorProfile() {
        binding.layoutLoading.root.isVisible = false
        binding.constraintRegisterCreditCard.isVisible = false
        binding.layoutError.root.isVisible = true
        binding.toolbar.isVisible = true
    }

    /**
     * Hides the form, the error and even the toolbar, leaving only the loading overlay.
     */
    private fun renderLoading() {
        binding.layoutLoading.root.isVisible = true
        binding.layoutError.root.isVisible = false
        binding.toolbar.isVisible = false
        binding.constraintRegisterCreditCard.isVisible = false
    }

    /**
     * Shows only the small progress bar in the address section; the window flags are turned on
     * here and reset by both the success and failure paths.
     */
    private fun renderLoadingAddress() {
        setFragmentWindowFlags(true)
        binding.layoutAddAddress.progressBar.isVisible = true
    }

    /**
     * Clears the loading flags before filling the fields, so the form becomes usable again once
     * the lookup ends.
     */
    private fun renderSuccessAddress(address: AddressModel) {
        setFragmentWindowFlags(false)
        binding.layoutAddAddress.progressBar.isVisible = false
        // `setText` fires the street, neighborhood, city and state watchers, which copy those
        // values into the model and clear their errors. `addAddress` then writes the same values
        // again and adds the zip code, which `setFieldsAddress` does not touch.
        setFieldsAddress(address)
        addAddress(address)
    }

    /**
     * Only the profile's email and phone are kept. A null value becomes an empty string, so the
     * model never holds null for them.
     */
    private fun renderSuccessProfile(profileData: ProfileData) {
        binding.constraintRegisterCreditCard.isVisible = true
        binding.toolbar.isVisible = true
        binding.layoutError.root.isVisible = false
        binding.layoutLoading.root.isVisible = false
        profileData.apply {
            model = model.copy(
                email = email ?: "",
                phoneNumber = phoneNumber ?: ""
            )
        }
    }

    /**
     * `fieldValidation` runs first so the button state is right even before any field changes.
     * Each later call only attaches listeners to its field.
     */
    private fun setFields() {
        fieldValidation()
        setCreditCard()
        setValidityDate()
        setCVV()
        setName()
        setCpf()
        setCep()
        setNumberAddress()
        setStreetAddress()
        setComplementAddress()
        setNeighborhoodAddress()
        setCityAddress()
        setStateAddress()
    }

    private fun setListener() {
        binding.toolbar.setBackButtonClick(requireActivity()::onBackPressed)
        // Routes the click through the companion's static handler instead of launching directly.
        binding.buttonSave.setOnClickListener { onViewClick(this, it) }
    }

    private fun setFieldsAddress(address: AddressModel) {
        binding.layoutAddAddress.apply {
            streetInput.setText(address.street)
            neighborhoodInput.setText(address.neighborhood)
            cityInput.setText(address.city)
            stateInput.setText(address.state)
        }
    }

    /**
     * Only the address part of the model changes; card data, document, number and complement are
     * kept as they are.
     */
    private fun addAddress(address: AddressModel) {
        model = model.copy(
            zipCode = address.zipCode,
            street = address.street,
            neighborhood = address.neighborhood,
            city = address.city,
            state = address.state
        )
    }

    /**
     * This is the sole gate on the save button, re-run after every `setError`. The complement
     * field is not checked, so it may stay empty.
     */
    private fun fieldValidation() {

        // All checks must hold. For example, a valid card and CPF with a three-character CVV, a
        // five-character validity, an eight-character zip code, a two-character state and
        // non-blank name, number, street, neighborhood and city enable the button. A single blank
        // city disables it again.
        binding.buttonSave.isEnabled =
            !model.numberCreditCard.isBlank() && (model.numberCreditCard.isPayableBarcode() &&
                    model.document.sanitize().isValidCpf() &&
                    model.validity.length == VALIDITY_SIZE &&
                    model.zipCode.length == ZIP_CODE_SIZE &&
                    model.cvv.length >= CVV_SIZE &&
                    model.state.length == STATE_SIZE &&
                    !model.name.isBlank() &&
                    !model.number.isBlank() &&
                    !model.street.isBlank() &&
                    !model.neighborhood.isBlank() &&
                    !model.city.isBlank())
    }

    //  Set Fields

    private fun setCreditCard() {
        // Two text watchers sit on the card field: the retrying mask watcher first, then the one
        // that updates the model. Watchers are called in the order they were added, so the model
        // watcher sees each text change after the mask watcher has been notified.
        binding.layoutAddCreditCard.apply {
            val watcher = RetryingTextWatcher(
                this.textInputNumberCreditCard,
                arrayListOf(
                    "[0000].[000000].[00000]",
                    "[0000].[0000].[0000].[0000]",
                )
            )
            this.textInputNumberCreditCard.addTextChangedListener(watcher)
            this.textInputNumberCreditCard.onFocusChangeListener = watcher

            // Stores the sanitized number, which is the form the `isPayableBarcode` check in
            // `fieldValidation` reads.
            textInputNumberCreditCard.addTextChangedListener(object : TextWatcher {
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    model = model.copy(
                        numberCreditCard = s.toString().sanitize()
                    )
                    // The two-argument `setError` only clears an error while typing; the "invalid"
                    // message comes from the focus action below.
                    setError(textInputLayoutNumberCreditCard, textInputNumberCreditCard.text.toString().sanitize().isPayableBarcode())
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) = Unit

                override fun afterTextChanged(s: Editable?) = Unit
            })

            // On focus change the three-argument overload either sets `card_invalid` or clears it,
            // depending on the same check.
            textInputNumberCreditCard.setOnFocusChangeAction {
                setError(
                    this.textInputLayoutNumberCreditCard,
                    this.textInputNumberCreditCard.text.toString().sanitize().isPayableBarcode(),
                    getString(R.string.card_invalid)
                )
            }

        }
    }

    private fun setValidityDate() {
        binding.layoutAddCreditCard.apply {
            // The month/year mask watcher is both text listener and focus listener, so
            // `onFocusChangeListener` is assigned to it directly.
            val watcher = MonthYearMaskWatcher(this.textInputValidity)
            this.textInputValidity.addTextChangedListener(watcher)
            this.textInputValidity.onFocusChangeListener = watcher

            textInputValidity.addTextChangedListener(object : TextWatcher {
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    model = model.copy(
                        validity = s.toString()
                    )
                    // The length is taken from the field rather than from `s`, so it counts the
                    // masked text exactly as the user sees it.
                    setError(textInputLayoutValidity, textInputValidity.textLength() == VALIDITY_SIZE)
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) = Unit

                override fun afterTextChanged(s: Editable?) = Unit
            })

            textInputValidity.setOnFocusChangeAction {
                setError(
                    this.textInputLayoutValidity,
                    textInputValidity.textLength() == VALIDITY_SIZE,
                    getString(R.string.text_validity_error)
                )
            }
        }
    }

    /**
     * The CVV has no mask; the raw text goes into the model and must reach at least `CVV_SIZE`
     * characters.
     */
    private fun setCVV() {
        binding.layoutAddCreditCard.apply {
            textInputCVV.addTextChangedListener(object : TextWatcher {
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    model = model.copy(
                        cvv = s.toString()
                    )
                    setError(textInputLayoutCVV, textInputCVV.textLength() >= CVV_SIZE)
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) = Unit

                override fun afterTextChanged(s: Editable?) = Unit
            })

            textInputCVV.setOnFocusChangeAction {
                setError(
                    this.textInputLayoutCVV,
                    textInputCVV.textLength() >= CVV_SIZE,
                    getString(R.string.text_cvv_error)
                )
            }
        }
    }

    private fun setName() {
        binding.layoutAddCreditCard.apply {
            textInputName.addTextChangedListener(object : TextWatcher {
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // The name is read from the field, not from `s`. Whitespace-only input counts
                    // as blank and fails the check.
                    model = model.copy(
                        name = textInputName.text.toString()
                    )
                    setError(textInputLayoutName, !textInputName.text.toString().isBlank())
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) = Unit

                override fun afterTextChanged(s: Editable?) = Unit
            })

            textInputName.setOnFocusChangeAction {
                setError(
                    this.textInputLayoutName,
                    !this.textInputName.text.toString().isBlank(),
                    getString(R.string.text_name_error)
                )
            }
        }
    }

    private fun setCpf() {
        binding.layoutAddCreditCard.apply {
            // The CPF mask watcher also listens for focus, like the validity and card fields.
            val watcher = CpfMaskWatcher(this.textInputCPF)
            this.textInputCPF.addTextChangedListener(watcher)
            this.textInputCPF.onFocusChangeListener = watcher

            this.textInputCPF.addTextChangedListener(object : TextWatcher {
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // The document is stored sanitized, and both this check and `fieldValidation`
                    // apply `isValidCpf` to the sanitized value.
                    model = model.copy(
                        document = textInputCPF.text.toString().sanitize()
                    )

                    setError(textInputLayoutCPF, textInputCPF.text.toString().sanitize().isValidCpf())
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) = Unit

                override fun afterTextChanged(s: Editable?) = Unit
            })

            this.textInputCPF.setOnFocusChangeAction {
                setError(
                    this.textInputLayoutCPF,
                    this.textInputCPF.text.toString().sanitize().isValidCpf(),
                    getString(R.string.cpf_invalid)
                )
            }
        }
    }

    private fun setCep() {
        binding.layoutAddAddress.apply {
            // Formatting of this field comes from `attachMoneyWatcher`, so the nine-character
            // trigger below depends on what that watcher inserts.
            cepInput.attachMoneyWatcher()

            cepInput.addTextChangedListener(object : TextWatcher {
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // The lookup starts only when the raw text is exactly nine characters long,
                    // and it receives the sanitized value. Each change that leaves the text at
                    // nine characters starts another lookup.
                    if (cepInput.text.toString().length == 9) {
                        viewModel.loadAddress(cepInput.text.toString().sanitize())
                    }
                    model = model.copy(
                        zipCode = cepInput.text.toString().sanitize()
                    )

                    // Validity is judged on the sanitized length of eight, while the lookup
                    // trigger above uses the raw length of nine.
                    setError(cepLayout, cepInput.text.toString().sanitize().length == 8)
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) = Unit

                override fun afterTextChanged(s: Editable?) = Unit
            })

            cepInput.setOnFocusChangeAction {
                setError(
                    this.cepLayout,
                    cepInput.text.toString().sanitize().length == 8,
                    getString(R.string.text_zip_code_error)
                )
            }
        }
    }

    private fun setNumberAddress() {
        binding.layoutAddAddress.apply {
            // The house number only needs to be non-blank; it is stored as typed.
            numberInput.addTextChangedListener(object : TextWatcher {
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    model = model.copy(
                        number = numberInput.text.toString()
                    )
                    setError(numberLayout, !numberInput.text.toString().isBlank())
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) = Unit

                override fun afterTextChanged(s: Editable?) = Unit
            })

            numberInput.setOnFocusChangeAction {
                setError(
                    this.numberLayout,
                    !numberInput.text.toString().isBlank(),
                    getString(R.string.text_number_error)
                )
            }
        }
    }

    private fun setStreetAddress() {
        binding.layoutAddAddress.apply {
            // The street can also be filled by the address lookup, which goes through this same
            // watcher.
            streetInput.addTextChangedListener(object : TextWatcher {
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    model = model.copy(
                        street = streetInput.text.toString()
                    )
                    setError(streetLayout, !streetInput.text.toString().isBlank())
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) = Unit

                override fun afterTextChanged(s: Editable?) = Unit
            })

            streetInput.setOnFocusChangeAction {
                setError(
                    this.streetLayout,
                    !streetInput.text.toString().isBlank(),
                    getString(R.string.text_street_error)
                )
            }
        }
    }

    /**
     * The complement is optional, so it has no error check and no focus action. `run` returns the
     * watcher as the function's value, but `setFields` ignores that value.
     */
    private fun setComplementAddress() = binding.layoutAddAddress.run {
        val watcher = object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                model = model.copy(
                    complement = complementInput.text.toString()
                )
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) = Unit

            override fun afterTextChanged(s: Editable?) = Unit
        }
        complementInput.addTextChangedListener(watcher)
        watcher
    }

    /**
     * This follows the same pattern as street and city: the model is updated on every change and
     * the field is blank-checked. The value can come from the user or from the address lookup.
     */
    private fun setNeighborhoodAddress() = binding.layoutAddAddress.apply {
        neighborhoodInput.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                model = model.copy(
                    neighborhood = neighborhoodInput.text.toString()
                )
                setError(neighborhoodLayout, !neighborhoodInput.text.toString().isBlank())
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) = Unit

            override fun afterTextChanged(s: Editable?) = Unit
        })

        neighborhoodInput.setOnFocusChangeAction {
            setError(
                this.neighborhoodLayout,
                !neighborhoodInput.text.toString().isBlank(),
                getString(R.string.text_neighborhood_error)
            )
        }
    }

    /**
     * The city is stored as typed or as returned by the lookup, and it only needs to be non-blank.
     */
    private fun setCityAddress() = binding.layoutAddAddress.apply {
        cityInput.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                model = model.copy(
                    city = cityInput.text.toString()
                )
                setError(cityLayout, !cityInput.text.toString().isBlank())
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) = Unit

            override fun afterTextChanged(s: Editable?) = Unit
        })

        cityInput.setOnFocusChangeAction {
            setError(
                this.cityLayout,
                !cityInput.text.toString().isBlank(),
                getString(R.string.text_city_error)
            )
        }
    }

    /**
     * The state must be exactly `STATE_SIZE` characters, so a three-letter or one-letter value
     * keeps the button disabled.
     */
    private fun setStateAddress() = binding.layoutAddAddress.apply {
        stateInput.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                model = model.copy(
                    state = stateInput.text.toString()
                )
                // `textLength` is used here, as it is for validity and CVV, while the other
                // address fields test for blank.
                setError(stateLayout, stateInput.textLength() == STATE_SIZE)
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) = Unit

            override fun afterTextChanged(s: Editable?) = Unit
        })

        stateInput.setOnFocusChangeAction {
            setError(
                this.stateLayout,
                stateInput.textLength() == STATE_SIZE,
                getString(R.string.text_state_error)
            )
        }
    }

    /**
     * Used by focus actions: a failed check sets the message and a passing one clears it. Both
     * paths then recompute the save button.
     */
    private fun setError(textInputLayout: TextInputLayout, success: Boolean, error: String) {
        when (success) {
            true -> textInputLayout.error = null
            false -> textInputLayout.error = error
        }
        fieldValidation()
    }

    // Only clears the error while typing; a new error is shown on focus change.
    private fun setError(textInputLayout: TextInputLayout, success: Boolean) {
        // A failed check leaves any existing error in place, and the button state is still
        // recomputed.
        when (success) {
            true -> textInputLayout.error = null
            false -> Unit
        }
        fieldValidation()
    }

}
